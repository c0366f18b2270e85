package oracle.security.am.common.policy.admin.model;

/** A PolicySet is a Policy that groups policies under a policy combiner.
 */
public interface PolicySet extends Policy {
}

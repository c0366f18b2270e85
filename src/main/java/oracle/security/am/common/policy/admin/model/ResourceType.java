package oracle.security.am.common.policy.admin.model;

/** The type of a Resource, for example "HTTP".
 */
public interface ResourceType extends PolicyAdminObject {
}

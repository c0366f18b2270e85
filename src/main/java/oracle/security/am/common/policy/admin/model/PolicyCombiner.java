package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

/** The combining algorithm of a PolicySet.
 */
public interface PolicyCombiner extends Serializable {
}

package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

/** Combines the responses of the policies of a PolicySet.
 */
public interface ResponseCombiner extends Serializable {
}

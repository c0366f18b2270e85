package oracle.security.am.common.policy.runtime.provider.common;

import java.util.List;

import oracle.security.am.common.policy.admin.model.Identity;
import oracle.security.am.engines.common.identity.util.OAMIdentity;

/**
 * Identity matching for conditions; the matching itself is IdentityConstraintUtil's.
 */
class IdentityConditionUtil {

  /**
   * True when the identity is one of the listed users or in one of the listed groups.
   */
  boolean matchIdentity(OAMIdentity identity, List<Identity> identityList) {
    // Delegates, so conditions and constraints match identities the same way, null identity
    // included.
    return IdentityConstraintUtil.compareUserIdentity(identity, identityList);
  }
}

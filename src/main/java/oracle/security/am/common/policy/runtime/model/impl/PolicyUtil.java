package oracle.security.am.common.policy.runtime.model.impl;

import oracle.security.am.common.policy.runtime.model.AuthenticationScheme;

/**
 * Conversions from the admin model to the runtime model.
 */
public class PolicyUtil
{
  private PolicyUtil()
  {
  }

  /**
   * The runtime mechanism of the same value; null for none, and for a
   * mechanism that the runtime does not know (DAP).
   */
  public static AuthenticationScheme.ChallengeMechanism getChallengeMechanism(
    oracle.security.am.common.policy.admin.model.AuthenticationScheme.ChallengeMechanism mechanism)
  {
    // Maps by value rather than enum name, so the two enums only need to agree on values. For
    // example, DAP gives null.
    return mechanism == null ? null
      : AuthenticationScheme.ChallengeMechanism.getValueOf(mechanism.getValue());
  }
}

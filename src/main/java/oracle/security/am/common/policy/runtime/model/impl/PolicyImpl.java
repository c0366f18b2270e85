package oracle.security.am.common.policy.runtime.model.impl;

import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.Policy;

/**
 * Runtime snapshot of the state that every admin policy shares.
 */
public class PolicyImpl extends PolicyRuntimeObjectImpl
{
  static final long serialVersionUID = 1L;

  /**
   * The superclass copies the shared state; its PolicyManagerException passes through unchanged.
   */
  public PolicyImpl(Policy adminPolicy)
    throws PolicyManagerException
  {
    super(adminPolicy);
  }
}

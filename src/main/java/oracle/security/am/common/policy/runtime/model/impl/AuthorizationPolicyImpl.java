/*
 * Runtime authorization policy that adds one value to what PolicyImpl builds from the admin
 * policy: the admin policy's implied-constraints flag, read once in the constructor and returned
 * by isUsingImpliedConstraints.
 */
package oracle.security.am.common.policy.runtime.model.impl;

import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.runtime.model.AuthorizationPolicy;

public class AuthorizationPolicyImpl extends PolicyImpl implements AuthorizationPolicy
{
  static final long serialVersionUID = 1L;
  private boolean useImpliedConstraints;

  public AuthorizationPolicyImpl(oracle.security.am.common.policy.admin.model.AuthorizationPolicy adminPolicy)
    throws PolicyManagerException
  {
    super(adminPolicy);

    this.useImpliedConstraints = adminPolicy.isUsingImpliedConstraints();
  }

  public boolean isUsingImpliedConstraints() {
    return this.useImpliedConstraints;
  }
}

/*
 * Runtime token issuance policy that adds the admin policy's implied-constraints flag to what
 * PolicyImpl builds. Its toString wraps the parent's text with a type label and that flag.
 */
package oracle.security.am.common.policy.runtime.model.impl;

import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.runtime.model.TokenIssuancePolicy;

public class TokenIssuancePolicyImpl extends PolicyImpl implements TokenIssuancePolicy {
  static final long serialVersionUID = 2L;
  private boolean useImpliedConstraints;

  public TokenIssuancePolicyImpl(oracle.security.am.common.policy.admin.model.TokenIssuancePolicy adminPolicy)
    throws PolicyManagerException
  {
    super(adminPolicy);
    this.useImpliedConstraints = adminPolicy.isUsingImpliedConstraints();
  }

  public boolean isUsingImpliedConstraints() {
    return this.useImpliedConstraints;
  }

  public String toString() {
    // For example, with the flag set to true the result reads TokenIssuancePolicy = [<parent
    // text>, useImpliedConstraints="true"].
    String data = super.toString();
    StringBuilder buf = new StringBuilder();
    buf.append("TokenIssuancePolicy = [" + data);
    buf.append(", useImpliedConstraints=\"" + this.useImpliedConstraints +  "\"]");
    return buf.toString();
  }
}

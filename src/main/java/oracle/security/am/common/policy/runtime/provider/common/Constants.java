/*
 * Lists the policy types, each carrying the number of default supported constraint types given to
 * its constant: three for resource access and one for token issuance.
 */
package oracle.security.am.common.policy.runtime.provider.common;

public class Constants
{
  public static enum PolicyType
  {
    RESOURCE_ACCESS(3), TOKEN_ISSUANCE(1);

    private int defaultConstraintTypes;

    private PolicyType(int defaultConstraintTypes)
    {
      this.defaultConstraintTypes = defaultConstraintTypes;
    }

    public int getTotalNumberOfDefaultSupportedConstraintTypes() {
      return this.defaultConstraintTypes;
    }
  }
}

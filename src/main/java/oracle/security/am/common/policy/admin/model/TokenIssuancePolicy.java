package oracle.security.am.common.policy.admin.model;

/** A TokenIssuancePolicy is a Policy whose conditions and rules decide whether a token for its
 *  resources is issued.
 */
public interface TokenIssuancePolicy extends Policy {

    /** Rebuilds the conditions and rules so that constraint classes the policy lacks are implied
     *  (true) or not.
     * @param useImpliedConstraints true to imply missing constraints
     */
    public void setUseImpliedConstraints(boolean useImpliedConstraints);

    /** Indicates whether the rules imply missing constraints: an ALLOW rule lists "TRUE".
     * @return true if they do
     */
    public boolean isUsingImpliedConstraints();
}

package oracle.security.am.common.policy.admin.model;

/** An AuthorizationPolicy is a Policy whose conditions and rules decide access to its resources.
 */
public interface AuthorizationPolicy extends Policy {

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

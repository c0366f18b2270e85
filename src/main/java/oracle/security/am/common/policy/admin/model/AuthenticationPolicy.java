package oracle.security.am.common.policy.admin.model;

import java.util.List;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/** An AuthenticationPolicy is a Policy that says by which AuthenticationScheme the users of its
 *  resources authenticate.
 */
public interface AuthenticationPolicy extends Policy {

    /** Gets the authentication scheme of this policy; the default scheme while the policy uses
     *  the default.
     * @return the AuthenticationScheme
     * @throws PolicyManagerException If the scheme cannot be looked up
     */
    public AuthenticationScheme getAuthnScheme() throws PolicyManagerException;

    /** Sets the authentication scheme; the policy then no longer uses the default scheme.
     * @param authnScheme the AuthenticationScheme
     * @throws PolicyManagerException If the scheme is null
     */
    public void setAuthnScheme(AuthenticationScheme authnScheme) throws PolicyManagerException;

    /** Sets whether the policy uses the default authentication scheme.
     * @param flag true to use the default scheme
     * @throws PolicyManagerException If false is set while no scheme is set
     */
    public void setUsingDefaultAuthnScheme(boolean flag) throws PolicyManagerException;

    /** Indicates whether the policy uses the default authentication scheme.
     * @return true if it does
     * @throws PolicyManagerException If the flag cannot be read
     */
    public boolean isUsingDefaultAuthnScheme() throws PolicyManagerException;

    /** Gets the authentication level: the level of the policy's scheme, or -1 without one.
     * @return the level
     * @throws PolicyManagerException If the scheme cannot be looked up
     */
    public int getAuthnLevel() throws PolicyManagerException;

    /** Gets the checkpoints of this policy.
     * @return the checkpoints
     */
    public List<Checkpoint> getCheckpoints();

    /** Sets the checkpoints of this policy.
     * @param checkpoints the checkpoints
     */
    public void setCheckpoints(List<Checkpoint> checkpoints);
}

package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

/** An Identity is a user or a group, named within an identity domain (identity store).
 */
public interface Identity extends Serializable {

    /**
     * The kinds of identity: a single user or a group of users.
     */
    public static enum IDENTITY_TYPE {USER, GROUP};

    /** Gets the name of the user or group.
     * @return the name
     */
    public String getName();

    /** Sets the identity domain in which the name is valid.
     * @param domain the identity domain
     */
    public void setIdentityDomain(String domain);

    /** Gets the identity domain in which the name is valid.
     * @return the identity domain
     */
    public String getIdentityDomain();

    /** Gets the kind of this identity.
     * @return USER or GROUP
     */
    public IDENTITY_TYPE getType();

    /** The identity domain, as the evaluators call it (the same value as getIdentityDomain).
     * @return the identity domain
     */
    public default String getIdDomain() {
        // Only forwards, so an implementation supplies getIdentityDomain alone and both names give
        // the same value.
        return getIdentityDomain();
    }

    /** The identifier of the user or group within its domain (the same value as getName).
     * @return the identifier
     */
    public default String getIdentifier() {
        // Forwards to getName in the same way; overriding only one of this pair would make the two
        // disagree.
        return getName();
    }
}

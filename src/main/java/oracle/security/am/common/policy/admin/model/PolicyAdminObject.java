package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/** A base interface for all other policy administration objects. Each object has a name,
 *  a description and a unique id.
 */
public interface PolicyAdminObject extends Serializable {

    /**
     * Policy Object Types:
     * SYSTEM, APP_DOMAIN, RESOURCE, HOST_IDENTIFIER, AUTHENTICATION_SCHEME, RESOURCE_TYPE,
     * AUTHENTICATION_POLICY, AUTHORIZATION_POLICY, POLICY_SET, ADMIN_ROLE, ADMIN_SCOPE,
     * TOKEN_ISSUANCE_POLICY
     */
    public static enum PolicyObjectType {SYSTEM, APP_DOMAIN, RESOURCE, HOST_IDENTIFIER, AUTHENTICATION_SCHEME, RESOURCE_TYPE, AUTHENTICATION_POLICY, AUTHORIZATION_POLICY, POLICY_SET, ADMIN_ROLE, ADMIN_SCOPE, TOKEN_ISSUANCE_POLICY};

    /** Gets the name of the PolicyObject.
     * @return name The name of the PolicyObject
     */
    public String getName();

    /** Sets the name of the PolicyObject.
     * @param name The name of the PolicyObject
     * @throws PolicyManagerException If the OAM Server fails to set the name
     */
    public void setName(String name) throws PolicyManagerException;


    /** Sets the description for the PolicyObject.
     * @param description The description for the PolicyObject
     */
    public void setDescription(String description);

    /** Gets the description for the PolicyObject.
     * @return description The description for the PolicyObject
     */
    public String getDescription();
    
    /**
     * Gets the object's unique id.
     * @return the unique identifier for this object
     */
    public String getUniqueId();

}

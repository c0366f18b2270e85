package oracle.security.am.common.policy.admin.model;

import java.util.List;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/** AuthenticationModule is the object representation of Authentication Plugins.
 *  AuthenticationModule provides the following Module Instance characteristics:
 *  * Module Instance Type,   
 *  * Module Instance Properties.   
 */
public interface AuthenticationModule extends PolicyAdminObject {

    /**
     * Replaces the module's properties with the given list.
     */
    public void setProperties(List<ModuleProperty> properties)
            throws PolicyManagerException;
    public List<ModuleProperty> getProperties() throws PolicyManagerException;
    /**
     * Clears all properties of this module.
     */
    public void removeProperties() throws PolicyManagerException;

    /** Gets the Authentication Module type
     * @return returns the Authentication Module type
     */
    public String getType();

    /** Sets the Authentication Module type
     * @param type The Authentication Module Type
     */
    public void setType(String type);
}

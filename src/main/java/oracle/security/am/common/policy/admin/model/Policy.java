package oracle.security.am.common.policy.admin.model;

import java.util.List;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/** Policy is the common interface for Authentication, Authorization and Token Issuance Policies.
 */
public interface Policy extends PolicyAdminObject {

    /** The Type of the policy.
     */
    public enum Type { AUTHN, AUTHZ, TOKEN_ISSUANCE, POLICYSET}

    /** A list of Constraints to apply to a Policy document.
     * @return List A list of Constraint objects for the Policy
     * @throws PolicyManagerException If the OAM Server fails to get the Constraints
     * @deprecated The method is no longer supported.
     */
    @Deprecated
    public List<AbstractConstraint> getConstraints() throws PolicyManagerException;

    /** Sets a list of Constraints to apply to the Policy document.
     * @param constraints The Constraints to set
     * @throws PolicyManagerException If the OAM Server fails to set the Constraints
     * @deprecated The method is no longer supported.
     */
    @Deprecated
    public void setConstraints(List<AbstractConstraint> constraints) throws PolicyManagerException;

    /** Removes all Constraints from the Policy Object.
     * @throws PolicyManagerException If the OAM Server fails to remove the Constraints
     * @deprecated The method is no longer supported.
     */
    @Deprecated
    public void removeConstraints() throws PolicyManagerException;


    /** Get the list of resource IDs.
     * @return The list of resource IDs.
     * @throws PolicyManagerException If the OAM Server fails to retrieve the resources
     */
    public List<String> getResourceIdList() throws PolicyManagerException;


    /** Get the list of resources.
     * @return The list of resources.
     * @throws PolicyManagerException If the OAM Server fails to retrieve the resources
     */
    public List<Resource> getResources() throws PolicyManagerException;


    /** Adds a Resource to the Policy.
     * @param resource The Resource to add to the Policy
     * @throws PolicyManagerException If the OAM Server fails to add the Resource
     */
    public void addResource(Resource resource) throws PolicyManagerException;

    /** Adds a List of Resource objects to the Policy.
     * @param resources A List of Resource objects to add to the Policy
     * @throws PolicyManagerException If the OAM Server fails to add the resources
     */
    public void addResources(List<Resource> resources) throws PolicyManagerException;

    /** Adds Resources to the Policy by their ids.
     * @param resourceIds A List of Resource ids to add to the Policy
     * @throws PolicyManagerException If the OAM Server fails to add the resources
     */
    public void addResourceIds(List<String> resourceIds) throws PolicyManagerException;

    /** Sets a Resource List on the Policy.
     * @param resources The list of Resource objects to set
     * @throws PolicyManagerException If the OAM Server fails to set the list of Resources
     */
    public void setResources(List<Resource> resources) throws PolicyManagerException;

    /** Removes a Resource from the Policy Object.
     * @param resource The Resource to remove.
     * @throws PolicyManagerException If the OAM Server fails to remove the Resource
     */
    public void removeResource(Resource resource) throws PolicyManagerException;

    /** Removes all Resources from the Policy Object.
     * @throws PolicyManagerException If the OAM Server fails to remove Resources
     */
    public void removeResources() throws PolicyManagerException;

    /** Adds a Response for the given ResponseEvent.
     * @param response The Response to configure based on the ResponseEvent
     * @param event The ResponseEvent indicating when the Response should be triggered
     * @throws PolicyManagerException If the OAM Server fails to set the Response
     */
    public void addResponse(Response response, ResponseConstants.ResponseEvent event) throws PolicyManagerException;

    /** Adds a List of Response objects for the given ResponseEvent.
     * @param responses The Response List to add based on the ResponseEvent
     * @param event The ResponseEvent indicating when the Response List should be triggered
     * @throws PolicyManagerException If the OAM Server fails to add the Response List
     */
    public void addResponses(List<Response> responses, ResponseConstants.ResponseEvent event) throws PolicyManagerException;

    /** Sets a List of Response objects for the given ResponseEvent.
     * @param responses The Response List to set based on the ResponseEvent
     * @param event The ResponseEvent indicating when the Response List should be triggered
     * @throws PolicyManagerException If the OAM Server fails to set the Response List
     */
    public void setResponses(List<Response> responses, ResponseConstants.ResponseEvent event) throws PolicyManagerException;

    /** Removes the Response objects for the given ResponseEvent.
     * @param event The ResponseEvent indicating when the Response List should be triggered
     * @throws PolicyManagerException If the OAM Server fails to remove the Response List
     */
    public void removeResponses(ResponseConstants.ResponseEvent event) throws PolicyManagerException;

    /** Gets a List of Response objects for the given ResponseEvent.
     * @param event The ResponseEvent indicating when the Response List should be triggered
     * @return responses The Response List for the ResponseEvent
     * @throws PolicyManagerException  If the OAM Server fails to return the Response List
     */
    public List<Response> getResponses(ResponseConstants.ResponseEvent event) throws PolicyManagerException;

    /** Indicates if this policy is enabled/disabled
     * @return boolean value indicating if this policy is enabled
     * @throws PolicyManagerException - if OAM Server fails to return the enabled value
     */
    public boolean isEnabled() throws PolicyManagerException;

    /** Sets if this policy is enabled/disabled
     * @param enabled Indicates if this policy is enabled or disabled
     * @throws PolicyManagerException - if OAM Server fails to set enabled/disabled value
     */
    public void setEnabled(boolean enabled) throws PolicyManagerException;

    /** Sets a RedirectURL for the given ResponseEvent.
     * @param redirectURL The redirectURL value to set
     * @param event The ResponseEvent the redirectURL applies to
     * @throws PolicyManagerException If the OAM Server fails to set the RedirectURL
     */
    public void setRedirectURL(String redirectURL, ResponseConstants.ResponseEvent event) throws PolicyManagerException;

    /** Gets the RedirectURL for the given ResponseEvent.
     * @param event The ResponseEvent the redirectURL applies to
     * @return the redirectURL for the ResponseEvent
     * @throws PolicyManagerException If the OAM Server fails to get the RedirectURL
     */
    public String getRedirectURL(ResponseConstants.ResponseEvent event) throws PolicyManagerException;


    /** Gets a list of Conditions.
     * @return List - The list of Condition objects from the Policy Object
     * @throws PolicyManagerException - if OAM Server fails to return conditions
     */
    public List<Condition> getConditions() throws PolicyManagerException;


    /** Sets a list of Conditions for this Policy.
     * @param conditions The list of conditions to add to the Policy Object
     * @throws PolicyManagerException if OAM Server fails to set conditions
     */
    public void setConditions(List<Condition> conditions) throws PolicyManagerException;


    /** Gets a list of Rules.
     * @return List - The list of Rule objects from the Policy Object
     * @throws PolicyManagerException - if OAM Server fails to return rules
     */
    public List<Rule> getRules() throws PolicyManagerException;


    /** Sets a list of Rules for this Policy.
     * @param rules The list of rules to add to the Policy Object
     * @throws PolicyManagerException if OAM Server fails to set rules
     */
    public void setRules(List<Rule> rules) throws PolicyManagerException;

    /** Gets a list of Session Elements for this policy.
     * @return List - The list of SessionElement objects from the Policy Object
     * @throws PolicyManagerException - if OAM Server fails to return SessionElements
     */
    public List<SessionElement> getSessionElements() throws PolicyManagerException;


    /** Sets a list of Session Elements for this policy.
     * @param sessionElements The list of SessionElements to add to the Policy Object
     * @throws PolicyManagerException if OAM Server fails to set SessionElements
     */
    public void setSessionElements(List<SessionElement> sessionElements) throws PolicyManagerException;
    
    /** Gets the type of policy (AUTHN, AUTHZ, TOKEN_ISSUANCE, POLICYSET)
     * @return returns the type of Policy
     * @throws PolicyManagerException - if OAM Server fails to return the type
     */
    public Type getType() throws PolicyManagerException;
}

package oracle.security.am.common.policy.admin.model;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/** A Resource represents a URL with its HostIdentifier, query string or parameters,
 *  ResourceType, operations, protection level and attributes.
 */
public interface Resource extends PolicyAdminObject{

    /**
     * PROTECTED, UNPROTECTED and EXCLUDED are the only protection levels a Resource can take.
     */
    public static enum ProtectionLevel {PROTECTED, UNPROTECTED, EXCLUDED};

	/** Sets the URL for the Resource. It need only be the resource 
	 * portion of the complete URL. The host, port and query string are
	 * set separately.
	 * @param resourceURL The URL for the resource to be setup.
	 * @throws PolicyManagerException If the OAM Server fails to set the Resource URL
	 */
	public void setResourceURL(String resourceURL) throws PolicyManagerException;

	/** Gets the resource URL.
	 * @return resourceURL The URL for the resource.
	 * @throws PolicyManagerException If the OAM Server fails to get the Resource URL
	 */
	public String getResourceURL() throws PolicyManagerException;

	/** Sets the HostIdentifier for the Resource.
	 * @param hostIdentifier The value for the resource.
	 * @throws PolicyManagerException If the OAM Server fails to set the Resource HostIdentifier
	 */
	public void setHostIdentifier(HostIdentifier hostIdentifier) throws PolicyManagerException;

	/** Gets the HostIdentifier for the Resource.
	 * @return hostIdentifier The value for the resource.
	 * @throws PolicyManagerException If the OAM Server fails to get the Resource HostIdentifier
	 */
	public HostIdentifier getHostIdentifier() throws PolicyManagerException;

	/** Gets the id of the HostIdentifier of the Resource.
	 * @return id The id of HostIdentifier.
	 * @throws PolicyManagerException If the OAM Server fails to get the Resource HostIdentifier
	 */
	public String getHostIdentifierId() throws PolicyManagerException;
	
	/** Gets the name of the HostIdentifier of the Resource.
	 * @return name The name of HostIdentifier.
	 * @throws PolicyManagerException If the OAM Server fails to get the Resource HostIdentifier name
	 */
	public String getHostIdentifierName() throws PolicyManagerException;
	

	/** Sets the String URL query parameters.
	 * @param queryString The value of the query.
	 */
	public void setQueryString(String queryString);

	/** Gets the String URL query parameters.
	 * @return queryString The value of the query.
	 */
	public String getQueryString();


	/** Sets the Map URL query parameters.
	 * @param queryParameters The query parameters.
	 */
	public void setQueryParameters(Map<String, String> queryParameters);

	/** Gets the Map URL query parameters.
	 * @return queryParameters The query parameters.
	 */
	public Map<String, String> getQueryParameters();

	/** Gets the ResourceType for the Resource.
	 * @return resourceType The ResourceType for the resource.
	 * @throws PolicyManagerException If the OAM Server fails to get the Resource ResourceType
	 */
	public ResourceType getType() throws PolicyManagerException;

	/** Gets the ResourceType name for the Resource.
	 * @return the name of the resourceType
	 * @throws PolicyManagerException If the OAM Server fails to get the Resource ResourceType
	 */
	public String getTypeName() throws PolicyManagerException;

	/** Returns the operations for this Resource.
	 * @return operations A set of operations for the resource.
	 * @throws PolicyManagerException If the OAM Server fails to get the Resource operations
	 */
	public Set<String> getOperations() throws PolicyManagerException;

	/** Sets the operations of the Resource.
	 * @param operations resource operations
	 * @throws PolicyManagerException If the OAM Server fails to set the resource operations
	 */
	public void setOperations(Set<String> operations) throws PolicyManagerException;

	/** Sets the Protection level.
	 * @param protectionLevel The protection level to set for the Resource
	 * @throws PolicyManagerException If the OAM Server fails to set the protection level
	 */
	public void setProtectionLevel(ProtectionLevel protectionLevel) throws PolicyManagerException;

	/** Gets the Protection level.
	 * @return The protection level of the Resource
	 * @throws PolicyManagerException If the OAM Server fails to get the protection level
	 */
	public ProtectionLevel getProtectionLevel() throws PolicyManagerException;
	
	/** Gets the name of the object.
	 * @return name The name of the PolicyObject
	 */
	@Override
	public String getName();
	
	/** Gets the attributes of the Resource.
	 * @return List of the Resource attributes.
	 * @throws PolicyManagerException if the OAM Server fails to return attributes
	 */
	public List<Attribute> getAttributeList() throws PolicyManagerException;

	/** Sets the attributes of the Resource.
	 * @param attributeList List of the Resource attributes.
	 * @throws PolicyManagerException If the OAM Server fails to set the Resource attributes
	 */
	public void setAttributeList(List<Attribute> attributeList) throws PolicyManagerException;		

}

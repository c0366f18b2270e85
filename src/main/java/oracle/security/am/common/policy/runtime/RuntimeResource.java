package oracle.security.am.common.policy.runtime;

import oracle.security.am.common.policy.admin.PolicyConstants;

/**
 * The resource to which the subject of an <code>AccessRequest</code> requested
 * access: its resource type, host, port, URL and query string (both URL-encoded)
 * and the operation asked for. The runtime provider fills in the ids of the host
 * identifier and of the resource type that it resolves them to.
 */
public class RuntimeResource
{
	private String resourceType;
	private String host;
	/**
	 * Stored as given, with no range check.
	 */
	private int port;
	private String resourceURL;
	private String queryString;
	private String operation;
	private String hostId;
	private String resourceTypeId;

	public RuntimeResource(String resourceType, String host, int port,
			String resourceURL, String queryString, String operation)
	{
		this.resourceType = resourceType;
		this.host = host;
		this.port = port;
		this.resourceURL = resourceURL;
		this.queryString = queryString;
		this.operation = operation;
	}

	public String getResourceType()
	{
		return resourceType;
	}

	public String getHost()
	{
		return host;
	}

	public int getPort()
	{
		return port;
	}

	public String getResourceURL()
	{
		return resourceURL;
	}

	public String getQueryString()
	{
		return queryString;
	}

	public String getOperation()
	{
		return operation;
	}

	/**
	 * Web resources are matched by host identifier; every other resource by
	 * its type and URL.
	 */
	public boolean isWebResource()
	{
		// Case is ignored, and a null type is never a web resource.
		return PolicyConstants.RESOURCE_TYPE.equalsIgnoreCase(resourceType);
	}

	public String getHostId()
	{
		return hostId;
	}

	/**
	 * Null until the runtime provider resolves the host identifier.
	 */
	public void setHostId(String hostId)
	{
		this.hostId = hostId;
	}

	public String getResourceTypeId()
	{
		return resourceTypeId;
	}

	public void setResourceTypeId(String resourceTypeId)
	{
		this.resourceTypeId = resourceTypeId;
	}

	@Override
	public String toString()
	{
		return resourceType + "://" + host + ":" + port + resourceURL
				+ (queryString == null ? "" : "?" + queryString)
				+ (operation == null ? "" : " [" + operation + "]");
	}
}

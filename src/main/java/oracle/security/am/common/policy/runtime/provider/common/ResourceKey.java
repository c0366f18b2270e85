package oracle.security.am.common.policy.runtime.provider.common;

import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import oracle.security.am.common.policy.admin.PolicyConstants;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.Resource;

/**
 * The stored side of a resource: a policy's resource pattern with its host id, resource type,
 * URL pattern (decoded, as "/app/*"), query pattern and operations. The resource type stands for
 * its id in the canonical resource "type::url[?query]"; it makes a web resource when it is the
 * HTTP type.
 */
public class ResourceKey implements AdminResource {

	private final String hostId;
	private final String resourceURL;
	private final String queryString;
	private final Map<String, String> canonicalQueryParams;
	private final Set<String> operationSet;
	private final boolean webResource;
	private final String canonicalResource;

	/**
	 * Query parameters, when given, are kept sorted by name; a key with query parameters and no
	 * query string gets "name=value&..." in that order as its query string, because the
	 * ordered-policy match compares the runtime query with it.
	 * @param operations the operations the pattern covers; null or empty covers all operations
	 */
	public ResourceKey(String resourceType, String hostId, String resourceURL, String queryString,
			Map<String, String> queryParams, Set<String> operations) {
		this.hostId = hostId;
		this.resourceURL = resourceURL;
		this.operationSet = operations;
		// The type is compared ignoring case, so "http" also makes a web resource.
		this.webResource = PolicyConstants.RESOURCE_TYPE.equalsIgnoreCase(resourceType);
		if (queryParams != null && !queryParams.isEmpty()) {
			// The TreeMap sorts by name, so the same parameters given in any order build the same
			// query string.
			canonicalQueryParams = new TreeMap<String, String>(queryParams);
			// A query string that is given is kept as it is, even when parameters are given as
			// well.
			if (queryString == null) {
				StringBuilder buf = new StringBuilder();
				for (Map.Entry<String, String> param : canonicalQueryParams.entrySet()) {
					if (buf.length() > 0) {
						buf.append('&');
					}
					// For example, {b=2, a=1} gives "a=1&b=2". Names and values are appended as
					// they are, with nothing escaped.
					buf.append(param.getKey()).append('=').append(param.getValue());
				}
				queryString = buf.toString();
			}
		} else {
			// An empty parameter map is stored as null, the same as no map.
			canonicalQueryParams = null;
		}
		this.queryString = queryString;
		this.canonicalResource = resourceType + "::" + resourceURL + (queryString == null ? "" : "?" + queryString);
	}

	/**
	 * The key of an admin resource: its type name, the id of its host identifier, its URL, query
	 * string, query parameters and operations.
	 */
	public ResourceKey(Resource resource) throws PolicyManagerException {
		this(resource.getTypeName(), resource.getHostIdentifierId(), resource.getResourceURL(),
				resource.getQueryString(), resource.getQueryParameters(), resource.getOperations());
	}

	public String getHostId() {
		return hostId;
	}

	public String getResourceURL() {
		return resourceURL;
	}

	public String getQueryString() {
		return queryString;
	}

	/**
	 * @return the query parameters sorted by name, or null when the pattern has none
	 */
	public Map<String, String> getCanonicalQueryParams() {
		return canonicalQueryParams;
	}

	public Set<String> getOperationSet() {
		return operationSet;
	}

	public boolean isWebResource() {
		return webResource;
	}

	public String getCanonicalResource() {
		return canonicalResource;
	}

	public String toString() {
		return hostId + ":" + canonicalResource + (operationSet == null ? "" : " " + operationSet);
	}
}

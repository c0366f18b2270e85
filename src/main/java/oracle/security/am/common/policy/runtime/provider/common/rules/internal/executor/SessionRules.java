package oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor;

import java.util.Map;

/**
 * Interface for retrieving the context data required to execute the rules
 * for a session: user, request, location and session data.
 */
public interface SessionRules {

	/**
	 * Keys into the context map given to the rules executor, one per kind of session data.
	 */
	static final String OAM_REQUEST_TOKEN = "OAM_REQUEST_TOKEN";
	static final String OAM_REQUEST_MAP = "OAM_REQUEST_MAP";
	static final String OAM_REQUEST_RESOURCE = "OAM_REQUEST_RESOURCE";
	static final String OAM_USER_MAP = "OAM_USER_MAP";
	static final String OAM_SESSION_MAP = "OAM_SESSION_MAP";
	static final String OAM_LOCATION_MAP = "OAM_LOCATION_MAP";

	/**
	 * Returns the User information of the current session.
	 */
	UserRules getUser();

	/**
	 * Returns the Location information of the current session.
	 */
	LocationRules getLocation();

	/**
	 * Returns the request header and resource information collected in the
	 * current user session.
	 */
	RequestRules getRequest();

	/**
	 * Returns the session metadata map.
	 */
	Map<String, String> getSessionMap();

	/**
	 * The current count associated with the session.
	 */
	int getCount();

}

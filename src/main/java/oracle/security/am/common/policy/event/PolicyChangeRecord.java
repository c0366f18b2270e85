package oracle.security.am.common.policy.event;

/**
 * The details of one policy change carried by a PolicyChangeEvent: which
 * object of the policy store changed, and how.
 */
public interface PolicyChangeRecord {

	/**
	 * How the object changed: CREATE, MODIFY or DELETE.
	 */
	public String getOperation();

	/**
	 * The kind of object, such as "AuthorizationPolicy" or "Resource".
	 */
	public String getObjectType();

	/**
	 * The store id of the changed object.
	 */
	public String getObjectId();

	/**
	 * The display name of the changed object.
	 */
	public String getObjectName();
}

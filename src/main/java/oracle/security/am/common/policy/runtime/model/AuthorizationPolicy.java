package oracle.security.am.common.policy.runtime.model;

/**
 * The runtime view of an admin authorization policy.
 */
public interface AuthorizationPolicy
	extends PolicyRuntimeObject
{
	/**
	 * TokenIssuancePolicy declares the same flag separately; the two interfaces share no supertype
	 * for it.
	 */
	boolean isUsingImpliedConstraints();
}

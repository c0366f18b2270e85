package oracle.security.am.common.policy.runtime.model;

/**
 * The runtime view of an admin token issuance policy.
 */
public interface TokenIssuancePolicy
	extends PolicyRuntimeObject
{
	/**
	 * AuthorizationPolicy declares the same flag; the two are kept in step by hand.
	 */
	boolean isUsingImpliedConstraints();
}

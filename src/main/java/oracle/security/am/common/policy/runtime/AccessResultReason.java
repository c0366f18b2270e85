package oracle.security.am.common.policy.runtime;

/**
 * Why a decision went the way it did, kept in the result context under
 * AccessConstants.RESULT_REASON ("result_reason"). A policy denial carries no reason.
 */
public enum AccessResultReason
{
	/** The session manager does not know the request's session. */
	SESSION_NOT_FOUND,
	/** The session is past its expiry instant. */
	SESSION_EXPIRED,
	/** The session has not been used in the application domain for its idle timeout. */
	SESSION_IDLE
}

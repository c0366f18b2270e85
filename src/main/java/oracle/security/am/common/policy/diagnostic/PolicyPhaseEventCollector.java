package oracle.security.am.common.policy.diagnostic;

/**
 * Phase events of the policy component that the diagnostic engine times; each has a description
 * in PolicyPhaseEventDescResourceBundle.
 */
public enum PolicyPhaseEventCollector {
	/**
	 * A new constant needs its description in PolicyPhaseEventDescResourceBundle too.
	 */
	POLICY_INITIALIZE_EVENT,
	IS_AUTHORIZED_EVENT,
	IS_RESOURCE_PROTECTED_EVENT,
	GET_AUTHN_SCHEME_EVENT,
}

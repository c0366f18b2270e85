package oracle.security.am.common.policy.runtime;

/**
 * This class defines all the constants used during access processing.
 */

public class AccessConstants
{

	// Constants used in AccessRequest and AccessResult Contexts
	// ---------------------------------------------------------
	public static final String CLIENT_IP_ADDRESS="client_ip_address";
	/**
	 * These strings are keys into the shared access context maps, so a changed value breaks every
	 * producer or consumer that still uses the old string.
	 */
	public static final String AUTHENTICATION_POLICY_NAME="authentication_policy_name";
	public static final String AUTHORIZATION_POLICY_NAME="authorization_policy_name";
	public static final String AUTHORIZATION_SUCCESS_EVAL_CONDITIONS="authorization_success_eval_conditions";
	public static final String AUTHORIZATION_FAILURE_EVAL_CONDITIONS="authorization_failure_eval_conditions";
	public static final String AUTHORIZATION_POLICY_ID="authorization_policy_id";
	public static final String TOKEN_ISSUANCE_POLICY_NAME="token_issuance_policy_name";
	public static final String RESOURCE_PATTERN="resource_pattern";
	public static final String APPLICATION_DOMAIN="application_domain";
	public static final String AUTHENTICATION_SCHEME="authentication_scheme";
	public static final String AUTHENTICATION_SCHEME_INFO="authentication_scheme_info";
	public static final String AUTHENTICATED_SUBJECT="authenticated_subject";
	public static final String AUTHENTICATED_USERNAME="authenticated_username";
	/**
	 * The string differs from the constant name; readers that look up the key must use
	 * "authn_identity_ref".
	 */
	public static final String AUTHENTICATED_IDENTITY_REF="authn_identity_ref";

	// Authentication context metadata: level, class and instant
	public static final String AUTHENTICATION_LEVEL="authentication_level";
	public static final String AUTHENTICATION_CLASS="authentication_class";
	public static final String AUTHENTICATION_INSTANT="authentication_instant";

	/**
	 * The success and failure variants keep separate lists of unfilled responses for each outcome
	 * of authentication.
	 */
	public static final String AUTHN_SUCCESS_UNFILLED_RESPONSES="authn_success_unfilled_responses";
	public static final String AUTHN_FAILURE_UNFILLED_RESPONSES="authn_failure_unfilled_responses";
	public static final String UNFILLED_RESPONSES="unfilled_responses";
	public static final String RESPONSES="responses";
	public static final String CREDENTIALS="credentials";
	public static final String AGENT_ID="agent_id";
	public static final String SESSION_ID="session_id";
	public static final String SESSION="session";
	public static final String AUTHN_SUCCESS_REDIRECT_URL="authn_success_redirect_url";
	public static final String AUTHN_FAILURE_REDIRECT_URL="authn_failure_redirect_url";
	public static final String REDIRECT_URL="redirect_url";
	/**
	 * Unlike the snake_case keys above, this key is upper case, so lookups are case-sensitive and
	 * must use it exactly.
	 */
	public static final String AUTHENTICATION_CONTEXT = "AUTHENTICATION_CONTEXT";
	
	/**
	 * Holds a step decision, either GOTO or CONTINUE, per the trailing note.
	 */
	public static final String EXECUTION_ACTION = "EXECUTION_ACTION"; // GOTO/CONTINUE
	/**
	 * Holds a plugin outcome, PASS or FAIL, per the trailing note.
	 */
	public static final String PLUGIN_EXECUTION_STATUS = "PLUGIN_EXECUTION_STATUS"; //PASS/FAIL
	public static final String HOST_LIST = "HostList"; // to capture host-identifier list

	
	
	// Exception to be thrown in case of AAA failures - not stored in context
	public static final String AUTHN_EXCEPTION="authn_exception";

	// Context Parameters indicating the result of the evaluation
	// ----------------------------------------------------------
	public static final String EVALUATION_RESULT="evaluation_result";
	/**
	 * Read together with EVALUATION_RESULT to explain why an evaluation ended the way it did.
	 */
	public static final String RESULT_REASON="result_reason";

	// Application Domain Identifier
	// ----------------------------------------------------------
	public static final String APPLICATION_DOMAIN_ID="application_domain_id";
	// this group signature in matrix, if any.
	public static final String APPLICATION_DOMAIN_GROUP = "application_domain_group";

	// Type of Agent Checkpoint currently doing the evaluation
	// ---------------------------------------------------------
	public static final String CHECKPOINT_TYPE = "checkpoint_type";
	/**
	 * A flag key kept next to the checkpoint type in the same context.
	 */
	public static final String IS_BLOCKED = "is_blocked";



	// Additional Context Parameters for Authorization only
	// ----------------------------------------------------------
	public static final String IS_USING_DYNAMIC_SCHEME = "IsUsingDynamicScheme";
	// constants that hold map of condition-scheme and condition-response
	public static final String CONDITION_OUTCOME_MAP_FOR_RESPONSE = "condtionOutcomeForResponse";
	/**
	 * These camelCase keys follow a different spelling style from the older snake_case keys, so
	 * each must be copied exactly.
	 */
	public static final String UNFILLED_SUCCESS_RESPONSE = "unfilledSuccessResponse";
	public static final String UNFILLED_FAILURE_RESPONSE = "unfilledFailureResponse";
	
	/** Possible values of the authentication_class
	 */
	public static enum AUTH_CLASS {PASSWORD, CERT, KERBEROS, UNSPECIFIED}
}

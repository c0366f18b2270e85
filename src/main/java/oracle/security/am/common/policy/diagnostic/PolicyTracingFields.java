/*
 * Names the policy-specific fields that diagnostic tracing can record.
 */
package oracle.security.am.common.policy.diagnostic;

import oracle.security.am.common.diagnostic.TracingFieldID;

public enum PolicyTracingFields implements TracingFieldID {
	RESOURCE_URL,
	RESOURCE_PATTERN,	
	AUTHZ_POLICY_ID,
	AUTHZ_POLICY_NAME,
	TOKEN_ISSUANCE_POLICY_NAME,
	AUTHN_POLICY_NAME,
	RESPONSE_STATUS,
}

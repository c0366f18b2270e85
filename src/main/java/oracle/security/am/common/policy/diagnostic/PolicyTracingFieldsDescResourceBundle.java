/*
 * Maps the policy tracing fields to readable descriptions for the diagnostic framework.
 */
package oracle.security.am.common.policy.diagnostic;

import java.util.ListResourceBundle;

public class PolicyTracingFieldsDescResourceBundle extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * PolicyTracingFields does not override toString, so each key is the constant's own name, such
     * as RESOURCE_URL; ListResourceBundle builds its key map from this array on its first lookup.
     */
    static final Object[][] contents =
    {
    	{PolicyTracingFields.RESOURCE_URL.toString(), "The protected resource url."},
    	{PolicyTracingFields.RESOURCE_PATTERN.toString(), "The hostIdentifier:resource url combination for matching incoming resource-to-policy."},
    	{PolicyTracingFields.AUTHZ_POLICY_ID.toString(), "The Authorization Policy ID in effect.."},
    	{PolicyTracingFields.AUTHZ_POLICY_NAME.toString(), "The Authorization Policy Name in effect."},
    	{PolicyTracingFields.AUTHN_POLICY_NAME.toString(), "The Authentication Policy Name in effect."},
    	{PolicyTracingFields.RESPONSE_STATUS.toString(), "The status of response from Authz Engine."},
    };
}

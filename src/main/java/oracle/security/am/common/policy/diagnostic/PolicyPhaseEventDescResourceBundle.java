/*
 * Supplies readable descriptions of the policy phase events so that diagnostic output can explain
 * each timing it reports.
 */
package oracle.security.am.common.policy.diagnostic;

import java.util.ListResourceBundle;

public class PolicyPhaseEventDescResourceBundle extends ListResourceBundle {
    public Object[][] getContents() {
        return contents;
    }

    /**
     * Each key is the collector event's toString value, so a lookup must use that same string to
     * find the description.
     */
    static final Object[][] contents =
    {
		{PolicyPhaseEventCollector.POLICY_INITIALIZE_EVENT.toString(), "Calculate time taken for initializing PolicyRuntime Engine.."},
		{PolicyPhaseEventCollector.IS_AUTHORIZED_EVENT.toString(), "Time taken for an IsAuthorized Event."},
		{PolicyPhaseEventCollector.IS_RESOURCE_PROTECTED_EVENT.toString(), "Time taken for an IsResourceProtected Event."},
		{PolicyPhaseEventCollector.GET_AUTHN_SCHEME_EVENT.toString(), "Time taken for an GetAuthnScheme Event."},
    };
}

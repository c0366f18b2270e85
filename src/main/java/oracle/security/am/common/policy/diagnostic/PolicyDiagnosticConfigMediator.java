/*
 * Registers the policy component with the diagnostic framework, passing the parent its component
 * name, its single event collector class and the description bundles for phase events and tracing
 * fields.
 */
package oracle.security.am.common.policy.diagnostic;

import oracle.security.am.common.diagnostic.DiagnosticConfigMediator;
import oracle.security.am.common.diagnostic.DiagnosticException;
import oracle.security.am.common.utilities.constant.Component;

public class PolicyDiagnosticConfigMediator extends DiagnosticConfigMediator {

	private static final Class[] collectorClasses = new Class[]{PolicyPhaseEventCollector.class};
	
	public PolicyDiagnosticConfigMediator() throws DiagnosticException {
		// Any DiagnosticException thrown by the parent constructor propagates to the caller.
		super(Component.POLE.toString(), collectorClasses, 
				new PolicyPhaseEventDescResourceBundle(),
				PolicyTracingFields.class,
				new PolicyTracingFieldsDescResourceBundle());
	}}

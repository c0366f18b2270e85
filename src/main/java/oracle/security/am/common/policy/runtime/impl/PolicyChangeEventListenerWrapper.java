package oracle.security.am.common.policy.runtime.impl;

import java.util.logging.Logger;

import oracle.security.am.common.policy.event.PolicyChangeEvent;
import oracle.security.am.common.policy.event.PolicyChangeEventListener;
import oracle.security.am.common.policy.runtime.PolicyEvaluationException;
import oracle.security.am.common.policy.runtime.PolicyRuntimeImpl;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.exception.AmRuntimeException;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.foundation.journal.Journal;
import oracle.security.am.foundation.journal.event.JournalEvent;
import oracle.security.am.foundation.journal.event.JournalEventListener;

/**
 * A wrapper class for PolicyChangeEventListener.  Implements JournalEventListener.  
 * 
 * Used by PolicyRuntime to register a direct listener for journal changes. 
*/
public class PolicyChangeEventListenerWrapper implements JournalEventListener  {
	
	private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);
	private static final String CLASS = PolicyChangeEventListenerWrapper.class.getName();
	private PolicyChangeEventListener listener = null;
	private Journal journal = null;
	private PolicyRuntimeImpl policyRuntime = null;
	
	/**
	 * Constructor
	 */	
	public PolicyChangeEventListenerWrapper(PolicyRuntimeImpl policyRuntime, PolicyChangeEventListener listener, Journal journal) {
		this.listener = listener;
		this.journal = journal;
		this.policyRuntime = policyRuntime;
	}
	
	/**
	 * JournalEventListener interface implementation, handleEvent() will be called when a journal event is triggered
	 */
	public void handleEvent(JournalEvent event) {
		String METHOD = "handleEvent";
				
		try {
			// The runtime handles the change before the wrapped listener, so the listener sees the
			// runtime already updated; if the runtime throws, the listener is never called.
			PolicyChangeEvent policyChangeEvent = PolicyRuntimeUtil.getPolicyChangeEvent(event, journal);
			
			// allow policy runtime to handle policy change
			policyRuntime.handlePolicyChangeEvent(policyChangeEvent);
					
			// Delegate user-defined listener to handle policy change
			listener.handleEvent(policyChangeEvent);
		}
		
		catch (Exception e) {
			PolicyEvaluationException pe = new PolicyEvaluationException("OAMSSA-06127", e, new Object[]{"["+event+"]"});
			LOGGER.throwing(CLASS, METHOD, pe);
			throw new AmRuntimeException(pe);
		}
	}
	
}

package oracle.security.am.common.policy.runtime;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;

import oracle.security.am.common.diagnostic.DiagnosticEngine;
import oracle.security.am.common.diagnostic.DiagnosticEngineFactory;
import oracle.security.am.common.policy.diagnostic.PolicyPhaseEventCollector;
import oracle.security.am.common.policy.event.PolicyChangeEvent;
import oracle.security.am.common.policy.event.PolicyChangeEventListener;
import oracle.security.am.common.policy.runtime.impl.PolicyChangeEventListenerWrapper;
import oracle.security.am.common.policy.runtime.spi.PolicyRuntimeProvider;
import oracle.security.am.foundation.journal.Journal;

/**
 * The <code>PolicyRuntime</code> over a runtime provider that the factory has
 * already initialized. Evaluations go to the provider, timed with their phase
 * events; policy change events are kept in a cache by change version. With
 * "AdminUpdateEvents" set, the runtime follows the admin's changes in the
 * journal itself, before any listener is told of them.
 */
public class PolicyRuntimeImpl implements PolicyRuntime
{
	private final PolicyRuntimeProvider provider;
	private final DiagnosticEngine de = DiagnosticEngineFactory.getDefaultInstance();
	/**
	 * Sorted by change version, so tailMap and lastEntry follow version order, not arrival order.
	 * Entries are never removed here.
	 */
	private final ConcurrentSkipListMap<Long, PolicyChangeEvent> eventCache =
			new ConcurrentSkipListMap<Long, PolicyChangeEvent>();
	private final Journal journal = Journal.getInstance();
	/**
	 * One wrapper per listener, so the same listener can be taken off the journal again.
	 */
	private final Map<PolicyChangeEventListener, PolicyChangeEventListenerWrapper> wrappers =
			new ConcurrentHashMap<PolicyChangeEventListener, PolicyChangeEventListenerWrapper>();

	public PolicyRuntimeImpl(PolicyRuntimeProvider provider, Map<String, Object> runtimeProperties)
	{
		this.provider = provider;
		// A missing property becomes "null" and parses as false; only "true", in any case, turns
		// this on. runtimeProperties must not be null.
		if (Boolean.parseBoolean(String.valueOf(runtimeProperties.get("AdminUpdateEvents")))) {
			// Registered in the constructor, before any addPolicyChangeEventListener call. It is
			// kept out of the wrappers map, so it is never removed.
			journal.addJournalEventListener(new PolicyChangeEventListenerWrapper(this, e -> { }, journal));
		}
	}

	public AccessResult isResourceProtected(AccessRequest req)
	throws PolicyEvaluationException
	{
		// endEvent sits in finally so the phase is closed even when the provider throws.
		long event = de.startEvent(PolicyPhaseEventCollector.IS_RESOURCE_PROTECTED_EVENT);
		try {
			return provider.isResourceProtected(req);
		} finally {
			de.endEvent(PolicyPhaseEventCollector.IS_RESOURCE_PROTECTED_EVENT, event);
		}
	}

	public AccessResult isAuthorized(AccessRequest req)
	throws PolicyEvaluationException
	{
		long event = de.startEvent(PolicyPhaseEventCollector.IS_AUTHORIZED_EVENT);
		try {
			return provider.isAuthorized(req);
		} finally {
			de.endEvent(PolicyPhaseEventCollector.IS_AUTHORIZED_EVENT, event);
		}
	}

	public AccessResult isSessionValid(AccessRequest req)
	throws PolicyEvaluationException
	{
		// Not timed: no phase event exists for the session check.
		return provider.isSessionValid(req);
	}

	public AccessResult isTokenRequestAuthorized(AccessRequest req)
	throws PolicyEvaluationException
	{
		return provider.isTokenRequestAuthorized(req);
	}

	public RuntimeAuthnScheme getAuthnScheme(String mappingKey)
	throws PolicyEvaluationException
	{
		long event = de.startEvent(PolicyPhaseEventCollector.GET_AUTHN_SCHEME_EVENT);
		try {
			return provider.getAuthnScheme(mappingKey);
		} finally {
			de.endEvent(PolicyPhaseEventCollector.GET_AUTHN_SCHEME_EVENT, event);
		}
	}

	public String getHostIdentifier(String agentName, int agentType)
	throws PolicyEvaluationException
	{
		return provider.getHostIdentifier(agentName, agentType);
	}

	/**
	 * The cached event of that change number; null when the number is above the
	 * latest one in the cache, or names no cached event.
	 */
	public PolicyChangeEvent getPolicyChangeEvent(long lastChangeNumber)
	throws PolicyEvaluationException
	{
		return eventCache.get(lastChangeNumber);
	}

	public List<PolicyChangeEvent> getAllPolicyChangeEvents()
	throws PolicyEvaluationException
	{
		// A snapshot in version order; later changes to the cache do not show in it.
		return new ArrayList<PolicyChangeEvent>(eventCache.values());
	}

	/**
	 * The cached events from the change number on, that one included.
	 */
	public List<PolicyChangeEvent> getAllPolicyChangeEvents(long lastChangeNumber)
	throws PolicyEvaluationException
	{
		// A number below the oldest cached version returns every cached event.
		return new ArrayList<PolicyChangeEvent>(eventCache.tailMap(lastChangeNumber, true).values());
	}

	public PolicyChangeEvent getLatestPolicyChangeEvent()
	throws PolicyEvaluationException
	{
		Map.Entry<Long, PolicyChangeEvent> latest = eventCache.lastEntry();
		// Null while no event has been cached.
		return latest == null ? null : latest.getValue();
	}

	public void addPolicyChangeEventListener(PolicyChangeEventListener listener)
	throws PolicyEvaluationException
	{
		// Built before the check; when the listener is already registered, this wrapper is dropped
		// and the first one stays with the journal.
		PolicyChangeEventListenerWrapper wrapper = new PolicyChangeEventListenerWrapper(this, listener, journal);
		// putIfAbsent lets only one of several concurrent adds of the same listener reach the
		// journal.
		if (wrappers.putIfAbsent(listener, wrapper) == null) {
			journal.addJournalEventListener(wrapper);
		}
	}

	public void removePolicyChangeEventListener(PolicyChangeEventListener listener)
	throws PolicyEvaluationException
	{
		// Removing a listener that was never added does nothing.
		PolicyChangeEventListenerWrapper wrapper = wrappers.remove(listener);
		if (wrapper != null) {
			journal.removeJournalEventListener(wrapper);
		}
	}

	public long getStoreVersionInUse()
	throws PolicyEvaluationException
	{
		return provider.getStoreVersionInUse();
	}

	/**
	 * Keeps the event in the cache and, the first time its change version is
	 * seen, hands it to the provider when the provider accepts change events.
	 */
	public void handlePolicyChangeEvent(PolicyChangeEvent event)
	throws PolicyEvaluationException
	{
		// The event is cached even when the provider refuses change events. A repeated version
		// keeps the first event, and the provider is never given it twice.
		if (eventCache.putIfAbsent(event.getChangeVersion(), event) == null
				&& provider.acceptsPolicyChangeEvents()) {
			provider.handlePolicyChangeEvent(event);
		}
	}
}

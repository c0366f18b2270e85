/*
 * Answers protection, authorization, token, session and host questions from an in-memory snapshot
 * of the policy store. load reads host identifiers, then each domain's authentication,
 * authorization and token issuance policies into a fresh Policies, and publishes it with one
 * volatile write. Each request method reads that field once, asks the matching PolicyKind to
 * resolve the host id and look the resource up in its AggregatePolicyMap, and maps the first
 * applicable entry back to a Match holding domain, policy and matched pattern. Authorization and
 * token requests then run the policy's conditions and rules through evaluate. init must run before
 * any request method, since it sets the config and builds the first snapshot.
 */
package oracle.security.am.common.policy.runtime.provider.impl;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyAdminFactory;
import oracle.security.am.common.policy.admin.PolicyManager;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.AuthenticationPolicy;
import oracle.security.am.common.policy.admin.model.AuthenticationScheme;
import oracle.security.am.common.policy.admin.model.AuthorizationPolicy;
import oracle.security.am.common.policy.admin.model.Host;
import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.Policy;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.ResourcePrefix;
import oracle.security.am.common.policy.admin.model.TokenIssuancePolicy;
import oracle.security.am.common.policy.event.PolicyChangeEvent;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.AccessResult;
import oracle.security.am.common.policy.runtime.AccessResultReason;
import oracle.security.am.common.policy.runtime.PolicyEvaluationException;
import oracle.security.am.common.policy.runtime.RuntimeAuthnScheme;
import oracle.security.am.common.policy.runtime.RuntimeResource;
import oracle.security.am.common.policy.runtime.model.impl.AuthenticationSchemeImpl;
import oracle.security.am.common.policy.runtime.provider.common.AggregatePolicyMap;
import oracle.security.am.common.policy.runtime.provider.common.ApplicablePolicySet;
import oracle.security.am.common.policy.runtime.provider.common.PolicyValue;
import oracle.security.am.common.policy.runtime.provider.common.ResourceKey;
import oracle.security.am.common.policy.runtime.provider.common.RulesEvaluator;
import oracle.security.am.common.policy.runtime.spi.CallbackHandler;
import oracle.security.am.common.policy.runtime.spi.PolicyRuntimeProvider;
import oracle.security.am.common.policy.util.PolicyConfiguration;
import oracle.security.am.common.policy.util.PolicyConfigurationException;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.sme.Session;

/**
 * The runtime provider over the policy store that the policy admin keeps. It
 * reads every application domain with its policies through the admin, and puts
 * each policy's resources into one AggregatePolicyMap per policy kind; a policy
 * change event makes it read the store again.
 */
public class PolicyRuntimeProviderImpl implements PolicyRuntimeProvider
{
	private static final String CLASS = PolicyRuntimeProviderImpl.class.getName();
	private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);
	private static final String PROVIDER_NAME = "OAMPolicyProvider";

	/**
	 * Handed to each AggregatePolicyMap built on a load; after init it is never null, since a null
	 * argument is replaced by an empty map.
	 */
	private Map config;
	private CallbackHandler callbackHandler;
	/** Replaced whole on every load, so a request sees one consistent store version. */
	private volatile Policies policies;

	public void init(Map config)
	throws PolicyEvaluationException
	{
		this.config = config == null ? new HashMap() : config;
		// The config must be stored before this call, because load passes it to every PolicyKind
		// it creates.
		load();
	}

	public String getProviderName()
	{
		return PROVIDER_NAME;
	}

	/**
	 * Protected when an authentication policy covers the resource and the
	 * matched resource is not excluded.
	 */
	public AccessResult isResourceProtected(AccessRequest accessRequest)
	throws PolicyEvaluationException
	{
		// Reading the volatile field once keeps the match and the exclusion check on the same
		// snapshot even if a reload publishes a new one meanwhile.
		Policies current = policies;
		Map<String, Object> resultContext = new HashMap<String, Object>();
		Match match = current.authn.match(current, accessRequest.getRuntimeResource());
		// The matched pattern is the canonical resource string built by ResourceKey; the excluded
		// set holds those of every EXCLUDED resource of any kind and domain in this snapshot, so
		// an exact string match unprotects it.
		if (match == null || current.excluded.contains(match.resourcePattern)) {
			return new AccessResult(false, resultContext);
		}
		match.putInto(resultContext, "authentication_policy_name");
		try {
			// The cast holds because load only adds AuthenticationPolicy objects to the authn
			// kind; a policy without a scheme reports a null scheme name.
			AuthenticationScheme scheme = ((AuthenticationPolicy)match.policy).getAuthnScheme();
			resultContext.put("authentication_scheme", scheme == null ? null : scheme.getName());
		} catch (PolicyManagerException e) {
			throw new PolicyEvaluationException(e);
		}
		return new AccessResult(true, resultContext);
	}

	public AccessResult isAuthorized(AccessRequest accessRequest)
	throws PolicyEvaluationException
	{
		Policies current = policies;
		Match match = current.authz.match(current, accessRequest.getRuntimeResource());
		Map<String, Object> resultContext = new HashMap<String, Object>();
		if (match == null) {
			return new AccessResult(false, resultContext);
		}
		match.putInto(resultContext, "authorization_policy_name");
		// Only the authorization result also carries the policy's unique id.
		resultContext.put("authorization_policy_id", match.policy.getUniqueId());
		// The match only chooses the policy; allow or deny comes from its conditions and rules in
		// evaluate.
		return evaluate(match, accessRequest, resultContext);
	}

	public AccessResult isTokenRequestAuthorized(AccessRequest accessRequest)
	throws PolicyEvaluationException
	{
		Policies current = policies;
		Match match = current.token.match(current, accessRequest.getRuntimeResource());
		Map<String, Object> resultContext = new HashMap<String, Object>();
		if (match == null) {
			return new AccessResult(false, resultContext);
		}
		match.putInto(resultContext, "token_issuance_policy_name");
		return evaluate(match, accessRequest, resultContext);
	}

	/**
	 * Valid when the session that the request names ("session", or "session_id"
	 * looked up in the session manager) exists, has not expired, and is not idle
	 * past the timeout of the domain whose policy protects the resource.
	 */
	public AccessResult isSessionValid(AccessRequest accessRequest)
	throws PolicyEvaluationException
	{
		Map<String, Object> accessContext = accessRequest.getAccessContext();
		Map<String, Object> resultContext = new HashMap<String, Object>();
		// A Session object already in the context wins; "session_id" is looked up only when none
		// is there.
		Session session = (Session)accessContext.get("session");
		if (session == null && accessContext.get("session_id") != null) {
			try {
				session = PolicyConfiguration.getConfig().getSessionManager()
					.findSession((String)accessContext.get("session_id"));
			} catch (PolicyConfigurationException e) {
				throw new PolicyEvaluationException(e);
			}
			if (session != null) {
				// The found session is written back into the request's own access context, so
				// later reads of "session" on this request need no second lookup.
				accessContext.put("session", session);
			}
		}
		if (session == null) {
			resultContext.put("result_reason", AccessResultReason.SESSION_NOT_FOUND);
			return new AccessResult(false, resultContext);
		}
		// A null expiry instant skips this check; otherwise an instant before now fails, e.g.
		// expiry 10:00 checked at 10:01.
		if (session.getExpiryInstant() != null && session.getExpiryInstant().before(new Date())) {
			resultContext.put("result_reason", AccessResultReason.SESSION_EXPIRED);
			return new AccessResult(false, resultContext);
		}
		Policies current = policies;
		// With no runtime resource, or no authentication policy covering it, a session that exists
		// and has not expired is valid without any domain-level check.
		Match match = accessRequest.getRuntimeResource() == null ? null
			: current.authn.match(current, accessRequest.getRuntimeResource());
		if (match != null) {
			resultContext.put("application_domain", match.domain.getName());
			Map<String, Object> executionContext = new HashMap<String, Object>();
			// Built as in evaluate: a false AccessResult over the same result context, and the
			// covering domain's attributes under "AppDomainAttrs", for checkSessionValidity.
			executionContext.put("AccessResult", new AccessResult(false, resultContext));
			executionContext.put("AppDomainAttrs", attributes(match.domain));
			if (!RulesEvaluator.checkSessionValidity(executionContext, accessRequest)) {
				return new AccessResult(false, resultContext);
			}
		}
		return new AccessResult(true, resultContext);
	}

	/**
	 * The runtime view of the named scheme; null for a name that no scheme has.
	 */
	public RuntimeAuthnScheme getAuthnScheme(String schemeName)
	throws PolicyEvaluationException
	{
		try {
			AuthenticationScheme scheme =
				PolicyAdminFactory.getPolicyAdmin().getAuthenticationSchemeManager().getAuthnScheme(schemeName);
			return scheme == null ? null : new AuthenticationSchemeImpl(scheme);
		} catch (PolicyManagerException e) {
			throw new PolicyEvaluationException(e);
		}
	}

	/**
	 * The name of the host identifier whose hosts hold the host and port; null
	 * when none does.
	 */
	public String getHostIdentifier(String host, int port)
	throws PolicyEvaluationException
	{
		// Uses whichever snapshot is current at the time of the call; a reload between two calls
		// can change the answer.
		HostIdentifier hostIdentifier = policies.findHostIdentifier(host, port);
		return hostIdentifier == null ? null : hostIdentifier.getName();
	}

	public void handlePolicyChangeEvent(PolicyChangeEvent event)
	throws PolicyEvaluationException
	{
		if (LOGGER.isLoggable(Level.FINE)) {
			LOGGER.logp(Level.FINE, CLASS, "handlePolicyChangeEvent", "Reloading policies for " + event);
		}
		// Every event reloads the whole store whatever it names; requests already running keep the
		// snapshot they read.
		load();
	}

	public boolean acceptsPolicyChangeEvents()
	{
		return true;
	}

	public void setCallbackHandler(CallbackHandler callbackHandler)
	{
		this.callbackHandler = callbackHandler;
	}

	public void shutdown()
	{
		policies = null;
	}

	public long getStoreVersionInUse()
	{
		// The version recorded when the snapshot was loaded; it stays the same until the next load
		// completes.
		return policies.storeVersion;
	}

	/**
	 * Runs the matched policy's conditions and rules through the RulesEvaluator,
	 * then copies what it wrote of the conditions into the result context, where
	 * the response code reads them.
	 */
	private AccessResult evaluate(Match match, AccessRequest accessRequest, Map<String, Object> resultContext)
	throws PolicyEvaluationException
	{
		Map<String, Object> executionContext = new HashMap<String, Object>();
		executionContext.put("AccessResult", new AccessResult(false, resultContext));
		executionContext.put("AppDomainAttrs", attributes(match.domain));
		// Both lists start empty so the evaluator can add condition names to them; they are
		// therefore always copied into the result context below.
		executionContext.put("authorization_success_eval_conditions", new ArrayList<String>());
		executionContext.put("authorization_failure_eval_conditions", new ArrayList<String>());
		boolean allowed;
		try {
			allowed = new RulesEvaluator().evaluate(executionContext, accessRequest,
				match.policy.getConditions(), match.policy.getRules());
		} catch (PolicyManagerException e) {
			throw new PolicyEvaluationException(e);
		}
		// Only keys present after evaluation are copied; the last one appears only when the
		// evaluator put it there.
		for (String key : new String[] {"authorization_success_eval_conditions",
				"authorization_failure_eval_conditions", "condtionOutcomeForResponse"}) {
			if (executionContext.containsKey(key)) {
				resultContext.put(key, executionContext.get(key));
			}
		}
		return new AccessResult(allowed, resultContext);
	}

	private static Map<String, String> attributes(ApplicationDomain domain)
	throws PolicyEvaluationException
	{
		try {
			return domain.getAttributes();
		} catch (PolicyManagerException e) {
			throw new PolicyEvaluationException(e);
		}
	}

	/**
	 * Reads the whole store through the admin into a new set of policy maps.
	 */
	private synchronized void load()
	throws PolicyEvaluationException
	{
		try {
			PolicyAdmin admin = PolicyAdminFactory.getPolicyAdmin();
			Policies loaded = new Policies(config, admin.getStoreVersionInUse());
			// Host identifiers go first, so each map's name-to-id table is filled before any
			// resource is put into it.
			for (HostIdentifier hostIdentifier : admin.getHostIdManager().getAllHostIdentifiers()) {
				loaded.addHostIdentifier(hostIdentifier);
			}
			for (ApplicationDomain domain : admin.getApplicationDomainManager().getAllApplicationDomains()) {
				PolicyManager policyManager = domain.getPolicyManager();
				for (AuthenticationPolicy policy : policyManager.getAllAuthnPolicies()) {
					loaded.authn.add(loaded, domain, policy);
				}
				for (AuthorizationPolicy policy : policyManager.getAllAuthzPolicies()) {
					loaded.authz.add(loaded, domain, policy);
				}
				for (TokenIssuancePolicy policy : policyManager.getAllTokenIssuancePolicies()) {
					loaded.token.add(loaded, domain, policy);
				}
				// Prefix orders are recorded only for domains with policy ordering on, and each of
				// the three kinds gets the same prefixes.
				if (domain.policyOrdering() && domain.getResourcePrefixList() != null) {
					for (ResourcePrefix prefix : domain.getResourcePrefixList()) {
						loaded.authn.prefixes.put(prefix, prefix.getPolicyOrder());
						loaded.authz.prefixes.put(prefix, prefix.getPolicyOrder());
						loaded.token.prefixes.put(prefix, prefix.getPolicyOrder());
					}
				}
			}
			// Called after every domain is read, so each map receives the complete per-policy
			// resource lists and prefix orders of this load.
			loaded.authn.finish(Policy.Type.AUTHN);
			loaded.authz.finish(Policy.Type.AUTHZ);
			loaded.token.finish(Policy.Type.TOKEN_ISSUANCE);
			policies = loaded;
		} catch (PolicyManagerException e) {
			throw new PolicyEvaluationException(e);
		}
	}

	/**
	 * The policies of one store version: the host identifiers and, per policy
	 * kind, the resource map and the policies by their key.
	 */
	private static class Policies
	{
		final long storeVersion;
		final List<HostIdentifier> hostIdentifiers = new ArrayList<HostIdentifier>();
		/**
		 * Canonical resources of EXCLUDED resources, gathered from all three kinds and every
		 * domain; only isResourceProtected checks it.
		 */
		final Set<String> excluded = new HashSet<String>();
		final PolicyKind authn;
		final PolicyKind authz;
		final PolicyKind token;

		Policies(Map config, long storeVersion)
		{
			this.storeVersion = storeVersion;
			authn = new PolicyKind(config);
			authz = new PolicyKind(config);
			token = new PolicyKind(config);
		}

		void addHostIdentifier(HostIdentifier hostIdentifier)
		{
			hostIdentifiers.add(hostIdentifier);
			for (PolicyKind kind : new PolicyKind[] {authn, authz, token}) {
				// The same name-to-id entry goes into all three maps, so they resolve host names
				// alike.
				kind.map.hostidNameToHostIdMap.put(hostIdentifier.getName(), hostIdentifier.getUniqueId());
			}
		}

		HostIdentifier findHostIdentifier(String host, int port)
		{
			for (HostIdentifier hostIdentifier : hostIdentifiers) {
				for (Host entry : hostIdentifier.getHosts()) {
					if (entry.getHostName().equalsIgnoreCase(host)
							&& (entry.getPort() == null || entry.getPort().isEmpty()
								|| entry.getPort().equals(String.valueOf(port)))) {
						return hostIdentifier;
					}
				}
			}
			return null;
		}
	}

	/**
	 * The resources of all policies of one kind, and those policies by the key
	 * "domain:policy" under which their resources are listed for policy order.
	 */
	private static class PolicyKind
	{
		final AggregatePolicyMap map;
		final Map<String, Match> byKey = new HashMap<String, Match>();
		final Map<String, List<ResourceKey>> resourcesByKey = new HashMap<String, List<ResourceKey>>();
		final Map<ResourcePrefix, List<String>> prefixes = new HashMap<ResourcePrefix, List<String>>();

		PolicyKind(Map config)
		{
			map = new AggregatePolicyMap(config);
		}

		void add(Policies policies, ApplicationDomain domain, Policy policy)
		throws PolicyManagerException
		{
			// A second policy with the same domain and policy name replaces the first in byKey and
			// resourcesByKey, though its resources stay in the map.
			String key = domain.getName() + ":" + policy.getName();
			byKey.put(key, new Match(domain, policy, null));
			List<ResourceKey> keys = new ArrayList<ResourceKey>();
			for (Resource resource : policy.getResources()) {
				ResourceKey resourceKey = new ResourceKey(resource);
				// Each value is stored as ALLOW with the canonical resource as its pattern, the
				// string that the exclusion check and "resource_pattern" later use.
				map.put(resourceKey, new PolicyValue(policy.getName(), domain.getName(),
						PolicyValue.PolicyEffect.ALLOW, resourceKey.getCanonicalResource()));
				keys.add(resourceKey);
				// Every resource is still put into the map; exclusion only affects whether
				// isResourceProtected reports protection.
				if (resource.getProtectionLevel() == Resource.ProtectionLevel.EXCLUDED) {
					policies.excluded.add(resourceKey.getCanonicalResource());
				}
			}
			resourcesByKey.put(key, keys);
		}

		void finish(Policy.Type type)
		{
			map.setPolicyNameToResMap(resourcesByKey, type);
			map.setResPrefixMap(prefixes, type);
		}

		/**
		 * The policy whose resource the request's resource matches, with the
		 * pattern matched; null when none does.
		 */
		Match match(Policies policies, RuntimeResource resource)
		{
			// The host id and resource type id are set on the runtime resource itself before the
			// lookup; an unknown host leaves the host id null.
			HostIdentifier hostIdentifier = policies.findHostIdentifier(resource.getHost(), resource.getPort());
			resource.setHostId(hostIdentifier == null ? null : hostIdentifier.getUniqueId());
			resource.setResourceTypeId(resource.getResourceType());
			ApplicablePolicySet set = (ApplicablePolicySet)map.get(resource);
			if (set == null || set.getPolicyList() == null || set.getPolicyList().isEmpty()) {
				return null;
			}
			List policyList = set.getPolicyList();
			Match stored;
			String pattern;
			// Only the first element decides: a PolicyValue gives the domain and policy names that
			// rebuild the byKey key, and its own pattern.
			if (policyList.get(0) instanceof PolicyValue) {
				PolicyValue value = (PolicyValue)policyList.get(0);
				stored = byKey.get(value.getDomainName() + ":" + value.getPolicyName());
				pattern = value.getResourcePattern();
			} else {
				// A manually ordered policy: its key and the resource pattern matched.
				stored = byKey.get(policyList.get(0));
				pattern = (String)policyList.get(1);
			}
			// A key missing from byKey yields no match rather than an error.
			return stored == null ? null : new Match(stored.domain, stored.policy, pattern);
		}
	}

	/**
	 * A policy of an application domain, and the resource pattern matched.
	 */
	private static class Match
	{
		final ApplicationDomain domain;
		final Policy policy;
		final String resourcePattern;

		Match(ApplicationDomain domain, Policy policy, String resourcePattern)
		{
			this.domain = domain;
			this.policy = policy;
			this.resourcePattern = resourcePattern;
		}

		void putInto(Map<String, Object> resultContext, String policyNameKey)
		{
			resultContext.put("application_domain", domain.getName());
			resultContext.put(policyNameKey, policy.getName());
			resultContext.put("resource_pattern", resourcePattern);
		}
	}
}

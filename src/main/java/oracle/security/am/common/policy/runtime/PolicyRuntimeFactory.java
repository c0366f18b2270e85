package oracle.security.am.common.policy.runtime;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.diagnostic.DiagnosticEngine;
import oracle.security.am.common.diagnostic.DiagnosticEngineFactory;
import oracle.security.am.common.diagnostic.DiagnosticException;
import oracle.security.am.common.policy.diagnostic.PolicyDiagnosticConfigMediator;
import oracle.security.am.common.policy.diagnostic.PolicyPhaseEventCollector;
import oracle.security.am.common.policy.runtime.spi.PolicyRuntimeProvider;
import oracle.security.am.common.policy.util.PolicyConfiguration;
import oracle.security.am.common.policy.util.PolicyConfigurationException;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * This class provides the access to the <code>PolicyRuntime</code> by
 * instantiating the appropriate implementations.
 */
public class PolicyRuntimeFactory
{
	private static final String CLASS = PolicyRuntimeFactory.class.getName();
	private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);

	// Diagnostic Engine
	private static DiagnosticEngine de = null;
	private static PolicyRuntime policyRuntime = null;

	// Default server instance name.
	private static final String INSTANCE_NAME = "AMSERVER1";
	// Property name to set instance name.
	private static final String CONFIG_INSTANCE_PROPERTY = "oracle.security.am.SERVER_INSTNCE_NAME";
	// Configuration property names
	private static final String OAM_POLICY_PROVIDER_PROPERTIES = "properties";
	private static final String PROVIDER_NAME = "name";
	private static final String RUNTIME_PROVIDER_CLASS = "RuntimeClass";
	// the admin update events
	private static final String ADMIN_UPDATE_EVENTS = "AdminUpdateEvents";
	private static Map<String, Object> runtimeProperties;

	// Prevent instantiation
	private PolicyRuntimeFactory()
	{
	}
	/**
	 * Get a Policy Runtime instance from the default provider, initializing it on first use.
	 *
	 * @return Initialized Policy Runtime that depends on the default provider implementation.
	 * 
	 * @throws PolicyEvaluationException if the Provider cannot be instantiated or initialized
	 */
	public static PolicyRuntime getPolicyRuntime()
	throws PolicyEvaluationException
	{
		init();
		return policyRuntime;
	}

	/**
	 * Initialize the Runtime Provider singleton if needed
	 */
	private static synchronized void init()
	throws PolicyEvaluationException
	{
		// Fast return once built; being synchronized, only one thread creates the runtime.
		if (policyRuntime != null) return;
		// Initialize the Diagnostic Engine if needed
		initDiagnostiEngine();
		// Stays null if creation throws, so the next call retries from scratch.
		policyRuntime = getNewInstance();
	}

	/*
	 * Get a uninitialized instance of the runtime and initialize it
	 * with Policy provider configuration.
	 */
	private static PolicyRuntime getNewInstance()
	throws PolicyEvaluationException
	{
		PolicyRuntimeProvider policyProvider = null;
		// get runtime properties
		runtimeProperties = new HashMap<String, Object>();
		// Start Policy Init Event
		long initEvent = 0;
		// The finally block ends the diagnostic event even when creation fails, which requires de
		// to be set up first by init.
		try {
			// Begin Events
			initEvent = de.startEvent(PolicyPhaseEventCollector.POLICY_INITIALIZE_EVENT);
			// Get  policy configuration
			String configNGServerInstance = INSTANCE_NAME;
			// Read but not used below this point.
			String instanceProperty = System.getProperty(CONFIG_INSTANCE_PROPERTY);
			if( instanceProperty != null )
				configNGServerInstance  = instanceProperty ;
			// Get Configuration
			PolicyConfiguration config = null;
			Map<String,Object> oamProvider = null;
			try
			{
				config = PolicyConfiguration.getConfig();
				// If the provider map comes back null, the lookups below throw
				// NullPointerException.
				oamProvider = config.getProviderMap();

			} catch (PolicyConfigurationException pce) {

				throw new PolicyEvaluationException(pce);

			}

			// Extract information
			Map<String, Object> oamProviderProperties = (Map<String, Object>)oamProvider.get(OAM_POLICY_PROVIDER_PROPERTIES);
			String oamProviderName = (String)oamProvider.get(PROVIDER_NAME);
			String oamRuntimeProviderClass = (String)oamProvider.get(RUNTIME_PROVIDER_CLASS);

			// get AdminUpdateEvents if any
			if( oamProvider.get(ADMIN_UPDATE_EVENTS) != null )
			{
				// The admin update events are forwarded to the runtime only when they are
				// configured.
				runtimeProperties.put(ADMIN_UPDATE_EVENTS, oamProvider.get(ADMIN_UPDATE_EVENTS));
			}

			// Instantiate the policy provider class
			Object provider = null;
			Class providerClass = null;
			try
			{
				// A null class name from configuration makes this throw NullPointerException,
				// which is not caught here.
				providerClass = Class.forName(oamRuntimeProviderClass);
				provider = null;

			} catch (ClassNotFoundException e)
			{
				PolicyEvaluationException pe = new PolicyEvaluationException(
								"OAMSSA-06089", e, new Object[] { oamRuntimeProviderClass });
				LOGGER.throwing(CLASS, "getProvider", pe);
				throw pe;
			}

			try
			{

				// Needs a public no-argument constructor; any failure is wrapped as OAMSSA-06090.
				provider = providerClass.newInstance();
			} catch (Exception e)
			{
				PolicyEvaluationException pe = new PolicyEvaluationException(
								"OAMSSA-06090", e, new Object[] { oamRuntimeProviderClass });
				LOGGER.throwing(CLASS, "getProvider", pe);
				throw pe;
			}

			// Loading and instantiating the class succeeds for any class, so the type is checked
			// here before the cast.
			if (provider instanceof PolicyRuntimeProvider == false)
			{
				PolicyEvaluationException pe = new PolicyEvaluationException(
								"OAMSSA-06091", new Object[] { oamRuntimeProviderClass });
				LOGGER.throwing(CLASS, "getProvider", pe);
				throw pe;
			}
			// We have a Runtime Provider instance.
			// Call init method
			policyProvider = (PolicyRuntimeProvider) provider;
			// The provider is initialized before it is wrapped, and a failure here leaves no
			// runtime cached.
			policyProvider.init(oamProviderProperties);

		}finally
		{
			// End Policy initialize Event
			de.endEvent(PolicyPhaseEventCollector.POLICY_INITIALIZE_EVENT, initEvent);
		}
		// Create PolicyRuntime Implementation class instance
		// return our runtime class
		return new PolicyRuntimeImpl( policyProvider,runtimeProperties);

	}

	/*
	 * Get the Diagnostic Engine and register the Policy Diagnostic Mediator
	 */

	private static void initDiagnostiEngine()
	{
		// Re-entrant with the lock already held by init; this guards the lazy creation of the
		// diagnostic engine.
		synchronized (PolicyRuntimeFactory.class) {
			if (de == null)
			{
				de = DiagnosticEngineFactory.getDefaultInstance();
				try {
					LOGGER.finer("OAMSSA-06095");
					de.register(new PolicyDiagnosticConfigMediator());
					LOGGER.finer("OAMSSA-06096");
				} catch (DiagnosticException e) {
					// A registration failure is only logged, so the engine is still kept and used
					// without the mediator.
					LOGGER.log(Level.WARNING, "OAMSSA-06097", e);
				}
			}
		}
	}

}

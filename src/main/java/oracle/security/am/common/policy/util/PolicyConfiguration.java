/*
 * Holds a process-wide, lazily created snapshot of policy, service-descriptor and SSO settings
 * read from the configuration store. The first getConfig call builds the instance. Its constructor
 * runs the listener once to load the three maps, then registers that listener so every later store
 * change reloads them. Accessors read from these maps and fall back to defaults when a key is
 * absent. The identity-context flag and the SessionManager are computed on first use and cached
 * until the next reload, which clears both.
 */
package oracle.security.am.common.policy.util;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.admin.config.ConfigurationChangeEvent;
import oracle.security.am.admin.config.ConfigurationChangeListener;
import oracle.security.am.admin.config.ConfigurationException;
import oracle.security.am.admin.config.ConfigurationStore;
import oracle.security.am.admin.config.ConfigurationStoreFactory;
import oracle.security.am.admin.config.util.MapUtil;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.sme.SessionManager;
import oracle.security.am.engines.sme.SessionManagerFactory;

public class PolicyConfiguration
{
  private static final String CLASS = PolicyConfiguration.class.getName();
  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);
  private static final String OAM_PROFILE = "/DeployedComponent/Server/NGAMServer/Profile";
  private static final String OAM_PROFILE_POLICY = "/DeployedComponent/Server/NGAMServer/Profile/PolicyService";
  private static final String DEFAULT_PROVIDER_NAME = "OAMPolicyProvider";
  private static final String OAM_SERVICES = "/DeployedComponent/Descriptors/OAMSEntityDescriptor";
  private static final String OAM_PROFILE_SSO = "/DeployedComponent/Server/NGAMServer/Profile/ssoengine";
  /**
   * Volatile so that the double-checked locking in getConfig never publishes a partly constructed
   * instance to another thread.
   */
  private static volatile PolicyConfiguration config = null;
  private ConfigurationStore configStore;
  private ConfigListener listener = new ConfigListener();
  private Map<String, Object> policySettings;
  private Map<String, Object> serviceSettings;
  private boolean idContextConfigured;
  private boolean idContextEnabled;
  private Map<String, Object> ssoSettings;
  private SessionManager sme;
  private static final String DEFAULT_RESPONSE_SEPARATOR = ":";

  private static final String DEFAULT_RESPONSE_ESCAPE_CHAR = "\\";

  private static final String IGNORE_EMPTY_RESPONSES = "IgnoreEmptyResponses";

  private static final String RESPONSE_SEPARATOR = "ResponseSeparator";

  private static final String RESPONSE_ESCAPE_CHAR = "ResponseEscapeChar";

  private static final String CONDTIONAL_RESPONSE_SEPERATOR = "ConditionalResponseSeperator";

  private static final String DEFAULT_CONDITIONAL_RESPONSE_SEPERATOR = "::";

  private static final String ENABLE_CONDTIONAL_RESPONSE = "EnableConditionalResponse";

  /**
   * The listener call must come before registration: configStore stays null until
   * configurationChanged assigns it, so registering first would throw a NullPointerException.
   */
  private PolicyConfiguration()
  {
    // Loads the settings (and the store) before registering for changes
    this.listener.configurationChanged(null);
    this.configStore.addConfigurationChangeListener(this.listener);
  }

  /**
   * Double-checked locking: the unsynchronized read makes calls after the first one cheap, and the
   * second read inside the lock stops two racing threads from each building an instance.
   */
  public static PolicyConfiguration getConfig()
    throws PolicyConfigurationException
  {
    PolicyConfiguration aConfig = config;
    if (aConfig == null)
      synchronized (PolicyConfiguration.class)
      {
        aConfig = config;
        if (aConfig == null)
          config = aConfig = new PolicyConfiguration();
      }
    return aConfig;
  }

  /**
   * Reloads all settings exactly as a store change would, which also discards the cached
   * SessionManager and identity-context flag.
   */
  public void flush()
    throws PolicyConfigurationException
  {
    this.listener.configurationChanged(null);
  }

  public Map<String, Object> getProviderMap()
    throws PolicyConfigurationException
  {
    return getProviderMap(DEFAULT_PROVIDER_NAME);
  }

  /**
   * Returns the nested map stored under the provider name, or null when the profile has no such
   * key. A value that is not a Map throws ClassCastException.
   */
  public Map<String, Object> getProviderMap(String providerName)
    throws PolicyConfigurationException
  {
    return (Map)this.policySettings.get(providerName);
  }

  public SessionManager getSessionManager()
    throws PolicyConfigurationException
  {
    // Cached until the next reload sets sme back to null, so a changed SessionManagerReference
    // takes effect on the following call.
    if (this.sme == null) {
      String managerName = (String)this.ssoSettings.get("SessionManagerReference");

      this.sme = SessionManagerFactory.getSessionManager(managerName, new Object[0]);
    }
    return this.sme;
  }

  public boolean getIdContextEnabled()
    throws PolicyConfigurationException
  {
    // The value is read once per reload. If the lookup throws, idContextConfigured stays false, so
    // the next call retries instead of caching a failure.
    if (!this.idContextConfigured)
      try {
        MapUtil map = new MapUtil(this.serviceSettings);
        this.idContextEnabled = map.getBooleanValue(new String[] { "IdentityContextServicesDescriptor", "PublishingServiceDescriptor", "ServiceStatus" });

        this.idContextConfigured = true;
      }
      catch (ConfigurationException ce) {
        throw new PolicyConfigurationException(ce);
      }
    return this.idContextEnabled;
  }

  public boolean getIgnoreEmptyResponseEnabled()
    throws PolicyConfigurationException
  {
    String METHOD = "getIgnoreEmptyResponseEnabled";
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(CLASS, METHOD);
    }
    boolean val = false;
    // An absent key yields false. A present value that is not a Boolean throws ClassCastException.
    Object setting = this.policySettings.get(IGNORE_EMPTY_RESPONSES);

    if (setting != null) {
      val = ((Boolean)setting).booleanValue();
    }
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.exiting(CLASS, METHOD, Boolean.valueOf(val));
    }
    return val;
  }

  public String getResponseSeparator()
    throws PolicyConfigurationException
  {
    String METHOD = "getResponseSeparator";
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(CLASS, METHOD);
    }
    String val = (String)this.policySettings.get(RESPONSE_SEPARATOR);

    // Both null and empty fall back to ":". In contrast, the escape-char and conditional-separator
    // getters below replace only null, so a configured empty string is returned as "".
    if ((val == null) || (val.isEmpty()))
      val = DEFAULT_RESPONSE_SEPARATOR;
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.exiting(CLASS, METHOD, val);
    }
    return val;
  }

  public String getResponseEscapeChar()
    throws PolicyConfigurationException
  {
    String METHOD = "getResponseEscapeChar";
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(CLASS, METHOD);
    }
    String val = (String)this.policySettings.get(RESPONSE_ESCAPE_CHAR);

    if (val == null)
      val = DEFAULT_RESPONSE_ESCAPE_CHAR;
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.exiting(CLASS, METHOD, val);
    }
    return val;
  }

  public String getCondtionalResponseSeperator()
    throws PolicyConfigurationException
  {
    String METHOD = "getCondtionalResponseSeperator";
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(CLASS, METHOD);
    }
    String val = (String)this.policySettings.get(CONDTIONAL_RESPONSE_SEPERATOR);

    if (val == null)
      val = DEFAULT_CONDITIONAL_RESPONSE_SEPERATOR;
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.exiting(CLASS, METHOD, val);
    }
    return val;
  }

  public Boolean isCondtionalResponseEnabled()
    throws PolicyConfigurationException
  {
    String METHOD = "isCondtionalResponseEnabled";
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(CLASS, METHOD);
    }
    Boolean val = (Boolean)this.policySettings.get(ENABLE_CONDTIONAL_RESPONSE);

    // An absent key enables the feature by default, unlike IgnoreEmptyResponses, which defaults to
    // false.
    if (val == null)
      val = Boolean.TRUE;
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.exiting(CLASS, METHOD, val);
    }
    return val;
  }

  private class ConfigListener
    implements ConfigurationChangeListener
  {
    private ConfigListener()
    {
    }

    /**
     * The event argument is ignored, which is why the constructor and flush can pass null. The
     * store is fetched again on every call.
     */
    public void configurationChanged(ConfigurationChangeEvent event)
    {
      PolicyConfiguration.this.configStore = ConfigurationStoreFactory.getSingletonInstance();
      PolicyConfiguration.this.policySettings = PolicyConfiguration.this.configStore.getConfiguration(OAM_PROFILE_POLICY);

      PolicyConfiguration.this.serviceSettings = PolicyConfiguration.this.configStore.getConfiguration(OAM_SERVICES);

      // Clearing the flag and the session manager makes both be recomputed from the freshly loaded
      // maps instead of stale ones.
      PolicyConfiguration.this.idContextConfigured = false;

      PolicyConfiguration.this.ssoSettings = PolicyConfiguration.this.configStore.getConfiguration(OAM_PROFILE_SSO);

      PolicyConfiguration.this.sme = null;
    }
  }
}

/*
 * Holds the three admin managers of one PolicyAdmin and the store provider, which all instances
 * share through a static field. Constructing an instance with a null context loads the provider
 * class named in the configuration, creates it through its no-argument constructor and inits it.
 * An instance with a context creates no provider and uses the one the last system instance set.
 * The managers are built in the constructor and never change, and each reaches the stores by
 * casting its PolicyAdmin back to this class.
 */
package oracle.security.am.common.policy.admin.impl;

import java.util.Map;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.ApplicationDomainManager;
import oracle.security.am.common.policy.admin.AuthenticationSchemeManager;
import oracle.security.am.common.policy.admin.HostIdentifierManager;
import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.spi.PolicyAdminProvider;
import oracle.security.am.common.policy.util.PolicyConfiguration;
import oracle.security.am.common.policy.util.PolicyConfigurationException;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * The policy admin: the system instance when it has no session context,
 * otherwise the instance of one admin session.
 *
 * <p>The system instance creates the store provider: the class named under "AdminClass" in the
 * policy provider map of the configuration, given the map's "properties" to its init. Session
 * instances use the provider of the system instance.
 */
public class PolicyAdminImpl implements PolicyAdmin {

  private static final String CLASS = PolicyAdminImpl.class.getName();
  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);

  private static final String OAM_POLICY_PROVIDER_PROPERTIES = "properties";
  private static final String ADMIN_PROVIDER_CLASS = "AdminClass";

  /**
   * Shared by every instance and assigned only when a system instance is constructed. A session
   * instance made before any system instance would see null here;
   * PolicyAdminFactory.getPolicyAdmin(Map) avoids this by getting the system instance first.
   */
  private static PolicyAdminProvider provider = null;

  private final Map context;
  private final ApplicationDomainManager appDomainManager;
  private final HostIdentifierManager hostIdManager;
  private final AuthenticationSchemeManager authnSchemeManager;

  public PolicyAdminImpl(Map context) throws PolicyManagerException {
    this.context = context;
    if (context == null) {
      provider = createProvider();
    }
    // The managers get this instance, so the objects they hand out are marked with this session's
    // PolicyAdmin.
    appDomainManager = new ApplicationDomainManagerImpl(this);
    hostIdManager = new HostIdentifierManagerImpl(this);
    authnSchemeManager = new AuthenticationSchemeManagerImpl(this);
  }

  /**
   * Creates and inits the provider that the configuration names.
   */
  @SuppressWarnings("unchecked")
  private static PolicyAdminProvider createProvider() throws PolicyManagerException {
    Map<String, Object> oamProvider = null;
    try {
      oamProvider = PolicyConfiguration.getConfig().getProviderMap();
    }
    catch (PolicyConfigurationException pce) {
      throw new PolicyManagerException(pce);
    }
    Map<String, Object> properties =
      (Map<String, Object>) oamProvider.get(OAM_POLICY_PROVIDER_PROPERTIES);
    String providerClassName = (String) oamProvider.get(ADMIN_PROVIDER_CLASS);

    Class<?> providerClass = null;
    try {
      // Each failure to load, create or type-check the class is logged through throwing and raised
      // as a PolicyManagerException that carries the class name as its argument.
      providerClass = Class.forName(providerClassName);
    }
    catch (ClassNotFoundException e) {
      PolicyManagerException pe =
        new PolicyManagerException("OAMSSA-06092", e, new Object[] { providerClassName });
      LOGGER.throwing(CLASS, "createProvider", pe);
      throw pe;
    }
    Object instance = null;
    try {
      instance = providerClass.getDeclaredConstructor().newInstance();
    }
    catch (Exception e) {
      PolicyManagerException pe =
        new PolicyManagerException("OAMSSA-06093", e, new Object[] { providerClassName });
      LOGGER.throwing(CLASS, "createProvider", pe);
      throw pe;
    }
    // The type is checked after construction, so the class's constructor has already run when a
    // wrong type is rejected.
    if (!(instance instanceof PolicyAdminProvider)) {
      PolicyManagerException pe =
        new PolicyManagerException("OAMSSA-06094", new Object[] { providerClassName });
      LOGGER.throwing(CLASS, "createProvider", pe);
      throw pe;
    }
    PolicyAdminProvider adminProvider = (PolicyAdminProvider) instance;
    // Init runs before the provider is returned and stored, so callers never get a provider that
    // has not been inited.
    adminProvider.init(properties);
    return adminProvider;
  }

  public boolean isSystemInstance() {
    return context == null;
  }

  /**
   * The store provider that the system instance created.
   */
  public PolicyAdminProvider getPolicyAdminProvider() {
    return provider;
  }

  public ApplicationDomainManager getApplicationDomainManager() {
    return appDomainManager;
  }

  public HostIdentifierManager getHostIdManager() {
    return hostIdManager;
  }

  public AuthenticationSchemeManager getAuthenticationSchemeManager() {
    return authnSchemeManager;
  }

  /**
   * Delegates to the shared provider, so session and system instances report the same version.
   */
  public long getStoreVersionInUse() throws PolicyManagerException {
    return provider.getStoreVersionInUse();
  }
}

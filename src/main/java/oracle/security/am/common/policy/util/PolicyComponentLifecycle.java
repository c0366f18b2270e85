package oracle.security.am.common.policy.util;

import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.servlet.ServletContextEvent;

import oracle.security.am.admin.config.ConfigurationException;
import oracle.security.am.admin.config.ConfigurationStore;
import oracle.security.am.admin.config.ConfigurationStoreFactory;
import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyAdminFactory;
import oracle.security.am.common.policy.runtime.PolicyRuntime;
import oracle.security.am.common.policy.runtime.PolicyRuntimeFactory;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.lifecycle.ComponentLifecycle;

/**
 * Lifecycle to initialize Policy Admin and Runtime if enabled.
 *
 */
public class PolicyComponentLifecycle implements ComponentLifecycle {

  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);
  private final String CLASS = PolicyComponentLifecycle.class.getName();

  private static final String INSTANCE_CONFIG_COMPONENT =
    "DeployedComponent/Server/NGAMServer/Instance/";
  /**
   * Null if the system property is unset, which makes the configuration path end in "null".
   */
  private static final String INSTANCE_NAME = System.getProperty("oracle.security.am.SERVER_INSTNCE_NAME");
  /**
   * Read once at class load from the oes.enabled system property; false when the property is
   * absent.
   */
  private static final boolean IS_OES_ENABLED = Boolean.getBoolean("oes.enabled");

  /**
   * Determine if this server instance is an OAM Server.  If not an OAM
   * Server, then it is WebGate only.
   *
   * @return true if OAM Server, false if not
   */
  private boolean isOAMServer() {
    // Get the ConfigurationStore instance
    ConfigurationStore configStore = ConfigurationStoreFactory.
                                     getSingletonInstance();
    try {
      Map<String, Object> instanceMap =
        configStore.getConfiguration(INSTANCE_CONFIG_COMPONENT + INSTANCE_NAME);
      // An absent instance entry or OAMServer key counts as WebGate only.
      return instanceMap != null && Boolean.TRUE.equals(instanceMap.get("OAMServer"));
    } catch (ConfigurationException ce) {
      LOGGER.finer("Unable to determine OAM Instance type");
    }
    // Any configuration failure makes the instance count as WebGate only.
    return false;
  }

  public void initialize(Map<String, Object> settings,
                         ServletContextEvent servletContextEvent) {

    /* Determine if this instance is an OAM WebGate rather
     * than an OAM Server.  If it is only an OAM WebGate then
     * _not_ initialize PolicyRuntime.
     */
    boolean isOAMServer = isOAMServer();

    //Start Policy Admin
    try {
      LOGGER.finer("starting policy admin instance");
     PolicyAdmin policyAdmin = null;
     // With OES enabled, admin starts only on non-OAM-server instances and runtime only on OAM
     // servers; with OES disabled, both always start.
     if (IS_OES_ENABLED) {
       if (!isOAMServer) {
         // The returned instance is not kept; the call is made for its side effect of creating the
         // admin.
         policyAdmin = PolicyAdminFactory.getPolicyAdmin();
       }
     } else {
      policyAdmin = PolicyAdminFactory.getPolicyAdmin();
     }
    } catch (Exception e) {
      // A failure here is logged and does not stop the runtime from starting below.
      LOGGER.log(Level.SEVERE, "Unable to start policy admin instance", e);
    }

    //Start Policy Runtime
    try {
      LOGGER.finer("starting policy runtime instance");
      PolicyRuntime policyRuntime = null;
      if (IS_OES_ENABLED) {
        if (isOAMServer) {
          policyRuntime = PolicyRuntimeFactory.getPolicyRuntime();
        }
      } else {
        policyRuntime = PolicyRuntimeFactory.getPolicyRuntime();
      }
    } catch (Exception e) {
      LOGGER.log(Level.SEVERE, "Unable to start policy runtime instance", e);
    }
  }

  public void finalizeComponent(Map<String, Object> settings,
                                ServletContextEvent servletContextEvent) {

  }

}

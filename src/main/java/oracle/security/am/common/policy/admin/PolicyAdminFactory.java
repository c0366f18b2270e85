package oracle.security.am.common.policy.admin;

import java.util.Map;

import oracle.security.am.common.policy.admin.impl.PolicyAdminImpl;
import oracle.security.am.common.policy.util.SiteMonitorBootStrapHelper;

/**
 * This class provides the access to the <code>PolicyAdmin</code>: the one system
 * instance, or an instance for the admin session that a context names.
 */
public class PolicyAdminFactory {

  /** Context key of the application that opens an admin session. */
  public static final String SESSION_APP = "policy-admin-session-app";
  /** Context key of the user (an OAMUserPrincipal) that opens an admin session. */
  public static final String SESSION_USER = "policy-admin-session-user";

  /**
   * Read and written only under the class lock of getPolicyAdmin().
   */
  private static PolicyAdmin systemInstance = null;

  // Prevent instantiation
  private PolicyAdminFactory() {
  }

  /**
   * The system instance, created on first use; the store it opens is then
   * bootstrapped with the site monitor resource.
   */
  public static synchronized PolicyAdmin getPolicyAdmin()
    throws PolicyManagerException {
    if (systemInstance == null) {
      systemInstance = new PolicyAdminImpl(null);
      // Runs only once, right after the instance is set. If it throws, the instance stays set and
      // later calls do not repeat the bootstrap.
      new SiteMonitorBootStrapHelper().doBootstrap();
    }
    return systemInstance;
  }

  /**
   * An instance for the session that the context names, over the same store as
   * the system instance.
   */
  public static PolicyAdmin getPolicyAdmin(Map context)
    throws PolicyManagerException {
    // Makes sure the system instance, and with it the shared store provider, exists; a session
    // instance never creates a provider.
    getPolicyAdmin();
    return new PolicyAdminImpl(context);
  }
}

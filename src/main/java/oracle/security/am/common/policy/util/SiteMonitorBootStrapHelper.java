/*
 * Makes sure the site-monitor page exists as a protected resource for the IAMSuiteAgent host in
 * the IAM Suite application domain. It also makes sure the page is listed in that domain's named
 * authentication and authorization policies. The work runs through a PolicyAdmin session opened
 * with a bootstrap application and user identity. Each step runs only when needed, so repeated
 * runs leave an existing setup unchanged. A PolicyManagerException is logged and rethrown to the
 * caller.
 */
package oracle.security.am.common.policy.util;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyAdminFactory;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.AuthenticationPolicy;
import oracle.security.am.common.policy.admin.model.AuthorizationPolicy;
import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.common.utilities.principal.OAMUserPrincipal;

public class SiteMonitorBootStrapHelper
{
  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);

  private static final String SITE_MONITOR_RESOURCES = "/fusion_apps/pages/monitorAccess.jsp";

  private static final String HOST_ID = "IAMSuiteAgent";

  public void doBootstrap()
    throws PolicyManagerException
  {
    // The session context identifies this caller to PolicyAdminFactory; the app name and user
    // principal are what the admin layer sees as the actor.
    Map context = new HashMap();
    context.put(PolicyAdminFactory.SESSION_APP, "PolicyStoreBootstrap");
    context.put(PolicyAdminFactory.SESSION_USER, new OAMUserPrincipal("PolicyStoreBootstrapUser"));
    try
    {
      PolicyAdmin policyAdmin = PolicyAdminFactory.getPolicyAdmin(context);
      ApplicationDomain iamSuiteDomain = policyAdmin.getApplicationDomainManager().getApplicationDomain("IAM Suite");
      // Without the IAM Suite domain there is nowhere to put the resource, so the method returns
      // quietly instead of failing.
      if (iamSuiteDomain == null) {
        return;
      }

      HostIdentifier hostId = policyAdmin.getHostIdManager().getHostIdentifier(HOST_ID);

      AuthenticationPolicy authnPolicy = iamSuiteDomain.getPolicyManager().getAuthnPolicy("Protected HigherLevel Policy");

      AuthorizationPolicy authzPolicy = iamSuiteDomain.getPolicyManager().getAuthzPolicy("Protected Resource Policy");

      // When the domain has no resource manager, nothing is created or modified.
      if ((iamSuiteDomain != null) && (iamSuiteDomain.getResourceManager() != null)) {
        // The resource is created only when the lookup by URL and host finds nothing. The new
        // resource is then added to both policies, and each policy is saved.
        if (iamSuiteDomain.getResourceManager().getResource(SITE_MONITOR_RESOURCES, HOST_ID) == null)
        {
          Resource siteMonitorResource = iamSuiteDomain.getResourceManager().createResource(SITE_MONITOR_RESOURCES, "Site monitor resources", hostId, Resource.ProtectionLevel.PROTECTED);

          authnPolicy.addResource(siteMonitorResource);
          authzPolicy.addResource(siteMonitorResource);
          iamSuiteDomain.getPolicyManager().modifyAuthnPolicy(authnPolicy);
          iamSuiteDomain.getPolicyManager().modifyAuthzPolicy(authzPolicy);
          if (LOGGER.isLoggable(Level.INFO)) {
            LOGGER.log(Level.INFO, "App Resource: " + siteMonitorResource.getName() + " created.");
          }

        }
        else if (LOGGER.isLoggable(Level.FINE)) {
          LOGGER.log(Level.FINE, "Site monitor resource is already present, skipping resource creation");
        }

        // Read back from the store so the checks below work on the stored resource whichever
        // branch ran.
        Resource siteMonitorResource = iamSuiteDomain.getResourceManager().getResource(SITE_MONITOR_RESOURCES, HOST_ID);

        // Each policy is modified and saved only when its resource list does not already contain
        // the resource. A run can therefore fill in one missing link without touching the other
        // policy.
        if (!authnPolicy.getResources().contains(siteMonitorResource)) {
          authnPolicy.addResource(siteMonitorResource);
          iamSuiteDomain.getPolicyManager().modifyAuthnPolicy(authnPolicy);
          if (LOGGER.isLoggable(Level.INFO)) {
            LOGGER.log(Level.INFO, "Added site monitor resource to authnPolicy : {0}", new Object[] { authnPolicy });
          }

        }

        if (!authzPolicy.getResources().contains(siteMonitorResource)) {
          authzPolicy.addResource(siteMonitorResource);
          iamSuiteDomain.getPolicyManager().modifyAuthzPolicy(authzPolicy);
          if (LOGGER.isLoggable(Level.INFO))
            LOGGER.log(Level.INFO, "Added site monitor resource to authzPolicy : {0}", new Object[] { authzPolicy });
        }
      }
    }
    catch (PolicyManagerException pe)
    {
      // Logged at WARNING and rethrown unchanged; other exception types pass through without this
      // log entry.
      LOGGER.log(Level.WARNING, "Policy exception when creating site monitor resource {0}", new Object[] { pe });
      throw pe;
    }
  }
}

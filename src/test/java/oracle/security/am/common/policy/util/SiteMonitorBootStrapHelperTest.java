/*
 * Runs SiteMonitorBootStrapHelper first on a store without the IAM Suite domain, then after
 * creating that domain, the IAMSuiteAgent host identifier and the two policies it expects. The
 * bootstrap must then add the monitor page as one protected resource attached to both policies.
 * Running it a second time must write nothing, which the unchanged store version in use shows.
 */
package oracle.security.am.common.policy.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Arrays;

import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyAdminFactory;
import oracle.security.am.common.policy.admin.PolicyManager;
import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.Host;
import oracle.security.am.common.policy.admin.model.Resource;

import org.junit.jupiter.api.Test;

class SiteMonitorBootStrapHelperTest {

  private static final String PAGE = "/fusion_apps/pages/monitorAccess.jsp";

  @Test
  void addsTheSiteMonitorResourceToBothPoliciesOnce() throws Exception {
    PolicyAdmin admin = PolicyAdminFactory.getPolicyAdmin();
    // A store without the IAM Suite domain is left as it is.
    new SiteMonitorBootStrapHelper().doBootstrap();
    // Version 0 shows the first run wrote nothing to the store.
    assertEquals(0, admin.getStoreVersionInUse());

    ApplicationDomain domain = admin.getApplicationDomainManager().createApplicationDomain("IAM Suite", null);
    // The resource is later looked up under this host identifier name, so the bootstrap has to
    // bind the page to IAMSuiteAgent.
    admin.getHostIdManager().createHostIdentifier("IAMSuiteAgent", null, Arrays.asList(new Host("iam", "14100")));
    PolicyManager pm = domain.getPolicyManager();
    pm.createAuthnPolicy("Protected HigherLevel Policy", null, null, null);
    pm.createAuthzPolicy("Protected Resource Policy", null, null, null, null);

    new SiteMonitorBootStrapHelper().doBootstrap();
    // Taken after the first run so the second run can be compared with it; an equal version means
    // the second run changed nothing.
    long version = admin.getStoreVersionInUse();
    new SiteMonitorBootStrapHelper().doBootstrap();

    assertEquals(version, admin.getStoreVersionInUse());
    Resource page = domain.getResourceManager().getResource(PAGE, "IAMSuiteAgent");
    // Exactly one resource, so the page was added once and not again on the second run.
    assertEquals(1, domain.getResourceManager().getAllResources().size());
    assertEquals(Resource.ProtectionLevel.PROTECTED, page.getProtectionLevel());
    assertEquals(Arrays.asList(page), pm.getAuthnPolicy("Protected HigherLevel Policy").getResources());
    assertEquals(Arrays.asList(page), pm.getAuthzPolicy("Protected Resource Policy").getResources());
  }
}

/*
 * The start-up creates the Web host identifier for web.host:80, a form scheme, and the Shop domain
 * with six authentication policies. Each policy uses a different kind of pattern: wildcard with an
 * exclusion, exact, "...", single-character and range, query, and POST-only. check sends a request
 * to the runtime. policyFor reduces the answer to the matching policy name, or null when the
 * resource is unprotected. The ordering test builds its own host and domain, so its changes do not
 * touch the Shop answers.
 */
package oracle.security.am.common.policy.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyAdminFactory;
import oracle.security.am.common.policy.admin.PolicyManager;
import oracle.security.am.common.policy.admin.ResourceManager;
import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.AuthenticationScheme;
import oracle.security.am.common.policy.admin.model.Host;
import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.ResourcePrefix;
import oracle.security.am.common.policy.runtime.model.impl.AuthenticationSchemeImpl;
import oracle.security.am.common.policy.util.PolicyComponentLifecycle;
import oracle.security.am.engines.common.identity.util.OAMIdentity;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * isResourceProtected and the lookups, through the runtime that the start created, on
 * authentication policies set up through the admin afterwards.
 */
class ResourceProtectionTest {

  private static PolicyAdmin admin;
  private static PolicyRuntime runtime;
  private static AuthenticationScheme scheme;

  @BeforeAll
  static void start() throws Exception {
    new PolicyComponentLifecycle().initialize(new HashMap<String, Object>(), null);
    runtime = PolicyRuntimeFactory.getPolicyRuntime();
    admin = PolicyAdminFactory.getPolicyAdmin();
    HostIdentifier web = admin.getHostIdManager().createHostIdentifier("Web", null,
      Arrays.asList(new Host("web.host", "80")));
    scheme = admin.getAuthenticationSchemeManager().createAuthnScheme("FormScheme", null, 2,
      AuthenticationScheme.ChallengeMechanism.FORM, null, "/login", null);
    ApplicationDomain shop = admin.getApplicationDomainManager().createApplicationDomain("Shop", null);
    ResourceManager rm = shop.getResourceManager();
    PolicyManager pm = shop.getPolicyManager();
    Resource.ProtectionLevel p = Resource.ProtectionLevel.PROTECTED;
    pm.createAuthnPolicy("wild", null, Arrays.asList(rm.createResource("/app/*", null, web, p),
      rm.createResource("/app/public.html", null, web, Resource.ProtectionLevel.EXCLUDED)), scheme);
    pm.createAuthnPolicy("exact", null, Arrays.asList(rm.createResource("/app/login.html", null, web, p)), scheme);
    // The "..." segment stands for any number of directories; /app/index.html matches it with none
    // between.
    pm.createAuthnPolicy("dots", null, Arrays.asList(rm.createResource("/app/.../index.html", null, web, p)), scheme);
    // The "?" matches exactly one character, so /doc1.html matches and /doc12.html does not;
    // "[a-c]" matches one character in that range, so /vb.html matches and /vz.html does not.
    pm.createAuthnPolicy("ranges", null, Arrays.asList(rm.createResource("/doc?.html", null, web, p),
      rm.createResource("/v[a-c].html", null, web, p)), scheme);
    // Query patterns are given per parameter: q = a* matches values that start with a (q=abc), and
    // q = *z matches values that end with z (q=xyz).
    pm.createAuthnPolicy("query", null, Arrays.asList(rm.createResource("/search",
      Collections.singletonMap("q", "a*"), "HTTP", web, p), rm.createResource("/find",
      Collections.singletonMap("q", "*z"), "HTTP", web, p)), scheme);
    // The extra set limits the resource to POST, so a GET on /op finds no policy.
    pm.createAuthnPolicy("post", null, Arrays.asList(rm.createResource("/op", null, web, p,
      Collections.singleton("POST"))), scheme);
  }

  private static AccessResult check(String host, String url, String query, String operation) throws Exception {
    RuntimeResource resource = new RuntimeResource("HTTP", host, 80, url, query, operation);
    return runtime.isResourceProtected(new AccessRequest(resource, (OAMIdentity)null, new HashMap<String, Object>()));
  }

  private static String policyFor(String url, String query, String operation) throws Exception {
    AccessResult result = check("web.host", url, query, operation);
    // The policy name is read only when the result is true, so null always means unprotected.
    return result.getResult() ? (String)result.getResultContext().get("authentication_policy_name") : null;
  }

  @Test
  void protectedResourceCarriesItsDomainPolicyPatternAndScheme() throws Exception {
    AccessResult result = check("web.host", "/app/cart", null, "GET");

    assertEquals(true, result.getResult());
    Map<String, Object> context = result.getResultContext();
    assertEquals("Shop", context.get("application_domain"));
    assertEquals("wild", context.get("authentication_policy_name"));
    // The matched pattern is reported as the resource type and the URL pattern joined by "::".
    assertEquals("HTTP::/app/*", context.get("resource_pattern"));
    assertEquals("FormScheme", context.get("authentication_scheme"));
  }

  @Test
  void exactPatternWinsOverWildcardAndRangesMatchOneCharacter() throws Exception {
    assertEquals("exact", policyFor("/app/login.html", null, "GET"));
    assertEquals("dots", policyFor("/app/index.html", null, "GET"));
    assertEquals("ranges", policyFor("/doc1.html", null, "GET"));
    assertNull(policyFor("/doc12.html", null, "GET"));
    assertEquals("ranges", policyFor("/vb.html", null, "GET"));
    assertNull(policyFor("/vz.html", null, "GET"));
  }

  @Test
  void queryOperationExclusionAndUnknownHostDecideProtection() throws Exception {
    assertEquals("query", policyFor("/search", "q=abc", "GET"));
    assertNull(policyFor("/search", "q=zzz", "GET"));
    assertEquals("query", policyFor("/find", "q=xyz", "GET"));
    assertNull(policyFor("/find", "q=abc", "GET"));
    assertEquals("post", policyFor("/op", null, "POST"));
    assertNull(policyFor("/op", null, "GET"));
    assertNull(policyFor("/app/public.html", null, "GET"));
    // A host that no host identifier covers gives false, even for a URL that is protected on
    // web.host.
    assertEquals(false, check("other.host", "/app/cart", null, "GET").getResult());
  }

  @Test
  void domainPolicyOrderGoesBeforeTheMostSpecificPattern() throws Exception {
    HostIdentifier ordHost = admin.getHostIdManager().createHostIdentifier("OrdHost", null,
      Arrays.asList(new Host("ord.host", "80")));
    ApplicationDomain ordered = admin.getApplicationDomainManager().createApplicationDomain("Ordered", null);
    ResourceManager rm = ordered.getResourceManager();
    Resource.ProtectionLevel p = Resource.ProtectionLevel.PROTECTED;
    ordered.getPolicyManager().createAuthnPolicy("first", null,
      Arrays.asList(rm.createResource("/ord/*", null, ordHost, p)), scheme);
    ordered.getPolicyManager().createAuthnPolicy("second", null,
      Arrays.asList(rm.createResource("/ord/page.html", null, ordHost, p)), scheme);
    // Without ordering, the more specific exact pattern of the second policy wins.
    assertEquals("second", check("ord.host", "/ord/page.html", null, "GET").getResultContext()
      .get("authentication_policy_name"));

    List<String> order = Arrays.asList("first", "second");
    // The prefix for OrdHost and /ord/ lists the policies in order. Once ordering is switched on
    // and the domain is saved through modifyApplicationDomain, the runtime answers with first,
    // although the pattern of second is more specific.
    ordered.setResourcePrefixList(Arrays.asList(new ResourcePrefix("OrdHost", "/ord/", "HTTP", order)));
    ordered.setPolicyOrdering(true);
    admin.getApplicationDomainManager().modifyApplicationDomain(ordered);

    assertEquals("first", check("ord.host", "/ord/page.html", null, "GET").getResultContext()
      .get("authentication_policy_name"));
  }

  @Test
  void schemesAndHostIdentifiersAreLookedUpByName() throws Exception {
    RuntimeAuthnScheme form = runtime.getAuthnScheme("FormScheme");
    // The runtime returns its own scheme model, so the challenge mechanism is compared against the
    // runtime model's enum rather than the admin one.
    assertEquals(oracle.security.am.common.policy.runtime.model.AuthenticationScheme.ChallengeMechanism.FORM,
      ((AuthenticationSchemeImpl)form).getChallengeMechanism());
    assertNull(runtime.getAuthnScheme("NoScheme"));
    // Host identifiers are looked up by host and port together; web.host on 8080 belongs to none.
    assertEquals("Web", runtime.getHostIdentifier("web.host", 80));
    assertNull(runtime.getHostIdentifier("web.host", 8080));
  }
}

package oracle.security.am.common.policy.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.Subject;

import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyAdminFactory;
import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.AuthenticationScheme;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.GroupIdentity;
import oracle.security.am.common.policy.admin.model.Host;
import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.Identity;
import oracle.security.am.common.policy.admin.model.IdentityCondition;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.Rule;
import oracle.security.am.common.policy.admin.model.SimpleCombiner;
import oracle.security.am.common.policy.admin.model.TokenRequestorIdentityCondition;
import oracle.security.am.common.policy.admin.model.UserIdentity;
import oracle.security.am.common.policy.util.PolicyComponentLifecycle;
import oracle.security.am.common.policy.util.PolicyConfiguration;
import oracle.security.am.common.utilities.principal.OAMGroupPrincipal;
import oracle.security.am.common.utilities.principal.OAMUserPrincipal;
import oracle.security.am.engines.common.identity.util.OAMIdentity;
import oracle.security.am.engines.pat.runtime.PartnerIdentity;
import oracle.security.am.engines.sme.Session;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * isAuthorized, isTokenRequestAuthorized and isSessionValid through the runtime that the start
 * created, on policies set up through the admin.
 */
class AuthorizationTest {

  /**
   * Set once in start and shared by every test.
   */
  private static PolicyRuntime runtime;

  @BeforeAll
  static void start() throws Exception {
    // Initializes the component with an empty settings map. This runs before the factories and
    // PolicyConfiguration are used below.
    new PolicyComponentLifecycle().initialize(new HashMap<String, Object>(), null);
    runtime = PolicyRuntimeFactory.getPolicyRuntime();
    PolicyAdmin admin = PolicyAdminFactory.getPolicyAdmin();
    HostIdentifier web = admin.getHostIdManager().createHostIdentifier("Web", null,
      Arrays.asList(new Host("web.host", "80")));
    AuthenticationScheme scheme = admin.getAuthenticationSchemeManager().createAuthnScheme("Form", null, 1,
      AuthenticationScheme.ChallengeMechanism.FORM, null, "/login", null);
    ApplicationDomain domain = admin.getApplicationDomainManager().createApplicationDomain("Bank", null);
    // The attribute put goes to the store through modifyApplicationDomain on the next line. The
    // session test treats the value as minutes: 1 minute idle passes and 31 fails.
    domain.getAttributes().put("SESSION_IDLE_TIMEOUT", "30");
    admin.getApplicationDomainManager().modifyApplicationDomain(domain);
    // The wildcard pattern covers "/accounts/1" in the tests, but not "/elsewhere".
    List<Resource> accounts = Arrays.asList(domain.getResourceManager().createResource("/accounts/*", null, web,
      Resource.ProtectionLevel.PROTECTED));
    domain.getPolicyManager().createAuthnPolicy("login", null, accounts, scheme);
    // One user condition and one group condition, both in store "Users", the same store that
    // user() puts on each identity.
    List<Condition> people = Arrays.<Condition>asList(
      new IdentityCondition("alice", null, Arrays.<Identity>asList(new UserIdentity("alice", "Users"))),
      new IdentityCondition("tellers", null, Arrays.<Identity>asList(new GroupIdentity("tellers", "Users"))));
    // The ANY combiner allows access when either named condition holds.
    domain.getPolicyManager().createAuthzPolicy("tellers or alice", null, accounts, people,
      Arrays.asList(new Rule(Rule.Effect.ALLOW, new SimpleCombiner(SimpleCombiner.CombinerMode.ANY,
        Arrays.asList("alice", "tellers")))));
    List<Resource> tokens = Arrays.asList(domain.getResourceManager().createResource("/token", null, web,
      Resource.ProtectionLevel.PROTECTED));
    // No identities are listed; only the partner list names who may request tokens. The ALL rule
    // needs that single "listed" condition.
    domain.getPolicyManager().createTokenIssuancePolicy("partners", null, tokens,
      Arrays.<Condition>asList(new TokenRequestorIdentityCondition("listed", null,
        Collections.<Identity>emptyList(), Arrays.asList("partnerA"))),
      Arrays.asList(new Rule(Rule.Effect.ALLOW, new SimpleCombiner(SimpleCombiner.CombinerMode.ALL,
        Arrays.asList("listed")))));
  }

  private static RuntimeResource resource(String url) {
    // Every request targets web.host on port 80 with GET, which matches the Web host identifier.
    return new RuntimeResource("HTTP", "web.host", 80, url, null, "GET");
  }

  /**
   * Builds a subject with one user principal plus one group principal for each name given, tied to
   * store "Users".
   */
  private static OAMIdentity user(String name, String... groups) {
    Subject subject = new Subject();
    subject.getPrincipals().add(new OAMUserPrincipal(name));
    for (String group : groups) {
      subject.getPrincipals().add(new OAMGroupPrincipal(group));
    }
    return new OAMIdentity(subject, "Users");
  }

  private static AccessResult authorize(OAMIdentity identity, String url) throws Exception {
    return runtime.isAuthorized(new AccessRequest(resource(url), identity, new HashMap<String, Object>()));
  }

  @Test
  void usersAndGroupsThatTheConditionsNameAreAuthorized() throws Exception {
    AccessResult alice = authorize(user("alice"), "/accounts/1");
    assertTrue(alice.getResult());
    Map<String, Object> context = alice.getResultContext();
    assertEquals("Bank", context.get("application_domain"));
    assertEquals("tellers or alice", context.get("authorization_policy_name"));
    assertEquals("HTTP::/accounts/*", context.get("resource_pattern"));
    // Only "alice" appears, because the tellers group condition did not match alice.
    assertEquals(Arrays.asList("alice"), context.get("authorization_success_eval_conditions"));

    // bob is not named in any condition but passes through the tellers group, which the ANY rule
    // accepts.
    assertTrue(authorize(user("bob", "tellers"), "/accounts/1").getResult());
    // carol's only group is clerks, so neither condition holds.
    assertFalse(authorize(user("carol", "clerks"), "/accounts/1").getResult());
    // "/elsewhere" matches no protected resource, so alice is refused there.
    assertFalse(authorize(user("alice"), "/elsewhere").getResult());
  }

  @Test
  void tokenRequestsAreAuthorizedForListedPartnersOnly() throws Exception {
    // The same context map is used for both token requests.
    Map<String, Object> context = new HashMap<String, Object>();
    AccessResult listed = runtime.isTokenRequestAuthorized(
      new AccessRequest(resource("/token"), new PartnerIdentity("partnerA"), context));
    assertTrue(listed.getResult());
    assertEquals("partners", listed.getResultContext().get("token_issuance_policy_name"));
    assertFalse(runtime.isTokenRequestAuthorized(
      new AccessRequest(resource("/token"), new PartnerIdentity("partnerB"), context)).getResult());
  }

  @Test
  void sessionIsValidUnlessUnknownExpiredOrIdleInItsDomain() throws Exception {
    // Expires one hour ahead (3600000 ms), so only idleness can fail the first two checks.
    Session session = PolicyConfiguration.getConfig().getSessionManager()
      .createSession("alice", "Users", new Date(System.currentTimeMillis() + 3600000));
    // Last access in Bank was 1 minute ago, within the 30-minute idle timeout.
    session.setAppDomainAccessTime("Bank", new Date(System.currentTimeMillis() - 60000));
    assertTrue(sessionCheck(session.getSessionId()).getResult());

    // 31 * 60000 ms is 31 minutes, past the 30 set on Bank, so the result reason is SESSION_IDLE.
    session.setAppDomainAccessTime("Bank", new Date(System.currentTimeMillis() - 31 * 60000));
    AccessResult idle = sessionCheck(session.getSessionId());
    assertFalse(idle.getResult());
    assertEquals(AccessResultReason.SESSION_IDLE, idle.getResultContext().get("result_reason"));

    // Expiry 1000 ms in the past yields SESSION_EXPIRED.
    Session expired = PolicyConfiguration.getConfig().getSessionManager()
      .createSession("alice", "Users", new Date(System.currentTimeMillis() - 1000));
    assertEquals(AccessResultReason.SESSION_EXPIRED,
      sessionCheck(expired.getSessionId()).getResultContext().get("result_reason"));
    assertEquals(AccessResultReason.SESSION_NOT_FOUND,
      sessionCheck("no-such-session").getResultContext().get("result_reason"));
  }

  /**
   * Passes the session id under "session_id" and targets "/accounts/1", so the idle timeout of
   * Bank, the domain owning that resource, applies.
   */
  private static AccessResult sessionCheck(String sessionId) throws Exception {
    Map<String, Object> context = new HashMap<String, Object>();
    context.put("session_id", sessionId);
    return runtime.isSessionValid(new AccessRequest(resource("/accounts/1"), user("alice"), context));
  }
}

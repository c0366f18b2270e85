/*
 * Tests RulesEvaluator by building an AccessRequest for one fixed GET resource and evaluating
 * named conditions through allow and deny rules, each rule combining condition names with ALL, ANY
 * or a boolean expression. Each test method gets its own instance under JUnit's default lifecycle,
 * so the three context maps start empty and contexts() refills them before every test. The static
 * identities and conditions are shared by all tests. The user store file is named through a system
 * property before any test runs, and the session tests take their sessions from the process-wide
 * PolicyConfiguration.
 */
package oracle.security.am.common.policy.runtime.provider.common;

import static oracle.security.am.common.policy.admin.model.AttributeCriterion.AttributeOperator.*;
import static oracle.security.am.common.policy.admin.model.AttributeCriterion.Namespace.*;
import static oracle.security.am.common.policy.admin.model.SimpleCombiner.CombinerMode.ALL;
import static oracle.security.am.common.policy.admin.model.SimpleCombiner.CombinerMode.ANY;
import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import javax.security.auth.Subject;

import oracle.security.am.common.policy.admin.model.*;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.AccessResult;
import oracle.security.am.common.policy.runtime.AccessResultReason;
import oracle.security.am.common.policy.runtime.PolicyEvaluationException;
import oracle.security.am.common.policy.runtime.RuntimeResource;
import oracle.security.am.common.policy.util.PolicyConfiguration;
import oracle.security.am.common.utilities.principal.OAMGroupPrincipal;
import oracle.security.am.common.utilities.principal.OAMUserPrincipal;
import oracle.security.am.engines.common.identity.util.OAMIdentity;
import oracle.security.am.engines.pat.runtime.PartnerIdentity;
import oracle.security.am.engines.sme.Session;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class RulesEvaluatorTest {

  private static final String STORE = "UserStore";
  private static final OAMIdentity ALICE = user("alice");
  private static final OAMIdentity BOB = user("bob", "staff");
  /**
   * Matches only the user alice in UserStore; the store is part of the match, since the same
   * Subject under another store name fails.
   */
  private static final Condition IS_ALICE = new IdentityCondition("isAlice", null,
      List.<Identity>of(new UserIdentity("alice", STORE)));
  private static final Condition STAFF = new IdentityCondition("staff", null,
      List.<Identity>of(new GroupIdentity("staff", STORE)));
  private static final Condition IN_OFFICE = new IP4RangeCondition("inOffice", null, "10.0.0.0", "10.0.0.255");
  /**
   * The rules in these tests name the last two conditions TRUE and FALSE.
   */
  private static final List<Condition> CONDITIONS = List.of(IS_ALICE, STAFF, IN_OFFICE, new TrueCondition(), new FalseCondition());

  /**
   * Handed to the AccessResult in executionContext; the idle-session test reads result_reason back
   * from this map, so it relies on the evaluator writing into it.
   */
  private Map<String, Object> resultContext = new HashMap<String, Object>();
  private Map<String, Object> executionContext = new HashMap<String, Object>();
  private Map<String, Object> accessContext = new HashMap<String, Object>();

  @BeforeAll
  static void userStore() {
    System.setProperty("oracle.security.am.users.file", "example/users.properties");
  }

  @BeforeEach
  void contexts() {
    // Domain1 is also the domain whose access time the idle-session test sets, so the timeout is
    // checked against that entry.
    resultContext.put("application_domain", "Domain1");
    executionContext.put("AccessResult", new AccessResult(false, resultContext));
    // The evaluator records condition names in these two lists; the deny test reads them back.
    executionContext.put("authorization_success_eval_conditions", new ArrayList<String>());
    executionContext.put("authorization_failure_eval_conditions", new ArrayList<String>());
    accessContext.put("client_ip_address", "10.0.0.5");
  }

  /**
   * Builds a Subject with one user principal and one group principal per group name, bound to
   * STORE; no store lookup happens here.
   */
  private static OAMIdentity user(String name, String... groups) {
    Subject subject = new Subject();
    subject.getPrincipals().add(new OAMUserPrincipal(name));
    for (String group : groups) {
      subject.getPrincipals().add(new OAMGroupPrincipal(group));
    }
    return new OAMIdentity(subject, STORE);
  }

  private static Rule rule(Rule.Effect effect, SimpleCombiner.CombinerMode mode, String... names) {
    return new Rule(effect, new SimpleCombiner(mode, Arrays.asList(names)));
  }

  /**
   * Chooses the AccessRequest constructor by requestor type: a PartnerIdentity goes to the
   * token-requestor form, anything else is cast to OAMIdentity.
   */
  private boolean evaluate(Object requestor, List<Condition> conditions, Rule... rules)
      throws PolicyEvaluationException {
    // The path /app/page.html is what the res_url STARTS_WITH "/app/" criterion depends on.
    RuntimeResource resource = new RuntimeResource("HTTP", "host", 80, "/app/page.html", null, "GET");
    AccessRequest request = requestor instanceof PartnerIdentity
        ? new AccessRequest(resource, (PartnerIdentity) requestor, accessContext)
        : new AccessRequest(resource, (OAMIdentity) requestor, accessContext);
    return new RulesEvaluator().evaluate(executionContext, request, conditions, Arrays.asList(rules));
  }

  @Test
  void identityConditionsMatchUsersAndGroupsOfTheIdStore() throws Exception {
    assertTrue(evaluate(ALICE, CONDITIONS, rule(Rule.Effect.ALLOW, ALL, "isAlice")));
    assertFalse(evaluate(BOB, CONDITIONS, rule(Rule.Effect.ALLOW, ALL, "isAlice")));
    assertTrue(evaluate(BOB, CONDITIONS, rule(Rule.Effect.ALLOW, ALL, "staff")));
    assertFalse(evaluate(ALICE, CONDITIONS, rule(Rule.Effect.ALLOW, ALL, "staff")));
    OAMIdentity otherStore = new OAMIdentity(ALICE.getJaasSubject(), "OtherStore");
    assertFalse(evaluate(otherStore, CONDITIONS, rule(Rule.Effect.ALLOW, ALL, "isAlice")));
    // A condition with a null identity list matches nobody and throws nothing.
    assertFalse(evaluate(BOB, List.of(new IdentityCondition("nobody", null, null)), rule(Rule.Effect.ALLOW, ALL, "nobody")));
    // Evaluation still succeeds with no AccessResult in the execution context.
    executionContext.remove("AccessResult");
    assertTrue(evaluate(ALICE, CONDITIONS, rule(Rule.Effect.ALLOW, ALL, "isAlice")));
  }

  @Test
  void denyRuleWinsOverAllowRuleAndConditionsAreRecorded() throws Exception {
    // Alice matches the deny rule, so the result is false even though TRUE allows; Bob misses it
    // and the allow rule grants access.
    Rule allow = rule(Rule.Effect.ALLOW, ALL, "TRUE");
    Rule deny = rule(Rule.Effect.DENY, ALL, "isAlice");
    assertFalse(evaluate(ALICE, CONDITIONS, allow, deny));
    // isAlice held for Alice, so it lands in the success list; for Bob it failed and lands in the
    // failure list.
    assertEquals(List.of("isAlice"), executionContext.get("authorization_success_eval_conditions"));
    assertTrue(evaluate(BOB, CONDITIONS, allow, deny));
    assertEquals(List.of("isAlice"), executionContext.get("authorization_failure_eval_conditions"));
  }

  @Test
  void simpleCombinerAllAndAny() throws Exception {
    // ALL needs both; Alice is not in staff, so false, while ANY over the same names is true. Bob
    // meets neither isAlice nor FALSE.
    assertFalse(evaluate(ALICE, CONDITIONS, rule(Rule.Effect.ALLOW, ALL, "isAlice", "staff")));
    assertTrue(evaluate(ALICE, CONDITIONS, rule(Rule.Effect.ALLOW, ANY, "staff", "isAlice")));
    assertFalse(evaluate(BOB, CONDITIONS, rule(Rule.Effect.ALLOW, ANY, "isAlice", "FALSE")));
  }

  @Test
  void expressionCombinerAndIpRange() throws Exception {
    Rule rule = new Rule(Rule.Effect.ALLOW, new ExpressionCombiner("isAlice AND NOT (staff OR inOffice)"));
    assertFalse(evaluate(ALICE, CONDITIONS, rule));
    accessContext.put("client_ip_address", "10.0.1.5");
    assertTrue(evaluate(ALICE, CONDITIONS, rule));
    // With no client address the range condition cannot be evaluated, and the evaluator throws
    // message OAMSSA-06083.
    accessContext.remove("client_ip_address");
    PolicyEvaluationException e = assertThrows(PolicyEvaluationException.class,
        () -> evaluate(ALICE, CONDITIONS, rule));
    assertEquals("OAMSSA-06083", e.getMessageID());
  }

  @Test
  void temporalConditionHoldsOnlyOnItsDays() throws Exception {
    // The test takes today's weekday in GMT, so it expects the temporal condition to judge the day
    // in GMT too.
    int today = new GregorianCalendar(TimeZone.getTimeZone("GMT")).get(Calendar.DAY_OF_WEEK);
    List<TemporalConstraint.DayOfWeek> otherDays = new ArrayList<>(List.of(TemporalConstraint.DayOfWeek.values()));
    otherDays.remove(TemporalConstraint.DayOfWeek.valueFromCalendarUnit(today));
    // The window covers the whole day, so only the weekday decides: today holds, the other six
    // days do not.
    TimeOfDay begin = new TimeOfDay(0, 0, 0);
    TimeOfDay end = new TimeOfDay(23, 59, 59);
    List<Condition> conditions = List.of(
        new TemporalCondition("today", null, begin, end, List.of(TemporalConstraint.DayOfWeek.valueFromCalendarUnit(today))),
        new TemporalCondition("otherDays", null, begin, end, otherDays));
    assertTrue(evaluate(ALICE, conditions, rule(Rule.Effect.ALLOW, ALL, "today")));
    assertFalse(evaluate(ALICE, conditions, rule(Rule.Effect.ALLOW, ALL, "otherDays")));
  }

  @Test
  void attributeConditionsReadRequestSessionAndUserValues() throws Exception {
    // The session expires one hour (3600000 ms) from now, so it stays alive for the whole test.
    Session session = PolicyConfiguration.getConfig().getSessionManager()
        .createSession("alice", STORE, new Date(System.currentTimeMillis() + 3600000));
    session.setUserAttribute("dept", "engineering");
    accessContext.put("session_id", session.getSessionId());
    // Stored as the integer 2 yet matched against the text "2" by the SESSION authn_level
    // criterion.
    accessContext.put("authentication_level", 2);
    List<Condition> conditions = List.of(
        new AttributeCondition("request", null, List.of(new AttributeCriterion(REQUEST, "client_ip", EQUALS, "10.0.0.5"),
                                                        new AttributeCriterion(REQUEST, "res_url", STARTS_WITH, "/app/"),
                                                        new AttributeCriterion(REQUEST, "policy_eval_success_conditions", EQUALS, ""))),
        new AttributeCondition("session", null, List.of(new AttributeCriterion(SESSION, "authn_level", EQUALS, "2"),
                                                        new AttributeCriterion(SESSION, "dept", CONTAINS, "gine"))),
        new AttributeCondition("user", null, List.of(new AttributeCriterion(USER, "department", EQUALS, "engineering"),
                                                     new AttributeCriterion(USER, "mail", ENDS_WITH, "@example.com"))));
    assertTrue(evaluate(ALICE, conditions, rule(Rule.Effect.ALLOW, ALL, "request", "session", "user")));
    assertFalse(evaluate(BOB, conditions, rule(Rule.Effect.ALLOW, ALL, "user")));
    // "sales" does not contain "gine", so the session condition now fails.
    session.setUserAttribute("dept", "sales");
    assertFalse(evaluate(ALICE, conditions, rule(Rule.Effect.ALLOW, ALL, "session")));
    accessContext.put("client_ip_address", "10.0.0.6");
    assertFalse(evaluate(ALICE, conditions, rule(Rule.Effect.ALLOW, ALL, "request")));
  }

  @Test
  void ruleNamingAnUndefinedConditionFails() {
    // A rule naming a condition that is not in the list throws message OAMSSA-06285 instead of
    // evaluating to false.
    PolicyEvaluationException e = assertThrows(PolicyEvaluationException.class,
        () -> evaluate(ALICE, CONDITIONS, rule(Rule.Effect.ALLOW, ALL, "undefined")));
    assertEquals("OAMSSA-06285", e.getMessageID());
  }

  @Test
  void tokenRequestorConditionMatchesListedPartners() throws Exception {
    // No identities, only the partner name partnerA; partnerB is refused.
    List<Condition> conditions = List.of(new TokenRequestorIdentityCondition("partners", null,
        List.<Identity>of(), List.of("partnerA")));
    assertTrue(evaluate(new PartnerIdentity("partnerA"), conditions, rule(Rule.Effect.ALLOW, ALL, "partners")));
    assertFalse(evaluate(new PartnerIdentity("partnerB"), conditions, rule(Rule.Effect.ALLOW, ALL, "partners")));
  }

  @Test
  void sessionIdlePastTheDomainTimeoutIsInvalid() throws Exception {
    Session session = PolicyConfiguration.getConfig().getSessionManager()
        .createSession("alice", STORE, new Date(System.currentTimeMillis() + 3600000));
    // The session object itself goes in the access context here, not its id.
    accessContext.put("session", session);
    // The timeout is in minutes: idle for 29 minutes passes, 30 minutes does not.
    executionContext.put("AppDomainAttrs", Map.of("SESSION_IDLE_TIMEOUT", "30"));
    AccessRequest request = new AccessRequest(null, ALICE, accessContext);
    session.setAppDomainAccessTime("Domain1", new Date(System.currentTimeMillis() - 29 * 60000));
    // checkSessionValidity is called directly, without a resource, and leaves no result reason
    // when the session is valid.
    assertTrue(RulesEvaluator.checkSessionValidity(executionContext, request));
    assertNull(resultContext.get("result_reason"));
    session.setAppDomainAccessTime("Domain1", new Date(System.currentTimeMillis() - 30 * 60000));
    // Even a rule of TRUE gives false once the session is idle for the full 30 minutes, and the
    // reason SESSION_IDLE is written to the result context.
    assertFalse(evaluate(ALICE, CONDITIONS, rule(Rule.Effect.ALLOW, ALL, "TRUE")));
    assertEquals(AccessResultReason.SESSION_IDLE, resultContext.get("result_reason"));
  }
}

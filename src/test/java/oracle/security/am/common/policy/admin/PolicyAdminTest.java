/*
 * Tests the policy admin API end to end through PolicyAdminFactory. The tests create domains, host
 * identifiers, authentication schemes, resources and the three policy kinds, read them back
 * through a second session instance, then modify and delete them. They also check version, journal
 * and listener bookkeeping for each committed change, null results for unknown names, and the
 * equals, hashCode and toString behaviour of model objects. A static counter makes every created
 * name unique, so tests in one JVM never collide on domain, host identifier or scheme names.
 */
package oracle.security.am.common.policy.admin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.impl.PolicyAdminImpl;
import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.AttributeCriterion;
import oracle.security.am.common.policy.admin.model.AuthenticationPolicy;
import oracle.security.am.common.policy.admin.model.AuthenticationScheme;
import oracle.security.am.common.policy.admin.model.AuthorizationPolicy;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.Host;
import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.Identity;
import oracle.security.am.common.policy.admin.model.IdentityCondition;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.Response;
import oracle.security.am.common.policy.admin.model.ResponseConstants;
import oracle.security.am.common.policy.admin.model.Rule;
import oracle.security.am.common.policy.admin.model.SimpleCombiner;
import oracle.security.am.common.policy.admin.model.TokenIssuancePolicy;
import oracle.security.am.common.policy.admin.model.UserIdentity;
import oracle.security.am.common.policy.admin.model.impl.AuthenticationPolicyImpl;
import oracle.security.am.common.policy.admin.model.impl.TokenIssuancePolicyImpl;
import oracle.security.am.foundation.journal.Journal;
import oracle.security.am.foundation.journal.event.JournalEvent;

import org.junit.jupiter.api.Test;

class PolicyAdminTest {

  /**
   * Suffix for names made by newDomain. Tests read it right after newDomain to rebuild those
   * names, such as "Form" + count or "host" + count, so nothing may call newDomain between that
   * call and the read.
   */
  private static int count = 0;

  /** A domain with a host identifier and one resource, under names unique to the call. */
  private static ApplicationDomain newDomain(PolicyAdmin admin) throws Exception {
    count++;
    ApplicationDomain domain = admin.getApplicationDomainManager().createApplicationDomain("D" + count, null);
    HostIdentifier hostId = admin.getHostIdManager().createHostIdentifier("H" + count, null,
      Arrays.asList(new Host("host" + count, "80")));
    domain.getResourceManager().createResource("/r", "a resource", hostId, Resource.ProtectionLevel.PROTECTED);
    return domain;
  }

  /**
   * Builds a new list on every call and is also used as the expected value in assertions. Those
   * assertions therefore rely on IdentityCondition and UserIdentity comparing by value, not by
   * reference. The condition is named "alice", which is the name allowRule refers to.
   */
  private static List<Condition> userCondition() {
    List<Identity> users = new ArrayList<Identity>();
    users.add(new UserIdentity("alice", "store"));
    return new ArrayList<Condition>(Arrays.asList(new IdentityCondition("alice", null, users)));
  }

  /**
   * One ALLOW rule whose ALL combiner lists conditions by name. allowRule("alice") therefore
   * points at the condition that userCondition builds.
   */
  private static List<Rule> allowRule(String condition) {
    return new ArrayList<Rule>(Arrays.asList(new Rule(Rule.Effect.ALLOW,
      new SimpleCombiner(SimpleCombiner.CombinerMode.ALL, Arrays.asList(condition)))));
  }

  @Test
  void setsUpReadsBackModifiesAndDeletesPolicies() throws Exception {
    PolicyAdmin admin = PolicyAdminFactory.getPolicyAdmin();
    ApplicationDomain domain = newDomain(admin);
    // Reuses count from the newDomain call just above, so the scheme name pairs with this domain.
    // Level 2 is what the read-back asserts later.
    AuthenticationScheme scheme = admin.getAuthenticationSchemeManager().createAuthnScheme("Form" + count,
      null, 2, AuthenticationScheme.ChallengeMechanism.FORM, null, "/login", null);
    PolicyManager pm = domain.getPolicyManager();
    // At this point the domain holds only "/r", so every policy below protects exactly that one
    // resource.
    List<Resource> resources = domain.getResourceManager().getAllResources();
    pm.createAuthnPolicy("authn", null, resources, scheme);
    pm.createAuthzPolicy("authz", null, resources, userCondition(), allowRule("alice"));
    pm.createTokenIssuancePolicy("token", "issues", resources, userCondition(), allowRule("alice"));

    // Read back from a session instance, the domain by name and by id.
    PolicyAdmin session = PolicyAdminFactory.getPolicyAdmin(Collections.singletonMap(
      PolicyAdminFactory.SESSION_APP, "test"));
    // Looks up through a separate session instance, so the later checks show what the store holds,
    // not the objects created above. The name lookup then round-trips through
    // getApplicationDomainById.
    ApplicationDomain byName = session.getApplicationDomainManager().getApplicationDomain(domain.getName());
    assertEquals(domain.getName(), session.getApplicationDomainManager()
      .getApplicationDomainById(byName.getUniqueId()).getName());
    PolicyManager read = byName.getPolicyManager();
    AuthenticationPolicy authn = read.getAuthnPolicy("authn");
    assertEquals("Form" + count, authn.getAuthnScheme().getName());
    assertEquals(2, authn.getAuthnLevel());
    Resource resource = authn.getResources().get(0);
    assertEquals("/r", resource.getResourceURL());
    // A Host prints as host:port; with count 3, for example, this is "host3:80".
    assertEquals("host" + count + ":80", resource.getHostIdentifier().getHosts().get(0).toString());
    // createResource in newDomain named no type, and the stored resource reads back as type HTTP.
    assertEquals("HTTP", resource.getTypeName());
    AuthorizationPolicy authz = read.getAuthzPolicy("authz");
    // Compared with newly built lists, so this passes only if stored conditions and rules equal
    // them by value.
    assertEquals(userCondition(), authz.getConditions());
    assertEquals(allowRule("alice"), authz.getRules());
    TokenIssuancePolicy token = read.getTokenIssuancePolicy("token");
    assertEquals("issues", token.getDescription());
    assertEquals(resources, token.getResources());

    // Modify: a change on the object shows in the store only once modified.
    Resource second = byName.getResourceManager().createResource("/s", "second", resource.getHostIdentifier());
    authz.addResource(second);
    // The store still has one resource because addResource only changed the local object.
    // getAuthzPolicy returns a copy that does not see unsaved edits.
    assertEquals(1, read.getAuthzPolicy("authz").getResources().size());
    read.modifyAuthzPolicy(authz);
    // Read through the original manager pm, so the modify made through the session's manager is
    // visible to both.
    assertEquals(2, pm.getAuthzPolicy("authz").getResources().size());

    read.deleteAuthzPolicy("authz");
    assertNull(pm.getAuthzPolicy("authz"));
    // Deleting the only authorization policy empties that list but leaves the token issuance
    // policy, counted on the next line, in place.
    assertTrue(pm.getAllAuthzPolicies().isEmpty());
    assertEquals(1, pm.getAllTokenIssuancePolicies().size());
  }

  @Test
  void eachCommittedChangeBumpsTheVersionAndIsJournaledAndTold() throws Exception {
    PolicyAdmin admin = PolicyAdminFactory.getPolicyAdmin();
    ApplicationDomain domain = newDomain(admin);
    List<Map<String, Object>> told = new ArrayList<Map<String, Object>>();
    ((PolicyAdminImpl) admin).getPolicyAdminProvider().addPolicyChangeListener((version, data) -> told.add(data));
    long before = admin.getStoreVersionInUse();

    // All optional parts are null, and creation still succeeds and counts as one change.
    AuthorizationPolicy authz = domain.getPolicyManager().createAuthzPolicy("p", null, null, null, null);

    // Exactly one version step for one create, such as 41 to 42.
    assertEquals(before + 1, admin.getStoreVersionInUse());
    // Journal events are fetched from a change number onward. The first one returned is this
    // create, because the version moved by exactly one.
    JournalEvent event = Journal.getInstance().getEvents(before + 1).get(0);
    assertEquals(before + 1, event.getChangeNumber());
    assertEquals("ADMIN", event.getData().get("type"));
    // An ADMIN event carries a "changes" list; each entry is a map with operation, objectType,
    // objectId and objectName.
    Map<?, ?> change = (Map<?, ?>) ((List<?>) event.getData().get("changes")).get(0);
    assertEquals("CREATE", change.get("operation"));
    assertEquals("AuthorizationPolicy", change.get("objectType"));
    assertEquals(authz.getUniqueId(), change.get("objectId"));
    assertEquals("p", change.get("objectName"));
    // The listener was told once, with data equal to what the journal stored.
    assertEquals(Arrays.asList(event.getData()), told);
    // A read changes nothing.
    domain.getPolicyManager().getAuthzPolicy("p");
    assertEquals(before + 1, admin.getStoreVersionInUse());
  }

  @Test
  void aMissingNameGivesNull() throws Exception {
    PolicyAdmin admin = PolicyAdminFactory.getPolicyAdmin();
    ApplicationDomain domain = newDomain(admin);
    assertNull(admin.getApplicationDomainManager().getApplicationDomain("none"));
    assertNull(admin.getApplicationDomainManager().getApplicationDomainById("none"));
    assertNull(admin.getHostIdManager().getHostIdentifier("none"));
    assertNull(admin.getAuthenticationSchemeManager().getAuthnScheme("none"));
    assertNull(domain.getPolicyManager().getAuthnPolicy("none"));
    assertNull(domain.getPolicyManager().getTokenIssuancePolicy("none"));
    // A resource "/r" exists in this domain, yet the lookup with "none" as the second argument
    // still returns null instead of throwing.
    assertNull(domain.getResourceManager().getResource("/r", "none"));
  }

  @Test
  void aPolicyKeepsItsResourcesAfterModify() throws Exception {
    PolicyAdmin admin = PolicyAdminFactory.getPolicyAdmin();
    ApplicationDomain domain = newDomain(admin);
    List<Resource> resources = domain.getResourceManager().getAllResources();
    // A null scheme is accepted at creation.
    domain.getPolicyManager().createAuthnPolicy("authn", null, resources, null);
    AuthenticationPolicy authn = domain.getPolicyManager().getAuthnPolicy("authn");

    authn.setDescription("changed");
    authn.setEnabled(false);
    // Only the description and the enabled flag changed; the assertions below show that modify
    // keeps the resource list.
    domain.getPolicyManager().modifyAuthnPolicy(authn);

    AuthenticationPolicy read = domain.getPolicyManager().getAuthnPolicy("authn");
    assertEquals("changed", read.getDescription());
    assertFalse(read.isEnabled());
    assertEquals(resources, read.getResources());
  }

  @Test
  void equalModelObjectsHashAlikeAndAResponseEqualsItself() throws Exception {
    AttributeCriterion criterion = new AttributeCriterion(AttributeCriterion.Namespace.REQUEST, "client_ip",
      AttributeCriterion.AttributeOperator.EQUALS, "10.0.0.5");
    AttributeCriterion same = new AttributeCriterion(AttributeCriterion.Namespace.REQUEST, "client_ip",
      AttributeCriterion.AttributeOperator.EQUALS, "10.0.0.5");
    // Equal criteria collapse to one set entry, so equals and hashCode agree for
    // AttributeCriterion, as the next set shows for UserIdentity.
    assertEquals(1, new HashSet<Object>(Arrays.asList(criterion, same)).size());
    assertEquals(1, new HashSet<Object>(Arrays.asList(new UserIdentity("alice", "store"),
      new UserIdentity("alice", "store"))).size());
    // Responses named "a" and "b" still collapse to one entry, so for IDENTITY_ASSERTION with a
    // null value, equality ignores the name.
    assertEquals(1, new HashSet<Object>(Arrays.asList(new Response("a", ResponseConstants.ResponseType.IDENTITY_ASSERTION, null),
      new Response("b", ResponseConstants.ResponseType.IDENTITY_ASSERTION, null))).size());
    Response unnamed = new Response(ResponseConstants.ResponseType.HEADER);
    // A Response built without a name must still equal itself.
    assertTrue(unnamed.equals(unnamed));
  }

  @Test
  void policiesCompareWithoutASchemeManagerAndTokenPoliciesIgnoringResources() throws Exception {
    // Two policies built from only a domain and a name compare equal without any authentication
    // scheme manager set up.
    assertEquals(new AuthenticationPolicyImpl("d", "authn"), new AuthenticationPolicyImpl("d", "authn"));
    TokenIssuancePolicyImpl token = new TokenIssuancePolicyImpl("d", "id", "token", null, true,
      Arrays.asList("r1"), userCondition(), allowRule("alice"), null, null);
    TokenIssuancePolicyImpl other = new TokenIssuancePolicyImpl("d", "id", "token", null, true,
      Arrays.asList("r2"), userCondition(), allowRule("alice"), null, null);
    // The policies differ only in their resource id list, "r1" versus "r2": equals sees the
    // difference and equalsIgnoreResources does not.
    assertFalse(token.equals(other));
    assertTrue(token.equalsIgnoreResources(other));
    token.setUseImpliedConstraints(true);
    // The token policy's toString closes with "]" after the flag; the authorization policy's
    // toString at the end of the next test has no bracket.
    assertTrue(token.toString().endsWith("useImpliedConstraints=\"true\"]"));
  }

  @Test
  void impliedConstraintsAddAnAllowRuleOnTrue() throws Exception {
    PolicyAdmin admin = PolicyAdminFactory.getPolicyAdmin();
    AuthorizationPolicy authz = newDomain(admin).getPolicyManager()
      .createAuthzPolicy("authz", null, null, userCondition(), allowRule("alice"));
    // A new authorization policy starts with implied constraints off.
    assertFalse(authz.isUsingImpliedConstraints());

    authz.setUseImpliedConstraints(true);

    assertTrue(authz.isUsingImpliedConstraints());
    assertTrue(authz.toString().endsWith("useImpliedConstraints=\"true\""));
    // Turning the flag on appends the condition name "TRUE" to the first rule's combiner, after
    // "alice".
    List<String> allowed = ((SimpleCombiner) authz.getRules().get(0).getConditionCombiner()).getConditions();
    assertEquals(Arrays.asList("alice", "TRUE"), allowed);
    // A condition of type TRUE is added at index 1, right after the existing one.
    assertEquals(Condition.Type.TRUE, authz.getConditions().get(1).getType());
    authz.setUseImpliedConstraints(false);
    // Turning the flag off restores the original rules and conditions exactly, with no leftover
    // TRUE entries.
    assertEquals(allowRule("alice"), authz.getRules());
    assertEquals(userCondition(), authz.getConditions());
  }
}

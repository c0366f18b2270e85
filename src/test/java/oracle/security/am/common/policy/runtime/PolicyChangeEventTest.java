/*
 * The start-up initializes the policy component once and creates a host identifier, a form scheme
 * and an application domain that every test shares. protectNewUrl adds a fresh resource and
 * authentication policy on each call, with names taken from the static counter, so the tests never
 * reuse a name. isProtected asks the runtime for its answer. The tests cover three things: the
 * order in which listeners are called relative to the runtime's own update, the journal wrapper
 * around a failing listener, and the runtime's change events kept by version.
 */
package oracle.security.am.common.policy.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyAdminFactory;
import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.AuthenticationScheme;
import oracle.security.am.common.policy.admin.model.Host;
import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.event.PolicyChangeEvent;
import oracle.security.am.common.policy.runtime.impl.PolicyChangeEventListenerWrapper;
import oracle.security.am.common.policy.util.PolicyComponentLifecycle;
import oracle.security.am.common.utilities.exception.AmRuntimeException;
import oracle.security.am.engines.common.identity.util.OAMIdentity;
import oracle.security.am.foundation.journal.Journal;
import oracle.security.am.foundation.journal.event.JournalEvent;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Changes made through the admin after the start reach the runtime and its listeners.
 */
class PolicyChangeEventTest {

  private static PolicyAdmin admin;
  private static PolicyRuntime runtime;
  private static HostIdentifier host;
  private static ApplicationDomain domain;
  private static AuthenticationScheme scheme;
  /**
   * Number of URLs protected so far; protectNewUrl increments it before use, so its first call
   * builds /p1 and policy1.
   */
  private static int count = 0;

  @BeforeAll
  static void start() throws Exception {
    // Initialization runs with an empty configuration map before the factories below are asked for
    // the runtime and the admin.
    new PolicyComponentLifecycle().initialize(new HashMap<String, Object>(), null);
    runtime = PolicyRuntimeFactory.getPolicyRuntime();
    admin = PolicyAdminFactory.getPolicyAdmin();
    // The host identifier covers web.host on port 80, which is the host and port that isProtected
    // sends.
    host = admin.getHostIdManager().createHostIdentifier("Web", null, Arrays.asList(new Host("web.host", "80")));
    scheme = admin.getAuthenticationSchemeManager().createAuthnScheme("Form", null, 1,
      AuthenticationScheme.ChallengeMechanism.FORM, null, "/login", null);
    domain = admin.getApplicationDomainManager().createApplicationDomain("Changes", null);
  }

  /** Protects a new URL with a new policy, and returns the URL. */
  private static String protectNewUrl() throws Exception {
    // Incrementing first gives the resource, the policy and the returned URL the same new number;
    // for example, count 3 becomes /p4 and policy4.
    count++;
    Resource resource = domain.getResourceManager().createResource("/p" + count, null, host,
      Resource.ProtectionLevel.PROTECTED);
    domain.getPolicyManager().createAuthnPolicy("policy" + count, null, Arrays.asList(resource), scheme);
    return "/p" + count;
  }

  private static boolean isProtected(String url) throws Exception {
    // Sends an HTTP GET with no identity and an empty context; a true result means some policy
    // protects the URL.
    return runtime.isResourceProtected(new AccessRequest(new RuntimeResource("HTTP", "web.host", 80, url, null, "GET"),
      (OAMIdentity)null, new HashMap<String, Object>())).getResult();
  }

  @Test
  void listenerSeesEachChangeOnceAfterTheRuntimeAndARemovedListenerNothing() throws Exception {
    List<PolicyChangeEvent> seen = new ArrayList<PolicyChangeEvent>();
    List<Boolean> protectedWhenTold = new ArrayList<Boolean>();
    // A one-element array lets the lambda read a URL that is set after the lambda is created,
    // because local variables captured by a lambda must be effectively final.
    String[] url = new String[1];
    oracle.security.am.common.policy.event.PolicyChangeEventListener listener = e -> {
      seen.add(e);
      try {
        // At each notification this records whether the runtime already reports the URL as
        // protected, which shows whether the runtime applied the change before telling the
        // listener.
        protectedWhenTold.add(url[0] != null && isProtected(url[0]));
      } catch (Exception ex) {
        throw new IllegalStateException(ex);
      }
    };
    runtime.addPolicyChangeEventListener(listener);

    // The URL is predicted as count + 1 before the call, so the listener can already check it
    // during the notifications that the call causes.
    url[0] = "/p" + (count + 1);
    protectNewUrl();

    // One resource and one policy created: two committed changes, each told once.
    assertEquals(2, seen.size());
    // The version of the last event equals the store version in use, so the runtime had loaded
    // that change when it told the listener.
    assertEquals(runtime.getStoreVersionInUse(), seen.get(1).getChangeVersion());
    assertEquals(PolicyChangeEvent.PolicyChangeEventType.ADMIN, seen.get(1).getType());
    assertEquals("AuthenticationPolicy", seen.get(1).getChangeRecords().get(0).getObjectType());
    // The first notification, for the resource alone, finds the URL unprotected; the second, for
    // the policy, finds it protected.
    assertEquals(Arrays.asList(false, true), protectedWhenTold);
    assertTrue(isProtected(url[0]));

    runtime.removePolicyChangeEventListener(listener);
    // The deletion is one more change; the listener was removed before it, so it still counts two
    // events while the runtime stops protecting the URL.
    domain.getPolicyManager().deleteAuthnPolicy("policy" + count);
    assertEquals(2, seen.size());
    assertEquals(false, isProtected(url[0]));
  }

  @Test
  void failingListenerDoesNotStopTheRuntimesUpdateAndIsReported() throws Exception {
    oracle.security.am.common.policy.event.PolicyChangeEventListener failing = e -> {
      throw new IllegalStateException("listener failure");
    };
    runtime.addPolicyChangeEventListener(failing);
    String url = protectNewUrl();
    runtime.removePolicyChangeEventListener(failing);

    // The listener threw during the notification, yet the runtime still protects the new URL.
    assertTrue(isProtected(url));
    // The wrapper is built directly around the failing listener and given the journal event at the
    // current store version; the listener's failure comes back as AmRuntimeException.
    PolicyChangeEventListenerWrapper wrapper = new PolicyChangeEventListenerWrapper((PolicyRuntimeImpl) runtime, failing, Journal.getInstance());
    JournalEvent event = Journal.getInstance().getEvents(runtime.getStoreVersionInUse()).get(0);
    assertThrows(AmRuntimeException.class, () -> wrapper.handleEvent(event));
  }

  @Test
  void cacheReadsBelowAtAndAboveTheLatestChange() throws Exception {
    // One call makes two changes, so version - 1 below is the resource creation from this same
    // call.
    protectNewUrl();
    PolicyChangeEvent latest = runtime.getLatestPolicyChangeEvent();
    long version = latest.getChangeVersion();

    assertEquals(runtime.getStoreVersionInUse(), version);
    assertSame(latest, runtime.getPolicyChangeEvent(version));
    assertNull(runtime.getPolicyChangeEvent(version + 1));
    // The earlier version's event is still kept, while a version that has not happened yet gives
    // null.
    assertEquals(version - 1, runtime.getPolicyChangeEvent(version - 1).getChangeVersion());
    // The start version is inclusive: with version 7 this returns the events of 6 and 7.
    assertEquals(2, runtime.getAllPolicyChangeEvents(version - 1).size());
    assertEquals(0, runtime.getAllPolicyChangeEvents(version + 1).size());
    // The count of all events equals the latest version, one kept event for each version from 1
    // upward.
    assertEquals(version, runtime.getAllPolicyChangeEvents().size());
  }
}

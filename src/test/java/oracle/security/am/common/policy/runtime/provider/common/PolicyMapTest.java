/*
 * Drives AggregatePolicyMap, WildcardPolicyMap and Cache directly. request builds a
 * RuntimeResource with a fixed host name and sets the host id and resource type id, which are the
 * values the maps key on; URLs are passed URL-encoded. firstPolicy turns an ApplicablePolicySet
 * into the name of its first policy, or returns the first element as it stands.
 */
package oracle.security.am.common.policy.runtime.provider.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import oracle.security.am.admin.config.model.TimeInterval;
import oracle.security.am.common.policy.admin.model.Policy;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.ResourcePrefix;
import oracle.security.am.common.policy.admin.model.impl.HostIdentifierImpl;
import oracle.security.am.common.policy.admin.model.impl.ResourceImpl;
import oracle.security.am.common.policy.admin.model.impl.ResourceTypeImpl;
import oracle.security.am.common.policy.runtime.RuntimeResource;
import org.junit.jupiter.api.Test;

class PolicyMapTest {

  private static PolicyValue policy(String name) {
    return new PolicyValue(name, "domain1", PolicyValue.PolicyEffect.ALLOW, name);
  }

  private static RuntimeResource request(String type, String hostId, String url, String op) {
    return request(type, hostId, url, null, op);
  }

  private static RuntimeResource request(String type, String hostId, String url, String query, String op) {
    RuntimeResource res = new RuntimeResource(type, "host.example.com", 80, url, query, op);
    // Lookups go by host id, not by host name: h2 finds nothing although the host name is the
    // same.
    res.setHostId(hostId);
    res.setResourceTypeId(type);
    return res;
  }

  private static Object firstPolicy(Object applicablePolicySet) {
    if (applicablePolicySet == null)
      return null;
    Object first = ((ApplicablePolicySet) applicablePolicySet).getPolicyList().get(0);
    // Elements that are not PolicyValue are returned unchanged, as in the ordered case, where the
    // list holds strings.
    return first instanceof PolicyValue ? ((PolicyValue) first).getPolicyName() : first;
  }

  @Test
  void webResourcesMatchInTheirHostTreeAndOthersByTypeAndUrl() throws Exception {
    AggregatePolicyMap map = new AggregatePolicyMap(new HashMap());
    Resource web = new ResourceImpl("domain1", "r1", "/app/*", null, new ResourceTypeImpl("t1", "HTTP", null),
        new HostIdentifierImpl("h1", "hostA", null, null), null, null, null, Resource.ProtectionLevel.PROTECTED, null);
    map.put(new ResourceKey(web), policy("web"));
    // The key for a non-HTTP type has no host; it matches by type, URL and operation, so REVOKE,
    // which is not in its operation set, finds nothing.
    map.put(new ResourceKey("TOKEN", null, "/tok/one", null, null, Set.of("ISSUE")), policy("token"));

    assertEquals("web", firstPolicy(map.get(request("HTTP", "h1", "%2Fapp%2Fa+b.html", "GET"))));
    assertNull(map.get(request("HTTP", "h2", "%2Fapp%2Fa.html", "GET")));
    assertEquals("token", firstPolicy(map.get(request("TOKEN", null, "%2Ftok%2Fone", "ISSUE"))));
    assertNull(map.get(request("TOKEN", null, "%2Ftok%2Fone", "REVOKE")));
  }

  @Test
  void anOrderedPolicyUnderAMatchingPrefixWinsWithItsMatchedPattern() {
    AggregatePolicyMap map = new AggregatePolicyMap(new HashMap());
    map.put(new ResourceKey("HTTP", "h1", "/app/*", null, null, null), policy("tree"));
    // This entry links the prefix's host name hostA to the host id h1 that the keys use.
    map.hostidNameToHostIdMap.put("hostA", "h1");
    map.setResPrefixMap(Map.of(new ResourcePrefix("hostA", "/app/", "HTTP", List.of("ordered")), List.of("ordered")), Policy.Type.AUTHN);
    map.setPolicyNameToResMap(Map.of("ordered", List.of(new ResourceKey("HTTP", "h1", "/app/*.html", null, Map.of("a", "1"), null))), Policy.Type.AUTHN);

    Object hit = map.get(request("HTTP", "h1", "%2Fapp%2Fa.html", "a=1", "GET"));
    assertEquals(List.of("ordered", "HTTP::/app/*.html?a=1"), ((ApplicablePolicySet) hit).getPolicyList());
    assertEquals("tree", firstPolicy(map.get(request("HTTP", "h1", "%2Fapp%2Fa.html", "GET"))));
    assertEquals("tree", firstPolicy(map.get(request("HTTP", "h1", "%2Fapp%2Fa.jsp", "a=1", "GET"))));
  }

  @Test
  void wildcardMapLooksUpTheLeafWithinTheDirectoryBucket() {
    WildcardPolicyMap map = new WildcardPolicyMap(null);
    map.put(new ResourceKey("HTTP", "h1", "/a/b*.html", null, null, null), "b");
    map.put(new ResourceKey("HTTP", "h1", "/a/c/d.html", null, null, null), "d");
    assertEquals("b", map.get(request("HTTP", "h1", "%2Fa%2Fbx.html", "GET")));
    assertEquals("d", map.get(request("HTTP", "h1", "%2Fa%2Fc%2Fd.html", "GET")));
    // /a/c/bx.html is not matched by /a/b*.html, because the lookup happens only within the /a/c
    // directory.
    assertNull(map.get(request("HTTP", "h1", "%2Fa%2Fc%2Fbx.html", "GET")));
  }

  @Test
  void cacheDropsTheLeastRecentlyUsedEntryBeyondItsSize() {
    // With a size of 2, reading a makes b the least recently used entry, so adding c drops b.
    Cache cache = new Cache(Map.of(AggregatePolicyMap.RES_MATCHER_CACHE_SIZE_PROPERTY, 2));
    cache.put("a", 1);
    cache.put("b", 2);
    cache.get("a");
    cache.put("c", 3);
    assertEquals(Map.of("a", 1, "c", 3), new HashMap<Object, Object>(cache));
  }

  @Test
  void cacheForgetsEntriesAfterTheirTtl() throws InterruptedException {
    Cache cache = new Cache(Map.of(AggregatePolicyMap.RES_MATCHER_CACHE_TTL_PROPERTY, new TimeInterval(1, TimeUnit.SECONDS)));
    cache.put("a", 1);
    assertEquals(1, cache.get("a"));
    Thread.sleep(1100);
    // After the one-second TTL has passed, the read gives null and the entry is gone from the map
    // as well.
    assertNull(cache.get("a"));
    assertEquals(0, cache.size());
  }
}

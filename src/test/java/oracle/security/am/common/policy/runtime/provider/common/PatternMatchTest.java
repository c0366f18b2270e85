/*
 * Exercises AggregatePolicyMap.doesStringMatchesPattern on single patterns, then Node trees built
 * from hand-made keys, to show which stored entry wins when several patterns match a URL, query
 * and operation. tree inserts each entry under host1 as a ResourceKey with an
 * operation-to-policy-set map. match returns the name of the first policy in the set that the tree
 * gives back.
 */
package oracle.security.am.common.policy.runtime.provider.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.jupiter.api.Test;

class PatternMatchTest {

  private static boolean matches(String string, String pattern) {
    // The request string comes first and the pattern second.
    return AggregatePolicyMap.doesStringMatchesPattern(string, pattern);
  }

  @Test
  void starMatchesAnyTextAcrossSlashes() {
    assertTrue(matches("/a/x/y", "/a/*"));
    assertTrue(matches("/a/", "/a/*"));
    assertTrue(matches("/a/x.html", "/a/*.html"));
    assertFalse(matches("/a/x.htm", "/a/*.html"));
  }

  @Test
  void questionMarkMatchesExactlyOneCharacter() {
    assertTrue(matches("/abc", "/a?c"));
    assertFalse(matches("/ac", "/a?c"));
    assertFalse(matches("/abbc", "/a?c"));
  }

  @Test
  void bracketsMatchOneCharacterOfTheRangeOrList() {
    assertTrue(matches("/bx", "/[a-c]x"));
    assertFalse(matches("/dx", "/[a-c]x"));
    assertTrue(matches("/Ax", "/[a-zA]x"));
    assertTrue(matches("/qx", "/[pq]x"));
    assertTrue(matches("/Bx", "/[a-zA-Z]x"));
    // A bracket may mix a range with single characters: [ab-dxy] holds a, b to d, x and y.
    assertTrue(matches("/yx", "/[ab-dxy]x"));
    // A "-" at the end of a bracket is a literal character, not a range.
    assertTrue(matches("/-x", "/[ab-]x"));
  }

  @Test
  void backslashMakesTheNextCharacterLiteral() {
    // The Java literal "\\*" is the two characters backslash and star, so the pattern matches only
    // a literal star.
    assertTrue(matches("/a*", "/a\\*"));
    assertFalse(matches("/ab", "/a\\*"));
  }

  @Test
  void dotsSkipThePatternUpToTheNextSlash() {
    // "..." stands for zero or more whole directories: /app/index.html and /app/a/b/index.html
    // both match, but a different leading directory or file name does not.
    assertTrue(matches("/app/index.html", "/app/.../index.html"));
    assertFalse(matches("/app/index.htm", "/app/.../index.html"));
    assertFalse(matches("/other/index.html", "/app/.../index.html"));
    assertTrue(matches("/app/a/b/index.html", "/app/.../index.html"));
    // Two dots inside a file name are plain text, not the "..." marker.
    assertTrue(matches("/app/file..txt", "/app/file..txt"));
  }

  private static Node tree(Object[]... entries) {
    Node tree = new Node();
    tree.setPattern("host1");
    for (Object[] e : entries) {
      // Each entry is laid out as URL pattern, query string pattern, query parameter map,
      // operation set, then policy.
      ResourceKey key = new ResourceKey("HTTP", "host1", (String) e[0], (String) e[1], (Map<String, String>) e[2], (Set<String>) e[3]);
      List policies = new ArrayList();
      policies.add(e[4]);
      ApplicablePolicySet set = new ApplicablePolicySet(policies);
      java.util.HashMap<String, ApplicablePolicySet> opMap = new java.util.HashMap<String, ApplicablePolicySet>();
      // A null operation set is stored under the null key, which stands for all operations;
      // otherwise each operation gets a map entry, and all of them share the same policy set.
      if (key.getOperationSet() == null)
        opMap.put(null, set);
      else
        for (String op : key.getOperationSet())
          opMap.put(op, set);
      tree.insertPattern(key, opMap);
    }
    return tree;
  }

  private static PolicyValue policy(String name) {
    return new PolicyValue(name, "domain1", PolicyValue.PolicyEffect.ALLOW, name);
  }

  // The name of the first policy of the set the tree gives, or null.
  private static String match(Node tree, String url, String query, String op) {
    ApplicablePolicySet set = (ApplicablePolicySet) tree.match(url, query, op);
    return set == null ? null : ((PolicyValue) set.getPolicyList().get(0)).getPolicyName();
  }

  @Test
  void theMostSpecificUrlPatternWinsWhateverTheInsertionOrder() {
    Node tree = tree(new Object[] {"/app/*", null, null, null, policy("wild")},
        new Object[] {"/app/.../index.html", null, null, null, policy("dots")},
        new Object[] {"/app/index.html", null, null, null, policy("exact")},
        new Object[] {"/app/[a-c]*.html", null, null, null, policy("range")});
    assertEquals("exact", match(tree, "/app/index.html", null, "GET"));
    assertEquals("range", match(tree, "/app/b.html", null, "GET"));
    assertEquals("wild", match(tree, "/app/x/y", null, "GET"));
    assertNull(match(tree, "/other", null, "GET"));
  }

  @Test
  void anOperationWithoutItsOwnEntryFallsBackToAllOperationsThenToLessSpecificPatterns() {
    Node tree = tree(new Object[] {"/app/x", null, null, Set.of("GET"), policy("get")},
        new Object[] {"/app/x", null, null, null, policy("all")},
        new Object[] {"/app/y", null, null, Set.of("GET"), policy("yGet")},
        new Object[] {"/app/*", null, null, Set.of("PUT"), policy("wildPut")});
    assertEquals("get", match(tree, "/app/x", null, "GET"));
    // POST has no entry of its own on /app/x, so the all-operations entry answers.
    assertEquals("all", match(tree, "/app/x", null, "POST"));
    assertEquals("wildPut", match(tree, "/app/y", null, "PUT"));
    assertNull(match(tree, "/app/y", null, "POST"));
  }

  @Test
  void aMatchingQueryPatternBeatsTheUrlWithoutQuery() {
    Node tree = tree(new Object[] {"/q", null, null, null, policy("none")},
        new Object[] {"/q", "a=*", null, null, policy("string")},
        new Object[] {"/q", null, Map.of("b", "2 3"), null, policy("params")});
    // The query string pattern a=* matches a=1. The parameter map matches b with the value "2 3",
    // which arrives URL-encoded as 2%203, even with another parameter before it. b=4, or no query
    // at all, falls back to the entry without a query.
    assertEquals("string", match(tree, "/q", "a=1", "GET"));
    assertEquals("params", match(tree, "/q", "c=0&b=2%203", "GET"));
    assertEquals("none", match(tree, "/q", "b=4", "GET"));
    assertEquals("none", match(tree, "/q", null, "GET"));
  }

  @Test
  void policiesStoredUnderTheSamePatternAndOperationAreMergedDenyFirst() {
    PolicyValue deny = new PolicyValue("deny", "domain1", PolicyValue.PolicyEffect.DENY, "/d");
    Node tree = tree(new Object[] {"/d", null, null, Set.of("GET", "PUT"), policy("allow")},
        new Object[] {"/d", null, null, Set.of("GET"), deny});
    // The deny policy was inserted second but comes first in the merged GET list; PUT keeps only
    // the allow policy.
    List get = ((ApplicablePolicySet) tree.match("/d", null, "GET")).getPolicyList();
    assertEquals(List.of("deny", "allow"), get.stream().map(p -> ((PolicyValue) p).getPolicyName()).toList());
    assertEquals(1, ((ApplicablePolicySet) tree.match("/d", null, "PUT")).getPolicyList().size());
  }
}

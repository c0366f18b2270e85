/*
 * Checks the order in which QueryDataSortedList ranks query patterns, and how QueryStringData
 * matches a whole query. groups walks the list with descendingIterator, so its first group holds
 * the highest-ranked patterns.
 */
package oracle.security.am.common.policy.runtime.provider.common;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class QueryRankingTest {

  // The patterns of each group, in iteration order.
  private static List<List<String>> groups(QueryDataSortedList list) {
    List<List<String>> groups = new ArrayList<List<String>>();
    for (Iterator<List<QueryData>> i = list.descendingIterator(); i.hasNext();) {
      List<String> group = new ArrayList<String>();
      for (QueryData data : i.next())
        group.add(data instanceof QueryStringData ? ((QueryStringData) data).getPattern() : ((QueryParamsData) data).getPattern());
      groups.add(group);
    }
    return groups;
  }

  @Test
  void queryStringsRankByLiteralLengthThenFewerWildcardsAndEqualRanksShareAGroup() {
    QueryDataSortedList list = new QueryDataSortedList();
    for (String pattern : new String[] {"*", "a=*", "a=1", "b=*", "a*=*"})
      list.add(new QueryStringData(pattern));
    // a=1 has the most literal text; a=* and b=* tie and share one group; a*=* has more wildcards;
    // the bare * comes last.
    assertEquals(List.of(List.of("a=1"), List.of("a=*", "b=*"), List.of("a*=*"), List.of("*")), groups(list));
  }

  @Test
  void queryParamsRankAfterQueryStringsMostLiteralFirst() {
    QueryDataSortedList list = new QueryDataSortedList();
    list.add(new QueryParamsData(Map.of("a", "1*"), "a=1*"));
    list.add(new QueryParamsData(Map.of("a", "1", "b", "2"), "a=1&b=2"));
    list.add(new QueryParamsData(Map.of("a", "1"), "a=1"));
    list.add(new QueryStringData("z=*"));
    // The query string pattern z=* comes before every parameter pattern; among the parameter
    // patterns, two literal pairs come before one, and a wildcard value comes last.
    assertEquals(List.of(List.of("z=*"), List.of("a=1&b=2"), List.of("a=1"), List.of("a=1*")), groups(list));
  }

  @Test
  void aQueryStringPatternWithoutWildcardsMatchesOnlyThatQuery() {
    QueryStringData literal = new QueryStringData("a=1");
    assertTrue(literal.match("a=1", null));
    // A pattern without wildcards must equal the whole query; a=*1 does match, because * covers
    // "1&b=a=".
    assertFalse(literal.match("a=1&b=a=1", null));
    assertTrue(new QueryStringData("a=*1").match("a=1&b=a=1", null));
  }
}

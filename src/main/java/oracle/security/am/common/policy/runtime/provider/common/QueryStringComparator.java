package oracle.security.am.common.policy.runtime.provider.common;

import java.util.Comparator;

/**
 * Ranks query string patterns from the least to the most specific: the pattern with more literal
 * characters ranks higher; with as many, the one with fewer wildcards. Patterns of equal rank
 * compare as 0.
 */
public class QueryStringComparator<T extends QueryStringData> implements Comparator<T>
{
  @Override
  public int compare(T o1, T o2)
  {
    // Only literal characters count toward the rank, summed over the substrings between wildcards.
    int result = Integer.compare(literalLength(o1), literalLength(o2));
    if (result == 0)
      result = Integer.compare(o2.getTotalQuerySubstrings(), o1.getTotalQuerySubstrings());
    return result;
  }

  /**
   * Sums the substring lengths. For example, "a=1" and "&b=" give 3 + 3 = 6, and a pattern with no
   * substrings gives 0.
   */
  private static int literalLength(QueryStringData data)
  {
    int length = 0;
    for (Integer substringLength : data.getQuerySubstringLengths())
      length += substringLength;
    return length;
  }
}

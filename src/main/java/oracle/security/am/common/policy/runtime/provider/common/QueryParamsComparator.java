package oracle.security.am.common.policy.runtime.provider.common;

import java.util.Comparator;

/**
 * Ranks query parameter patterns from the least to the most specific: the pattern with more
 * literal characters (names and values, less the wildcards) ranks higher; with as many, the one
 * with fewer wildcards. Patterns of equal rank compare as 0.
 */
public class QueryParamsComparator<T extends QueryParamsData> implements Comparator<T>
{
  @Override
  public int compare(T o1, T o2)
  {
    // The rank is the total length less the wildcards. For example, length 12 with 2 wildcards
    // ranks as 10, which is below length 11 with no wildcards.
    int result = Integer.compare(o1.getTotalQueryParamsLength() - o1.getTotalWildcards(),
                                 o2.getTotalQueryParamsLength() - o2.getTotalWildcards());
    if (result == 0)
      result = Integer.compare(o2.getTotalWildcards(), o1.getTotalWildcards());
    return result;
  }
}

package oracle.security.am.common.policy.runtime.provider.common;

import java.util.Map;

/**
 * A stored query pattern, tested against the runtime query either as a string (QueryStringData)
 * or as a map of parameters (QueryParamsData).
 */
public interface QueryData
{
  /**
   * Tests the stored pattern against the runtime query, which is passed both as a string and as a
   * parameter map.
   */
  public boolean match(String runtimeQueryString, Map<String,String> runtimeQueryParams);
}

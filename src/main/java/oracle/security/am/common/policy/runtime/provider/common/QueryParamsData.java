package oracle.security.am.common.policy.runtime.provider.common;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * This class contains data associated with evaluation of a runtime url query
 * parameter.
 * 
 */

public class QueryParamsData implements QueryData
{
  /**
   * Pattern parameters keyed by name. Every value must be non-null, or parsing throws.
   */
  private Map<String,String> queryParams;
  private String canonicalQueryParamsString;
  private Map<String,String[]> parsedQueryParams;
  private int totalQueryParamsLength;
  private int totalWildcards;
  private Set<String> names;
  private boolean isLiteral;

  public QueryParamsData(Map<String,String> queryParams, String canonicalQueryParamsString)
  {
    this.queryParams = queryParams;
    this.canonicalQueryParamsString = canonicalQueryParamsString;
    parseQueryParams();
  }

  /**
   * All query parameters in the resource pattern are parsed into a map
   *  with the parameter name as the key and an array of wildcard tokens 
   *  representing the query parameter value.  
   */
  private void parseQueryParams()
  {
    parsedQueryParams = new HashMap<String,String[]>();

    // Iterating keySet means each name is visited once, so totalQueryParamsLength counts each name
    // exactly once.
    Set<String> keys = queryParams.keySet();

    isLiteral = true;
    
    totalQueryParamsLength = 0;
    
    totalWildcards = 0;
    
    String value = null;
    String[] valueArray = null;
    int valueArrayLen = 0;
    
    for (String key : keys)
    {
      value = queryParams.get(key);
      
      // Sum up the lengths of the parameter names with the values.
      totalQueryParamsLength += key.length() + value.length();

      // Split on unescaped wildcards and unescape the * value.
      valueArray = value.split("(?<!\\\\)\\*", -2);
      
      valueArrayLen = valueArray.length;
      for (int i = 0; i < valueArrayLen; i++)
        valueArray[i] = valueArray[i].replaceAll("\\\\\\*", "*");
      
      // A single token means no unescaped wildcard, so the value is matched literally.
      if (valueArrayLen > 1)
      {
        isLiteral = false;
        totalWildcards += (valueArrayLen - 1);
      }
      
      parsedQueryParams.put(key, valueArray);
    }

    // This is a live view of parsedQueryParams. The map is never changed after parsing.
    names = parsedQueryParams.keySet();
  }

  @Override
  public boolean match(String runtimeQueryString, Map<String,String> runtimeQueryParams)
  {
    String runtimeValue = null;
    String[] valueArray = null;
    boolean result = true;
    boolean first = true;
        
    int offset = 0;
    int index = 0;

    // A pattern with no parameters still fails against an empty runtime map.
    if (runtimeQueryParams == null || runtimeQueryParams.isEmpty())
      return false;

    // for each parameter pattern name, value runtime must contain the same parameter name.
    // for each token match the token must match part of or in its
    // exact order in the url runtime parm value.
    // Each token comparison is done as in the query string comparison.
    // We start at index 0, for each nth token, if not last token
    //  try to find starting where previous token ends.
    //  try adding token length to determine position to start
    //  the next token comparison
    for (String name : names)
    {
      if (!runtimeQueryParams.containsKey(name))
      {
        result = false;
        break;
      }

      runtimeValue = runtimeQueryParams.get(name);
      valueArray = parsedQueryParams.get(name);

      offset = 0;

      // This is when the pattern is p2=<no token>.
      if (valueArray == null || valueArray.length == 0 || (valueArray.length == 1 && valueArray[0].isEmpty()))
        continue;
      
      // This is when * is specified in pattern but runtime doesn't have a value.
      if (runtimeValue == null || runtimeValue.isEmpty())
      {
        result = false;
        break;
      }

      // A literal value must equal the runtime value exactly.
      if (valueArray.length == 1)
      {
        if (runtimeValue.equals(valueArray[0]))
          continue; //match, evaluate next query parameter
        else
          return false; //no match
      }

      first = true;

      for (String value : valueArray)
      {
        if (first)
        {
          first = false;
          // The first token anchors at the start of the value. For a leading "*" it is empty and
          // always matches.
          if (!runtimeValue.startsWith(value, offset))
          {
            result = false;
            break;
          }
          offset = value.length();
          continue;
        }
        
       // This is an early exit when the remaining runtime text is too short to hold the token.
       if (runtimeValue.length() < value.length() + offset)
        { 
          result = false;
          break;
        }

        // Later tokens are searched left to right from the end of the previous match. The last
        // token is not anchored at the end, so "a*b" matches "abc".
        index = runtimeValue.indexOf(value, offset);
        if (index < 0)
        {
          result = false;
          break;
        }
        offset = index + value.length();
      }
      
      if (!result)
        break;
    }

    return result;
  }



  public int getTotalQueryParamsLength()
  {
    return totalQueryParamsLength;
  }
  
  public int getTotalWildcards()
  {
    return totalWildcards;
  }

  public String getPattern()
  {
    return canonicalQueryParamsString;
  }

  public boolean isLiteral()
  {
    return isLiteral;
  }

  @Override
  public String toString()
  {
    StringBuilder buf = new StringBuilder();
    buf.append("QueryParamsData:  ");
    buf.append("queryParamsPattern = " + queryParams);
    buf.append(", parsedQueryParams = " + parsedQueryParams);
    buf.append(", totalQueryParamsLength = " + totalQueryParamsLength);
    buf.append(", totalWildCards = " + totalWildcards);
    buf.append(", isLiteral = " + isLiteral);
    
    return buf.toString();
  }
}

package oracle.security.am.common.policy.runtime.provider.common;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * This class contains data associated with evaluation of a runtime url query
 * string.  The query pattern is in the form A*B*C known as a URL query
 * pattern.
 * 
 */

public class QueryStringData implements QueryData
{
  private static final String QUERY_WILDCARD = "*";

  // Placeholder token that temporarily replaces escaped wildcards during splitting.
  private static final String QUERY_ENCODED_ESCAPED_WILDCARD = "%STAR%";

  /**
   * This is the regex for a backslash followed by "*", that is the escaped wildcard "\*".
   */
  private static final String QUERY_ESCAPED_WILDCARD = "\\\\\\*";
  
  // we split the query pattern into substrings by the * wildcard.  This is the regex
  // matching a literal *, since an unescaped * is a quantifier in Java RegExp.
  private static final String QUERY_REGEXP_STAR_LITERAL_PATTERN = "\\*";
  
  private String queryString;
  private List<String> querySubstrings;
  private List<Integer> querySubstringLengths;
  private int totalQuerySubstrings;

  public QueryStringData(String queryString)
  {

    this.queryString = queryString;
    this.querySubstrings = new ArrayList<String>();
    this.querySubstringLengths = new ArrayList<Integer>();
    totalQuerySubstrings = 0;

    parseQueryString();
  }

  /**
   * The query pattern is split into substrings by the * (wildcard)
   * tokens within the query.  Escaped wildcards are kept as literal *
   * characters in the substrings.
   */
  private void parseQueryString()
  {
    // A null or empty pattern leaves querySubstrings empty, and match then returns true for every
    // runtime string.
    if (queryString != null && queryString.length() != 0)
    {
      // First swap out all escaped wildcards to the QUERY_ENCODED_ESCAPED_WILDCARD
      // token, then split on QUERY_WILDCARD with -2 so that empty strings from
      // leading or trailing wildcards are kept, and then re-insert QUERY_WILDCARD
      // where the QUERY_ENCODED_ESCAPED_WILDCARD token remains.
      String parsedQueryString = queryString.replaceAll(QUERY_ESCAPED_WILDCARD, QUERY_ENCODED_ESCAPED_WILDCARD);

      // For "*a*" the split gives ["", "a", ""], which is three substrings and two wildcards.
      String[] tempQuerySubstrings = parsedQueryString.split(QUERY_REGEXP_STAR_LITERAL_PATTERN, -2);
      String querySubstring = null;
      for (String tempQuerySubstring : tempQuerySubstrings)
      {
        // Any literal "%STAR%" already in the pattern also becomes "*" here.
        querySubstring = tempQuerySubstring.replaceAll(QUERY_ENCODED_ESCAPED_WILDCARD, QUERY_WILDCARD);
        querySubstrings.add(querySubstring);
        querySubstringLengths.add(querySubstring.length());
      }
      totalQuerySubstrings = querySubstrings.size();
    }
  }
  
  @Override
  public boolean match(String runtimeQueryString, Map<String,String> queryStringParams)
  {
    boolean result = false;
    if (this.queryString == null || this.queryString.length() == 0)
      return true;

    if (runtimeQueryString == null || runtimeQueryString.length() == 0)
      return false;

    Iterator<String> i = querySubstrings.iterator();

    boolean first = true;
    String querySubstring = null;
    int querySubstringLength = 0;
    boolean matchComplete = false;
    int runtimeQueryStringIndex = 0;
    int runtimeQueryStringLength = runtimeQueryString.length();

    while (i.hasNext())
    {
      querySubstring = i.next();
      querySubstringLength = querySubstring.length();

      if (first)
      {
        first = false;
        // The first substring must be a prefix. It is empty when the pattern starts with "*".
        if (runtimeQueryString.startsWith(querySubstring, runtimeQueryStringIndex))
        {
          runtimeQueryStringIndex += querySubstringLength;
          continue;
        }
        else
        {
          matchComplete = true;
          break;
        }
      }

      // Once runtime text is used up, only empty substrings (trailing wildcards) can still match.
      if (runtimeQueryStringIndex >= runtimeQueryStringLength && querySubstringLength != 0)
      {
        matchComplete = true;
        break;
      }

      // Greedy leftmost search. A later pattern piece can fail because an earlier piece consumed
      // text it needed, for example "a*ab" against "aab".
      int foundIndex = runtimeQueryString.indexOf(querySubstring, runtimeQueryStringIndex);
      if (foundIndex != -1)
        runtimeQueryStringIndex = foundIndex + querySubstringLength;
      else
      {
        matchComplete = true;
        break;
      }
    } // end while query substrings

    // When all query substrings were found in order, the runtime query string
    // must also end with the last substring; a pattern without wildcards must equal it.
    if (!matchComplete && querySubstring != null && runtimeQueryString.endsWith(querySubstring)
        && (totalQuerySubstrings > 1 || runtimeQueryStringLength == querySubstringLength))
      result = true;

    return result;
  }

  public int getTotalQuerySubstrings()
  {
    return totalQuerySubstrings;
  }

  public List<Integer> getQuerySubstringLengths()
  {
    return querySubstringLengths;
  }

  public List<String> getQuerySubstrings()
  {
    return querySubstrings;
  }

  public String getQueryString()
  {
    return queryString;
  }

  public String getPattern()
  {
    return queryString;
  }

  @Override
  public String toString()
  {
    StringBuilder buf = new StringBuilder(128);
    buf.append("QueryStringData:  ");
    buf.append("queryStringPattern = " + queryString);
    buf.append(", querySubstrings = " + querySubstrings);
    buf.append(", querySubstringLengths = " + querySubstringLengths);
    buf.append(", totalQuerySubstrings = " + totalQuerySubstrings);

    return buf.toString();
  }
}

package oracle.security.am.common.policy.runtime.provider.common;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.util.URLUtils;

/**
 * The pattern tree of one host id. The root's pattern is the host id; its children are the URL
 * patterns stored for that host, the most specific first (see SPECIFICITY). Each URL pattern
 * node holds the query patterns stored with it, ranked by QueryDataSortedList, and the entry for
 * the pattern without a query. Every entry maps operations to the ApplicablePolicySet, with the
 * null operation standing for all operations.
 *
 * match tries the URL patterns that match the URL, most specific first; within one, the query
 * patterns that match the query, highest ranked first, and then the entry without a query. The
 * first entry that has a set for the operation, or for all operations, gives the result.
 */
public class Node {

	/**
	 * Orders URL patterns from the most to the least specific: more literal characters first;
	 * with as many, fewer wildcards first. A "?", a "[...]" class, a "*" run and a ".." up to the
	 * next "/" each count as one wildcard; a character after "\" is literal.
	 */
	static final Comparator<String> SPECIFICITY = new Comparator<String>() {
		// Both ranks are recomputed on every comparison.
		public int compare(String p1, String p2) {
			int[] r1 = rank(p1);
			int[] r2 = rank(p2);
			int result = Integer.compare(r2[0], r1[0]);
			return result != 0 ? result : Integer.compare(r1[1], r2[1]);
		}
	};

	private String pattern;
	// Root: the URL pattern nodes, in SPECIFICITY order (equal ones in insertion order).
	private List<Node> children = new ArrayList<Node>();
	// URL pattern node: the query patterns, the operation map of each, and the entry without query.
	private QueryDataSortedList queryList;
	private Map<String, QueryData> queryDataByPattern;
	private Map<QueryData, Map<String, ApplicablePolicySet>> queryOpMaps;
	private Map<String, ApplicablePolicySet> noQueryOpMap;

	public Node() {
	}

	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * Stores the operation map of a key under its URL and query pattern. Where the same URL and
	 * query pattern already has a set for an operation, that operation gets a new set holding the
	 * earlier policies and the new ones, DENY policies first.
	 */
	public void insertPattern(ResourceKey key, Map<String, ApplicablePolicySet> opMap) {
		Node urlNode = null;
		for (Node child : children) {
			// Plain string equality: two patterns written differently get separate nodes even if
			// they match the same URLs.
			if (child.pattern.equals(key.getResourceURL())) {
				urlNode = child;
				break;
			}
		}
		if (urlNode == null) {
			urlNode = new Node();
			urlNode.setPattern(key.getResourceURL());
			int index = 0;
			// A new pattern goes after all patterns ranked equal or higher, keeping insertion
			// order among equals.
			while (index < children.size() && SPECIFICITY.compare(children.get(index).pattern, urlNode.pattern) <= 0) {
				index++;
			}
			children.add(index, urlNode);
		}
		// Merged into what is already stored, never replacing it.
		merge(urlNode.entryFor(key), opMap);
	}

	// The operation map of the key's query pattern in this URL pattern node, created when missing.
	private Map<String, ApplicablePolicySet> entryFor(ResourceKey key) {
		String queryString = key.getQueryString();
		// Only a key with no canonical params and no non-empty query string uses the entry without
		// query; an empty query string counts as none.
		if (key.getCanonicalQueryParams() == null && (queryString == null || queryString.length() == 0)) {
			if (noQueryOpMap == null) {
				noQueryOpMap = new HashMap<String, ApplicablePolicySet>();
			}
			return noQueryOpMap;
		}
		if (queryList == null) {
			queryList = new QueryDataSortedList();
			queryDataByPattern = new HashMap<String, QueryData>();
			queryOpMaps = new HashMap<QueryData, Map<String, ApplicablePolicySet>>();
		}
		// The prefix keeps a string pattern and a params pattern with the same text apart:
		// "string:a=1" versus "params:a=1".
		String id = (key.getCanonicalQueryParams() == null ? "string:" : "params:") + queryString;
		QueryData queryData = queryDataByPattern.get(id);
		if (queryData == null) {
			queryData = key.getCanonicalQueryParams() == null ? new QueryStringData(queryString)
					: new QueryParamsData(key.getCanonicalQueryParams(), queryString);
			queryDataByPattern.put(id, queryData);
			queryList.add(queryData);
			queryOpMaps.put(queryData, new HashMap<String, ApplicablePolicySet>());
		}
		return queryOpMaps.get(queryData);
	}

	private static void merge(Map<String, ApplicablePolicySet> target, Map<String, ApplicablePolicySet> opMap) {
		for (Map.Entry<String, ApplicablePolicySet> entry : opMap.entrySet()) {
			ApplicablePolicySet existing = target.get(entry.getKey());
			if (existing == null) {
				target.put(entry.getKey(), entry.getValue());
			} else {
				// Built on a copy, so the existing set's list is left as it was;
				// addToListInSortedOrder places each new policy.
				List merged = new ArrayList(existing.getPolicyList());
				for (Object policy : entry.getValue().getPolicyList()) {
					AggregatePolicyMap.addToListInSortedOrder(merged, (PolicyValue) policy);
				}
				target.put(entry.getKey(), new ApplicablePolicySet(merged));
			}
		}
	}

	/**
	 * @param decodedResourceURL the runtime URL, decoded
	 * @param queryString the runtime query string as received (encoded), or null
	 * @return the ApplicablePolicySet of the best match, or null
	 */
	public Object match(String decodedResourceURL, String queryString, String operation) {
		// Parsed once for all URL patterns.
		Map<String, String> queryParams = parseQuery(queryString);
		for (Node child : children) {
			// A URL pattern that matches but has no set for the operation falls through to the
			// less specific ones.
			if (AggregatePolicyMap.doesStringMatchesPattern(decodedResourceURL, child.pattern)) {
				ApplicablePolicySet policySet = child.matchQuery(queryString, queryParams, operation);
				if (policySet != null) {
					return policySet;
				}
			}
		}
		return null;
	}

	private ApplicablePolicySet matchQuery(String queryString, Map<String, String> queryParams, String operation) {
		if (queryList != null) {
			// Descending, so the highest-ranked group of query patterns is tried first; within a
			// group, order is the list's own.
			Iterator<List<QueryData>> groups = queryList.descendingIterator();
			while (groups.hasNext()) {
				for (QueryData queryData : groups.next()) {
					if (queryData.match(queryString, queryParams)) {
						ApplicablePolicySet policySet = forOperation(queryOpMaps.get(queryData), operation);
						if (policySet != null) {
							return policySet;
						}
					}
				}
			}
		}
		// The entry without query is tried only after every matching query pattern has given
		// nothing.
		return noQueryOpMap == null ? null : forOperation(noQueryOpMap, operation);
	}

	// The set for the operation, or else the one for all operations.
	private static ApplicablePolicySet forOperation(Map<String, ApplicablePolicySet> opMap, String operation) {
		ApplicablePolicySet policySet = opMap.get(operation);
		// The null key stands for all operations; a set for the exact operation takes precedence.
		// HashMap allows the null key.
		return policySet != null ? policySet : opMap.get(null);
	}

	// "a=1&b=x%20y" gives {a=1, b=x y}; a name without "=" gets an empty value.
	private static Map<String, String> parseQuery(String queryString) {
		Map<String, String> params = new HashMap<String, String>();
		if (queryString != null) {
			// Split before decoding, so an encoded "&" or "=" inside a value stays in that value.
			// Empty pairs are skipped, and a repeated name keeps its last value.
			for (String pair : queryString.split("&")) {
				if (pair.length() > 0) {
					int eq = pair.indexOf('=');
					params.put(eq < 0 ? pair : pair.substring(0, eq), eq < 0 ? "" : pair.substring(eq + 1));
				}
			}
		}
		return URLUtils.decodeQueryParameters(params);
	}

	// {literal characters, wildcards} of a URL pattern, for SPECIFICITY.
	private static int[] rank(String pattern) {
		int literals = 0;
		int wildcards = 0;
		int i = 0;
		while (i < pattern.length()) {
			char c = pattern.charAt(i);
			// A "\" that ends the pattern is counted as a plain literal.
			if (c == '\\' && i + 1 < pattern.length()) {
				literals++;
				i += 2;
			} else if (c == '*') {
				wildcards++;
				// A run such as "**" counts as one wildcard, the same as "*".
				while (i < pattern.length() && pattern.charAt(i) == '*') {
					i++;
				}
			} else if (c == '?') {
				wildcards++;
				i++;
			} else if (c == '[' && pattern.indexOf(']', i) > 0) {
				wildcards++;
				i = pattern.indexOf(']', i) + 1;
			} else if (c == '.' && pattern.startsWith("..", i) && pattern.indexOf('/', i) > 0) {
				wildcards++;
				i = pattern.indexOf('/', i) + 1;
			} else {
				literals++;
				i++;
			}
		}
		return new int[] { literals, wildcards };
	}

	public String toString() {
		StringBuilder buf = new StringBuilder(String.valueOf(pattern));
		if (!children.isEmpty()) {
			buf.append(children);
		}
		if (queryOpMaps != null) {
			buf.append(queryOpMaps);
		}
		if (noQueryOpMap != null) {
			buf.append(noQueryOpMap);
		}
		return buf.toString();
	}
}

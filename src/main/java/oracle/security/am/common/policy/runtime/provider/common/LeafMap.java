package oracle.security.am.common.policy.runtime.provider.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.runtime.RuntimeResource;
import oracle.security.am.common.policy.util.URLUtils;

/**
 * The leaf patterns of one WildcardPolicyMap bucket: the part of each stored URL pattern after
 * its last "/", with the value stored for it. get matches the leaf of the runtime URL against
 * them, the most specific first (Node.SPECIFICITY).
 */
public class LeafMap extends AbstractPolicyMap {

	/**
	 * Leaf patterns in SPECIFICITY order, exactly one for each key of values.
	 */
	private List<String> leafPatterns = new ArrayList<String>();
	private Map<String, Object> values = new HashMap<String, Object>();

	/**
	 * The config argument is not used.
	 */
	public LeafMap(Map config) {
	}

	/**
	 * Takes a RuntimeResource, whose URL is encoded, and returns the value of the first leaf
	 * pattern that matches its leaf, or null.
	 */
	public Object get(Object key) {
		// Decoded first because stored patterns are decoded. For example, "/a/b%20c.html" gives
		// the leaf "b c.html".
		String leaf = leafOf(URLUtils.decodeURL(((RuntimeResource) key).getResourceURL()));
		for (String leafPattern : leafPatterns) {
			if (AggregatePolicyMap.doesStringMatchesPattern(leaf, leafPattern)) {
				return values.get(leafPattern);
			}
		}
		return null;
	}

	/**
	 * Takes a ResourceKey, whose URL is decoded; a later value for the same leaf pattern replaces
	 * the earlier one. Always returns null.
	 */
	public Object put(Object key, Object value) {
		String leafPattern = leafOf(((ResourceKey) key).getResourceURL());
		// Only a new leaf is inserted, after all those ranked equal or higher, so equal ones keep
		// insertion order.
		if (!values.containsKey(leafPattern)) {
			int index = 0;
			while (index < leafPatterns.size() && Node.SPECIFICITY.compare(leafPatterns.get(index), leafPattern) <= 0) {
				index++;
			}
			leafPatterns.add(index, leafPattern);
		}
		values.put(leafPattern, value);
		return null;
	}

	private static String leafOf(String url) {
		// A URL without "/" is its own leaf (-1 + 1 = 0); one ending in "/" has the empty leaf.
		return url.substring(url.lastIndexOf('/') + 1);
	}

	public String toString() {
		return values.toString();
	}
}

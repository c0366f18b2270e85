package oracle.security.am.common.policy.runtime.provider.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.admin.config.model.TimeInterval;
import oracle.security.am.common.policy.admin.model.Policy;
import oracle.security.am.common.policy.admin.model.ResourcePrefix;
import oracle.security.am.common.policy.runtime.RuntimeResource;
import oracle.security.am.common.policy.util.URLUtils;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * Maps resources to applicable policy sets: web resources by host id in pattern trees, and other
 * resources by type and URL; manually ordered policies are checked first.
 */
public class AggregatePolicyMap extends AbstractPolicyMap {
	private static final String NULL_LITERAL = "null";
	private static final String CLASS = AggregatePolicyMap.class.getName();
	private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);
	public static final long RES_MATCHER_CACHE_SIZE_DEFAULT = 100000L;  //max of 100,000 
	public static final long RES_MATCHER_CACHE_TTL_DEFAULT = 3600L; //1hour

	public static final String RES_MATCHER_CACHE_SIZE_PROPERTY = "ResourceMatchingCacheMaxSize";
	public static final String RES_MATCHER_CACHE_TTL_PROPERTY = "ResourceMatchingCacheTTL";

	public static final String LITERAL_RESPATTERN = "literal-respattern";
	public static final String LITERAL_WITH_QUERY_SUBMAP_RESPATTERN = "literal-with-query-submap-respattern";
	public static final String WILDCARD_RESPATTERN = "wildcard-respattern";
	public static final String HIERARCHICAL_RESPATTERN = "hierarchical-respattern";

	private Map<String, Map<String, ApplicablePolicySet>> literalPolicyMap;
	private WildcardPolicyMap wildcardPolicyMap;
	private HierarchyPolicyMap hierarchicalPolicyMap;
	private LiteralWithQueryPolicySubMap literalWithQueryPolicySubMap;
	private Map policyCache;
	private long resMatcherMaxCacheSize = RES_MATCHER_CACHE_SIZE_DEFAULT;
	private long resMatcherCacheTTL = RES_MATCHER_CACHE_TTL_DEFAULT;
	private boolean resMatcherCacheEnabled = true;  //Default
	/**
	 * Static, so a SLASH_STRING given to one instance changes the value for all instances.
	 */
	private static String slashString = "%5C";

	private Map<String, Node> hostIdPatternTreeMap = new HashMap<String, Node>();
	private Map<String, Map<String, ApplicablePolicySet>> nonWebResourcePatternMap = new HashMap<String, Map<String, ApplicablePolicySet>>();
	private Map<ResourcePrefix, List<String>> prefixToAuthnPolicyMap = new HashMap<ResourcePrefix, List<String>>();
	private Map<ResourcePrefix, List<String>> prefixToAuthzPolicyMap = new HashMap<ResourcePrefix, List<String>>();
	private Map<ResourcePrefix, List<String>> prefixToTokenPolicyMap = new HashMap<ResourcePrefix, List<String>>();
	private Map<String, List<ResourceKey>> policyNameToResMap = new HashMap<String, List<ResourceKey>>();
	public Map<String, String> hostidNameToHostIdMap = new HashMap<String, String>();

	//Constructor
	public AggregatePolicyMap(Map config) {
		String METHOD = "<init>(Map)";
		literalPolicyMap = new HashMap<String, Map<String, ApplicablePolicySet>>();
		wildcardPolicyMap = new WildcardPolicyMap(null);
		hierarchicalPolicyMap = new HierarchyPolicyMap(null);
		literalWithQueryPolicySubMap = new LiteralWithQueryPolicySubMap(config);

		//Fetch slash string from the config
		Object temp = config.get("SLASH_STRING");
		if(temp != null){
			slashString = (String) temp;
		}

		getResMatcherCacheConfig(config);

		// A configured size of 0 turns the cache off and leaves policyCache null.
		if (resMatcherMaxCacheSize == 0) { //disable the cache
			resMatcherCacheEnabled = false;
			LOGGER.logp(Level.FINE, CLASS, METHOD, "Resource matcher cache is disabled");
		} else { //Use Cache
			LOGGER.logp(Level.FINE, CLASS, METHOD, "Resource matcher cache is enabled");
			// The cache is built from the whole config map, not from the size and TTL read above.
			policyCache = new Cache(config);

		}

	}

	//Reads the resource matcher cache size and TTL from the config.
	private void getResMatcherCacheConfig(Map config) {
		String METHOD = "getResMatcherConfig";
		// Null or empty config keeps the defaults of 100000 entries and 3600 seconds.
		if(config == null || config.isEmpty()){
			return;
		}

		if( config.get(RES_MATCHER_CACHE_SIZE_PROPERTY) != null) {
			// The size must be a Number; any other type throws ClassCastException.
			resMatcherMaxCacheSize = ((Number) config.get(RES_MATCHER_CACHE_SIZE_PROPERTY)).longValue();
		}

		Object ttlObj = config.get(RES_MATCHER_CACHE_TTL_PROPERTY);
		if(ttlObj != null){
			// The TTL may be a Number or a TimeInterval; any other type is ignored and the default
			// kept.
			if(ttlObj instanceof Number) {
				resMatcherCacheTTL = ((Number)ttlObj).longValue();
			} else if(ttlObj instanceof TimeInterval) {
				TimeInterval ti = (TimeInterval)ttlObj;
				resMatcherCacheTTL = ti.getInterval();
			}
		}

		if(LOGGER.isLoggable(Level.FINER)){
			LOGGER.logp(Level.FINER, CLASS, METHOD, "Resource matcher cache size = " + resMatcherMaxCacheSize);
			LOGGER.logp(Level.FINER, CLASS, METHOD, "Resource matcher cache TTL = " + resMatcherCacheTTL);

		}
	}

	//Stores the PolicyValue under each operation of the ResourceKey, either in the
	//host id pattern tree (web resources) or in the non-web resource map.
	//override
	public Object put(Object key, Object value) {
		String METHOD = "put";
		if(LOGGER.isLoggable(Level.FINER)){
			LOGGER.entering(CLASS, METHOD);
		}

		ResourceKey resourceKey = (ResourceKey)key;
		PolicyValue policyValue = (PolicyValue) value;
		// Every operation of the key shares this one ApplicablePolicySet instance.
		List policyList = new ArrayList();
		policyList.add(policyValue);
		ApplicablePolicySet policySet = new ApplicablePolicySet(policyList);

		Map<String, ApplicablePolicySet> opMap = new HashMap<String, ApplicablePolicySet>();
		Set<String> opSet = resourceKey.getOperationSet();
		if(opSet != null && opSet.size() > 0) {
			for(String op : opSet) {
				opMap.put(op, policySet);
			}
		} else {
			// A key with no operations is stored under the null key, which get() uses as the
			// fallback for any operation.
			opMap.put(null, policySet);
		}

		if(resourceKey.isWebResource()) {
			// Resources with the same host id are inserted into one shared tree.
			Node tree = hostIdPatternTreeMap.get(resourceKey.getHostId());
			if(tree == null) {
				tree = new Node();
				tree.setPattern(resourceKey.getHostId());
				tree.insertPattern(resourceKey, opMap);

				hostIdPatternTreeMap.put(resourceKey.getHostId(), tree);
			} else {
				tree.setPattern(resourceKey.getHostId());
				tree.insertPattern(resourceKey, opMap);
			}
		} else {
			String canonResource = resourceKey.getCanonicalResource();

			String resourceTypeId = "";
			if(canonResource != null) {
				String[] strs = canonResource.split("::");
				// Example: a canonical resource of "T::/x" gives type id "T". A null canonical
				// resource gives an empty type id, so the key starts with "::".
				if(strs.length > 0)
					resourceTypeId = strs[0];
			}

			// A later put for the same type and URL replaces the whole operation map and does not
			// merge it.
			nonWebResourcePatternMap.put(resourceTypeId + "::" + resourceKey.getResourceURL(), opMap);
		}

		// Always returns null, never the previous value.
		return null;
	}

	public Object get(Object key) {
		// A match on a manually ordered policy takes priority over the pattern trees and the
		// non-web map.
		ApplicablePolicySet applicablePolicySet = doPolicyOrderMatch(key);
		if(applicablePolicySet != null) {
			if (LOGGER.isLoggable(Level.FINE)) {
				LOGGER.log(Level.FINE, "Matched a manually ordered policy: " + applicablePolicySet.getPolicyList());
			}

			return applicablePolicySet;
		}

		RuntimeResource runtimeRes = (RuntimeResource)key;

		if( runtimeRes.isWebResource()) {

			Node tree = hostIdPatternTreeMap.get(runtimeRes.getHostId());
			if(tree != null) {
				String res = runtimeRes.getResourceURL();
				try {
					// On a decode failure the raw URL is used for matching.
					res = URLUtils.decodeURL(res);
				} catch(Throwable e) {
					LOGGER.log(Level.FINER, "Attempt to decode URL failed:" + res + ", can be ignored.", e);
				}
				return (ApplicablePolicySet)tree.match(res, runtimeRes.getQueryString(), runtimeRes.getOperation());
			} else {
				return null;
			}

		} else {
			// This decode is not guarded, so a failure here propagates to the caller.
			Map<String, ApplicablePolicySet> opMap = nonWebResourcePatternMap.get(runtimeRes.getResourceTypeId() + "::" + URLUtils.decodeURL(runtimeRes.getResourceURL()) );

			if(opMap != null) {
				ApplicablePolicySet policySet = opMap.get(runtimeRes.getOperation());

				if(policySet == null) {
					// If the requested operation has no entry, the set stored for "all operations"
					// is used.
					policySet = opMap.get(null);
				}
				return policySet;
			}

			return null;
		}
	}

	//This method does resource matching if resources in ResourcePrefix are matched with resourceName.
	//If a match is found, the selected policy and the matched resource pattern are returned.
	private ApplicablePolicySet doPolicyOrderMatch(Object key) {
		Map<String, String> matchedResAndPolicyMap = null;
		boolean found = false;
		RuntimeResource runtimeRes = (RuntimeResource)key;
		Set<ResourcePrefix> prefixes = prefixToAuthnPolicyMap.keySet();
		// Only the authentication prefix map is searched, because setResPrefixMap fills only that
		// map.
		for (ResourcePrefix rp : prefixes) {

			String hostId = hostidNameToHostIdMap.get(rp.getHostIdName());
			String resPrefix = rp.getResourcePrefix();

			String res = runtimeRes.getResourceURL();
			try {
				res = URLUtils.decodeURL(res);
			} catch(Throwable e) {
				LOGGER.log(Level.FINER, "Attempt to decode URL failed:" + res + ", can be ignored.", e);
			}
			// Throws NullPointerException if the runtime resource has no resource type id.
			if( res.startsWith(resPrefix) && runtimeRes.getResourceTypeId().equals(rp.getResourceTypeName())) {
				// A request without a host id matches any host. Otherwise it must equal the host
				// id mapped from the prefix's host id name.
				if (runtimeRes.getHostId() == null ||
				    (runtimeRes.getHostId() != null && runtimeRes.getHostId().equals(hostId))) {

					List<String> policyIdList = prefixToAuthnPolicyMap.get(rp);
					// Policy ids are tried in list order, and the first one that matches wins.
					for(String policyId : policyIdList) {
						matchedResAndPolicyMap = evaluateOrderedPolicy(policyId, runtimeRes);
						if(matchedResAndPolicyMap.size() > 0) {
							found = true;
							break;
						}
					}

					//if found break the outer loop as well
					if(found) {
						break;
					}
				}
			}
		}

		if(found) {
			// The returned list holds strings, not PolicyValues: the selected policy id at index 0
			// and the matched canonical resource at index 1.
			List<String> policyList = new ArrayList<String>();
			policyList.add(matchedResAndPolicyMap.get("POLICY_SELECTED"));
			policyList.add(matchedResAndPolicyMap.get("RES_PATTERN_MATCHED"));
			return new ApplicablePolicySet(policyList);
		}

		return null;
	}

	//Get policies for a policy order, and evaluate the resource against each policy
	//The first policy/resource that matches will be treated as the owning policy/resource
	private Map<String, String> evaluateOrderedPolicy(String policyId, RuntimeResource runtimeRes) {
		Map<String, String> map = new HashMap<String, String>();
		Set<String> policyIdSet = policyNameToResMap.keySet();

		// HashMap iteration order is unspecified, so if several names qualify, which one is picked
		// is not fixed.
		for(String pid : policyIdSet) {
			//if pid does not contain policyId, use continue to fetch the policy for which
			//the policyOrder was defined
			if(!pid.contains(policyId)) {
				continue;
			}

			List<ResourceKey> list = policyNameToResMap.get(pid);
			if(list != null  && list.size() >0) {

				String resMatched = doResourcePatternMatch(list, runtimeRes);
				if(resMatched != null) {
					map.put("RES_PATTERN_MATCHED", resMatched);
					map.put("POLICY_SELECTED", pid);
					break;
				}
			}
		}
		return map;
	}

	//This private method will check if runtime resource and runtime query string matches with
	//the resource and query string of a policy.
	private String doResourcePatternMatch(List<ResourceKey> list, RuntimeResource runtimeRes) {
		String res = runtimeRes.getResourceURL();
		try {
			res = URLUtils.decodeURL(res);
		} catch(Throwable e) {
			LOGGER.log(Level.FINER, "Attempt to decode URL failed:" + res + ", can be ignored.", e);
		}
		for(ResourceKey resourceKey : list) {

			if(doesStringMatchesPattern(res, resourceKey.getResourceURL())) {
				// A query pattern is only checked when the key has canonical query params; a request
				// without a query string does not match it.
				if(resourceKey.getCanonicalQueryParams() == null || (runtimeRes.getQueryString() != null && doesStringMatchesPattern(runtimeRes.getQueryString(), resourceKey.getQueryString()))) {
					// A key with no operations matches any operation.
					if( resourceKey.getOperationSet() != null && resourceKey.getOperationSet().size() >= 1) {
						if(resourceKey.getOperationSet().contains(runtimeRes.getOperation())) {
							return resourceKey.getCanonicalResource();
						}
					} else {
						return resourceKey.getCanonicalResource();
					}
				}
			}
		}

		return null;

	}

	/**
	 * Place policy into list in sorted order. Deny policies go to the front of the list.
	 * @param policyList
	 * @param policy
	 */
	static void addToListInSortedOrder(List policyList, PolicyValue policy) {

		// Adding to an empty list needs no effect check.
		if (policyList.size() == 0) {
			policyList.add(policy);
			return;
		}

		// A DENY policy goes to the front and any other effect to the back, so DENY policies come
		// out in reverse order of insertion.
		if (policy.getPolicyEffect().equals(PolicyValue.PolicyEffect.DENY))
			policyList.add(0, policy);
		else
			policyList.add(policy);

	}

	public void setResPrefixMap(
			Map<ResourcePrefix, List<String>> resPrefixToPolicyOrderMap, Policy.Type type) {

		//Only the Authn policy map is set; the type is ignored
		prefixToAuthnPolicyMap = resPrefixToPolicyOrderMap;

	}

	/**
	 * The type is ignored, so each call replaces the single map.
	 */
	public void setPolicyNameToResMap(Map<String, List<ResourceKey>> policyNameToResMap, Policy.Type type) {
		this.policyNameToResMap = policyNameToResMap; 
	}

	////Utility method does a comparison for two strings, the first string is resource and second is pattern.
	protected static boolean doesStringMatchesPattern(String string, String pattern) {
		//"*", "**" and a single-character "?" match directly
		if(pattern.equals("*")
				|| (string.length() == 1 && pattern.equals("?"))
				|| pattern.equals("**")) {
			return true;
		}

		boolean result = match(string, pattern, 0, 0);
		if( result ) return result;

		return false;
	}

	/***
	 * Return true if "string" matches "pattern".
	 */
	private static boolean match(String string, String pattern, int stringStartIndex, int patternStartIndex) {
		String methodname = "match";
		if (LOGGER.isLoggable(Level.FINER)) {
			Object[] params = { string, pattern };
			LOGGER.entering(CLASS, methodname, params);
		}

		char p;
		int patternLength = pattern.length();
		int sLen = string.length();
		boolean nextIsNotWildcard = false;

		while (true) {
			// check if end of string and/or pattern occurred
			if ((stringStartIndex >= sLen)) { // end of string still may have pending '*' in pattern

				while ((patternStartIndex < patternLength)
						&& (pattern.charAt(patternStartIndex) == '*')) {
					patternStartIndex++;
				}
				return (patternStartIndex >= patternLength);
			}
			if (patternStartIndex >= patternLength) { // end of pattern, but not end of string
				return false;
			}

			// find the next character in the pattern
			p = pattern.charAt(patternStartIndex);

			// check if the next pattern character is a special pattern operator
			if (!nextIsNotWildcard) {
				// A backslash makes the next pattern character literal, so "\\*" matches only "*".
				if (p == '\\') {
					patternStartIndex++;
					nextIsNotWildcard = true;
					continue;
				}
				if (p == '?') {
					// '?' consumes exactly one string character.
					patternStartIndex++;
					stringStartIndex++;
					continue;
				}
				if (p == '*') {
					char c = '\0';
					if (patternStartIndex + 1 < patternLength) {
						c = pattern.charAt(patternStartIndex + 1);
					}

					// Consecutive '*' characters collapse into one.
					if (c == '*') {
						patternStartIndex++;
						continue;
					}

					// trying to match the remaining sub-string to pattern
					patternStartIndex++;
					// Tries the longest skip first, from the end of the string back to the current
					// position. Each '*' recurses, so this is exponential in the worst case.
					for (int i = string.length(); i >= stringStartIndex; i--) {
						boolean resultMatched = match(string, pattern, i, patternStartIndex);
						if (resultMatched) {
							if (LOGGER.isLoggable(Level.FINER)) {
								LOGGER.exiting(CLASS, methodname, Boolean.valueOf(resultMatched));
							}
							return true;
						}
					}
					return false;
				}
				if (p == '[') {
					int closeBraceIndex = pattern.indexOf(']', patternStartIndex);
					// A '[' with no closing ']' never matches.
					if (closeBraceIndex == -1) {
						if (LOGGER.isLoggable(Level.FINER))
							LOGGER.exiting(CLASS, methodname, Integer.valueOf(closeBraceIndex));
						return false;
					}
					if (!isCharInRange(string.charAt(stringStartIndex), pattern.substring(patternStartIndex + 1, closeBraceIndex))) {
						return false;
					}
					patternStartIndex = closeBraceIndex + 1;
					stringStartIndex++;
					continue;
				}
				// After "..", everything up to and including the next '/' in the pattern stands for
				// zero or more whole directories: the rest of the pattern is tried here and after
				// each later '/' of the string. With no '/' after them the dots are plain text.
				if ((p == '.') && (patternStartIndex + 2 <= patternLength) && (pattern.charAt(patternStartIndex + 1) == '.')
						&& pattern.indexOf('/', patternStartIndex) != -1) {
					while (pattern.charAt(patternStartIndex) != '/') {
						patternStartIndex++;
					}
					patternStartIndex++;
					int i = stringStartIndex;
					while (!match(string, pattern, i, patternStartIndex)) {
						i = string.indexOf('/', i) + 1;
						if (i == 0) {
							return false;
						}
					}
					return true;
				}
			} else {
				// The current pattern character is not special pattern
				// operator.
				nextIsNotWildcard = false;
			}
			// check if pattern and string characters match
			if (p != string.charAt(stringStartIndex)) {
				if (LOGGER.isLoggable(Level.FINER)) {
					Object[] params = { Character.valueOf(p),
							Character.valueOf(string.charAt(stringStartIndex)) };
					LOGGER.exiting(CLASS, methodname, params);
				}
				return false;
			}
			// advance both pattern and string indices
			stringStartIndex++;
			patternStartIndex++;
		}
	}

	// Utility method does a comparison for two strings, the first string is resource and second is pattern.
	// This method applies to the tricking brace character cases for pattern such as [a-zA-Z] or [a-z] or [a-zA]
	private static boolean isCharInRange(char c, String range) {

		// The first '-' after the first character defines a range; what follows it is checked
		// the same way, so "a-zA-Z" holds two ranges. A leading or trailing '-' is plain.
		int index = range.indexOf('-', 1);

		if(index==-1 || index == range.length() - 1) {

			//Do character check for each character of range
			for (int i=0; i<range.length(); i++) {
				if (range.charAt(i) == c) {
					return true;
				}
			}

		} else if (range.charAt(1) == '-') {

			//Do character range check for first 3 character and then check the rest the same way
			char c1=range.charAt(0);
			char c2=range.charAt(2);

			if (c >= c1 && c <= c2) {
				return true;
			}

			// check the remaining ranges and characters
			return isCharInRange(c, range.substring(3));
		} else {

			//Check the single characters before the range first, then the range around the dash
			for (int i = 0; i < index-1; i++) {
				if (range.charAt(i) == c) {
					return true;
				}
			}

			// check the range around the dash
			char c1=range.charAt(index-1);
			char c2=range.charAt(index+1);
			if (c >= c1 && c <= c2) {
				return true;
			}
			return isCharInRange(c, range.substring(index + 2));
		}

		return false;
	}



	/**
	 * @return String representation of the object
	 */
	// override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("hostIdPatternTreeMap = [" + hostIdPatternTreeMap  + "]");
		buf.append(", nonWebResourcePatternMap = [" + nonWebResourcePatternMap + "]");
		return buf.toString();
	}

}

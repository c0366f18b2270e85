package oracle.security.am.common.policy.runtime.provider.common;

import java.util.Map;

/**
 * The sub-map for literal resource patterns with a query pattern. AggregatePolicyMap creates one
 * and stores nothing in it yet: the host id pattern trees (Node) hold the query patterns of each
 * URL pattern.
 */
public class LiteralWithQueryPolicySubMap {

	/**
	 * The config argument is not used.
	 */
	public LiteralWithQueryPolicySubMap(Map config) {
	}
}

package oracle.security.am.common.policy.runtime.provider.common;

import java.util.Map;

/**
 * The sub-map for hierarchical resource patterns. AggregatePolicyMap creates one and stores
 * nothing in it yet: web patterns of every kind go to the host id pattern trees (Node).
 */
public class HierarchyPolicyMap {

	/**
	 * The config argument is not used.
	 */
	public HierarchyPolicyMap(Map config) {
	}
}

package oracle.security.am.common.policy.runtime.provider.common;

/**
 * A map from stored resource patterns to the policies that apply to them. put takes a
 * ResourceKey and the value to store under it; get takes a RuntimeResource and returns what
 * applies to it (an ApplicablePolicySet in AggregatePolicyMap), or null.
 */
public abstract class AbstractPolicyMap {

	/**
	 * The key is a RuntimeResource here but a ResourceKey in put. Subclasses cast it, so the wrong
	 * kind fails with ClassCastException.
	 */
	public abstract Object get(Object key);

	public abstract Object put(Object key, Object value);
}

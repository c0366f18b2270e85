package oracle.security.am.common.policy.runtime.provider.common;

/**
 * One policy that applies to a stored resource: the policy's name, the application domain that
 * holds it, its effect and the resource pattern it was stored under.
 */
public class PolicyValue {

	/**
	 * DENY policies are placed before the others in a list of applicable policies.
	 */
	public enum PolicyEffect { ALLOW, DENY }

	private final String policyName;
	private final String domainName;
	private final PolicyEffect policyEffect;
	/**
	 * The pattern the policy was stored under, so values for one policy can differ only here.
	 */
	private final String resourcePattern;

	/**
	 * No argument is checked; toString prints "null" for any that are missing.
	 */
	public PolicyValue(String policyName, String domainName, PolicyEffect policyEffect, String resourcePattern) {
		this.policyName = policyName;
		this.domainName = domainName;
		this.policyEffect = policyEffect;
		this.resourcePattern = resourcePattern;
	}

	public String getPolicyName() {
		return policyName;
	}

	public String getDomainName() {
		return domainName;
	}

	/**
	 * Lists of applicable policies are ordered by this: DENY before ALLOW.
	 */
	public PolicyEffect getPolicyEffect() {
		return policyEffect;
	}

	public String getResourcePattern() {
		return resourcePattern;
	}

	public String toString() {
		return domainName + "/" + policyName + " " + policyEffect + " " + resourcePattern;
	}
}

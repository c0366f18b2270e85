package oracle.security.am.common.policy.runtime;

import java.util.Map;

/**
 * The <code>AccessResult</code> class is an object that contains results and
 * derived information pertaining to a policy decision for a given
 * <code>AccessRequest</code>. For example, if a policy evaluation fails,
 * the <code>AccessResult</code> might contain information about why it failed.
 */
public class AccessResult
{
	/**
	 * True means the decision granted what was asked; the reasons live in the context.
	 */
	private boolean result;
	private Map<String, Object> resultContext;

	/**
	 * Constructs an <code>AccessResult</code> object with
	 * the specified results and context.
	 */
	public AccessResult(boolean result, Map<String,Object> resultCtx)
	{
		// The context map is kept by reference and may be null.
		this.result = result;
		this.resultContext = resultCtx;
	}

	/**
	 * Returns the result of a policy decision.
	 */
	public boolean getResult()
	{
		return result;
	}

	/**
	 * Returns the result context containing derived information
	 * about the result context. For example, this could contain
	 * one or more policy evaluation traces.
	 */
	public Map<String, Object> getResultContext()
	{
		return resultContext;
	}

	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("{ ");
		buf.append("Result: " + result + ", ");
		buf.append("Context: " + resultContext + " }");
		return buf.toString();
	}
}

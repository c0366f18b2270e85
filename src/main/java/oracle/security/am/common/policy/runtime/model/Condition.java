package oracle.security.am.common.policy.runtime.model;

/**
 * A named condition of a runtime policy.
 */
public interface Condition
{
	public static enum Type
	{
		/**
		 * EL is the only type; a new kind of condition needs a constant here.
		 */
		EL
	}

	Type getType();

	String getName();

	String getDescription();
}

package oracle.security.am.common.policy.runtime.model;

import java.io.Serializable;

/**
 * The text of an EL script and the language it is written in.
 */
public class ELScript implements Serializable
{
	/**
	 * Fixed at 1, so serialized scripts stay readable only while the fields keep their names and
	 * types.
	 */
	private static final long serialVersionUID = 1L;

	public static enum Type
	{
		PYTHON,
		GROOVY
	}

	private String script;
	private Type type;

	public ELScript(String script, Type type)
	{
		this.script = script;
		this.type = type;
	}

	public String getScript()
	{
		return script;
	}

	public Type getType()
	{
		return type;
	}
}

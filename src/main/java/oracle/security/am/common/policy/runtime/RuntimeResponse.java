package oracle.security.am.common.policy.runtime;

/**
 * A response of a policy that is still to be filled in for a request: its value is an expression,
 * and may start with a condition expression and the conditional-response separator
 * (for example "cond1::text").
 */
public class RuntimeResponse
{
	/**
	 * Only these four kinds of response exist; code that switches over ResponseType has no other
	 * case to handle.
	 */
	public static enum ResponseType
	{
		COOKIE,
		HEADER,
		SESSION,
		IDENTITY_ASSERTION
	}

	private String name;
	private ResponseType responseType;
	/**
	 * The value is kept as written, condition prefix included; nothing in this class evaluates it.
	 */
	private String value;

	public RuntimeResponse(String name, ResponseType responseType, String value)
	{
		this.name = name;
		this.responseType = responseType;
		this.value = value;
	}

	public String getName()
	{
		return name;
	}

	public ResponseType getResponseType()
	{
		return responseType;
	}

	public String getValue()
	{
		return value;
	}

	@Override
	public String toString()
	{
		return responseType + " " + name + "=" + value;
	}
}

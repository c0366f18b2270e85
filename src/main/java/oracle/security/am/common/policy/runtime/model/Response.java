package oracle.security.am.common.policy.runtime.model;

import java.io.Serializable;

/**
 * A named response carrying a type and a string value.
 */
public class Response implements Serializable 
{
	static final long serialVersionUID = 0x01L;
	private String name;
	private ResponseConstants.ResponseType type;
	private String value;

	public Response(String name, ResponseConstants.ResponseType type, String value)
	{
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public ResponseConstants.ResponseType getResponseType()
	{
		return type;
	}

	public String getResponseValue()
	{
		return value;
	}

	public String getName()
	{
		return name;
	}

	public String toString()
	{
		StringBuilder buf = new StringBuilder();
		buf.append("Response name=\"" + name + "\", ").
			append("type=" + type + "\", ").
			append("value=" + value + "\"");
		return buf.toString();
	}

	/**
	 * Only the name is hashed, matching equals. A null name gives 1.
	 */
	public int hashCode()
	{
		int hashCode = 1;
		if (name != null)
		{
			hashCode = 31 * hashCode + name.hashCode();
		}
		return hashCode;
	}

	/**
	 * Equality uses the name alone, so responses with the same name but different types or values
	 * are equal. A null name matches nothing but the same response.
	 */
	public boolean equals(Object obj)
	{
		boolean result = this == obj;
		try
		{
			if ((obj != null) && (obj instanceof Response))
			{
				Response resp = (Response)obj;
				if ((name != null) && name.equals(resp.getName()))
				{
					result = true;
				}
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return result;
	}
}

/*
 * Groups two enums used with Response: the kinds of response (cookie, header, session, identity
 * assertion) and the SUCCESS or FAILURE event.
 */
package oracle.security.am.common.policy.runtime.model;

import java.io.Serializable;

public class  ResponseConstants implements Serializable 
{
	static final long serialVersionUID = 0x02L;

	/**
	 * The type of response
	 */
	public static enum ResponseType
	{
		COOKIE,
		HEADER,
		SESSION,
		IDENTITY_ASSERTION
	}

      public static enum ResponseEvent
      {
         SUCCESS,
         FAILURE
      }

}

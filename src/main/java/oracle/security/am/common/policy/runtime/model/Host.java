package oracle.security.am.common.policy.runtime.model;

import java.io.Serializable;

/**
 * One host of a host identifier: a host name, or a host name pattern, and a port.
 */
public interface Host extends Serializable
{
	/**
	 * May hold a pattern, so compare it by pattern matching, not equals.
	 */
	String getHostName();

	int getPort();
}

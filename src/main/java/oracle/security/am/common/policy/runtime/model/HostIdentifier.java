/*
 * Exposes the hosts grouped under one identified policy object.
 */
package oracle.security.am.common.policy.runtime.model;

import java.util.List;

public interface HostIdentifier extends PolicyRuntimeObject
{
	public abstract List<Host> getHosts();
}

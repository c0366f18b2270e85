/*
 * Common identity of serializable runtime policy objects: unique id, name and description.
 */
package oracle.security.am.common.policy.runtime.model;

import java.io.Serializable;

public interface PolicyRuntimeObject
	extends Serializable
{
	String getUniqueId();

	String getName();

	String getDescription();
}

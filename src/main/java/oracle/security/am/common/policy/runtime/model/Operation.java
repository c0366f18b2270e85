package oracle.security.am.common.policy.runtime.model;

import java.io.Serializable;

/**
 * One operation of a resource type, such as GET or POST for HTTP resources.
 */
public interface Operation extends Serializable
{
	/**
	 * The name as the resource type defines it, for example GET.
	 */
	String getName();
}

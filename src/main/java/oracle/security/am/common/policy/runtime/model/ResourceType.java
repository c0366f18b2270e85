/*
 * A resource type that exposes its operations and whether it is read-only.
 */
package oracle.security.am.common.policy.runtime.model;

import java.util.List;

public interface ResourceType extends PolicyRuntimeObject 
{

	List<Operation> getOperations();

	boolean isReadOnly();

}

package oracle.security.am.common.policy.admin.store;

import oracle.security.am.common.policy.admin.model.ResourceType;
import oracle.security.am.common.policy.admin.model.impl.ResourceTypeImpl;

/**
 * This interface defines the store operations on {@linkplain ResourceType}s in a persistent store.
 */
public interface ResourceTypeStore {

  /**
   * Returns the resource type with the given name (for example "HTTP"), {@code null} if there is
   * none.
   */
  ResourceTypeImpl getResourceType(String name)
  throws PolicyStoreException;
}

/*
 * Holds resource types by name in insertion order. Types are added through addResourceType and
 * read through getResourceType, both under this store's lock.
 */
package oracle.security.am.common.policy.admin.provider.memory;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.security.am.common.policy.admin.model.impl.ResourceTypeImpl;
import oracle.security.am.common.policy.admin.store.PolicyStoreException;
import oracle.security.am.common.policy.admin.store.ResourceTypeStore;

/**
 * The resource types of the in-memory store, by name; the provider adds them at its start.
 */
class InMemoryResourceTypeStore implements ResourceTypeStore {

  private final Map<String, ResourceTypeImpl> types = new LinkedHashMap<String, ResourceTypeImpl>();

  synchronized void addResourceType(String name) {
    // A name already present keeps its first entry and id. A fresh id is drawn only for a new
    // name.
    if (!types.containsKey(name)) {
      types.put(name, new ResourceTypeImpl(InMemoryPolicyAdminProvider.newId(), name, null));
    }
  }

  public synchronized ResourceTypeImpl getResourceType(String name) throws PolicyStoreException {
    return InMemoryPolicyAdminProvider.copy(types.get(name));
  }
}

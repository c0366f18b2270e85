/*
 * Keeps resources per application domain in insertion-ordered maps keyed by unique id, and reports
 * each successful create, modify and delete to the provider with the kind "Resource". Lookups
 * either take an id, or scan the domain with matches, where each criterion is compared by equals
 * and a null criterion matches any value. Every public method except the deprecated getResource is
 * synchronized, and that one only delegates, so the maps are touched only under this store's lock.
 * Results are copy results of the stored entries.
 */
package oracle.security.am.common.policy.admin.provider.memory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.am.common.policy.admin.model.Attribute;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.impl.HostIdentifierImpl;
import oracle.security.am.common.policy.admin.model.impl.ResourceImpl;
import oracle.security.am.common.policy.admin.model.impl.ResourceTypeImpl;
import oracle.security.am.common.policy.admin.store.PolicyStoreException;
import oracle.security.am.common.policy.admin.store.ResourceStore;

/**
 * The resources of the in-memory store, per application domain, by unique id. A resource is
 * found by its URL (the name) and, where given, its host identifier name, type name, query
 * parameters and operations; a null criterion matches any value.
 */
class InMemoryResourceStore implements ResourceStore {

  private final InMemoryPolicyAdminProvider provider;
  private final Map<String, Map<String, ResourceImpl>> resources =
    new HashMap<String, Map<String, ResourceImpl>>();

  InMemoryResourceStore(InMemoryPolicyAdminProvider provider) {
    this.provider = provider;
  }

  /**
   * Creates and registers an empty map for an unknown domain, so reads also add entries. The
   * LinkedHashMap keeps creation order for scans and listings.
   */
  private Map<String, ResourceImpl> domain(String appDomain) {
    Map<String, ResourceImpl> map = resources.get(appDomain);
    if (map == null) {
      map = new LinkedHashMap<String, ResourceImpl>();
      resources.put(appDomain, map);
    }
    return map;
  }

  /**
   * @param properties the query parameters of the resource
   * @param name the URL of the resource
   * @throws PolicyStoreException when the domain holds an equal resource
   */
  public synchronized ResourceImpl createResource(String appDomain, ResourceTypeImpl resourceType,
                                                  String id, String description,
                                                  Map<String, String> properties, String name,
                                                  HostIdentifierImpl hostId,
                                                  Resource.ProtectionLevel policyProtected,
                                                  Set<String> protectedVerbs,
                                                  List<Attribute> attributes)
    throws PolicyStoreException {
    if (name == null) {
      throw new PolicyStoreException("OAMSSA-06046", new Object[] { "name" });
    }
    // Puts the query parameters, verbs and attributes into new collections, so later changes to
    // the caller's map, set or list do not reach the resource; a null stays null. A null id falls
    // back to newId.
    ResourceImpl resource = new ResourceImpl(appDomain,
      id == null ? InMemoryPolicyAdminProvider.newId() : id, name, description, resourceType,
      hostId, null, properties == null ? null : new HashMap<String, String>(properties),
      protectedVerbs == null ? null : new HashSet<String>(protectedVerbs), policyProtected,
      attributes == null ? null : new ArrayList<Attribute>(attributes));
    // Duplicate detection is containsValue, so it depends on ResourceImpl.equals and compares the
    // new object against every resource in the domain before storing it.
    if (domain(appDomain).containsValue(resource)) {
      throw new PolicyStoreException("OAMSSA-06040", new Object[] { "Resource", name });
    }
    // The map receives the copy result, while the caller gets the object built above.
    domain(appDomain).put(resource.getUniqueId(), InMemoryPolicyAdminProvider.copy(resource));
    provider.recordChange(InMemoryPolicyAdminProvider.CREATE, "Resource", resource.getUniqueId(),
      name);
    return resource;
  }

  public synchronized void modifyResource(String appDomain, ResourceImpl resource)
    throws PolicyStoreException {
    // Only a stored id can be modified. The whole entry is replaced, and no duplicate check runs.
    if (!domain(appDomain).containsKey(resource.getUniqueId())) {
      throw new PolicyStoreException("OAMSSA-06041", new Object[] { "Resource", resource.getName() });
    }
    domain(appDomain).put(resource.getUniqueId(), InMemoryPolicyAdminProvider.copy(resource));
    provider.recordChange(InMemoryPolicyAdminProvider.MODIFY, "Resource", resource.getUniqueId(),
      resource.getName());
  }

  /**
   * An unknown id is ignored and records nothing.
   */
  public synchronized void deleteResource(String appDomain, String id) {
    ResourceImpl removed = domain(appDomain).remove(id);
    if (removed != null) {
      provider.recordChange(InMemoryPolicyAdminProvider.DELETE, "Resource", id, removed.getName());
    }
  }

  @Deprecated
  public ResourceImpl getResource(String id, String appDomain, String hostIdName,
                                  String resourceTypeName) throws PolicyStoreException {
    // Takes the id before the domain, the reverse of the form it calls, and passes null actions so
    // operations are not compared.
    return getResource(appDomain, id, hostIdName, resourceTypeName, null);
  }

  public synchronized ResourceImpl getResource(String appDomain, String resourceId,
                                               String hostIdName, String resourceTypeName,
                                               Set<String> actions) throws PolicyStoreException {
    ResourceImpl resource = domain(appDomain).get(resourceId);
    // Only type, host identifier and operations are compared, since URL and query parameters are
    // null and match anything. A resource that fails a criterion gives null, the same as a missing
    // id.
    if (resource != null && matches(resource, resourceTypeName, hostIdName, null, null, actions)) {
      return InMemoryPolicyAdminProvider.copy(resource);
    }
    return null;
  }

  /**
   * The first resource of the domain that matches; metaref is not used.
   */
  public synchronized ResourceImpl getResource(String appDomain, String resourceTypeName,
                                               String hostIdName, String resourcePattern,
                                               Map<String, String> properties, String metaref,
                                               Set<String> actions) throws PolicyStoreException {
    for (ResourceImpl resource : domain(appDomain).values()) {
      if (matches(resource, resourceTypeName, hostIdName, resourcePattern, properties, actions)) {
        return InMemoryPolicyAdminProvider.copy(resource);
      }
    }
    return null;
  }

  private static boolean matches(ResourceImpl resource, String typeName, String hostIdName,
                                 String url, Map<String, String> queryParameters,
                                 Set<String> operations) {
    // Maps and sets must be equal as wholes. Query parameters {a=1} do not match a resource with
    // {a=1, b=2}, and an empty operations set does not match null operations.
    return (typeName == null || typeName.equals(resource.getTypeName()))
      && (hostIdName == null || hostIdName.equals(resource.getHostIdentifierName()))
      && (url == null || url.equals(resource.getResourceURL()))
      && (queryParameters == null || queryParameters.equals(resource.getQueryParameters()))
      && (operations == null || operations.equals(resource.getOperations()));
  }

  public synchronized List<? extends Resource> getAllResources(String appDomain)
    throws PolicyStoreException {
    // Lists in creation order. The reentrant lock lets this method call getResources.
    return getResources(appDomain, new ArrayList<String>(domain(appDomain).keySet()));
  }

  public synchronized ResourceImpl getResource(String appDomain, String id)
    throws PolicyStoreException {
    return InMemoryPolicyAdminProvider.copy(domain(appDomain).get(id));
  }

  public synchronized List<? extends Resource> getResources(String appDomain, List<String> ids)
    throws PolicyStoreException {
    List<ResourceImpl> found = new ArrayList<ResourceImpl>();
    // Missing ids are skipped. Order and repeats follow ids.
    for (String id : ids) {
      ResourceImpl resource = domain(appDomain).get(id);
      if (resource != null) {
        found.add(InMemoryPolicyAdminProvider.copy(resource));
      }
    }
    return found;
  }
}

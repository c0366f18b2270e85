/*
 * Stores, changes, deletes and looks up the resources of the application domain whose id is given
 * at construction, and every ResourceStore call here is scoped by that id. The many createResource
 * overloads only fill in defaults and pass everything to create, which stores the resource, writes
 * a query string with a second store call when there is one, calls commit() and returns the stored
 * object through handOut. The getResource overloads pass everything to find in the same way. Each
 * method that writes through the store calls commit() after its store calls, and the list queries
 * filter the full list in memory.
 */
package oracle.security.am.common.policy.admin.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyConstants;
import oracle.security.am.common.policy.admin.PolicyManager;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.ResourceManager;
import oracle.security.am.common.policy.admin.model.AuthenticationPolicy;
import oracle.security.am.common.policy.admin.model.AuthorizationPolicy;
import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.ResourceType;
import oracle.security.am.common.policy.admin.model.TokenIssuancePolicy;
import oracle.security.am.common.policy.admin.model.impl.HostIdentifierImpl;
import oracle.security.am.common.policy.admin.model.impl.ResourceImpl;
import oracle.security.am.common.policy.admin.model.impl.ResourceTypeImpl;
import oracle.security.am.common.policy.admin.store.ResourceStore;

/**
 * Keeps the resources of one application domain. The name of a resource is its URL.
 *
 * <p>In the create calls the context string is the resource's description; in the look-ups it
 * is the name of the resource's host identifier. A resScheme map is the resource's query
 * parameters, tags are its operations, and resType names its resource type ("HTTP" when not
 * given). Look-ups leave out what they are not given: that part may hold any value.
 */
public class ResourceManagerImpl extends PolicyObjectManager implements ResourceManager {

  /**
   * Fixed at construction and passed as the first argument of each ResourceStore call, so one
   * instance only names this domain in its store calls.
   */
  private final String appDomainId;

  public ResourceManagerImpl(PolicyAdmin policyAdmin, String appDomainId)
    throws PolicyManagerException {
    super(policyAdmin);
    this.appDomainId = appDomainId;
  }

  /**
   * The store is fetched again on each call rather than kept in a field.
   */
  private ResourceStore getStore() throws PolicyManagerException {
    return getPolicyAdminProvider().getResourceStore();
  }

  /**
   * Turns a type name into the stored type, and a null resType means
   * PolicyConstants.RESOURCE_TYPE. An unknown name throws PolicyManagerException carrying
   * "ResourceType" and the name, so the overloads that use this never reach create with a type
   * that is not found.
   */
  private ResourceTypeImpl typeOf(String resType) throws PolicyManagerException {
    String name = resType == null ? PolicyConstants.RESOURCE_TYPE : resType;
    ResourceTypeImpl type = getPolicyAdminProvider().getResourceTypeStore().getResourceType(name);
    if (type == null) {
      throw new PolicyManagerException("OAMSSA-06041", new Object[] { "ResourceType", name });
    }
    return type;
  }

  /**
   * The one path of the create calls.
   */
  private Resource create(String name, String description, Map<String, String> queryParameters,
                          String queryString, ResourceTypeImpl type, HostIdentifier host,
                          Resource.ProtectionLevel protectionLevel, Set<String> operations)
    throws PolicyManagerException {
    // The host is cast, so it must be null or a HostIdentifierImpl. A null protection level
    // becomes PROTECTED, so createResource(name, context, host) stores a PROTECTED resource of the
    // default type.
    ResourceImpl resource = getStore().createResource(appDomainId, type, null, description,
      queryParameters, name, (HostIdentifierImpl) host,
      protectionLevel == null ? Resource.ProtectionLevel.PROTECTED : protectionLevel, operations,
      null);
    // The query string is not among the create arguments, so a given one is set on the stored
    // object and written back with modifyResource before the single commit.
    if (queryString != null) {
      resource.setQueryString(queryString);
      getStore().modifyResource(appDomainId, resource);
    }
    // commit() runs only after both store writes, so a failure in either one throws before
    // anything is committed here.
    commit();
    return handOut(resource);
  }

  @Override
  public Resource createResource(String name, String context, HostIdentifier host)
    throws PolicyManagerException {
    return create(name, context, null, null, typeOf(null), host, null, null);
  }

  @Override
  public Resource createResource(String name, String context, HostIdentifier host,
                                 Resource.ProtectionLevel protectionLevel)
    throws PolicyManagerException {
    return create(name, context, null, null, typeOf(null), host, protectionLevel, null);
  }

  @Override
  public Resource createResource(String name, String context, String resType, HostIdentifier host)
    throws PolicyManagerException {
    return create(name, context, null, null, typeOf(resType), host, null, null);
  }

  @Override
  public Resource createResource(String name, Map<String, String> resScheme, String resType,
                                 HostIdentifier host) throws PolicyManagerException {
    return create(name, null, resScheme, null, typeOf(resType), host, null, null);
  }

  @Override
  public Resource createResource(String name, String context, String resType, HostIdentifier host,
                                 Resource.ProtectionLevel protectionLevel)
    throws PolicyManagerException {
    return create(name, context, null, null, typeOf(resType), host, protectionLevel, null);
  }

  @Override
  public Resource createResource(String name, Map<String, String> resScheme, String resType,
                                 HostIdentifier host, Resource.ProtectionLevel protectionLevel)
    throws PolicyManagerException {
    return create(name, null, resScheme, null, typeOf(resType), host, protectionLevel, null);
  }

  @Override
  public Resource createResource(String name, String context, HostIdentifier host,
                                 Resource.ProtectionLevel protectionLevel, Set<String> tags)
    throws PolicyManagerException {
    return create(name, context, null, null, typeOf(null), host, protectionLevel, tags);
  }

  @Override
  public Resource createResource(String name, String context, String resType, HostIdentifier host,
                                 Resource.ProtectionLevel protectionLevel, Set<String> tags)
    throws PolicyManagerException {
    return create(name, context, null, null, typeOf(resType), host, protectionLevel, tags);
  }

  @Override
  public Resource createResource(String name, Map<String, String> resScheme, String resType,
                                 HostIdentifier host, Resource.ProtectionLevel protectionLevel,
                                 Set<String> tags) throws PolicyManagerException {
    return create(name, null, resScheme, null, typeOf(resType), host, protectionLevel, tags);
  }

  @Override
  public Resource createResource(String name, String context, ResourceType resourceType)
    throws PolicyManagerException {
    // These three overloads pass the given type object itself, cast to ResourceTypeImpl, and no
    // host. They skip typeOf, so no name look-up and no default type apply.
    return create(name, context, null, null, (ResourceTypeImpl) resourceType, null, null, null);
  }

  @Override
  public Resource createResource(String name, String context, ResourceType resourceType,
                                 Resource.ProtectionLevel protectionLevel)
    throws PolicyManagerException {
    return create(name, context, null, null, (ResourceTypeImpl) resourceType, null,
      protectionLevel, null);
  }

  @Override
  public Resource createResource(String name, String context, ResourceType resourceType,
                                 Resource.ProtectionLevel protectionLevel, Set<String> tags)
    throws PolicyManagerException {
    return create(name, context, null, null, (ResourceTypeImpl) resourceType, null,
      protectionLevel, tags);
  }

  /**
   * Stores a resource built from getNewResource; without a type it is an "HTTP" resource.
   */
  @Override
  public Resource createResource(Resource resource) throws PolicyManagerException {
    ResourceTypeImpl type = resource.getType() == null
      ? typeOf(null) : (ResourceTypeImpl) resource.getType();
    // Each field of the given resource becomes a create argument, and the object returned is the
    // one the store created, not the argument.
    return create(resource.getResourceURL(), resource.getDescription(),
      resource.getQueryParameters(), resource.getQueryString(), type,
      resource.getHostIdentifier(), resource.getProtectionLevel(), resource.getOperations());
  }

  @Override
  public Resource getNewResource(String context) {
    // Only builds the object from the domain id and the context; nothing reaches the store until
    // it is passed to createResource(Resource).
    return handOut(new ResourceImpl(appDomainId, context));
  }

  @Override
  public void deleteResource(Resource resource) throws PolicyManagerException {
    // Deletes without touching policies, so a policy that lists the resource's id keeps that id.
    deleteResource(resource, false);
  }

  /**
   * With usePolicy the resource is first taken out of the domain's policies that hold it.
   */
  @Override
  public void deleteResource(Resource resource, boolean usePolicy) throws PolicyManagerException {
    if (usePolicy) {
      // A PolicyManagerImpl on the same admin and the same domain id is built on each call.
      PolicyManager policyManager = new PolicyManagerImpl(getPolicyAdmin(), appDomainId);
      for (AuthenticationPolicy policy : policyManager.getAllAuthnPolicies()) {
        // remove returns true only when the id was in the list, so only policies that held the
        // resource are written back. The fetched policy's list is changed in place before the
        // modify call.
        if (policy.getResourceIdList().remove(resource.getUniqueId())) {
          policyManager.modifyAuthnPolicy(policy);
        }
      }
      for (AuthorizationPolicy policy : policyManager.getAllAuthzPolicies()) {
        if (policy.getResourceIdList().remove(resource.getUniqueId())) {
          policyManager.modifyAuthzPolicy(policy);
        }
      }
      for (TokenIssuancePolicy policy : policyManager.getAllTokenIssuancePolicies()) {
        if (policy.getResourceIdList().remove(resource.getUniqueId())) {
          policyManager.modifyTokenIssuancePolicy(policy);
        }
      }
    }
    // Policies are rewritten before the resource is deleted, so if one modify call throws, the
    // resource stays in the store and commit() is not reached.
    getStore().deleteResource(appDomainId, resource.getUniqueId());
    commit();
  }

  /**
   * Deletes the resource of that id when its type name is the given one (any type for null).
   */
  @Override
  public void deleteResource(String id, String type) throws PolicyManagerException {
    Resource resource = getStore().getResource(appDomainId, id);
    // A missing id or a type mismatch does nothing and calls no commit. With type "HTTP", a
    // resource whose type name is "HTTP" is deleted and a resource of any other type is kept.
    if (resource != null && (type == null || type.equals(resource.getTypeName()))) {
      getStore().deleteResource(appDomainId, id);
      commit();
    }
  }

  @Override
  public void modifyResource(Resource resource) throws PolicyManagerException {
    // The resource is cast, so it must be a ResourceImpl or the cast throws ClassCastException.
    getStore().modifyResource(appDomainId, (ResourceImpl) resource);
    commit();
  }

  /**
   * The one path of the look-ups by name.
   */
  private Resource find(String name, String hostIdName, Map<String, String> queryParameters,
                        String resType, Set<String> operations) throws PolicyManagerException {
    // Arguments that are not given are passed as null. Unlike create, resType gets no default
    // here, so getResource(name, context) matches a resource of any type.
    return handOut(getStore().getResource(appDomainId, resType, hostIdName, name, queryParameters,
      null, operations));
  }

  @Override
  public Resource getResource(String name, String context) throws PolicyManagerException {
    return find(name, context, null, null, null);
  }

  @Override
  public Resource getResource(String name, String context, String resType)
    throws PolicyManagerException {
    return find(name, context, null, resType, null);
  }

  @Override
  public Resource getResource(String name, Map<String, String> resScheme, String resType)
    throws PolicyManagerException {
    return find(name, null, resScheme, resType, null);
  }

  @Override
  public Resource getResource(String name, String context, String resType, Set<String> tags)
    throws PolicyManagerException {
    return find(name, context, null, resType, tags);
  }

  @Override
  public Resource getResource(String name, Map<String, String> resScheme, String resType,
                              Set<String> tags) throws PolicyManagerException {
    return find(name, null, resScheme, resType, tags);
  }

  /**
   * The context here is the resource's name.
   */
  @Override
  public Resource getResourceByType(String context, ResourceType resourceType)
    throws PolicyManagerException {
    // resourceType must not be null because its name is read, and only that name reaches the
    // store.
    return find(context, null, null, resourceType.getName(), null);
  }

  @Override
  public Resource getResourceByType(String context, ResourceType resourceType, Set<String> tags)
    throws PolicyManagerException {
    return find(context, null, null, resourceType.getName(), tags);
  }

  @Override
  public List<Resource> getAllResources() throws PolicyManagerException {
    List<Resource> resources = new ArrayList<Resource>();
    for (Resource resource : getStore().getAllResources(appDomainId)) {
      // Each store result is cast to ResourceImpl before handOut. A new ArrayList is built on each
      // call, so changing a returned list changes no later result.
      resources.add(handOut((ResourceImpl) resource));
    }
    return resources;
  }

  /**
   * The resources whose operations include all the tags.
   */
  @Override
  public List<Resource> getAllResources(List<String> tags) throws PolicyManagerException {
    List<Resource> resources = new ArrayList<Resource>();
    for (Resource resource : getAllResources()) {
      // Null tags keep every resource. Otherwise a resource needs non-null operations that hold
      // each tag: tags [GET] keep operations {GET, POST}, and even an empty tag list drops a
      // resource whose operations are null.
      if (tags == null || (resource.getOperations() != null
                           && resource.getOperations().containsAll(tags))) {
        resources.add(resource);
      }
    }
    return resources;
  }

  @Override
  public List<Resource> getAllResourcesByProtectionLevel(Resource.ProtectionLevel protectionLevel)
    throws PolicyManagerException {
    List<Resource> resources = new ArrayList<Resource>();
    for (Resource resource : getAllResources()) {
      // Enum values are compared by identity, and a null level keeps only the resources whose
      // level is null.
      if (resource.getProtectionLevel() == protectionLevel) {
        resources.add(resource);
      }
    }
    return resources;
  }

  @Override
  public Resource getResourceById(String id) throws PolicyManagerException {
    // Looks up by unique id alone, with no type or host filter.
    return handOut(getStore().getResource(appDomainId, id));
  }

  @Override
  public Resource getResourceByName(String name) throws PolicyManagerException {
    return find(name, null, null, null, null);
  }
}

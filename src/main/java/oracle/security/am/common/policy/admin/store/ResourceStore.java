package oracle.security.am.common.policy.admin.store;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.am.common.policy.admin.model.Attribute;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.impl.HostIdentifierImpl;
import oracle.security.am.common.policy.admin.model.impl.ResourceImpl;
import oracle.security.am.common.policy.admin.model.impl.ResourceTypeImpl;

/**
 * This interface defines the store operations on {@linkplain Resource} in a persistent store.
 * 
 * @see Resource
 * @see ResourceImpl
 */
public interface ResourceStore {
  
  /**
   * Creates a {@code Resource} and persists it in the store.
   * 
   * <p>Note: The specified {@code properties} parameters must not be {@code null}.
   * 
   * @param   appDomain
   * @param   resourceType        a {@code ResourceType} resource type of the resource to be created
   * @param   id
   * @param   description  
   * @param   properties  a map of property name/value pairs of the resource to be created
   * @param   name            the pattern URI of the resource to be created
   * @param   hostId
   * @param   policyProtected
   * @param   protectedVerbs
   * @param   attributes
   * 
   * @return  a new {@code Resource}
   * 
   * @throws  PolicyStoreException    if the specified parameters are not valid
   */
  ResourceImpl createResource(String appDomain, ResourceTypeImpl resourceType, String id, String description, Map<String,String> properties,
                              String name, HostIdentifierImpl hostId, Resource.ProtectionLevel policyProtected, Set<String> protectedVerbs, List<Attribute> attributes)
  throws PolicyStoreException;

  
  /**
   * Modify the specified instance in the store.
   * 
   * <p>Note: The specified instance must not be {@code null}.
   * 
   * @param   resource  the {@code Resource} instance to be modified
   * 
   * @throws  PolicyStoreException   if an error occurred during this operation
   * 
   * @see #getResource(String, String)
   */
  void modifyResource(String appDomain, ResourceImpl resource)
  throws PolicyStoreException;
 
  
  /**
   * Removes the specified instance from the store.
   * 
   * <p>Note: if the specified resource instance is not available in the store: does nothing.
   * 
   * @param id
   * @param appDomain
   * 
   * @throws  PolicyStoreException    if an error has occurred during this operation.
   */
  void deleteResource(String appDomain, String id)
  throws PolicyStoreException;

 
  /**
   * Returns the path resource instance with the given specified resource type and 
   * host identifier name; {@code null} otherwise.
   * 
   * @param id
   * @param appDomain
   * @param hostIdName  the name of the {@code HostIdentifier} part of the resource to be retrieved
   * @param resourceTypeName  the name of the {@code ResourceType} part of the resource to be retrieved
   * @return the matching {@code Resource} instance
   * 
   * @throws  PolicyStoreException    if an error occurred during this operation
   * 
   * @see #createResource(String, ResourceTypeImpl, String, String, Map, String, HostIdentifierImpl, Resource.ProtectionLevel, Set, List)
   */
  @Deprecated
  ResourceImpl getResource(String id, String appDomain, String hostIdName, String resourceTypeName)
  throws PolicyStoreException;

  /**
   * Parameter order differs from the deprecated overload above. Here appDomain comes first and the
   * resource ID second, while the deprecated form takes the ID first. Swapping them compiles
   * without error because both are Strings, so check call sites carefully. The actions set further
   * narrows the match to the given verbs.
   */
  ResourceImpl getResource(String appDomain, String resourceId, String hostIdName, String resourceTypeName, Set<String> actions) throws PolicyStoreException;

  
  /**
   * Returns the {@code Resource} instance that matches the specified resource type and 
   * pattern name; {@code null} otherwise.
   * 
   * @param appDomain
   * @param resourceTypeName  the name of the {@code ResourceType} part of the resource to be retrieved
   * @param hostIdName  the name of the {@code HostIdentifier} part of the resource to be retrieved
   * @param resourcePattern   the pattern (URI) part of the resource to be retrieved 
   * @param properties  the properties name/value pair of the resource to be retrieved
   * @param metaref
   * @param actions
   * 
   * @return  the matching {@code Resource} instance
   * 
   * @throws  PolicyStoreException    if an error occurred during this operation
   * 
   * @see #createResource(String, ResourceTypeImpl, String, String, Map, String, HostIdentifierImpl, Resource.ProtectionLevel, Set, List)
   */
  ResourceImpl getResource(String appDomain, String resourceTypeName, String hostIdName, String resourcePattern, Map<String,String> properties, String metaref, Set<String> actions)
  throws PolicyStoreException;

  
  /**
   * Returns all {@code Resource} instances available in the store.
   *  
   * @return  the List of {@code Resource} instances available in the store
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  List<? extends Resource> getAllResources(String appDomain)
  throws PolicyStoreException;
  
  
  /**
   * Returns the {@code Resource} instance with the given path resource ID.
   * 
   * @param   id        the ID of the {@code Resource} to be retrieved
   * @param appDomain
   * 
   * @return  the {@code Resource} instance with the given ID
   * 
   * @throws  PolicyStoreException    if an error occurred during this operation
   * 
   * @see #createResource(String, ResourceTypeImpl, String, String, Map, String, HostIdentifierImpl, Resource.ProtectionLevel, Set, List)
   */
  ResourceImpl getResource(String appDomain, String id)
  throws PolicyStoreException;
  
  
  /**
   * Returns the {@code Resource} instances with the given path resource IDs.
   * 
   * <p>Note: If any of the specified IDs is not available in the store, the list of instances
   * returned by this method does not contain the corresponding instance.
   * 
   * @param   ids list of {@code Resource} IDs
   * @param appDomain
   * 
   * @return  the list of {@code Resource} instances available in the store
   * 
   * @throws  PolicyStoreException    if an error occurred during this operation
   * 
   * @see #createResource(String, ResourceTypeImpl, String, String, Map, String, HostIdentifierImpl, Resource.ProtectionLevel, Set, List)
   */
  List<? extends Resource> getResources(String appDomain, List<String> ids)
  throws PolicyStoreException;
}

/*
 * Declares the operations that create, look up, modify, delete and list resources for the policy
 * code. The createResource overloads take the resource location as a context string, a map of
 * resource scheme entries or a ResourceType. Some also take a type name, a host, a protection
 * level or a tag set. The getResource overloads use the same key shapes for lookup. Every method
 * declares PolicyManagerException for failures.
 */
package oracle.security.am.common.policy.admin;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.ResourceType;

public interface ResourceManager {

  /**
   * Simplest form: only a name, a context and a host, with no type, protection level or tags.
   */
  public Resource createResource(String name, String context,  HostIdentifier host) throws PolicyManagerException;

  public Resource createResource(String name, String context,  HostIdentifier host,
    Resource.ProtectionLevel protectionLevel) throws PolicyManagerException;

  public Resource createResource(String name, String context, String resType, HostIdentifier host)
                                throws PolicyManagerException;
  
  /**
   * Gives the location as a map of string scheme entries instead of a single context string.
   */
  public Resource createResource(String name, Map<String, String> resScheme, String resType, HostIdentifier host)
      throws PolicyManagerException;


  public Resource createResource(String name, String context, String resType, HostIdentifier host,
    Resource.ProtectionLevel protectionLevel) throws PolicyManagerException;

  public Resource createResource(String name, Map<String, String> resScheme, String resType, HostIdentifier host,
      Resource.ProtectionLevel protectionLevel) throws PolicyManagerException;
  
  public Resource createResource(String name, String context, HostIdentifier host,
    Resource.ProtectionLevel protectionLevel, Set<String> tags) throws PolicyManagerException;

  public Resource createResource(String name, String context, String resType, HostIdentifier host,
    Resource.ProtectionLevel protectionLevel, Set<String> tags) throws PolicyManagerException;

  /**
   * Widest map-based form, taking every optional argument that the other map overloads leave out.
   */
  public Resource createResource(String name, Map<String, String> resScheme, String resType, HostIdentifier host,
      Resource.ProtectionLevel protectionLevel, Set<String> tags) throws PolicyManagerException;

  /**
   * Takes a ResourceType object in place of the type name string and host used by the earlier
   * overloads.
   */
  public Resource createResource(String name, String context, ResourceType resourceType)
    throws PolicyManagerException;

  public Resource createResource(String name, String context, ResourceType resourceType,
    Resource.ProtectionLevel protectionLevel) throws PolicyManagerException;

  public Resource createResource(String name, String context, ResourceType resourceType,
    Resource.ProtectionLevel protectionLevel, Set<String> tags) throws PolicyManagerException;

  /**
   * Takes a Resource that the caller has already filled in, rather than separate fields.
   */
  public Resource createResource(Resource resource) throws PolicyManagerException;

  /**
   * Takes only a context string and returns a Resource, with no name, type or host parameter.
   */
  public Resource getNewResource(String context) throws PolicyManagerException;

  public void deleteResource(Resource resource) throws PolicyManagerException;

  /**
   * Adds a usePolicy flag that the one-argument deleteResource does not take.
   */
  public void deleteResource(Resource resource, boolean usePolicy) throws PolicyManagerException;

  /**
   * Deletes by identifier and type strings, so the caller does not need a Resource object.
   */
  public void deleteResource(String id, String type) throws PolicyManagerException;

  public void modifyResource(Resource resource) throws PolicyManagerException;

  public Resource getResource(String name, String context) throws PolicyManagerException;

  public Resource getResource(String name, String context, String resType) throws PolicyManagerException;

  public Resource getResource(String name, Map<String, String> resScheme, String resType) throws PolicyManagerException;

  /**
   * Adds a tag set as an extra argument alongside name, context and type.
   */
  public Resource getResource(String name, String context, String resType, Set<String> tags)
    throws PolicyManagerException;

  public Resource getResource(String name, Map<String, String> resScheme, String resType, Set<String> tags) throws PolicyManagerException;

  /**
   * Looks up by context and a ResourceType object, and takes no name.
   */
  public Resource getResourceByType(String context, ResourceType resourceType)
    throws PolicyManagerException;

  public Resource getResourceByType(String context,
                                                          ResourceType resourceType, Set<String> tags)
    throws PolicyManagerException;

  public List<Resource> getAllResources()
                                                                throws PolicyManagerException;

  /**
   * Takes tags as a List, while the create and get overloads take a Set.
   */
  public List<Resource> getAllResources(List<String> tags)
                                                                throws PolicyManagerException;

  /**
   * Narrows the listing by a Resource.ProtectionLevel value rather than by tags.
   */
  public List<Resource> getAllResourcesByProtectionLevel(Resource.ProtectionLevel protectionLevel)
    throws PolicyManagerException;
  
  /**
   * Single-key lookup by identifier, with no context or type argument.
   */
  public Resource getResourceById(String id) throws PolicyManagerException;
  
  /**
   * Single-key lookup by name alone, unlike getResource, which also takes a context or scheme.
   */
  public Resource getResourceByName(String name) throws PolicyManagerException;
  
}

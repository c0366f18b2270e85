/*
 * Models one resource whose URL is held in the inherited name field, next to its type, host
 * identifier, query string, query parameters, operations, protection level and attribute list, all
 * kept as passed. getHostIdentifier refreshes the host identifier by name through the PolicyAdmin
 * when one is set, while the host identifier id and name getters read the held object directly.
 * Equality compares the URL, the type and host identifier by name, the query and the operations,
 * never the id or the description.
 */
package oracle.security.am.common.policy.admin.model.impl;

import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.Attribute;
import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.ResourceType;

/**
 * Implementation class for the Resource interface. The name of a resource is its URL; a resource
 * belongs to one application domain.
 */
public class ResourceImpl extends PolicyAdminObjectImpl implements Resource {

  private static final long serialVersionUID = 1L;

  private String appDomainId;
  private ResourceType resourceType;
  private HostIdentifier hostIdentifier;
  private String queryString;
  private Map<String, String> queryParameters;
  private Set<String> operations;
  private ProtectionLevel protectionLevel;
  private List<Attribute> attributeList;

  /**
   * A new, unsaved resource of the domain.
   */
  public ResourceImpl(String appDomainId, String description) {
    // Id and URL start null; the protection level starts as PROTECTED, while type, host
    // identifier, query, operations and attributes stay null until set.
    super(null, null, description);
    this.appDomainId = appDomainId;
    this.protectionLevel = ProtectionLevel.PROTECTED;
  }

  public ResourceImpl(String appDomainId, String id, String resourceURL, String description,
                      ResourceType resourceType, HostIdentifier hostIdentifier,
                      String queryString, Map<String, String> queryParameters,
                      Set<String> operations, ProtectionLevel protectionLevel,
                      List<Attribute> attributeList) {
    super(id, resourceURL, description);
    this.appDomainId = appDomainId;
    this.resourceType = resourceType;
    this.hostIdentifier = hostIdentifier;
    this.queryString = queryString;
    // The map, set and list are held by reference, so later changes the caller makes to them show
    // up here and in equals.
    this.queryParameters = queryParameters;
    this.operations = operations;
    this.protectionLevel = protectionLevel;
    this.attributeList = attributeList;
  }

  public String getAppDomainId() {
    return appDomainId;
  }

  @Override
  public void setResourceURL(String resourceURL) {
    // The URL is the inherited name field, so setting it also changes what equals compares as the
    // URL.
    this.name = resourceURL;
  }

  @Override
  public String getResourceURL() {
    return name;
  }

  @Override
  public void setHostIdentifier(HostIdentifier hostIdentifier) {
    this.hostIdentifier = hostIdentifier;
  }

  /**
   * The host identifier as the store holds it now, looked up by name through the PolicyAdmin
   * that handed this resource out; without one, the host identifier as it was set.
   */
  @Override
  public HostIdentifier getHostIdentifier() throws PolicyManagerException {
    // Both checks are needed: with no host identifier there is no name to look up, and a resource
    // that no PolicyAdmin handed out has no manager to ask.
    if (hostIdentifier != null && getPolicyAdmin() != null) {
      HostIdentifier current =
        getPolicyAdmin().getHostIdManager().getHostIdentifier(hostIdentifier.getName());
      // A name the manager does not know falls back to the held host identifier instead of null.
      if (current != null) {
        return current;
      }
    }
    return hostIdentifier;
  }

  @Override
  public String getHostIdentifierId() {
    // Reads the held object, not the refreshed one, so no store lookup happens and nothing is
    // thrown.
    return hostIdentifier == null ? null : hostIdentifier.getUniqueId();
  }

  @Override
  public String getHostIdentifierName() {
    return hostIdentifier == null ? null : hostIdentifier.getName();
  }

  @Override
  public void setQueryString(String queryString) {
    this.queryString = queryString;
  }

  @Override
  public String getQueryString() {
    return queryString;
  }

  @Override
  public void setQueryParameters(Map<String, String> queryParameters) {
    this.queryParameters = queryParameters;
  }

  @Override
  public Map<String, String> getQueryParameters() {
    return queryParameters;
  }

  @Override
  public ResourceType getType() {
    return resourceType;
  }

  public void setType(ResourceType resourceType) {
    this.resourceType = resourceType;
  }

  @Override
  public String getTypeName() {
    return resourceType == null ? null : resourceType.getName();
  }

  @Override
  public Set<String> getOperations() {
    return operations;
  }

  @Override
  public void setOperations(Set<String> operations) {
    this.operations = operations;
  }

  @Override
  public void setProtectionLevel(ProtectionLevel protectionLevel) {
    this.protectionLevel = protectionLevel;
  }

  @Override
  public ProtectionLevel getProtectionLevel() {
    return protectionLevel;
  }

  @Override
  public List<Attribute> getAttributeList() {
    return attributeList;
  }

  @Override
  public void setAttributeList(List<Attribute> attributeList) {
    this.attributeList = attributeList;
  }

  /**
   * Equal when the URL, the host identifier name, the type name, the query and the operations
   * are; the id and the description are not compared.
   */
  @Override
  public boolean equals(Object object) {
    if (this == object)
      return true;
    if (!(object instanceof ResourceImpl))
      return false;
    ResourceImpl other = (ResourceImpl) object;
    // Host identifiers and types match by name alone, so two resources holding different
    // HostIdentifier objects of the same name are equal; parameters and operations use Map and Set
    // equality, so their order does not matter.
    return same(name, other.name)
      && same(getHostIdentifierName(), other.getHostIdentifierName())
      && same(getTypeName(), other.getTypeName())
      && same(queryString, other.queryString)
      && same(queryParameters, other.queryParameters)
      && same(operations, other.operations);
  }

  private static boolean same(Object a, Object b) {
    // Two nulls are equal; null against a value is not.
    return a == null ? b == null : a.equals(b);
  }

  public String toString() {
    return "Resource " + super.toString() + "type=\"" + getTypeName() + "\", hostIdentifier=\""
      + getHostIdentifierName() + "\", queryString=\"" + queryString + "\", queryParameters=\""
      + queryParameters + "\", operations=\"" + operations + "\", protectionLevel=\""
      + protectionLevel + "\"";
  }
}

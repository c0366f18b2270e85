package oracle.security.am.common.policy.admin.model.impl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.PolicyManager;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.ResourceManager;
import oracle.security.am.common.policy.admin.impl.PolicyManagerImpl;
import oracle.security.am.common.policy.admin.impl.PolicyUtil;
import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.ResourcePrefix;

/**
 * Implementation class for the Application domain interface.
 *
 */
public class ApplicationDomainImpl extends PolicyAdminObjectImpl implements ApplicationDomain {

  /**
   * Both managers stay null until init is called; the getters return whatever init stored.
   */
  private ResourceManager resMgr = null;
  private PolicyManager policyMgr = null;
  private Map<String, String> attributes = null;
  private boolean policyOrdering = false;
  private List<ResourcePrefix> resourcePrefixList = null;

  /**
   * The attribute map is held by reference, not copied, so later changes to the caller's map show
   * here.
   */
  public ApplicationDomainImpl(
    String id, String name, String description,
    Map<String, String> attributes) {
    super(id, name, description);
    this.attributes = attributes;
  }

  /**
   * Must run before getPolicyManager, which casts the stored manager to PolicyManagerImpl.
   */
  public void init(ResourceManager resMgr, PolicyManager policyMgr) {
    this.resMgr = resMgr;
    this.policyMgr = policyMgr;
  }

  /**
   * Gets the Policy manager associated with this application domain.
   * @return the associated PolicyManager.
   * @throws PolicyManagerException
   */
  @Override
  public PolicyManager getPolicyManager() throws PolicyManagerException {
    ((PolicyManagerImpl) policyMgr).loadSharedMaps();
    // The shared maps are loaded on every call before the manager is handed out, so callers see
    // them populated.
    return policyMgr;
  }

  /**
   * Gets the Resource manager associated with this application domain.
   * @return the associated ResourceManager.
   * @throws PolicyManagerException
   */
  @Override
  public ResourceManager getResourceManager() throws PolicyManagerException {
    return resMgr;
  }

  /**
   * Lists the attributes, the ordering flag and the prefix list after the base description.
   */
  public String toString() {
    String data = super.toString();
    StringBuilder buf = new StringBuilder();
    buf.append("ApplicationDomain : " + data);
    buf.append(", attributes = \"" + attributes + "\"");
    buf.append(", policyOrdering = \"" + policyOrdering + "\"");
    buf.append(", resourcePrefixList = \"" + resourcePrefixList + "\"");

    return buf.toString();
  }

  /**
   * Gets the application domain related attributes.
   * @return the applicationDomain attributes.
   */
  @Override
  public Map<String, String> getAttributes() {
    return attributes;
  }

  /**
   * @param attributes the attributes to set
   */
  @Override
  public void setAttributes(Map<String, String> attributes) {
    this.attributes = attributes;
  }

  /**
   * @return the policyOrdering
   */
  @Override
  public boolean policyOrdering() {
    return policyOrdering;
  }

  /**
   * @param policyOrdering the policyOrdering to set
   */
  @Override
  public void setPolicyOrdering(boolean policyOrdering) {
    this.policyOrdering = policyOrdering;
  }

  /**
   * @return the resourcePrefixList
   */
  @Override
  public List<ResourcePrefix> getResourcePrefixList() {
    return resourcePrefixList;
  }

  /**
   * @param resourcePrefixList the resourcePrefixList to set
   */
  @Override
  public void setResourcePrefixList(List<ResourcePrefix> resourcePrefixList) {
    this.resourcePrefixList = resourcePrefixList;
  }

  /**
   * Compare this object against the specified object. The result is true if the
   * argument contains the same values as this object.
   *
   * @param object the object to compare with this object.
   * @return true if the objects are the same; false otherwise.
   */
  @Override
  public boolean equals(Object object) {
    // The id and the init-time managers are not compared; name, description, filtered attributes,
    // ordering flag and prefix list are.
    if(this == object)
      return true;
    if(!(object instanceof ApplicationDomainImpl))
      return false;

    ApplicationDomainImpl other = (ApplicationDomainImpl) object;

    //ignore the attributes order
    if(!compareAttributeMap(attributes, other.attributes))
      return false;

    if (name == null ? other.name != null : !name.equals(other.name))
      return false;
    
    if (description == null ? other.description != null : !description.equals(other.description))
      return false;

    if (policyOrdering != other.policyOrdering)
      return false;

    if (!PolicyUtil.compareList(resourcePrefixList, other.resourcePrefixList))
      return false;

    return true;
  }

  /*
   * Compares two attribute maps, ignoring the special attributes.
   */
  private boolean compareAttributeMap(Map<String, String> map1, Map<String, String> map2) {
    // Declare the special attributes to be ignored in equals check
    final String POLICY_ORDERING_FLAG = "__POLICY_ORDERING_FLAG";
    final String RES_PREFIX           = "__RES_PREFIX";

    // Copies are made so the removals below never change either object's own map.
    Map<String, String> attrMap1 = new HashMap<String, String>();
    Map<String, String> attrMap2 = new HashMap<String, String>();
    // A null map is treated like an empty one, so null and {} compare equal.
    if (map1 != null) {
      attrMap1.putAll(map1);
    }
    if (map2 != null) {
      attrMap2.putAll(map2);
    }

    // Remove the special attributes to be ignored in equals check
    attrMap1.remove(POLICY_ORDERING_FLAG);
    attrMap1.remove(RES_PREFIX);

    attrMap2.remove(POLICY_ORDERING_FLAG);
    attrMap2.remove(RES_PREFIX);

    // HashMap equality ignores insertion order: {a=1,b=2} equals {b=2,a=1}.
    return attrMap1.equals(attrMap2);
  }
}

package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;
import java.util.List;

/**
 * A prefix of resource URLs within one host identifier and one resource type.
 * An application domain that orders its policies by hand lists its prefixes,
 * each with the names of the policies to try in order for resources under it.
 */
public class ResourcePrefix implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String hostIdName;
  private final String resourcePrefix;
  private final String resourceTypeName;
  private final List<String> policyOrder;

  public ResourcePrefix(String hostIdName, String resourcePrefix, String resourceTypeName,
                        List<String> policyOrder) {
    this.hostIdName = hostIdName;
    this.resourcePrefix = resourcePrefix;
    this.resourceTypeName = resourceTypeName;
    this.policyOrder = policyOrder;
  }

  public String getHostIdName() {
    return hostIdName;
  }

  public String getResourcePrefix() {
    return resourcePrefix;
  }

  public String getResourceTypeName() {
    return resourceTypeName;
  }

  /**
   * The names of the policies to try, in order, for resources under the prefix.
   */
  public List<String> getPolicyOrder() {
    // Returned as stored; the field is final but the list is not copied, so changes made through
    // it show in this prefix.
    return policyOrder;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof ResourcePrefix)) {
      return false;
    }
    ResourcePrefix other = (ResourcePrefix) obj;
    // policyOrder is compared by its string form, so order matters: the same names in another
    // order do not match. A null list ("null") never matches an empty one ("[]").
    return String.valueOf(hostIdName).equals(String.valueOf(other.hostIdName))
      && String.valueOf(resourcePrefix).equals(String.valueOf(other.resourcePrefix))
      && String.valueOf(resourceTypeName).equals(String.valueOf(other.resourceTypeName))
      && String.valueOf(policyOrder).equals(String.valueOf(other.policyOrder));
  }

  @Override
  public int hashCode() {
    // Only host id and prefix are hashed; both take part in equals, so equal prefixes hash alike.
    return String.valueOf(hostIdName).hashCode() * 31 + String.valueOf(resourcePrefix).hashCode();
  }

  @Override
  public String toString() {
    // The policy order is left out of this text.
    return hostIdName + ":" + resourceTypeName + ":" + resourcePrefix;
  }
}

package oracle.security.am.common.policy.admin.model.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.security.am.common.policy.admin.impl.PolicyUtil;
import oracle.security.am.common.policy.admin.model.Host;
import oracle.security.am.common.policy.admin.model.HostIdentifier;

/**
 * Host Identifier Implementation class.
 * Each Host Identifier contains a list of Host.
 *
 */
public class HostIdentifierImpl extends PolicyAdminObjectImpl implements HostIdentifier {

  /**
   * May be null until a host is added. getHosts returns the live list, not a copy.
   */
  private List<Host> hostList;

  public HostIdentifierImpl(String id, String name, String description,
                            List<Host> hostList) {
    super(id, name, description);
    // The caller's list is kept by reference, so add and remove calls here change it.
    this.hostList = hostList;
  }

  /**
   * Get the list of Hosts for this host identifier.
   * @return List of hosts
   */
  @Override
  public List<Host> getHosts() {
    return this.hostList;
  }

  public String toString() {
    String data = super.toString();
    StringBuilder buf = new StringBuilder();

    buf.append("Host Identifier "+data);
    buf.append("hostList=\"" + this.hostList + "\"");

    return buf.toString();
  }

  /**
   * Creates the list on first add, so the add methods work after construction with null.
   */
  private void initHostList() {
    if (hostList == null) {
      hostList = new ArrayList<Host>();
    }
  }
  /**
   * Add Host to Host identifier.
   * @param host
   */
  @Override
  public void addHost(Host host) {
    if (host != null) {
      initHostList();
      hostList.add(host);
    }
  }

  /**
   * Add List of Hosts to Host identifier.
   * @param hostList
   */
  @Override
  public void addHosts(List<Host> hostList) {
    // Adding a null list does nothing. The list elements themselves are not checked for null.
    if (hostList != null) {
      initHostList();
      this.hostList.addAll(hostList);
    }
  }

  /**
   * Remove Host from Host Identifier.
   * @param host
   */
  @Override
  public void removeHost(Host host) {
    // Removal with a null argument or no list does nothing, and only the first equal host is
    // removed.
    if (host != null) {
      if (hostList != null) {
        hostList.remove(host);
      }
    }
  }

  /**
   * Remove List of Hosts from Host identifier.
   * @param hostList
   */
  @Override
  public void removeHosts(List<Host> hostList) {
    if (hostList != null) {
      if (this.hostList != null) {
        this.hostList.removeAll(hostList);
      }
    }
  }

  /**
   * Remove all Hosts in the Host Identifier.
   */
  @Override
  public void removeAllHosts() {
    if (hostList != null) {
      hostList.clear();
    }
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
    // The id is not compared; name, description and host list are.
    if(this == object)
      return true;
    if(!(object instanceof HostIdentifierImpl))
      return false;

    HostIdentifierImpl other = (HostIdentifierImpl) object;

    if (name == null ? other.name != null : !name.equals(other.name))
      return false;

    if (description == null ? other.description != null :
      !description.equals(other.description))
      return false;

    if (!PolicyUtil.compareList(hostList, other.hostList))
      return false;

    return true;
  }

}

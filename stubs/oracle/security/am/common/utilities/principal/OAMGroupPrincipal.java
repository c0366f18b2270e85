/*
 * Stand-in for the host's group principal (oracle.security.am.common.utilities.principal), which
 * no registry serves: a group, by name, that a user in a JAAS Subject belongs to.
 */
package oracle.security.am.common.utilities.principal;

import java.io.Serializable;
import java.security.Principal;

public class OAMGroupPrincipal implements Principal, Serializable {

  private static final long serialVersionUID = 1L;

  private final String name;

  public OAMGroupPrincipal(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean equals(Object other) {
    return other instanceof OAMGroupPrincipal && name.equals(((OAMGroupPrincipal)other).name);
  }

  public int hashCode() {
    return name.hashCode();
  }

  public String toString() {
    return "OAMGroupPrincipal[" + name + "]";
  }
}

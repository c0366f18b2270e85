/*
 * Stand-in for the host's user principal (oracle.security.am.common.utilities.principal), which no
 * registry serves: a user, by name, in a JAAS Subject.
 */
package oracle.security.am.common.utilities.principal;

import java.io.Serializable;
import java.security.Principal;

public class OAMUserPrincipal implements Principal, Serializable {

  private static final long serialVersionUID = 1L;

  private final String name;

  public OAMUserPrincipal(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean equals(Object other) {
    return other instanceof OAMUserPrincipal && name.equals(((OAMUserPrincipal)other).name);
  }

  public int hashCode() {
    return name.hashCode();
  }

  public String toString() {
    return "OAMUserPrincipal[" + name + "]";
  }
}

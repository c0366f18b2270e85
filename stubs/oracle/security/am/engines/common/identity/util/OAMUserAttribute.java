/*
 * Stand-in for the host's user attribute (oracle.security.am.engines.common.identity.util), which
 * no registry serves: an attribute of a user and its values.
 */
package oracle.security.am.engines.common.identity.util;

import java.util.List;

public class OAMUserAttribute {

  private final String name;
  private final List values;

  public OAMUserAttribute(String name, List values) {
    this.name = name;
    this.values = values;
  }

  /**
   * The values, each a String or a byte[].
   */
  public List getValues() {
    return values;
  }

  public String toString() {
    return name + "=" + values;
  }
}

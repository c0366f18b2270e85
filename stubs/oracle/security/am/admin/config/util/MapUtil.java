/*
 * Stand-in for the host's configuration helpers (oracle.security.am.admin.config.util), which no
 * registry serves: reads a value along a path of nested configuration maps.
 */
package oracle.security.am.admin.config.util;

import java.util.Map;

import oracle.security.am.admin.config.ConfigurationException;

public class MapUtil {

  private final Map<String, Object> map;

  public MapUtil(Map<String, Object> map) {
    this.map = map;
  }

  /**
   * The Boolean at the end of the path; a missing entry, or one of another type, is a
   * ConfigurationException.
   */
  public boolean getBooleanValue(String[] path) {
    Object node = map;
    for (String name : path) {
      if (!(node instanceof Map)) {
        throw new ConfigurationException("No map at " + name + " in " + String.join("/", path));
      }
      node = ((Map<?, ?>)node).get(name);
    }
    if (!(node instanceof Boolean)) {
      throw new ConfigurationException("No boolean at " + String.join("/", path));
    }
    return ((Boolean)node).booleanValue();
  }
}

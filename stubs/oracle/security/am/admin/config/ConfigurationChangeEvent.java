/*
 * Stand-in for the host's configuration store (oracle.security.am.admin.config), which no registry
 * serves: tells listeners that the configuration was read again.
 */
package oracle.security.am.admin.config;

public class ConfigurationChangeEvent {

  private final ConfigurationStore source;

  public ConfigurationChangeEvent(ConfigurationStore source) {
    this.source = source;
  }

  public ConfigurationStore getSource() {
    return source;
  }
}

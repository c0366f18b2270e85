/*
 * Stand-in for the host's configuration store (oracle.security.am.admin.config), which no registry
 * serves.
 */
package oracle.security.am.admin.config;

public interface ConfigurationChangeListener {

  void configurationChanged(ConfigurationChangeEvent event);
}

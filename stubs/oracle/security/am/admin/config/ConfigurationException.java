/*
 * Stand-in for the host's configuration store (oracle.security.am.admin.config), which no registry
 * serves: the failure of a configuration read.
 */
package oracle.security.am.admin.config;

public class ConfigurationException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public ConfigurationException(String message) {
    super(message);
  }

  public ConfigurationException(String message, Throwable cause) {
    super(message, cause);
  }
}

/*
 * Stand-in for the host's configuration store (oracle.security.am.admin.config), which no registry
 * serves: the process-wide store, read from the file that the system property
 * "oracle.security.am.config.file" names.
 */
package oracle.security.am.admin.config;

public final class ConfigurationStoreFactory {

  public static final String CONFIG_FILE_PROPERTY = "oracle.security.am.config.file";

  private static ConfigurationStore instance;

  private ConfigurationStoreFactory() {
  }

  public static synchronized ConfigurationStore getSingletonInstance() {
    if (instance == null) {
      instance = new ConfigurationStore(System.getProperty(CONFIG_FILE_PROPERTY));
    }
    return instance;
  }
}

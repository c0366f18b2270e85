/*
 * Stand-in for the host's configuration store (oracle.security.am.admin.config), which no registry
 * serves. It reads a properties file whose keys are slash-separated paths, such as
 * "DeployedComponent/Server/NGAMServer/Profile/PolicyService/OAMPolicyProvider/name", into nested
 * maps. A value "true" or "false" becomes a Boolean, a whole number an Integer (a Long when it is
 * too large), anything else stays a String.
 */
package oracle.security.am.admin.config;

import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class ConfigurationStore {

  private final String fileName;
  private final List<ConfigurationChangeListener> listeners =
    new CopyOnWriteArrayList<ConfigurationChangeListener>();
  private volatile Map<String, Object> root;

  ConfigurationStore(String fileName) {
    this.fileName = fileName;
  }

  /**
   * The map at the given path, with or without its leading "/"; null when the path holds no map.
   */
  public Map<String, Object> getConfiguration(String path) {
    Object node = getRoot();
    for (String name : path.split("/")) {
      if (name.isEmpty()) {
        continue;
      }
      if (!(node instanceof Map)) {
        return null;
      }
      node = ((Map<?, ?>)node).get(name);
    }
    return node instanceof Map ? (Map<String, Object>)node : null;
  }

  public void addConfigurationChangeListener(ConfigurationChangeListener listener) {
    listeners.add(listener);
  }

  /**
   * Reads the file again and tells every listener.
   */
  public void reload() {
    root = read();
    ConfigurationChangeEvent event = new ConfigurationChangeEvent(this);
    for (ConfigurationChangeListener listener : listeners) {
      listener.configurationChanged(event);
    }
  }

  private Map<String, Object> getRoot() {
    if (root == null) {
      root = read();
    }
    return root;
  }

  private Map<String, Object> read() {
    if (fileName == null) {
      throw new ConfigurationException(
        "No configuration file: set " + ConfigurationStoreFactory.CONFIG_FILE_PROPERTY);
    }
    Properties properties = new Properties();
    try (InputStream in = Files.newInputStream(Paths.get(fileName))) {
      properties.load(in);
    } catch (IOException e) {
      throw new ConfigurationException("Cannot read " + fileName, e);
    }
    Map<String, Object> top = new TreeMap<String, Object>();
    for (String key : properties.stringPropertyNames()) {
      String[] names = key.split("/");
      Map<String, Object> map = top;
      for (int i = 0; i < names.length - 1; i++) {
        map = (Map<String, Object>)map.computeIfAbsent(names[i], k -> new TreeMap<String, Object>());
      }
      map.put(names[names.length - 1], toValue(properties.getProperty(key).trim()));
    }
    return top;
  }

  private static Object toValue(String text) {
    if (text.equals("true") || text.equals("false")) {
      return Boolean.valueOf(text);
    }
    if (text.matches("-?\\d{1,18}")) {
      long value = Long.parseLong(text);
      return value == (int)value ? (Object)Integer.valueOf((int)value) : (Object)Long.valueOf(value);
    }
    return text;
  }
}

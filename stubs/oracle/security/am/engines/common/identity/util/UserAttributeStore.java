/*
 * Stand-in for the host's user store, which no registry serves: the attributes of users, read
 * once from the properties file named by the system property "oracle.security.am.users.file"
 * (the example ships example/users.properties). Each line is "user.attribute=value" (the user
 * name runs to the last dot); several values are separated by commas. Without the property no
 * user has attributes.
 */
package oracle.security.am.engines.common.identity.util;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

final class UserAttributeStore {

  static final String USERS_FILE_PROPERTY = "oracle.security.am.users.file";

  private static Properties users;

  private UserAttributeStore() {
  }

  /**
   * The values of the user's attribute, or null if the user has no such attribute.
   */
  static List<String> getValues(String user, String attribute) {
    String value = load().getProperty(user + "." + attribute);
    return value == null ? null : new ArrayList<String>(Arrays.asList(value.split(",")));
  }

  private static synchronized Properties load() {
    if (users == null) {
      Properties loaded = new Properties();
      String file = System.getProperty(USERS_FILE_PROPERTY);
      if (file != null) {
        try (InputStream in = Files.newInputStream(Paths.get(file))) {
          loaded.load(in);
        } catch (IOException e) {
          throw new UncheckedIOException(e);
        }
      }
      users = loaded;
    }
    return users;
  }
}

/*
 * Stand-in for the directory identity store (oracle.security.idm.providers.stdldap), which no
 * registry serves: only its text form of binary attribute values.
 */
package oracle.security.idm.providers.stdldap;

import java.util.HexFormat;

public final class LDIdentityStore {

  private LDIdentityStore() {
  }

  /**
   * A binary attribute value as hexadecimal text, two digits a byte.
   */
  public static String convertToString(byte[] value) {
    return HexFormat.of().formatHex(value);
  }
}

/*
 * Reads the process-wide PolicyConfiguration and checks the provider settings found in the store,
 * along with the response separator, escape character and conditional-response values it expects,
 * and the boolean switches.
 */
package oracle.security.am.common.policy.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class PolicyConfigurationTest {

  @Test
  void settingsComeFromTheStoreWithDefaultsForWhatIsAbsent() throws Exception {
    PolicyConfiguration config = PolicyConfiguration.getConfig();

    assertEquals("OAMPolicyProvider", config.getProviderMap().get("name"));
    // An unknown provider name gives null, not an exception.
    assertNull(config.getProviderMap("NoSuchProvider"));
    assertFalse(config.getIdContextEnabled());
    assertEquals(":", config.getResponseSeparator());
    assertEquals("\\", config.getResponseEscapeChar());
    assertEquals("::", config.getCondtionalResponseSeperator());
    assertTrue(config.isCondtionalResponseEnabled());
    assertFalse(config.getIgnoreEmptyResponseEnabled());
    // Each call returns the same session manager object, which the rules tests rely on when they
    // create sessions.
    assertSame(config.getSessionManager(), config.getSessionManager());
  }
}

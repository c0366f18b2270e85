/*
 * Points the runtime factory at another provider class by editing the shared configuration's
 * provider map in place, then checks the message id and text of the exception it raises. Because
 * the edit is made in place, the configuration is flushed after every test.
 */
package oracle.security.am.common.policy.runtime;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.Map;

import oracle.security.am.common.policy.util.PolicyConfiguration;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class PolicyRuntimeFactoryTest {

  @AfterEach
  void reloadShippedConfiguration() throws Exception {
    PolicyConfiguration.getConfig().flush();
  }

  private static void setRuntimeClass(String className) throws Exception {
    Map<String, Object> providerMap = PolicyConfiguration.getConfig().getProviderMap();
    // The RuntimeClass entry names the class that the factory loads as the runtime provider.
    providerMap.put("RuntimeClass", className);
  }

  @Test
  void unknownProviderClassIsReportedWithItsText() throws Exception {
    setRuntimeClass("no.such.ProviderClass");

    PolicyEvaluationException pe =
      assertThrows(PolicyEvaluationException.class, PolicyRuntimeFactory::getPolicyRuntime);
    // A name that no class has gives OAMSSA-06089, with the class name in the message.
    assertEquals("OAMSSA-06089", pe.getMessageID());
    assertEquals("The runtime provider class no.such.ProviderClass cannot be found.", pe.getMessage());
  }

  @Test
  void classThatIsNoProviderIsRefused() throws Exception {
    setRuntimeClass("java.lang.Object");

    PolicyEvaluationException pe =
      assertThrows(PolicyEvaluationException.class, PolicyRuntimeFactory::getPolicyRuntime);
    // A class that exists but is no provider gives a different id, OAMSSA-06091.
    assertEquals("OAMSSA-06091", pe.getMessageID());
  }
}

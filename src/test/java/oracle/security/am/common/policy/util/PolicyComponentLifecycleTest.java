/*
 * Starts PolicyComponentLifecycle with an empty context and checks that the admin and runtime
 * factories then hand out a system-instance PolicyAdminImpl and a PolicyRuntimeImpl whose store
 * version in use is 0, before the component is finalized. The static block clears the server
 * instance name before the test, so startup must cope with an instance that has no configuration
 * entry.
 */
package oracle.security.am.common.policy.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import oracle.security.am.common.policy.admin.PolicyAdminFactory;
import oracle.security.am.common.policy.admin.impl.PolicyAdminImpl;
import oracle.security.am.common.policy.runtime.PolicyRuntimeFactory;
import oracle.security.am.common.policy.runtime.PolicyRuntimeImpl;

import org.junit.jupiter.api.Test;

class PolicyComponentLifecycleTest {

  static {
    // This instance has no entry in the configuration.
    System.clearProperty("oracle.security.am.SERVER_INSTNCE_NAME");
  }

  @Test
  void startCreatesTheAdminAndTheRuntimeFromTheShippedConfigurationEvenForAnUnlistedInstance() throws Exception {
    PolicyComponentLifecycle lifecycle = new PolicyComponentLifecycle();
    lifecycle.initialize(new HashMap<String, Object>(), null);

    assertTrue(((PolicyAdminImpl)PolicyAdminFactory.getPolicyAdmin()).isSystemInstance());
    assertEquals(PolicyRuntimeImpl.class, PolicyRuntimeFactory.getPolicyRuntime().getClass());
    assertEquals(0L, PolicyRuntimeFactory.getPolicyRuntime().getStoreVersionInUse());
    lifecycle.finalizeComponent(new HashMap<String, Object>(), null);
  }
}

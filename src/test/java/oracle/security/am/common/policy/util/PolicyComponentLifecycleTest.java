package oracle.security.am.common.policy.util;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;

import oracle.security.am.common.policy.admin.PolicyAdminFactory;
import oracle.security.am.common.policy.admin.impl.PolicyAdminImpl;

import org.junit.jupiter.api.Test;

class PolicyComponentLifecycleTest {

  @Test
  void startCreatesTheAdminFromTheShippedConfiguration() throws Exception {
    PolicyComponentLifecycle lifecycle = new PolicyComponentLifecycle();
    lifecycle.initialize(new HashMap<String, Object>(), null);

    assertTrue(((PolicyAdminImpl)PolicyAdminFactory.getPolicyAdmin()).isSystemInstance());
    lifecycle.finalizeComponent(new HashMap<String, Object>(), null);
  }
}

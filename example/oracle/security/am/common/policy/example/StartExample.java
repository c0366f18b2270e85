package oracle.security.am.common.policy.example;

import java.util.HashMap;

import oracle.security.am.common.policy.admin.PolicyAdminFactory;
import oracle.security.am.common.policy.runtime.PolicyRuntimeFactory;
import oracle.security.am.common.policy.util.PolicyComponentLifecycle;
import oracle.security.am.common.policy.util.PolicyConfiguration;

/**
 * Does the host server's part: points the configuration store at the shipped
 * configuration and the user store at the example's users, starts the policy
 * component and stops it again.
 */
public class StartExample {

  /**
   * Arguments: an optional path to the configuration file, used in place of the default relative
   * path, which resolves against the working directory.
   */
  public static void main(String[] args) throws Exception {
    String configFile = args.length > 0 ? args[0] : "src/main/resources/policy-config.properties";
    // The properties are set before the component starts, so the configuration and users named
    // here are the ones it finds.
    System.setProperty("oracle.security.am.config.file", configFile);
    System.setProperty("oracle.security.am.SERVER_INSTNCE_NAME", "AMSERVER1");
    System.setProperty("oracle.security.am.users.file", "example/users.properties");

    PolicyComponentLifecycle lifecycle = new PolicyComponentLifecycle();
    lifecycle.initialize(new HashMap<String, Object>(), null);

    // getPolicyAdmin creates the system instance on its first call.
    System.out.println("PolicyAdmin:   " + PolicyAdminFactory.getPolicyAdmin().getClass().getName());
    System.out.println("PolicyRuntime: " + PolicyRuntimeFactory.getPolicyRuntime().getClass().getName());
    System.out.println("Provider:      " + PolicyConfiguration.getConfig().getProviderMap().get("name"));

    // Stops the component that initialize started.
    lifecycle.finalizeComponent(new HashMap<String, Object>(), null);
  }
}

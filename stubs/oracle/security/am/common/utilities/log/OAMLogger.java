/*
 * Stand-in for the host's logger factory (oracle.security.am.common.utilities.log), which no
 * registry serves: hands out the java.util.logging logger of a component.
 */
package oracle.security.am.common.utilities.log;

import java.util.logging.Logger;

import oracle.security.am.common.utilities.constant.Component;

public final class OAMLogger {

  private OAMLogger() {
  }

  /**
   * The component's logger, named "oracle.security.am." + component, whose message keys are
   * looked up in the component's resource bundle.
   */
  public static Logger getLogger(Component component) {
    return Logger.getLogger("oracle.security.am." + component.name(), component.getBundleName());
  }
}

/*
 * Stand-in for the host's component constants (oracle.security.am.common.utilities.constant),
 * which no registry serves: only the components that the policy code names.
 */
package oracle.security.am.common.utilities.constant;

/**
 * A component of the host; each names the resource bundle that holds its log message texts.
 */
public enum Component {
  POLE("oracle.security.am.common.policy.resource.LoggingResourceBundle"),
  AUTHZE("oracle.security.am.common.policy.resource.LoggingResourceBundle");

  private final String bundleName;

  Component(String bundleName) {
    this.bundleName = bundleName;
  }

  public String getBundleName() {
    return bundleName;
  }
}

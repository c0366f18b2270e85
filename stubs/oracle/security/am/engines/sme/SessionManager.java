/*
 * Stand-in for the host's session engine (oracle.security.am.engines.sme), which no registry
 * serves: a named session manager.
 */
package oracle.security.am.engines.sme;

public class SessionManager {

  private final String name;

  SessionManager(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }
}

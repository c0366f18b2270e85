/*
 * Stand-in for the host's session engine (oracle.security.am.engines.sme), which no registry
 * serves: one session manager per name, created on first use.
 */
package oracle.security.am.engines.sme;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class SessionManagerFactory {

  private static final Map<String, SessionManager> MANAGERS =
    new ConcurrentHashMap<String, SessionManager>();

  private SessionManagerFactory() {
  }

  public static SessionManager getSessionManager(String name, Object[] args) {
    return MANAGERS.computeIfAbsent(String.valueOf(name), SessionManager::new);
  }
}

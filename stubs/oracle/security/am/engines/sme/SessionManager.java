/*
 * Stand-in for the host's session engine (oracle.security.am.engines.sme), which no registry
 * serves: a named session manager that keeps its sessions in memory.
 */
package oracle.security.am.engines.sme;

import java.util.Date;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import oracle.security.am.engines.sme.exceptions.SmeRuntimeException;

public class SessionManager {

  private final String name;
  private final Map<String, Session> sessions = new ConcurrentHashMap<String, Session>();

  SessionManager(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  /**
   * Creates a session for the user of the identity domain, created now and expiring at the given
   * instant, under a new session id.
   */
  public Session createSession(String userid, String identityDomain, Date expiryInstant) {
    Session session = new Session(UUID.randomUUID().toString(), userid, identityDomain,
                                  new Date(), expiryInstant);
    sessions.put(session.getSessionId(), session);
    return session;
  }

  /**
   * The session with the id, expired or not, or null if there is none.
   */
  public Session findSession(String sessionId) {
    if (sessionId == null) {
      throw new SmeRuntimeException("No session id given");
    }
    return sessions.get(sessionId);
  }

  /**
   * The ids of the user's sessions in the identity domain.
   */
  public Set<String> getSessionidsForUserid(String userid, String identityDomain) {
    Set<String> ids = new HashSet<String>();
    for (Session session : sessions.values()) {
      if (session.getUserid().equals(userid) && session.getIdentityDomain().equals(identityDomain)) {
        ids.add(session.getSessionId());
      }
    }
    return ids;
  }
}

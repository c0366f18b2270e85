/*
 * Stand-in for the host's session (oracle.security.am.engines.sme), which no registry serves: a
 * user's session in an identity domain, with its creation and expiry, the last access time in
 * each application domain, and attributes.
 */
package oracle.security.am.engines.sme;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class Session {

  private final String sessionId;
  private final String userid;
  private final String identityDomain;
  private final Date creationInstant;
  private final Date expiryInstant;
  private final Map<String, Date> appDomainAccessTimes = new ConcurrentHashMap<String, Date>();
  private final Map<String, Object> userAttributes = new ConcurrentHashMap<String, Object>();

  Session(String sessionId, String userid, String identityDomain, Date creationInstant,
          Date expiryInstant) {
    this.sessionId = sessionId;
    this.userid = userid;
    this.identityDomain = identityDomain;
    this.creationInstant = creationInstant;
    this.expiryInstant = expiryInstant;
  }

  public String getSessionId() {
    return sessionId;
  }

  public String getUserid() {
    return userid;
  }

  public String getIdentityDomain() {
    return identityDomain;
  }

  public Date getCreationInstant() {
    return creationInstant;
  }

  public Date getExpiryInstant() {
    return expiryInstant;
  }

  /**
   * When the session was last used in the application domain, or null if never.
   */
  public Date getAppDomainAccessTime(String appDomain) {
    return appDomainAccessTimes.get(appDomain);
  }

  public void setAppDomainAccessTime(String appDomain, Date accessTime) {
    appDomainAccessTimes.put(appDomain, accessTime);
  }

  public Object getUserAttribute(String name) {
    return userAttributes.get(name);
  }

  public void setUserAttribute(String name, Object value) {
    userAttributes.put(name, value);
  }

  public String toString() {
    return "Session[" + sessionId + ", " + userid + "@" + identityDomain + "]";
  }
}

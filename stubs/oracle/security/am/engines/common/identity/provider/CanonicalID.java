/*
 * Stand-in for the host's canonical id (oracle.security.am.engines.common.identity.provider),
 * which no registry serves: a user's or group's id within an id store.
 */
package oracle.security.am.engines.common.identity.provider;

public class CanonicalID {

  private final String id;
  private final String idStoreName;

  public CanonicalID(String id, String idStoreName) {
    this.id = id;
    this.idStoreName = idStoreName;
  }

  public String getId() {
    return id;
  }

  public String getIdStoreName() {
    return idStoreName;
  }

  public String toString() {
    return idStoreName + ":" + id;
  }
}

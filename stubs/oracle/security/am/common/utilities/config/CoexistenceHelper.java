/*
 * Stand-in for the host's coexistence settings (oracle.security.am.common.utilities.config), which
 * no registry serves: whether the server runs side by side with an older server. Off unless set.
 */
package oracle.security.am.common.utilities.config;

public final class CoexistenceHelper {

  private static final CoexistenceHelper INSTANCE = new CoexistenceHelper();

  private volatile boolean coexistenceEnabled;

  private CoexistenceHelper() {
  }

  public static CoexistenceHelper getInstance() {
    return INSTANCE;
  }

  public boolean getCoexistenceEnabled() {
    return coexistenceEnabled;
  }

  public void setCoexistenceEnabled(boolean coexistenceEnabled) {
    this.coexistenceEnabled = coexistenceEnabled;
  }
}

/*
 * Stand-in for the host's token-service partner (oracle.security.am.engines.pat.runtime), which no
 * registry serves: the partner that asks for a token, by its partner id.
 */
package oracle.security.am.engines.pat.runtime;

public class PartnerIdentity {

  private final String partnerId;

  public PartnerIdentity(String partnerId) {
    this.partnerId = partnerId;
  }

  public String getPartnerId() {
    return partnerId;
  }

  public String toString() {
    return "PartnerIdentity[" + partnerId + "]";
  }
}

/*
 * Stand-in for the host's token-service partner (oracle.security.am.engines.pat.runtime), which no
 * registry serves: the partner that asks for a token.
 */
package oracle.security.am.engines.pat.runtime;

public class PartnerIdentity {

  private final String partnerName;

  public PartnerIdentity(String partnerName) {
    this.partnerName = partnerName;
  }

  public String getPartnerName() {
    return partnerName;
  }

  public String toString() {
    return "PartnerIdentity[" + partnerName + "]";
  }
}

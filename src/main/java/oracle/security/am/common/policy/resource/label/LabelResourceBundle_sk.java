/*
 * Holds the key-to-text table of the LabelResourceBundle family for this locale and offers static
 * lookup helpers. ListResourceBundle obtains the table from getContents when this variant is
 * resolved for a requested locale. The helpers go through getBundle, which loads the family once
 * for the JVM default locale and caches it; get and res then read from that cache. As a result,
 * their text follows the default locale at first use, not the language of this class.
 */
package oracle.security.am.common.policy.resource.label;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Slovak labels for session and request attributes, namespaces, operators, policy types and resource types.
 */
public class LabelResourceBundle_sk extends ListResourceBundle implements MessageIdKeyResourceBundle
{
  /**
   * Cache for the resolved family, set on the first getBundle call that succeeds and never cleared
   * afterwards.
   */
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    // Skips the lookup whenever a bundle is already cached, so the default locale is consulted
    // only once.
    if (instance == null)
    {
      // Resolution uses the default locale; a Slovak default selects this class. A failed lookup
      // throws MissingResourceException and leaves the cache empty, so the next call tries again.
      instance = ResourceBundle.getBundle("oracle.security.am.common.policy.resource.label.LabelResourceBundle");
    }
    return instance;
  }

  public static String get(String key)
  {
    // Looks the key up in the cached bundle and its parents; an absent key throws
    // MissingResourceException. For example, "NAMESPACE_USER" gives "Používateľ" under a Slovak
    // default.
    return getBundle().getString(key);
  }

  public static String res(String key)
  {
    // Delegates directly to get, so the result and failures are identical.
    return get(key);
  }

  @Override
  public Object[][] getContents()
  {
    // Hands back the static array without copying; ListResourceBundle builds its key map from
    // these rows.
    return contents;
  }


  /**
   * Rows are key and text pairs using the same keys as the other locale variants of this family,
   * so a key missing here would be looked up in the parent bundle instead.
   */
  final static Object[][] contents = new Object[][]
    {
      { "SESSION_NAME_AUTHN_LEVEL", "Úroveň autentifikácie" },
      { "SESSION_DESCRIPTION_AUTHN_LEVEL", "Aktuálna úroveň autentifikácie pre reláciu." },
      { "SESSION_NAME_AUTHN_SCHEME", "Schéma autentifikácie" },
      { "SESSION_DESCRIPTION_AUTHN_SCHEME", "Názov schémy autentifikácie, ktorá bola spustená, aby sa dosiahla aktuálna úroveň autentifikácie." },
      { "SESSION_NAME_COUNT", "Počet relácií" },
      { "SESSION_DESCRIPTION_COUNT", "Počet relácií pre používateľa viazaného k tejto relácii." },
      { "SESSION_NAME_CREATION", "Čas vytvorenia relácie" },
      { "SESSION_DESCRIPTION_CREATION", "Čas, kedy bola relácia vytvorená." },
      { "SESSION_NAME_EXPIRATION", "Čas uplynutia platnosti relácie" },
      { "SESSION_DESCRIPTION_EXPIRATION", "Čas, kedy uplynie platnosť relácie." },
      { "REQUEST_NAME_AGENT_ID", "Názov agenta" },
      { "REQUEST_DESCRIPTION_AGENT_ID", "Názov agenta vytvárajúceho požiadavku" },
      { "REQUEST_NAME_CLIENT_IP", "IP adresa klienta" },
      { "REQUEST_DESCRIPTION_CLIENT_IP", "Internetový protokol klienta vytvárajúceho požiadavku" },
      { "REQUEST_NAME_POLICY_APPDOMAIN", "Zhodná doména" },
      { "REQUEST_DESCRIPTION_POLICY_APPDOMAIN", "Názov domény aplikácie, ktoré obsahuje stratégiu priradenú k požiadavke" },
      { "REQUEST_NAME_POLICY_RES", "Zhodný prostriedok" },
      { "REQUEST_DESCRIPTION_POLICY_RES", "Vzor prostriedku zhodný s požiadavkou" },
      { "REQUEST_NAME_RES_HOST", "Hostiteľ prostriedku" },
      { "REQUEST_DESCRIPTION_RES_HOST", "Hostiteľ práve používaného prostriedku" },
      { "REQUEST_NAME_RES_PORT", "Port prostriedku" },
      { "REQUEST_DESCRIPTION_RES_PORT", "Port práve používaného prostriedku" },
      { "REQUEST_NAME_POLICY_NAME", "Zhodná stratégia" },
      { "REQUEST_DESCRIPTION_POLICY_NAME", "Názov stratégie priradenej k požiadavke" },
      { "REQUEST_NAME_RES_TYPE", "Typ prostriedku" },
      { "REQUEST_DESCRIPTION_RES_TYPE", "Typ práve používaného prostriedku" },
      { "REQUEST_NAME_RES_URL", "URL prostriedku" },
      { "REQUEST_DESCRIPTION_RES_URL", "Adresa URL práve používaného prostriedku" },
      { "NAMESPACE_REQUEST", "Požiadavka" },
      { "NAMESPACE_SESSION", "Relácia" },
      { "NAMESPACE_USER", "Používateľ" },
      { "OPERATOR_EQUALS","Rovná sa" },
      { "OPERATOR_STARTS_WITH","Začína znakom" },
      { "OPERATOR_ENDS_WITH","Končí znakom" },
      { "OPERATOR_CONTAINS","Obsahuje" },
      { "POLICY_TYPE_AUTHN","Autentifikácia" },
      { "POLICY_TYPE_AUTHZ","Autorizácia" },
      { "POLICY_TYPE_TOKEN_ISSUANCE","Vydanie tokenu" },
      { "RESTYPE_HTTP_DESCRIPTION","Prostriedky predstavujúce webové prostriedky, ktoré sa používajú s protokolmi HTTP a HTTPS." },
      { "RESTYPE_WL_AUTHEN_DESCRIPTION","Prostriedky predstavujúce schémy autentifikácie WebLogic." },
      { "RESTYPE_TOKEN_SERVICE_RP_DESCRIPTION","Prostriedky predstavujúce spoliehajúcu sa stranu služby tokenu." }
    };
}

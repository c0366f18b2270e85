/*
 * Czech texts for the policy labels: session and request attribute names and descriptions,
 * namespaces, string operators, policy types and resource types. The static helpers do not read
 * this class directly. They load and cache the LabelResourceBundle family, which the JDK resolves
 * for the default locale.
 */
package oracle.security.am.common.policy.resource.label;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

public class LabelResourceBundle_cs extends ListResourceBundle implements MessageIdKeyResourceBundle {

    /**
     * ListResourceBundle turns this array into its key map on the first lookup, so a key that
     * appears twice keeps only its later text.
     */
    static final Object[][] contents =
            {{"SESSION_NAME_AUTHN_LEVEL", "Úroveň ověření"}, {"SESSION_DESCRIPTION_AUTHN_LEVEL", "Aktuální úroveň ověření relace."}, {"SESSION_NAME_AUTHN_SCHEME", "Schéma ověření"}, {"SESSION_DESCRIPTION_AUTHN_SCHEME", "Název schématu ověření spuštěného za účelem dosažení aktuální úrovně ověření."}, {"SESSION_NAME_COUNT", "Počet relací"}, {"SESSION_DESCRIPTION_COUNT", "Počet relací uživatele s vazbou na tuto relaci."}, {"SESSION_NAME_CREATION", "Čas vytvoření relace"}, {"SESSION_DESCRIPTION_CREATION", "Čas, kdy byla tato relace vytvořena."}, {"SESSION_NAME_EXPIRATION", "Čas ukončení platnosti relace"}, {"SESSION_DESCRIPTION_EXPIRATION", "Čas, kdy platnost této relace skončí."}, {"REQUEST_NAME_AGENT_ID", "Název agentu"}, {"REQUEST_DESCRIPTION_AGENT_ID", "Název agentu, který číní požadavek"}, {"REQUEST_NAME_CLIENT_IP", "IP adresa klientu"}, {"REQUEST_DESCRIPTION_CLIENT_IP", "Internetový protokol klientu, který číní požadavek"}, {"REQUEST_NAME_POLICY_APPDOMAIN", "Odpovídající doména"}, {"REQUEST_DESCRIPTION_POLICY_APPDOMAIN", "Název domény aplikace obsahující zásadu přidruženou k tomuto požadavku"}, {"REQUEST_NAME_POLICY_RES", "Odpovídající prostředek"}, {"REQUEST_DESCRIPTION_POLICY_RES", "Vzor prostředku odpovídající požadavku"}, {"REQUEST_NAME_RES_HOST", "Hostitelský počítač prostředku"}, {"REQUEST_DESCRIPTION_RES_HOST", "Hostitelský počítač zpřístupňovaného prostředku"}, {"REQUEST_NAME_RES_PORT", "Port prostředku"}, {"REQUEST_DESCRIPTION_RES_PORT", "Port zpřístupňovaného prostředku"}, {"REQUEST_NAME_POLICY_NAME", "Odpovídající zásada"}, {"REQUEST_DESCRIPTION_POLICY_NAME", "Název zásady přidružené k tomuto požadavku"}, {"REQUEST_NAME_RES_TYPE", "Typ prostředku"}, {"REQUEST_DESCRIPTION_RES_TYPE", "Typ zpřístupňovaného prostředku"}, {"REQUEST_NAME_RES_URL", "Adresa URL prostředku"}, {"REQUEST_DESCRIPTION_RES_URL", "Adresa URL zpřístupňovaného prostředku"}, {"NAMESPACE_REQUEST", "Požadavek"}, {"NAMESPACE_SESSION", "Relace"}, {"NAMESPACE_USER", "Uživatel"}, {"OPERATOR_EQUALS", "Rovná se"}, {"OPERATOR_STARTS_WITH", "Začíná na"}, {"OPERATOR_ENDS_WITH", "Končí na"}, {"OPERATOR_CONTAINS", "Obsahuje"}, {"POLICY_TYPE_AUTHN", "Ověření"}, {"POLICY_TYPE_AUTHZ", "Autorizace"}, {"POLICY_TYPE_TOKEN_ISSUANCE", "Vydání lexikální jednotky (tokenu)"}, {"RESTYPE_HTTP_DESCRIPTION", "Zdroje pro vyjádření webových prostředků, používaných s protokoly HTTP a HTTPS."}, {"RESTYPE_WL_AUTHEN_DESCRIPTION", "Zdroje pro vyjádření schémat ověřování WebLogic."}, {"RESTYPE_TOKEN_SERVICE_RP_DESCRIPTION", "Zdroje pro vyjádření spoléhající se strany služby Token."}};

    /**
     * Shared by every caller of the static helpers; it stays null until the first getBundle call.
     */
    private static ResourceBundle instance;

    /**
     * The locale is fixed by the JVM default at the first call, and later calls return the cached
     * bundle even if that default changes. A MissingResourceException is thrown when no bundle of
     * that base name exists.
     */
    public static final ResourceBundle getBundle() {
        if (instance == null) {
            instance = ResourceBundle.getBundle("oracle.security.am.common.policy.resource.label.LabelResourceBundle");
        }

        return instance;
    }

    /**
     * getString throws MissingResourceException for an unknown key and NullPointerException for a
     * null key.
     */
    public static String get(String key) {
        return getBundle().getString(key);
    }

    /**
     * Gives the same result as get.
     */
    public static String res(String key) {
        return get(key);
    }

    /**
     * Returns the shared array itself rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
}

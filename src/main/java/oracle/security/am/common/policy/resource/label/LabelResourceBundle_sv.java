/*
 * Supplies Swedish display labels and descriptions for session and request attributes, namespaces,
 * match operators, policy types and resource types, each under a fixed key. Java's resource-bundle
 * lookup loads this class when a Swedish locale is requested and reads its rows through
 * getContents; any key not listed here is looked up in the parent bundle instead. The static
 * getBundle, get and res helpers do not read this table directly. They resolve the base bundle for
 * the JVM's default locale, cache it on the first call, and look keys up in that cached bundle.
 */
package oracle.security.am.common.policy.resource.label;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

public class LabelResourceBundle_sv
    extends ListResourceBundle
    implements MessageIdKeyResourceBundle
{

    /**
     * Each row is a key followed by its Swedish text, and each key appears once. Matching is exact
     * and case-sensitive, so a Swedish lookup of "OPERATOR_EQUALS" yields "Lika med".
     */
    static final Object[][] contents = {
        { "SESSION_NAME_AUTHN_LEVEL", "Autentiseringsnivå" },
        { "SESSION_DESCRIPTION_AUTHN_LEVEL", "Aktuell autentiseringsnivå för sessionen." },
        { "SESSION_NAME_AUTHN_SCHEME", "Autentiseringsschema" },
        { "SESSION_DESCRIPTION_AUTHN_SCHEME", "Namnet på autentiseringsschemat som har körts för att uppnå aktuell autentiseringsnivå." },
        { "SESSION_NAME_COUNT", "Antal sessioner" },
        { "SESSION_DESCRIPTION_COUNT", "Antal sessioner för användaren som är bunden till den här sessionen." },
        { "SESSION_NAME_CREATION", "Session skapad vid tidpunkten" },
        { "SESSION_DESCRIPTION_CREATION", "Tidpunkten då sessionen skapades." },
        { "SESSION_NAME_EXPIRATION", "Sessionens utgångstid" },
        { "SESSION_DESCRIPTION_EXPIRATION", "Tidpunkten då sessionen upphör." },
        { "REQUEST_NAME_AGENT_ID", "Agentnamn" },
        { "REQUEST_DESCRIPTION_AGENT_ID", "Namnet på agenten som gör begäran" },
        { "REQUEST_NAME_CLIENT_IP", "Klient-IP-adress" },
        { "REQUEST_DESCRIPTION_CLIENT_IP", "Internetprotokoll för den klient som gör begäran" },
        { "REQUEST_NAME_POLICY_APPDOMAIN", "Matchad domän" },
        { "REQUEST_DESCRIPTION_POLICY_APPDOMAIN", "Namnet på applikationsdomänen som innehar den policy som associeras med begäran" },
        { "REQUEST_NAME_POLICY_RES", "Matchad resurs" },
        { "REQUEST_DESCRIPTION_POLICY_RES", "Resursmönster som matchas för begäran" },
        { "REQUEST_NAME_RES_HOST", "Resursvärd" },
        { "REQUEST_DESCRIPTION_RES_HOST", "Värden för den resurs som öppnas" },
        { "REQUEST_NAME_RES_PORT", "Resursport" },
        { "REQUEST_DESCRIPTION_RES_PORT", "Porten för den resurs som öppnas" },
        { "REQUEST_NAME_POLICY_NAME", "Matchad policy" },
        { "REQUEST_DESCRIPTION_POLICY_NAME", "Namnet på den policy som associeras med begäran" },
        { "REQUEST_NAME_RES_TYPE", "Resurstyp" },
        { "REQUEST_DESCRIPTION_RES_TYPE", "Typen för den resurs som öppnas" },
        { "REQUEST_NAME_RES_URL", "Resurs-URL" },
        { "REQUEST_DESCRIPTION_RES_URL", "URL för den resurs som öppnas" },
        { "NAMESPACE_REQUEST", "Ansök" },
        { "NAMESPACE_SESSION", "Session" },
        { "NAMESPACE_USER", "Användare" },
        { "OPERATOR_EQUALS", "Lika med" },
        { "OPERATOR_STARTS_WITH", "Börjar med" },
        { "OPERATOR_ENDS_WITH", "Slutar med" },
        { "OPERATOR_CONTAINS", "Innehåller" },
        { "POLICY_TYPE_AUTHN", "Autentisering" },
        { "POLICY_TYPE_AUTHZ", "Behörighet" },
        { "POLICY_TYPE_TOKEN_ISSUANCE", "Utfärdande av igenkänningstecken" },
        { "RESTYPE_HTTP_DESCRIPTION", "Resurser för representering av webbresurser som används med HTTP- och HTTPS-protokoll." },
        { "RESTYPE_WL_AUTHEN_DESCRIPTION", "Resurser för representering av WebLogic-autentiseringsscheman." },
        { "RESTYPE_TOKEN_SERVICE_RP_DESCRIPTION", "Resurser för representation av förlitande part för igenkänningsteckentjänst." }
    };

    /**
     * Stays null until the first getBundle call, then holds that result and is never reset.
     */
    private static ResourceBundle instance;

    /**
     * ResourceBundle.getBundle creates bundle classes reflectively, which needs this public
     * no-argument constructor.
     */
    public LabelResourceBundle_sv()
    {
        super();
    }

    /**
     * The default locale at the first call decides the result. With a Swedish default, the lookup
     * chain starts at this class; a later change to the default locale leaves the cached bundle as
     * it is.
     */
    public static final ResourceBundle getBundle()
    {
        if (instance == null)
        {
            instance = ResourceBundle.getBundle("oracle.security.am.common.policy.resource.label.LabelResourceBundle");
        }
        return instance;
    }

    /**
     * getString throws MissingResourceException when neither the cached bundle nor its parents
     * hold the key.
     */
    public static String get(String key)
    {
        return getBundle().getString(key);
    }

    /**
     * Performs the same lookup as get under another name, with the same exceptions.
     */
    public static String res(String key)
    {
        return get(key);
    }


    public Object[][] getContents()
    {
        return contents;
    }

}

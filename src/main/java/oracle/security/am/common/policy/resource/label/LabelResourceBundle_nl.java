/*
 * Holds the Dutch texts for the policy label keys and serves them to ResourceBundle lookup through
 * getContents. The static helpers read this table only when the default locale resolves to Dutch.
 * On first use, getBundle caches the bundle found for the default locale, and get and res then
 * read strings from that cached bundle.
 */
package oracle.security.am.common.policy.resource.label;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

public class LabelResourceBundle_nl extends ListResourceBundle implements MessageIdKeyResourceBundle
{
  /**
   * Null until the first getBundle call. Afterwards every helper call shares this one bundle, even
   * if the default locale changes.
   */
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    if(instance == null)
    {
      // With a Dutch default locale this resolves to this class, so get("OPERATOR_CONTAINS")
      // returns "Bevat". With another default locale, the same call returns that locale's text
      // instead.
      instance = ResourceBundle.getBundle("oracle.security.am.common.policy.resource.label.LabelResourceBundle");
    }

    return instance;
  }

  public static String get(String s)
  {
    // Throws MissingResourceException for a key absent from the cached bundle and all its parents.
    return getBundle().getString(s);
  }

  public static String res(String s)
  {
    // Alias of get with the same lookup path and the same exceptions.
    return get(s);
  }

  public Object[][] getContents()
  {
    // Hands out the static array itself, and ListResourceBundle builds its key map from these
    // rows.
    return contents;
  }

  /**
   * Rows are pairs of a key and its Dutch text. For session and request attributes, each NAME key
   * has a matching DESCRIPTION key that carries the longer explanation.
   */
  static final Object[][] contents = {
    {"SESSION_NAME_AUTHN_LEVEL", "Verificatieniveau"}, 
    {"SESSION_DESCRIPTION_AUTHN_LEVEL", 
      "Huidig verificatieniveau voor de sessie"}, 
    {"SESSION_NAME_AUTHN_SCHEME", "Verificatieschema"}, 
    {"SESSION_DESCRIPTION_AUTHN_SCHEME", 
      "Naam van het verificatieschema dat is uitgevoerd om het huidige verificatieniveau te bereiken"
    }
    , 
    {"SESSION_NAME_COUNT", "Telling sessies"}, 
    {"SESSION_DESCRIPTION_COUNT", 
      "Aantal sessies voor de gebruiker die aan deze sessie is verbonden"
    }
    , 
    {"SESSION_NAME_CREATION", "Aanmaaktijd sessie"}, 
    {"SESSION_DESCRIPTION_CREATION", "De tijd waarop de sessie is gemaakt"}
    , 
    {"SESSION_NAME_EXPIRATION", "Verlooptijd sessie"}, 
    {"SESSION_DESCRIPTION_EXPIRATION", "De tijd waarop de sessie verloopt"}
    , 
    {"REQUEST_NAME_AGENT_ID", "Naam agent"}, 
    {"REQUEST_DESCRIPTION_AGENT_ID", 
      "Naam van de agent die de aanvraag indient"}, 
    {"REQUEST_NAME_CLIENT_IP", "IP-adres client"}, 
    {"REQUEST_DESCRIPTION_CLIENT_IP", 
      "Internetprotocol van de client die de aanvraag indient"}
    , 
    {"REQUEST_NAME_POLICY_APPDOMAIN", "Overeenkomend domein"}, 
    {"REQUEST_DESCRIPTION_POLICY_APPDOMAIN", 
      "Naam van het applicatiedomein dat de policy bevat die aan de aanvraag is gekoppeld"
    }
    , 
    {"REQUEST_NAME_POLICY_RES", "Overeenkomende resource"}, 
    {"REQUEST_DESCRIPTION_POLICY_RES", 
      "Resourcepatroon dat overeenkomt met de aanvraag"}, 
    {"REQUEST_NAME_RES_HOST", "Resourcehost"}, 
    {"REQUEST_DESCRIPTION_RES_HOST", 
      "Host van de resource die wordt benaderd"}, 
    {"REQUEST_NAME_RES_PORT", "Resourcepoort"}, 
    {"REQUEST_DESCRIPTION_RES_PORT", 
      "Poort van de resource die wordt benaderd"}, 
    {"REQUEST_NAME_POLICY_NAME", "Overeenkomende policy"}, 
    {"REQUEST_DESCRIPTION_POLICY_NAME", 
      "Naam van de policy die aan de aanvraag is gekoppeld"}, 
    {"REQUEST_NAME_RES_TYPE", "Resourcetype"}, 
    {"REQUEST_DESCRIPTION_RES_TYPE", "Type van de resource die wordt benaderd"}
    , 
    {"REQUEST_NAME_RES_URL", "Resource-URL"}, 
    {"REQUEST_DESCRIPTION_RES_URL", "URL van de resource die wordt benaderd"}, 
    {"NAMESPACE_REQUEST", "Aanvraag"}, 
    {"NAMESPACE_SESSION", "Sessie"}, 
    {"NAMESPACE_USER", "Gebruiker"}, 
    {"OPERATOR_EQUALS", "Gelijk aan"}, 
    {"OPERATOR_STARTS_WITH", "Begint met"}, 
    {"OPERATOR_ENDS_WITH", "Eindigt op"}, 
    {"OPERATOR_CONTAINS", "Bevat"}, 
    {"POLICY_TYPE_AUTHN", "Verificatie"}, 
    {"POLICY_TYPE_AUTHZ", "Autorisatie"}, 
    {"POLICY_TYPE_TOKEN_ISSUANCE", "Tokenuitgifte"}, 
    {"RESTYPE_HTTP_DESCRIPTION", 
      "Resources voor het vertegenwoordigen van webresources die worden gebruikt met het HTTP- en HTTPS-protocol"
    }
    , 
    {"RESTYPE_WL_AUTHEN_DESCRIPTION", 
      "Resources voor het vertegenwoordigen van WebLogic-verificatieschema's"
    }
    , 
    {"RESTYPE_TOKEN_SERVICE_RP_DESCRIPTION", 
      "Resources voor het vertegenwoordigen van de vertrouwende partij van de tokenservice"
    }
  };
}

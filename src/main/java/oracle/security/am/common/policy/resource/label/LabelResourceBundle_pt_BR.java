/*
 * Provides Brazilian Portuguese text for the policy label keys and exposes it to ResourceBundle
 * lookup via getContents. On its first call, getBundle caches whatever bundle the default locale
 * selects for the base family, and get and res read from that cache. The helpers therefore return
 * Portuguese text only when the default locale selects this class.
 */
package oracle.security.am.common.policy.resource.label;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

public class LabelResourceBundle_pt_BR extends ListResourceBundle implements MessageIdKeyResourceBundle
{
  /**
   * Shared by all helper calls. It is set once, when first found null, and kept for the rest of
   * the run.
   */
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    if(instance == null)
    {
      // For a pt_BR default, the candidate search tries this class first, then a pt bundle, then
      // the base bundle. Keys missing here therefore still resolve from a parent.
      instance = ResourceBundle.getBundle("oracle.security.am.common.policy.resource.label.LabelResourceBundle");
    }

    return instance;
  }

  public static String get(String s)
  {
    // A key missing from the whole parent chain ends in MissingResourceException, and a null key
    // gives NullPointerException.
    return getBundle().getString(s);
  }

  public static String res(String s)
  {
    // Alias of get, with identical lookup and exceptions.
    return get(s);
  }

  public Object[][] getContents()
  {
    // Returns the static array directly rather than a copy, so all instances share the same rows.
    return contents;
  }

  /**
   * Rows pair a key with its text. With a pt_BR default locale, get("POLICY_TYPE_AUTHZ") finds the
   * row below and returns "Autorização".
   */
  static final Object[][] contents = {
    {"SESSION_NAME_AUTHN_LEVEL", "N\u00EDvel de Autentica\u00E7\u00E3o"}, 
    {"SESSION_DESCRIPTION_AUTHN_LEVEL", 
      "O n\u00EDvel de autentica\u00E7\u00E3o atual da sess\u00E3o."}, 
    {"SESSION_NAME_AUTHN_SCHEME", "Esquema de Autentica\u00E7\u00E3o"}, 
    {"SESSION_DESCRIPTION_AUTHN_SCHEME", 
      "O nome do esquema de autentica\u00E7\u00E3o executado para atingir o n\u00EDvel de autentica\u00E7\u00E3o atual."
    }
    , 
    {"SESSION_NAME_COUNT", "Contagem da Sess\u00E3o"}, 
    {"SESSION_DESCRIPTION_COUNT", 
      "A contagem da sess\u00E3o para a vincula\u00E7\u00E3o do usu\u00E1rio a esta sess\u00E3o."
    }
    , 
    {"SESSION_NAME_CREATION", "Tempo de Cria\u00E7\u00E3o da Sess\u00E3o"}
    , 
    {"SESSION_DESCRIPTION_CREATION", 
      "Hor\u00E1rio em que a sess\u00E3o foi criada."}, 
    {"SESSION_NAME_EXPIRATION", "Hor\u00E1rio de Expira\u00E7\u00E3o da Sess\u00E3o"
    }
    , 
    {"SESSION_DESCRIPTION_EXPIRATION", 
      "Hor\u00E1rio em que a sess\u00E3o ir\u00E1 expirar."}, 
    {"REQUEST_NAME_AGENT_ID", "Nome do Agente"}, 
    {"REQUEST_DESCRIPTION_AGENT_ID", 
      "Nome do agente que est\u00E1 fazendo a solicita\u00E7\u00E3o"}, 
    {"REQUEST_NAME_CLIENT_IP", "Endere\u00E7o IP do Cliente"}, 
    {"REQUEST_DESCRIPTION_CLIENT_IP", 
      "Protocolo da Internet do cliente que est\u00E1 fazendo a solicita\u00E7\u00E3o"
    }
    , 
    {"REQUEST_NAME_POLICY_APPDOMAIN", "Dom\u00EDnio Correspondido"}, 
    {"REQUEST_DESCRIPTION_POLICY_APPDOMAIN", 
      "Nome do dom\u00EDnio da aplica\u00E7\u00E3o que est\u00E1 mantendo a pol\u00EDtica associada \u00E0 solicita\u00E7\u00E3o"
    }
    , 
    {"REQUEST_NAME_POLICY_RES", "Recurso Correspondido"}, 
    {"REQUEST_DESCRIPTION_POLICY_RES", 
      "Padr\u00E3o de recurso correspondido \u00E0 solicita\u00E7\u00E3o"}, 
    {"REQUEST_NAME_RES_HOST", "Host do Recurso"}, 
    {"REQUEST_DESCRIPTION_RES_HOST", 
      "Host do recurso que est\u00E1 sendo acessado"}, 
    {"REQUEST_NAME_RES_PORT", "Porta do Recurso"}, 
    {"REQUEST_DESCRIPTION_RES_PORT", 
      "Porta do recurso que est\u00E1 sendo acessado"}, 
    {"REQUEST_NAME_POLICY_NAME", "Pol\u00EDtica Correspondida"}, 
    {"REQUEST_DESCRIPTION_POLICY_NAME", 
      "Nome da pol\u00EDtica associada \u00E0 solicita\u00E7\u00E3o"}, 
    {"REQUEST_NAME_RES_TYPE", "Tipo de Recurso"}, 
    {"REQUEST_DESCRIPTION_RES_TYPE", 
      "Tipo de recurso que est\u00E1 sendo acessado"}, 
    {"REQUEST_NAME_RES_URL", "URL do Recurso"}, 
    {"REQUEST_DESCRIPTION_RES_URL", "URL do recurso que est\u00E1 sendo acessado"
    }
    , 
    {"NAMESPACE_REQUEST", "Solicita\u00E7\u00E3o"}, 
    {"NAMESPACE_SESSION", "Sess\u00E3o"}, 
    {"NAMESPACE_USER", "Usu\u00E1rio"}, 
    {"OPERATOR_EQUALS", "Igual a"}, 
    {"OPERATOR_STARTS_WITH", "Come\u00E7a Com"}, 
    {"OPERATOR_ENDS_WITH", "Termina Com"}, 
    {"OPERATOR_CONTAINS", "Cont\u00E9m"}, 
    {"POLICY_TYPE_AUTHN", "Autentica\u00E7\u00E3o"}, 
    {"POLICY_TYPE_AUTHZ", "Autoriza\u00E7\u00E3o"}, 
    {"POLICY_TYPE_TOKEN_ISSUANCE", "Emiss\u00E3o de Token"}, 
    {"RESTYPE_HTTP_DESCRIPTION", 
      "Os recursos para representar recursos Web usados com protocolos HTTP e HTTPS."
    }
    , 
    {"RESTYPE_WL_AUTHEN_DESCRIPTION", 
      "Recursos para representar os esquemas de Autentica\u00E7\u00E3o do WebLogic."
    }
    , 
    {"RESTYPE_TOKEN_SERVICE_RP_DESCRIPTION", 
      "Recursos para representar o Parceiro Confi\u00E1vel do Servi\u00E7o de Token."
    }
  };
}

/*
 * Supplies Korean label and description strings for session attributes, request attributes,
 * namespaces, condition operators, policy types and resource types, keyed by constant names.
 * ResourceBundle lookup reads them through getContents when the Korean locale is resolved for the
 * base family named in getBundle. The static helpers do not read this table directly. getBundle
 * loads and caches whatever bundle the JVM default locale selects, and get and res fetch strings
 * from that cached bundle. Their result therefore depends on the default locale at the first call,
 * not on which locale class declares them.
 */
package oracle.security.am.common.policy.resource.label;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

public class LabelResourceBundle_ko extends ListResourceBundle implements MessageIdKeyResourceBundle
{
  /**
   * Cached bundle shared by every call to the static helpers. It stays null until the first
   * getBundle call and is never reset afterwards, so a later change of the default locale does not
   * change what get returns.
   */
  private static ResourceBundle instance;

  public static final ResourceBundle getBundle()
  {
    if(instance == null)
    {
      // Loads by base name with the default locale, so the standard candidate search picks the
      // matching locale class, such as this class for a Korean default. Keys it lacks are then
      // looked up through the parent bundles down to the base bundle.
      instance = ResourceBundle.getBundle("oracle.security.am.common.policy.resource.label.LabelResourceBundle");
    }

    return instance;
  }

  public static String get(String s)
  {
    // getString throws MissingResourceException when the key is in neither the resolved bundle nor
    // its parents. It throws ClassCastException if the stored value is not a String.
    return getBundle().getString(s);
  }

  public static String res(String s)
  {
    // Gives the same result as get, since both names route through the single cached bundle.
    return get(s);
  }

  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy, so any change made to an element
    // is seen by every instance of this class.
    return contents;
  }

  /**
   * Each row is a key followed by its text. Session and request attributes have paired NAME and
   * DESCRIPTION keys, followed by single-label keys for namespaces, operators, policy types and
   * resource type descriptions. A key missing here is looked up in the parent bundle.
   */
  static final Object[][] contents = {
    {"SESSION_NAME_AUTHN_LEVEL", "\uC778\uC99D \uB808\uBCA8"}, 
    {"SESSION_DESCRIPTION_AUTHN_LEVEL", 
      "\uC138\uC158\uC758 \uD604\uC7AC \uC778\uC99D \uB808\uBCA8\uC785\uB2C8\uB2E4."
    }, 
    {"SESSION_NAME_AUTHN_SCHEME", "\uC778\uC99D \uCCB4\uACC4"}, 
    {"SESSION_DESCRIPTION_AUTHN_SCHEME", 
      "\uD604\uC7AC \uC778\uC99D \uB808\uBCA8\uC744 \uC5BB\uAE30 \uC704\uD574 \uC2E4\uD589\uB41C \uC778\uC99D \uCCB4\uACC4\uC758 \uC774\uB984\uC785\uB2C8\uB2E4."
    }
    , 
    {"SESSION_NAME_COUNT", "\uC138\uC158 \uC218"}, 
    {"SESSION_DESCRIPTION_COUNT", 
      "\uC774 \uC138\uC158\uC5D0 \uBC14\uC778\uB4DC\uB41C \uC0AC\uC6A9\uC790\uC758 \uC138\uC158 \uC218\uC785\uB2C8\uB2E4."
    }
    , 
    {"SESSION_NAME_CREATION", "\uC138\uC158 \uC0DD\uC131 \uC2DC\uAC04"}, 
    {"SESSION_DESCRIPTION_CREATION", "\uC138\uC158\uC774 \uC0DD\uC131\uB41C \uC2DC\uAC04\uC785\uB2C8\uB2E4."}
    , 
    {"SESSION_NAME_EXPIRATION", "\uC138\uC158 \uB9CC\uB8CC \uC2DC\uAC04"}, 
    {"SESSION_DESCRIPTION_EXPIRATION", "\uC138\uC158\uC774 \uB9CC\uB8CC\uB420 \uC2DC\uAC04\uC785\uB2C8\uB2E4."}
    , 
    {"REQUEST_NAME_AGENT_ID", "\uC5D0\uC774\uC804\uD2B8 \uC774\uB984"}, 
    {"REQUEST_DESCRIPTION_AGENT_ID", 
      "\uC694\uCCAD \uC911\uC778 \uC5D0\uC774\uC804\uD2B8\uC758 \uC774\uB984\uC785\uB2C8\uB2E4."
    }, 
    {"REQUEST_NAME_CLIENT_IP", "\uD074\uB77C\uC774\uC5B8\uD2B8 IP \uC8FC\uC18C"}, 
    {"REQUEST_DESCRIPTION_CLIENT_IP", 
      "\uC694\uCCAD \uC911\uC778 \uD074\uB77C\uC774\uC5B8\uD2B8\uC758 \uC778\uD130\uB137 \uD504\uB85C\uD1A0\uCF5C\uC785\uB2C8\uB2E4."
    }
    , 
    {"REQUEST_NAME_POLICY_APPDOMAIN", "\uC77C\uCE58\uB41C \uB3C4\uBA54\uC778"}, 
    {"REQUEST_DESCRIPTION_POLICY_APPDOMAIN", 
      "\uC694\uCCAD\uACFC \uC5F0\uAD00\uB41C \uC815\uCC45\uC744 \uBCF4\uC720 \uC911\uC778 \uC751\uC6A9 \uD504\uB85C\uADF8\uB7A8 \uB3C4\uBA54\uC778\uC758 \uC774\uB984\uC785\uB2C8\uB2E4."
    }
    , 
    {"REQUEST_NAME_POLICY_RES", "\uC77C\uCE58\uB41C \uB9AC\uC18C\uC2A4"}, 
    {"REQUEST_DESCRIPTION_POLICY_RES", 
      "\uC694\uCCAD\uC5D0 \uC77C\uCE58\uB41C \uB9AC\uC18C\uC2A4 \uD328\uD134\uC785\uB2C8\uB2E4."
    }, 
    {"REQUEST_NAME_RES_HOST", "\uB9AC\uC18C\uC2A4 \uD638\uC2A4\uD2B8"}, 
    {"REQUEST_DESCRIPTION_RES_HOST", 
      "\uC561\uC138\uC2A4 \uC911\uC778 \uB9AC\uC18C\uC2A4\uC758 \uD638\uC2A4\uD2B8\uC785\uB2C8\uB2E4."
    }, 
    {"REQUEST_NAME_RES_PORT", "\uB9AC\uC18C\uC2A4 \uD3EC\uD2B8"}, 
    {"REQUEST_DESCRIPTION_RES_PORT", 
      "\uC561\uC138\uC2A4 \uC911\uC778 \uB9AC\uC18C\uC2A4\uC758 \uD3EC\uD2B8\uC785\uB2C8\uB2E4."
    }, 
    {"REQUEST_NAME_POLICY_NAME", "\uC77C\uCE58\uB41C \uC815\uCC45"}, 
    {"REQUEST_DESCRIPTION_POLICY_NAME", 
      "\uC694\uCCAD\uACFC \uC5F0\uAD00\uB41C \uC815\uCC45\uC758 \uC774\uB984\uC785\uB2C8\uB2E4."
    }, 
    {"REQUEST_NAME_RES_TYPE", "\uB9AC\uC18C\uC2A4 \uC720\uD615"}, 
    {"REQUEST_DESCRIPTION_RES_TYPE", 
      "\uC561\uC138\uC2A4 \uC911\uC778 \uB9AC\uC18C\uC2A4\uC758 \uC720\uD615\uC785\uB2C8\uB2E4."
    }, 
    {"REQUEST_NAME_RES_URL", "\uB9AC\uC18C\uC2A4 URL"}, 
    {"REQUEST_DESCRIPTION_RES_URL", 
      "\uC561\uC138\uC2A4 \uC911\uC778 \uB9AC\uC18C\uC2A4\uC758 URL\uC785\uB2C8\uB2E4."
    }
    , 
    {"NAMESPACE_REQUEST", "\uC694\uCCAD"}, 
    {"NAMESPACE_SESSION", "\uC138\uC158"}, 
    {"NAMESPACE_USER", "\uC0AC\uC6A9\uC790"}, 
    {"OPERATOR_EQUALS", "\uAC19\uC74C"}, 
    {"OPERATOR_STARTS_WITH", "\uB2E4\uC74C\uC73C\uB85C \uC2DC\uC791"}, 
    {"OPERATOR_ENDS_WITH", "\uB2E4\uC74C\uC73C\uB85C \uB9C8\uCE68"}, 
    {"OPERATOR_CONTAINS", "\uD3EC\uD568"}, 
    {"POLICY_TYPE_AUTHN", "\uC778\uC99D"}, 
    {"POLICY_TYPE_AUTHZ", "\uAD8C\uD55C \uBD80\uC5EC"}, 
    {"POLICY_TYPE_TOKEN_ISSUANCE", "\uD1A0\uD070 \uBC1C\uD589"}, 
    {"RESTYPE_HTTP_DESCRIPTION", 
      "HTTP \uBC0F HTTPS \uD504\uB85C\uD1A0\uCF5C\uACFC \uD568\uAED8 \uC0AC\uC6A9\uB41C \uC6F9 \uB9AC\uC18C\uC2A4\uB97C \uD45C\uC2DC\uD558\uB294 \uB9AC\uC18C\uC2A4\uC785\uB2C8\uB2E4."
    }
    , 
    {"RESTYPE_WL_AUTHEN_DESCRIPTION", 
      "WebLogic \uC778\uC99D \uCCB4\uACC4\uB97C \uD45C\uC2DC\uD558\uB294 \uB9AC\uC18C\uC2A4\uC785\uB2C8\uB2E4."
    }
    , 
    {"RESTYPE_TOKEN_SERVICE_RP_DESCRIPTION", 
      "\uD1A0\uD070 \uC11C\uBE44\uC2A4 Relying Party\uB97C \uD45C\uC2DC\uD558\uB294 \uB9AC\uC18C\uC2A4\uC785\uB2C8\uB2E4."
    }
  };
}

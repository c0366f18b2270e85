/*
 * Holds Traditional Chinese (Taiwan) display labels and descriptions under the same fixed keys:
 * session and request attributes, namespaces, match operators, policy types and resource types.
 * When a zh_TW locale is requested, resource-bundle resolution instantiates this class and reads
 * its pairs via getContents. Keys missing here are looked up in less specific bundles, such as a
 * zh bundle or the base one. The static getBundle, get and res helpers bypass this table. They
 * load the base bundle for the default locale on the first call, cache it in a static field, and
 * answer each key lookup from it.
 */
package oracle.security.am.common.policy.resource.label;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

public class LabelResourceBundle_zh_TW
    extends ListResourceBundle
    implements MessageIdKeyResourceBundle
{

    static final Object[][] contents = {
        { "SESSION_NAME_AUTHN_LEVEL", "\u8A8D\u8B49\u5C64\u6B21" },
        { "SESSION_DESCRIPTION_AUTHN_LEVEL", "\u968E\u6BB5\u4F5C\u696D\u76EE\u524D\u7684\u8A8D\u8B49\u5C64\u6B21." },
        { "SESSION_NAME_AUTHN_SCHEME", "\u8A8D\u8B49\u914D\u7F6E" },
        { "SESSION_DESCRIPTION_AUTHN_SCHEME", "\u70BA\u9054\u5230\u76EE\u524D\u8A8D\u8B49\u5C64\u6B21\u6240\u57F7\u884C\u4E4B\u8A8D\u8B49\u914D\u7F6E\u7684\u540D\u7A31." },
        { "SESSION_NAME_COUNT", "\u968E\u6BB5\u4F5C\u696D\u8A08\u6578" },
        { "SESSION_DESCRIPTION_COUNT", "\u8207\u6B64\u968E\u6BB5\u4F5C\u696D\u9023\u7D50\u4E4B\u4F7F\u7528\u8005\u7684\u968E\u6BB5\u4F5C\u696D\u8A08\u6578." },
        { "SESSION_NAME_CREATION", "\u968E\u6BB5\u4F5C\u696D\u5EFA\u7ACB\u6642\u9593" },
        { "SESSION_DESCRIPTION_CREATION", "\u5EFA\u7ACB\u968E\u6BB5\u4F5C\u696D\u7684\u6642\u9593." },
        { "SESSION_NAME_EXPIRATION", "\u968E\u6BB5\u4F5C\u696D\u5230\u671F\u6642\u9593" },
        { "SESSION_DESCRIPTION_EXPIRATION", "\u968E\u6BB5\u4F5C\u696D\u5C07\u5230\u671F\u7684\u6642\u9593." },
        { "REQUEST_NAME_AGENT_ID", "\u4EE3\u7406\u7A0B\u5F0F\u540D\u7A31" },
        { "REQUEST_DESCRIPTION_AGENT_ID", "\u63D0\u51FA\u8981\u6C42\u4E4B\u4EE3\u7406\u7A0B\u5F0F\u7684\u540D\u7A31" },
        { "REQUEST_NAME_CLIENT_IP", "\u5F9E\u5C6C\u7AEF IP \u4F4D\u5740" },
        { "REQUEST_DESCRIPTION_CLIENT_IP", "\u63D0\u51FA\u8981\u6C42\u4E4B\u5F9E\u5C6C\u7AEF\u7684\u7DB2\u969B\u7DB2\u8DEF\u5354\u5B9A" },
        { "REQUEST_NAME_POLICY_APPDOMAIN", "\u7B26\u5408\u7684\u7DB2\u57DF" },
        { "REQUEST_DESCRIPTION_POLICY_APPDOMAIN", "\u6301\u6709\u8207\u8981\u6C42\u95DC\u806F\u4E4B\u539F\u5247\u7684\u61C9\u7528\u7A0B\u5F0F\u7DB2\u57DF\u540D\u7A31" },
        { "REQUEST_NAME_POLICY_RES", "\u7B26\u5408\u7684\u8CC7\u6E90" },
        { "REQUEST_DESCRIPTION_POLICY_RES", "\u8207\u8981\u6C42\u76F8\u7B26\u7684\u8CC7\u6E90\u6A23\u5F0F" },
        { "REQUEST_NAME_RES_HOST", "\u8CC7\u6E90\u4E3B\u6A5F" },
        { "REQUEST_DESCRIPTION_RES_HOST", "\u6240\u5B58\u53D6\u4E4B\u8CC7\u6E90\u7684\u4E3B\u6A5F" },
        { "REQUEST_NAME_RES_PORT", "\u8CC7\u6E90\u9023\u63A5\u57E0" },
        { "REQUEST_DESCRIPTION_RES_PORT", "\u6240\u5B58\u53D6\u4E4B\u8CC7\u6E90\u7684\u9023\u63A5\u57E0" },
        { "REQUEST_NAME_POLICY_NAME", "\u7B26\u5408\u7684\u539F\u5247" },
        { "REQUEST_DESCRIPTION_POLICY_NAME", "\u8207\u8981\u6C42\u95DC\u806F\u4E4B\u539F\u5247\u7684\u540D\u7A31" },
        { "REQUEST_NAME_RES_TYPE", "\u8CC7\u6E90\u985E\u578B" },
        { "REQUEST_DESCRIPTION_RES_TYPE", "\u6240\u5B58\u53D6\u4E4B\u8CC7\u6E90\u7684\u985E\u578B" },
        { "REQUEST_NAME_RES_URL", "\u8CC7\u6E90 URL:" },
        { "REQUEST_DESCRIPTION_RES_URL", "\u6240\u5B58\u53D6\u4E4B\u8CC7\u6E90\u7684 URL" },
        { "NAMESPACE_REQUEST", "\u8981\u6C42" },
        { "NAMESPACE_SESSION", "\u968E\u6BB5\u4F5C\u696D" },
        { "NAMESPACE_USER", "\u4F7F\u7528\u8005" },
        { "OPERATOR_EQUALS", "\u7B49\u65BC" },
        { "OPERATOR_STARTS_WITH", "\u958B\u982D\u70BA" },
        { "OPERATOR_ENDS_WITH", "\u7D50\u5C3E\u70BA" },
        { "OPERATOR_CONTAINS", "\u5305\u542B" },
        { "POLICY_TYPE_AUTHN", "\u8A8D\u8B49" },
        { "POLICY_TYPE_AUTHZ", "\u6388\u6B0A" },
        { "POLICY_TYPE_TOKEN_ISSUANCE", "\u8A18\u865F\u767C\u884C" },
        { "RESTYPE_HTTP_DESCRIPTION", "\u4EE3\u8868\u8207 HTTP \u548C HTTPS \u5354\u5B9A\u642D\u914D\u4F7F\u7528\u4E4B Web \u8CC7\u6E90\u7684\u8CC7\u6E90." },
        { "RESTYPE_WL_AUTHEN_DESCRIPTION", "\u4EE3\u8868\u300CWebLogic \u8A8D\u8B49\u300D\u914D\u7F6E\u7684\u8CC7\u6E90." },
        { "RESTYPE_TOKEN_SERVICE_RP_DESCRIPTION", "\u4EE3\u8868\u300C\u8A18\u865F\u670D\u52D9\u4FE1\u8CF4\u6191\u8B49\u8005\u300D\u7684\u8CC7\u6E90." }
    };

    /**
     * Set by the first getBundle call and reused unchanged afterwards.
     */
    private static ResourceBundle instance;

    /**
     * The bundle loader creates this class through this public no-argument constructor.
     */
    public LabelResourceBundle_zh_TW()
    {
        super();
    }

    /**
     * The result depends only on the default locale at the first call. If the default is Taiwan
     * Chinese, lookups begin at this table; otherwise they begin at another locale's table or the
     * base one, and changing the locale later has no effect.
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
     * Throws MissingResourceException when the key is found in neither the cached bundle nor any
     * parent.
     */
    public static String get(String key)
    {
        return getBundle().getString(key);
    }

    /**
     * Another name for get, with the same lookup and failure behaviour.
     */
    public static String res(String key)
    {
        return get(key);
    }


    /**
     * Returns the shared static array of key/value pairs that the bundle machinery reads when it
     * resolves keys for this locale.
     */
    public Object[][] getContents()
    {
        return contents;
    }

}

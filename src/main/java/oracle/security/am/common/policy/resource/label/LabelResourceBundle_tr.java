/*
 * Maps the same label and description keys to Turkish text for session and request attributes,
 * namespaces, string-match operators, policy types and resource types. Standard bundle resolution
 * picks this class for a Turkish locale and takes its pairs from getContents, consulting the
 * parent bundle for any key absent here. The static helpers work differently. They load the base
 * bundle for the default locale once, keep it in a static field, and serve every get and res call
 * from that field.
 */
package oracle.security.am.common.policy.resource.label;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

public class LabelResourceBundle_tr
    extends ListResourceBundle
    implements MessageIdKeyResourceBundle
{

    /**
     * Rows pair a key with its Turkish value. For example, "POLICY_TYPE_AUTHZ" looked up in a
     * bundle resolved for Turkish returns "Yetki Doğrulama". Duplicate keys are not allowed.
     */
    static final Object[][] contents = {
        { "SESSION_NAME_AUTHN_LEVEL", "Kimlik Doğrulama Düzeyi" },
        { "SESSION_DESCRIPTION_AUTHN_LEVEL", "Oturuma ait geçerli kimlik doğrulama düzeyi." },
        { "SESSION_NAME_AUTHN_SCHEME", "Kimlik Doğrulama Şeması" },
        { "SESSION_DESCRIPTION_AUTHN_SCHEME", "Geçerli kimlik doğrulama düzeyini yerine getirebilmek için yürütülen kimlik doğrulama şemasının adı." },
        { "SESSION_NAME_COUNT", "Oturum Sayısı" },
        { "SESSION_DESCRIPTION_COUNT", "Bu oturuma bağlı olan kullanıcıya ait oturum sayısı." },
        { "SESSION_NAME_CREATION", "Oturum Yaratma Saati" },
        { "SESSION_DESCRIPTION_CREATION", "Oturumun yaratıldığı saat." },
        { "SESSION_NAME_EXPIRATION", "Oturum Geçerlilik Bitiş Saati" },
        { "SESSION_DESCRIPTION_EXPIRATION", "Oturumun geçerliliğinin sona ereceği saat." },
        { "REQUEST_NAME_AGENT_ID", "Aracı Adı" },
        { "REQUEST_DESCRIPTION_AGENT_ID", "İstekte bulunan aracının adı" },
        { "REQUEST_NAME_CLIENT_IP", "İstemci IP Adresi" },
        { "REQUEST_DESCRIPTION_CLIENT_IP", "İstekte bulunan istemcinin Internet Protokolü" },
        { "REQUEST_NAME_POLICY_APPDOMAIN", "Eşleşen Etki Alanı" },
        { "REQUEST_DESCRIPTION_POLICY_APPDOMAIN", "İstekle ilişkili ilkeyi tutan uygulama etki alanının adı" },
        { "REQUEST_NAME_POLICY_RES", "Eşleşen Kaynak" },
        { "REQUEST_DESCRIPTION_POLICY_RES", "İstekle ilgili olarak eşleşen kaynak düzeni" },
        { "REQUEST_NAME_RES_HOST", "Kaynak Ana Bilgisayar" },
        { "REQUEST_DESCRIPTION_RES_HOST", "Erişilmekte olan kaynağa ait ana bilgisayar" },
        { "REQUEST_NAME_RES_PORT", "Kaynak Bağlantı Noktası" },
        { "REQUEST_DESCRIPTION_RES_PORT", "Erişilmekte olan kaynağa ait bağlantı noktası" },
        { "REQUEST_NAME_POLICY_NAME", "Eşleşen İlke" },
        { "REQUEST_DESCRIPTION_POLICY_NAME", "İstekle ilişkili ilkenin adı" },
        { "REQUEST_NAME_RES_TYPE", "Kaynak Türü" },
        { "REQUEST_DESCRIPTION_RES_TYPE", "Erişilmekte olan kaynağın türü" },
        { "REQUEST_NAME_RES_URL", "Kaynak URL'si" },
        { "REQUEST_DESCRIPTION_RES_URL", "Erişilmekte olan kaynağın URL'si" },
        { "NAMESPACE_REQUEST", "İstek" },
        { "NAMESPACE_SESSION", "Oturum" },
        { "NAMESPACE_USER", "Kullanıcı" },
        { "OPERATOR_EQUALS", "Eşittir" },
        { "OPERATOR_STARTS_WITH", "İle Başlar" },
        { "OPERATOR_ENDS_WITH", "İle Biter" },
        { "OPERATOR_CONTAINS", "İçerir" },
        { "POLICY_TYPE_AUTHN", "Kimlik Doğrulama" },
        { "POLICY_TYPE_AUTHZ", "Yetki Doğrulama" },
        { "POLICY_TYPE_TOKEN_ISSUANCE", "Belirteç Çıktısı" },
        { "RESTYPE_HTTP_DESCRIPTION", "HTTP ve HTTPS protokollerinde kullanılan Web kaynaklarının temsil edilmesine yönelik kaynaklar." },
        { "RESTYPE_WL_AUTHEN_DESCRIPTION", "WebLogic Kimlik Doğrulama şamalarının temsil edilmesine yönelik kaynaklar." },
        { "RESTYPE_TOKEN_SERVICE_RP_DESCRIPTION", "Belirteç Hizmeti Güvenen Tarafını temsil eden kaynaklar." }
    };

    /**
     * Null until getBundle first runs, then shared by every later call from this class.
     */
    private static ResourceBundle instance;

    /**
     * Must stay public and argument-free so the bundle loader can instantiate this class by
     * reflection.
     */
    public LabelResourceBundle_tr()
    {
        super();
    }

    /**
     * The first call resolves the base name against the default locale. A Turkish default yields
     * this class's table; any other locale yields that locale's table or the base one. The cached
     * choice then holds for all later calls.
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
     * Returns the text for the key, or fails with MissingResourceException for an unknown key; it
     * never returns null.
     */
    public static String get(String key)
    {
        return getBundle().getString(key);
    }

    public static String res(String key)
    {
        // Delegates to get, so both names return identical results.
        return get(key);
    }


    /**
     * Hands the bundle machinery the static array itself, and the machinery reads key/value pairs
     * from it.
     */
    public Object[][] getContents()
    {
        return contents;
    }

}

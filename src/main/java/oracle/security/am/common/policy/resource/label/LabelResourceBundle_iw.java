/*
 * Hebrew texts for the policy labels, under the same keys as the other locale variants. The static
 * helpers resolve the LabelResourceBundle family for the default locale and cache it, so they may
 * return texts in another language than this class holds.
 */
package oracle.security.am.common.policy.resource.label;

import java.util.ListResourceBundle;
import java.util.ResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

public class LabelResourceBundle_iw extends ListResourceBundle implements MessageIdKeyResourceBundle {

    /**
     * The keys are shared label identifiers, and only the texts differ by locale.
     * ListResourceBundle reads this array once, on its first lookup.
     */
    static final Object[][] contents =
            {{"SESSION_NAME_AUTHN_LEVEL", "רמת אימות"}, {"SESSION_DESCRIPTION_AUTHN_LEVEL", "רמת אימות נוכחית למושב העבודה."}, {"SESSION_NAME_AUTHN_SCHEME", "שיטת אימות"}, {"SESSION_DESCRIPTION_AUTHN_SCHEME", "שם שיטת האימות שבוצעה כדי להשיג את רמת אימות הזהות הנוכחית."}, {"SESSION_NAME_COUNT", "ספירת מושבי עבודה"}, {"SESSION_DESCRIPTION_COUNT", "ספירת מושב העבודה של המשתמשים הקשורים למושב עבודה זה."}, {"SESSION_NAME_CREATION", "שעת יצירת מושב העבודה"}, {"SESSION_DESCRIPTION_CREATION", "השעה בה נוצר מושב העבודה."}, {"SESSION_NAME_EXPIRATION", "שעת תפוגת מושב העבודה"}, {"SESSION_DESCRIPTION_EXPIRATION", "השעה בה יפוג מושב העבודה."}, {"REQUEST_NAME_AGENT_ID", "שם סוכן"}, {"REQUEST_DESCRIPTION_AGENT_ID", "שם הסוכן שהגיש את הבקשה"}, {"REQUEST_NAME_CLIENT_IP", "כתובת IP של לקוח"}, {"REQUEST_DESCRIPTION_CLIENT_IP", "פרוטוקול פנימי של הלקוח שהגיש את הבקשה"}, {"REQUEST_NAME_POLICY_APPDOMAIN", "דומיין תואם"}, {"REQUEST_DESCRIPTION_POLICY_APPDOMAIN", "השם של דומיין היישום שבו מאוחסנת המדיניות הקשורה לבקשה"}, {"REQUEST_NAME_POLICY_RES", "משאב תואם"}, {"REQUEST_DESCRIPTION_POLICY_RES", "תבנית המשאב התואמת לבקשה"}, {"REQUEST_NAME_RES_HOST", "מארח המשאב"}, {"REQUEST_DESCRIPTION_RES_HOST", "המארח של המשאב שאליו מתבצעת גישה"}, {"REQUEST_NAME_RES_PORT", "יציאת המשאב"}, {"REQUEST_DESCRIPTION_RES_PORT", "היציאה של המשאב שאליו מתבצעת גישה"}, {"REQUEST_NAME_POLICY_NAME", "מדיניות תואמת"}, {"REQUEST_DESCRIPTION_POLICY_NAME", "שם המדיניות הקשורה לבקשה"}, {"REQUEST_NAME_RES_TYPE", "סוג משאב"}, {"REQUEST_DESCRIPTION_RES_TYPE", "סוג המשאב שאליו מתבצעת גישה"}, {"REQUEST_NAME_RES_URL", "כתובת URL של משאב"}, {"REQUEST_DESCRIPTION_RES_URL", "כתובת ה-URL של המשאב שאליו מתבצעת גישה"}, {"NAMESPACE_REQUEST", "בקשה"}, {"NAMESPACE_SESSION", "מושב עבודה"}, {"NAMESPACE_USER", "משתמש"}, {"OPERATOR_EQUALS", "שווה ל-"}, {"OPERATOR_STARTS_WITH", "מתחיל ב-"}, {"OPERATOR_ENDS_WITH", "מסתיים ב-"}, {"OPERATOR_CONTAINS", "מכיל"}, {"POLICY_TYPE_AUTHN", "אימות"}, {"POLICY_TYPE_AUTHZ", "הרשאה"}, {"POLICY_TYPE_TOKEN_ISSUANCE", "ניפוק אסימון"}, {"RESTYPE_HTTP_DESCRIPTION", "משאבים המייצגים משאבי אינטרנט המשמשים את הפרוטוקולים HTTP ו-HTTPS."}, {"RESTYPE_WL_AUTHEN_DESCRIPTION", "משאבים המייצגים שיטות אימות של WebLogic."}, {"RESTYPE_TOKEN_SERVICE_RP_DESCRIPTION", "משאבים המייצגים גורם מסתמך על שירות אסימונים."}};

    /**
     * Stays null until getBundle first runs, and is then reused by every static lookup.
     */
    private static ResourceBundle instance;

    /**
     * Loads the bundle on the first call, using the JVM default locale at that moment, and returns
     * the same instance afterwards. ResourceBundle.getBundle throws MissingResourceException if
     * the family cannot be found.
     */
    public static final ResourceBundle getBundle() {
        if (instance == null) {
            instance = ResourceBundle.getBundle("oracle.security.am.common.policy.resource.label.LabelResourceBundle");
        }

        return instance;
    }

    /**
     * Looks the key up in the cached bundle; an unknown key raises MissingResourceException.
     */
    public static String get(String key) {
        return getBundle().getString(key);
    }

    /**
     * Delegates to get, so the result and the exceptions are the same.
     */
    public static String res(String key) {
        return get(key);
    }

    /**
     * ListResourceBundle calls this to fill its lookup map; the shared array is returned as it
     * stands.
     */
    public Object[][] getContents() {
        return contents;
    }
}

/*
 * Gives the English display text for label keys: the names and descriptions of the session and
 * request variables, the three namespaces, the four string operators, the three policy types and
 * the descriptions of the resource types. ListResourceBundle builds its lookup from the rows
 * getContents returns, so getString("NAMESPACE_USER") gives "User". A key that has no row here or
 * in a parent bundle throws MissingResourceException.
 */
package oracle.security.am.common.policy.resource.label;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Base (English) label table of the LabelResourceBundle family; the locale tables beside it hold
 * the same keys.
 */
public class LabelResourceBundle
    extends ListResourceBundle
    implements MessageIdKeyResourceBundle
{

    /**
     * Each session and request variable has a pair of rows that share a suffix: a NAME row holding
     * its label and a DESCRIPTION row holding its explanation, such as SESSION_NAME_COUNT and
     * SESSION_DESCRIPTION_COUNT. Resource types have only a DESCRIPTION row. A key listed twice
     * keeps only one of its texts.
     */
    static final Object[][] contents = {
        { "SESSION_NAME_AUTHN_LEVEL", "Authentication Level" },
        { "SESSION_DESCRIPTION_AUTHN_LEVEL", "The current authentication level of the session." },
        { "SESSION_NAME_AUTHN_SCHEME", "Authentication Scheme" },
        { "SESSION_DESCRIPTION_AUTHN_SCHEME", "The name of the authentication scheme run to reach the current authentication level." },
        { "SESSION_NAME_COUNT", "Session Count" },
        { "SESSION_DESCRIPTION_COUNT", "The number of sessions of the user bound to this session." },
        { "SESSION_NAME_CREATION", "Session Creation Time" },
        { "SESSION_DESCRIPTION_CREATION", "The time at which the session was created." },
        { "SESSION_NAME_EXPIRATION", "Session Expiration Time" },
        { "SESSION_DESCRIPTION_EXPIRATION", "The time at which the session expires." },
        { "REQUEST_NAME_AGENT_ID", "Agent Name" },
        { "REQUEST_DESCRIPTION_AGENT_ID", "The name of the agent making the request" },
        { "REQUEST_NAME_CLIENT_IP", "Client IP Address" },
        { "REQUEST_DESCRIPTION_CLIENT_IP", "The internet protocol address of the client making the request" },
        { "REQUEST_NAME_POLICY_APPDOMAIN", "Matched Domain" },
        { "REQUEST_DESCRIPTION_POLICY_APPDOMAIN", "The name of the application domain that holds the policy matched to the request" },
        { "REQUEST_NAME_POLICY_RES", "Matched Resource" },
        { "REQUEST_DESCRIPTION_POLICY_RES", "The resource pattern matched to the request" },
        { "REQUEST_NAME_RES_HOST", "Resource Host" },
        { "REQUEST_DESCRIPTION_RES_HOST", "The host of the resource being accessed" },
        { "REQUEST_NAME_RES_PORT", "Resource Port" },
        { "REQUEST_DESCRIPTION_RES_PORT", "The port of the resource being accessed" },
        { "REQUEST_NAME_POLICY_NAME", "Matched Policy" },
        { "REQUEST_DESCRIPTION_POLICY_NAME", "The name of the policy matched to the request" },
        { "REQUEST_NAME_RES_TYPE", "Resource Type" },
        { "REQUEST_DESCRIPTION_RES_TYPE", "The type of the resource being accessed" },
        { "REQUEST_NAME_RES_URL", "Resource URL" },
        { "REQUEST_DESCRIPTION_RES_URL", "The URL of the resource being accessed" },
        { "NAMESPACE_REQUEST", "Request" },
        { "NAMESPACE_SESSION", "Session" },
        { "NAMESPACE_USER", "User" },
        { "OPERATOR_EQUALS", "Equals" },
        { "OPERATOR_STARTS_WITH", "Starts With" },
        { "OPERATOR_ENDS_WITH", "Ends With" },
        { "OPERATOR_CONTAINS", "Contains" },
        { "POLICY_TYPE_AUTHN", "Authentication" },
        { "POLICY_TYPE_AUTHZ", "Authorization" },
        { "POLICY_TYPE_TOKEN_ISSUANCE", "Token Issuance" },
        { "RESTYPE_HTTP_DESCRIPTION", "Resources representing web resources used with the HTTP and HTTPS protocols." },
        { "RESTYPE_WL_AUTHEN_DESCRIPTION", "Resources representing the application server's authentication schemes." },
        { "RESTYPE_TOKEN_SERVICE_RP_DESCRIPTION", "Resources representing a relying party of the token service." }
    };

    /**
     * ResourceBundle.getBundle instantiates the bundle by class name through this public
     * no-argument constructor, so the constructor has to stay public and take no arguments.
     */
    public LabelResourceBundle()
    {
        super();
    }

    /**
     * Returns the shared array itself, and ListResourceBundle builds its key lookup from the rows
     * in it.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}

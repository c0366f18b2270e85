/*
 * Supplies the policy component's message texts to ResourceBundle lookups, keyed by message id.
 * ListResourceBundle builds its lookup from the rows that getContents returns. Formatting a
 * pattern with MessageFormat fills its numbered placeholders by position. For example,
 * OAMSSA-06301 with the parameters "P1", "D1" and "R1" gives "Response R1 of policy P1 in
 * application domain D1 cannot be processed."
 */
package oracle.security.am.common.policy.resource;

import java.util.ListResourceBundle;

import oracle.core.ojdl.logging.MessageIdKeyResourceBundle;

/**
 * Base message bundle of the policy component: the text of each "OAMSSA-" message id that the
 * component logs or puts in a PolicyException, as a MessageFormat pattern.
 */
public class LoggingResourceBundle
    extends ListResourceBundle
    implements MessageIdKeyResourceBundle
{

    /**
     * Each row pairs a message id with its pattern, and the ids must be unique, because a repeated
     * id keeps only one of its texts in the lookup. MessageFormat reads a single quote as a
     * quoting character, so an apostrophe added to any pattern here must be written twice to
     * appear in the formatted text.
     */
    static final Object[][] contents = {
        { "OAMSSA-06001", "{0}: {1}" },
        { "OAMSSA-06008", "Getting the {0} named {1}." },
        { "OAMSSA-06009", "Found {0}: {1}." },
        { "OAMSSA-06010", "Getting all objects of type {0}." },
        { "OAMSSA-06011", "All objects of type {0}: {1}." },
        { "OAMSSA-06013", "{0} = {1}" },
        { "OAMSSA-06022", "The IP address or IP range cannot be parsed or resolved." },
        { "OAMSSA-06040", "The {0} named {1} already exists." },
        { "OAMSSA-06041", "The {0} named {1} cannot be found." },
        { "OAMSSA-06042", "The policy store cannot copy the object {0}." },
        { "OAMSSA-06046", "The required field {0} is missing." },
        { "OAMSSA-06083", "The request carries no client IP address." },
        { "OAMSSA-06089", "The runtime provider class {0} cannot be found." },
        { "OAMSSA-06090", "The runtime provider class {0} cannot be instantiated." },
        { "OAMSSA-06091", "The class {0} is not a policy runtime provider." },
        { "OAMSSA-06092", "The policy admin provider class {0} cannot be found." },
        { "OAMSSA-06093", "The policy admin provider class {0} cannot be instantiated." },
        { "OAMSSA-06094", "The class {0} is not a policy admin provider." },
        { "OAMSSA-06095", "Registering the policy diagnostic configuration." },
        { "OAMSSA-06096", "The policy diagnostic configuration is registered." },
        { "OAMSSA-06097", "The policy diagnostic configuration cannot be registered." },
        { "OAMSSA-06114", "Authentication policies do not support constraints." },
        { "OAMSSA-06115", "The conditions and rules of the policy have no constraint form." },
        { "OAMSSA-06127", "The policy change event {0} cannot be handled." },
        { "OAMSSA-06285", "A rule refers to a condition that is not defined." },
        { "OAMSSA-06301", "Response {2} of policy {0} in application domain {1} cannot be processed." },
        { "OAMSSA-06302", "The cause of the response failure." },
        { "OAMSSA-06303", "No value provider is registered for the namespace {0}." },
        { "OAMSSA-06304", "The value provider failed on response {2} of policy {0} in application domain {1}." },
        { "OAMSSA-06305", "The namespace {0} is not known." },
        { "OAMSSA-06306", "The variable {0} is not known." },
        { "OAMSSA-06307", "The request has no identity." },
        { "OAMSSA-06308", "The attribute name is missing." },
        { "OAMSSA-06315", "The request has no session id." },
        { "OAMSSA-06316", "The session variable is not supported." },
        { "OAMSSA-06317", "The session {0} cannot be found." },
        { "OAMSSA-06322", "Response {2} of policy {0} in application domain {1} needs an authenticated session." }
    };

    /**
     * ResourceBundle.getBundle creates the bundle through this public no-argument constructor, so
     * the constructor has to stay public and take no arguments.
     */
    public LoggingResourceBundle()
    {
        super();
    }

    /**
     * Returns the shared array itself, from which ListResourceBundle builds its lookup; asking for
     * an id that has no row here throws MissingResourceException.
     */
    public Object[][] getContents()
    {
        return contents;
    }
}

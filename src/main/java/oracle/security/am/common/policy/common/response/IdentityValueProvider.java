/*
 * Turns "user" namespace response tokens into strings taken from the authenticated identity
 * attached to the request. start registers the single namespace with the manager. getValue then
 * checks the token's namespace and name against the enums and requires an identity carrying a JAAS
 * subject. It then hands off to one helper per name. Group names and attribute values are joined
 * with the configured response separator, and group names are also escaped when an escape string
 * is configured. The group and attribute helpers return null for anonymous identities.
 */
package oracle.security.am.common.policy.common.response;

import java.security.Principal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.util.PolicyConfiguration;
import oracle.security.am.common.policy.util.PolicyConfigurationException;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.util.OAMIdentity;
import oracle.security.am.engines.common.identity.util.OAMUserAttribute;
import oracle.security.idm.providers.stdldap.LDIdentityStore;

/**
 * A ResponseProvider for authenticated user values.
 *
 */
public class IdentityValueProvider implements ResponseValueProvider {

    /**
     * Constant names must match the token's namespace string exactly, since valueOf is
     * case-sensitive; start registers every constant, so a new constant becomes a new registered
     * namespace.
     */
    private enum Namespace {
        user;
    }

    /**
     * checkName matches token names against these constants literally; a constant added here
     * without a matching case in getValue's switch leaves value null.
     */
    private enum UserVarName {
        attr,
        groups,
        guid,
        id_domain,
        userid;
    }

    /**
     * Only getUserAttribute logs through this logger.
     */
    private static final Logger LOGGER = OAMLogger.getLogger(Component.AUTHZE);

    /**
     * Registers this ResponseProvider as a provider of user attributes.
     */
    @Override
    public void start(ResponseProviderManager manager)
    throws ResponseProviderException {
        List<String> namespaces = new ArrayList<String>();
        for (Namespace ns : Namespace.values()) {
            namespaces.add(ns.toString());
        }
        manager.registerProviderInstance(namespaces, this);
    }

    /**
     * Looks up a user value from a ResponseToken.
     *
     * Supports the "user" namespace and attributes named
     *  "userid"
     *  "groups" - extract values separated by policy_configuration:response_separator
     *  "attr" - requires attribute name in attribute field
     *  "id_domain"
     *  "guid"
     */
    @Override
    public String getValue(ResponseToken token, ResponseContext context)
    throws ResponseException {

        String value = null;
        // The namespace comes from token.getValue(), not getName(); the returned enum is
        // discarded, so the call serves only to throw OAMSSA-06305 on a mismatch.
        checkNamespace( token.getValue() );
        UserVarName name = checkName( token.getName() );
        // The identity is validated before the switch, so every helper may dereference it without
        // a null check, even userid and guid.
        OAMIdentity oamIdentity = checkSubject( context );

        switch( name ) {

        case userid:
            value = getUserID( oamIdentity );
            break;

        case id_domain:
            value = getIdentityDomain( oamIdentity );
            break;

        case groups:
            value = getGroups( oamIdentity );
            break;

        case attr:
            value = getUserAttribute( oamIdentity, token.getAttribute() );
            break;

        case guid:
            value = getGUID ( oamIdentity );
            break;
        }

        return value;
    }

    private Namespace checkNamespace( String nsString )
    throws ResponseException {

        Namespace ns = null;
        try {
            ns = Namespace.valueOf( nsString );
        } catch ( IllegalArgumentException iae ) {
            throw new ResponseException("OAMSSA-06305", new Object[]{nsString});
        }

        return ns;
    }

    private UserVarName checkName( String nameString )
    throws ResponseException {

        UserVarName name = null;
        try {
            name = UserVarName.valueOf( nameString );
        } catch ( IllegalArgumentException iae ) {
            throw new ResponseException("OAMSSA-06306", new Object[]{nameString});
        }

        return name;
    }

    private OAMIdentity checkSubject( ResponseContext context )
    throws ResponseException {

        OAMIdentity subject = context.getRequest().getOAMIdentity();
        // Both the identity and its JAAS subject are required; a missing one yields OAMSSA-06307
        // whatever name was requested.
        if (subject == null || subject.getJaasSubject() == null)
            throw new ResponseException( "OAMSSA-06307" );
        return subject;
    }

    private String getUserID( OAMIdentity identity ) {

        String uid = null;
        Set<? extends Principal> userSet = identity.getUser();
        if( userSet != null && userSet.size() > 0 ) {
            // Takes the first user principal; with several, which one comes first depends on the
            // set's iteration order.
            uid = userSet.iterator().next().getName();
        }

        return uid;
    }

    private String getIdentityDomain( OAMIdentity identity ) {

        return identity.getIdStoreReference();
    }


    private String getGroups( OAMIdentity identity )
    throws ResponseException {

        // Anonymous identities return null before the configuration is read.
        if ( identity.isAnonymous() )
            return null;

        String respSep = "";
        String respEsc = "";
        try {
            respSep = PolicyConfiguration.getConfig().getResponseSeparator();
            respEsc = PolicyConfiguration.getConfig().getResponseEscapeChar();
        } catch ( PolicyConfigurationException pce ) {
            throw new ResponseException( pce );
        }

        StringBuilder groups = new StringBuilder();

        Set<? extends Principal> userGroupsSet = identity.getGroups();
        if( userGroupsSet != null && userGroupsSet.size() > 0 ) {

            for ( Iterator iterator = userGroupsSet.iterator(); iterator.hasNext(); ) {
                Principal value = (Principal)iterator.next();
                String singleVal = value.getName();
                if ( !respEsc.isEmpty() ) {
                    // The escape string is doubled first and the separator escaped second, so
                    // escapes added for separators are not doubled again; with separator "," and
                    // escape "\", the group "a\b,c" becomes "a\\b,c" and then "a\\b\,c".
                    String escaped = singleVal.replace( respEsc, respEsc + respEsc );
                    singleVal = escaped.replace( respSep, respEsc + respSep );
                }
                // Every group is followed by a separator, and the last one is removed after the
                // loop.
                groups.append( singleVal + respSep );
            }
            // Drops the final separator, so groups "a","b" with ";" go from "a;b;" to "a;b"; this
            // sits inside the non-empty branch so the length never goes negative.
            groups.setLength(groups.length() - respSep.length());
        }

        // An identity with no groups gives an empty string, not null.
        return groups.toString();
    }

    private String getUserAttribute( OAMIdentity identity, String attrName )
    throws ResponseException {
        // The attribute name is checked before the anonymous test, so a missing name throws
        // OAMSSA-06308 even for anonymous users.
        if (attrName == null) {
            throw new ResponseException( "OAMSSA-06308" );
        }

        if ( identity.isAnonymous() )
            return null;
        OAMUserAttribute attr = null;
        try {
            // Any failure of the lookup is logged at INFO and rethrown wrapped in a
            // ResponseException.
            attr = identity.getAttribute(attrName);
        } catch (Exception ex) {
            LOGGER.log(Level.INFO, "Error getting values for attribute:" + attrName, ex);
            throw new ResponseException(ex);
        }
        if (attr == null) {
            return null;
        }

        String respSep = "";
        String respEsc = "";
        try {
            respSep = PolicyConfiguration.getConfig().getResponseSeparator();
            respEsc = PolicyConfiguration.getConfig().getResponseEscapeChar();
        } catch ( PolicyConfigurationException pce ) {
            LOGGER.log(Level.INFO, "Error getting response congig", pce);
            throw new ResponseException( pce );
        }

        // Unlike getGroups, attribute values are joined without escaping.
        StringBuilder attrValues = new StringBuilder();

        List values = attr.getValues();
        if (values != null && values.size() != 0)
        {
            for ( Iterator iterator = values.iterator(); iterator.hasNext(); ) {
                Object o = iterator.next();
                String singleVal;
                // Byte-array values are converted through LDIdentityStore.convertToString; String
                // values are used as they are.
                if (o instanceof byte[])
                    singleVal = LDIdentityStore.convertToString((byte[])o);
                else if (o instanceof String)
                    singleVal = (String)o;
                else
                {
                    LOGGER.log(Level.FINE, "unsupported attribute=" + attrName + ", value=" + o + ". this will impact response handling." );
                    // A value of any other type makes the whole result null, discarding values
                    // already joined.
                    return null;
                }

                attrValues.append(singleVal + respSep );
            }
        }

        // The length check keeps an empty value list at ""; values "x","y" with "|" become "x|y|"
        // and then "x|y".
        if (attrValues.length() > 0)
            attrValues.setLength(attrValues.length() - respSep.length());

        return attrValues.toString();
    }


    private String getGUID( OAMIdentity identity ) {
        String guid = null;
        // The GUID is the name of the first principal in the GUID set, or null when the set is
        // null or empty.
        Set<? extends Principal> guidSet = identity.getGUID();
        if ( guidSet != null && guidSet.size() != 0 ) {
            guid = guidSet.iterator().next().getName();
        }

        return guid;
    }
}

/*
 * Turns "request" namespace response tokens into strings taken from the request's runtime resource
 * and from the response context's result and request entries. start registers the namespace.
 * getValue checks the token's namespace and name against the enums and then picks a source per
 * name. Policy values prefer the result context and fall back to the request context when the
 * result entry is null or empty. Resource values are null when the request has no runtime
 * resource, and URLs are decoded through URLUtils. Evaluation condition lists are escaped and
 * joined with the configured separator.
 */
package oracle.security.am.common.policy.common.response;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Collections;
import java.util.List;

import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.RuntimeResource;
import oracle.security.am.common.policy.util.PolicyConfiguration;
import oracle.security.am.common.policy.util.PolicyConfigurationException;
import oracle.security.am.common.policy.util.URLUtils;

/**
 * A ResponseProvider for request variable values.
 *
 */
public class RequestValueProvider implements ResponseValueProvider {

    private enum Namespace {
        request;
    }

    /**
     * Names are matched literally against the token name by checkName; a new constant needs a
     * matching switch case or getValue returns null for it.
     */
    private enum RequestVarName {
        agent_id,
        client_ip,
        policy_appdomain,
        policy_eval_success_conditions,
        policy_eval_failure_conditions,
        policy_name,
        policy_res,
        res_host,
        res_port,
        res_type,
        res_url,
        res_complete_url;
    }

    /**
     * Registers this ResponseProvider as a provider of request variables.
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
     * Looks up a request value from a ResponseToken.
     *
     * Supports the "request" namespace and attributes named
     *  agent_id
     *  client_ip
     *  policy_appdomain
     *  policy_eval_success_conditions - extracts the names of the successful eval conditions
     *                                   separated by policy_configuration:response_separator
     *  policy_eval_failure_conditions - extracts the names of the failed eval conditions
     *                                   separated by policy_configuration:response_separator
     *  policy_name
     *  policy_res
     *  res_host
     *  res_port
     *  res_type
     *  res_url
     *  res_complete_url
     */
    @Override
    public String getValue(ResponseToken token, ResponseContext context)
    throws ResponseException {

        String value = null;
        // Only the exception matters here; the parsed namespace is discarded.
        checkNamespace( token.getValue() );
        RequestVarName name = checkName( token.getName() );

        AccessRequest request = context.getRequest();
        // The resource may be null, so every res_* case tests it before use.
        RuntimeResource resource = request.getRuntimeResource();

        switch( name ) {

        case agent_id:
            value = (String)context.getRequestContextEntry( "agent_id" );
            break;

        case client_ip:
            // The client_ip token name reads the "client_ip_address" context key.
            value = (String)context.getRequestContextEntry( "client_ip_address" );
            break;

        case policy_appdomain:
            // The result context entry wins; a null or empty one falls back to the request context
            // entry of the same key.
            value = (String)context.getResultContextEntry( "application_domain" );
            if ( value == null || value.equals("") )
                value = (String)context.getRequestContextEntry( "application_domain" );
            break;

        case policy_name:
            // An authorization policy name that is present wins over the authentication name even
            // when it is empty; an empty value then triggers the request-context lookup below.
            if ( context.getResultContextEntry ( "authorization_policy_name" ) != null )
                 value = (String)context.getResultContextEntry( "authorization_policy_name" );
            else
                value = (String)context.getResultContextEntry( "authentication_policy_name" );
            if ( value == null || value.equals("") ) {
                // The request context follows the same preference: authorization name first,
                // authentication name otherwise.
                if ( context.getRequestContextEntry ( "authorization_policy_name" ) != null )
                    value = (String)context.getRequestContextEntry( "authorization_policy_name" );
                else
                    value = (String)context.getRequestContextEntry( "authentication_policy_name" );
            }
            break;

        case policy_res:
            value = (String)context.getResultContextEntry( "resource_pattern" );
            if ( value == null || value.equals("") )
                value = (String)context.getRequestContextEntry( "resource_pattern" );
            break;

        case policy_eval_success_conditions:
            // If no such entry exists, the list is null and getEvalConditionNames gives "".
            List<String> successEvalConditions = (List<String>)context.getResultContextEntry( "authorization_success_eval_conditions" );
            value = getEvalConditionNames ( successEvalConditions );
            break;

        case policy_eval_failure_conditions:
            // As with success conditions, a missing entry gives a null list, which yields "".
            List<String> failedEvalConditions = (List<String>)context.getResultContextEntry( "authorization_failure_eval_conditions" );
            value = getEvalConditionNames ( failedEvalConditions );
            break;

        case res_host:
            value = resource != null ? resource.getHost() : null;
            break;

        case res_port:
            // The port is rendered as a decimal string, e.g. 443 becomes "443".
            value = resource != null ? Integer.toString(resource.getPort()) : null;
            break;

        case res_type:
            value = resource != null ? resource.getResourceType() : null;
            break;

        case res_url:
            value = resource != null ? resource.getResourceURL() : null;
            if (value != null)
                value = URLUtils.decodeURL(value);
            break;

        case res_complete_url:
            // URL string including querystring
            value = resource != null ? resource.getResourceURL() : null;
            if (value != null)
                value = URLUtils.decodeURL(value);
            // The decoded query string is appended after '?', so URL "/a" with query "x=1" gives
            // "/a?x=1"; without a query string the decoded URL alone is returned.
            if (resource != null && resource.getQueryString() != null){
                StringBuilder strBuilder = new StringBuilder();
                strBuilder.append(value).append('?').append(URLUtils.decodeURL(resource.getQueryString()));
                value = strBuilder.toString();
            }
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

    private RequestVarName checkName( String nameString )
    throws ResponseException {

        RequestVarName name = null;
        try {
            name = RequestVarName.valueOf( nameString );
        } catch ( IllegalArgumentException iae ) {
            throw new ResponseException("OAMSSA-06306", new Object[]{nameString});
        }

        return name;
    }

    /**
     * The configuration is read before the list is inspected, so a configuration failure throws
     * even for a null or empty list.
     */
    private String getEvalConditionNames( List<String> evalConds )
    throws ResponseException {

        String respSep = "";
        String respEsc = "";
        try {
            respSep = PolicyConfiguration.getConfig().getResponseSeparator();
            respEsc = PolicyConfiguration.getConfig().getResponseEscapeChar();
        } catch ( PolicyConfigurationException pce ) {
            throw new ResponseException( pce );
        }

        StringBuilder values = new StringBuilder();

        // A null list is iterated as empty, giving "".
        for ( Iterator iter = evalConds == null ? Collections.emptyIterator() : evalConds.iterator(); iter.hasNext(); ) {
            String singleVal = (String)iter.next();
            if ( !respEsc.isEmpty() ) {
                // The escape string is doubled before the separator is escaped, as in
                // IdentityValueProvider; with "," and "\" the name "p,q" becomes "p\,q".
                String escaped = singleVal.replace( respEsc, respEsc + respEsc );
                singleVal = escaped.replace( respSep, respEsc + respSep );
            }
            values.append( singleVal + respSep );
        }

        // Removes the trailing separator only when something was appended; conditions "c1","c2"
        // with ";" become "c1;c2".
        if ( values.length() > 0 )
            values.setLength( values.length() - respSep.length() );

        return values.toString();
    }
}

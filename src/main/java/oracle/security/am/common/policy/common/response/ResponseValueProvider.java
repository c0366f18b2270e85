package oracle.security.am.common.policy.common.response;

/**
 * Resolves the variables of one or more namespaces (for example "request", "session", "user").
 */
public interface ResponseValueProvider {

    /**
     * Registers the provider's namespaces with the manager.
     */
    void start(ResponseProviderManager manager)
    throws ResponseProviderException;

    /**
     * The value of a variable token, or null when it has none.
     */
    String getValue(ResponseToken token, ResponseContext context)
    throws ResponseException;
}

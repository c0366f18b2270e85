package oracle.security.am.common.policy.common.response;

import oracle.security.am.common.policy.util.PolicyException;

/**
 * A value provider cannot be created or started.
 */
public class ResponseProviderException extends PolicyException {

    private static final long serialVersionUID = 1L;

    /**
     * Carries the reflective failure from ResponseProviderManager, or a provider's own start
     * failure.
     */
    public ResponseProviderException(Throwable cause) {
        super(cause);
    }
}

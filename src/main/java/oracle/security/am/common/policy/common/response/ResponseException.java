package oracle.security.am.common.policy.common.response;

import oracle.security.am.common.policy.util.PolicyException;

/**
 * A response value cannot be resolved; the text comes from the message id.
 */
public class ResponseException extends PolicyException {

    private static final long serialVersionUID = 1L;

    /**
     * The message id is a key of LoggingResourceBundle, such as "OAMSSA-06303".
     */
    public ResponseException(String messageID) {
        super(messageID);
    }

    /**
     * params fill the {0}, {1}, ... placeholders of the message pattern in order.
     */
    public ResponseException(String messageID, Object[] params) {
        super(messageID, params);
    }

    public ResponseException(String messageID, Throwable cause, Object[] params) {
        super(messageID, cause, params);
    }

    public ResponseException(Throwable cause) {
        super(cause);
    }
}

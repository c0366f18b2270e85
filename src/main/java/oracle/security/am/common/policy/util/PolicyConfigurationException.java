/*
 * Signals a policy configuration failure as a kind of PolicyException. Each constructor passes its
 * arguments unchanged to the PolicyException constructor with the same parameter list, so message
 * lookup and cause chaining work exactly as they do in the superclass.
 */
package oracle.security.am.common.policy.util;

/**
 * The <code>PolicyConfigurationException</code> exception indicates that the
 * policy settings could not be read from the configuration store.
 */
public class PolicyConfigurationException extends PolicyException {

    /**
     * Fixed serial version, kept the same so that serialized instances stay compatible as long as
     * the class shape does.
     */
    private static final long serialVersionUID = 1L;

    public PolicyConfigurationException() {
        super();
    }

    public PolicyConfigurationException(String messageID) {
        super(messageID);
    }

    public PolicyConfigurationException(String messageID, Object[] params) {
        super(messageID, params);
    }

    public PolicyConfigurationException(String messageID, Throwable cause) {
        super(messageID, cause);
    }

    public PolicyConfigurationException(String messageID, Throwable cause, Object[] params) {
        super(messageID, cause, params);
    }

    public PolicyConfigurationException(Throwable cause) {
        super(cause);
    }
}

package oracle.security.am.common.policy.runtime;

import oracle.security.am.common.policy.util.PolicyException;

/**
 * The <code>PolicyEvaluationException</code> exception indicates a run-time
 * error in policy evaluation. The <code>AccessRequest</code> could be
 * malformed, or the underlying policy storage or evaluation engine
 * could have encountered an internal error.
 */
public class PolicyEvaluationException extends PolicyException {

    /**
     * Serializable through PolicyException; the fixed version id keeps old serialized forms
     * readable.
     */
    private static final long serialVersionUID = 1L;

    public PolicyEvaluationException() {
        super();
    }

    /**
     * The argument is a message id rather than text, and params fill its placeholders.
     */
    public PolicyEvaluationException(String messageID) {
        super(messageID);
    }

    public PolicyEvaluationException(String messageID, Object[] params) {
        super(messageID, params);
    }

    public PolicyEvaluationException(String messageID, Throwable cause) {
        super(messageID, cause);
    }

    public PolicyEvaluationException(String messageID, Throwable cause, Object[] params) {
        super(messageID, cause, params);
    }

    public PolicyEvaluationException(Throwable cause) {
        super(cause);
    }
}

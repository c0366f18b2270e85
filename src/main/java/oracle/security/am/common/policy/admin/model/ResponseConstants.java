package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

/** The response types and the events on which a policy's responses are given.
 */
public class ResponseConstants implements Serializable {

    /**
     * Holds only the nested enums; the class has no state of its own.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The type of response
     */
    public static enum ResponseType {COOKIE, HEADER, SESSION, IDENTITY_ASSERTION};

    /**
     * SUCCESS: the policy allowed; FAILURE: it did not.
     */
    public static enum ResponseEvent {SUCCESS, FAILURE};
}

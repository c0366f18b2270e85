/*
 * Exception type for policy-management operations such as those in ResourceManager. Each
 * constructor passes its message ID, parameters and cause to PolicyException as received.
 */
package oracle.security.am.common.policy.admin;

import oracle.security.am.common.policy.util.PolicyException;

public class PolicyManagerException extends PolicyException {
  /**
   * Carries no message ID, parameters or cause.
   */
  public PolicyManagerException() {
  }

  public PolicyManagerException(String messageID) {
    super(messageID);
  }

  public PolicyManagerException(String messageID, Object[] params) {
    super(messageID, params);
  }

  public PolicyManagerException(String messageID, Throwable cause) {
    super(messageID, cause);
  }

  public PolicyManagerException(String messageID, Throwable cause, Object[] params) {
    super(messageID, cause, params);
  }

  public PolicyManagerException(Throwable cause) {
    super(cause);
  }
}

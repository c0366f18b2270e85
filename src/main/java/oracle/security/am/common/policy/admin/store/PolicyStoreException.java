/*
 * Exception raised by the policy store interfaces, whose constructors each pass their arguments
 * unchanged to the matching PolicyManagerException constructor.
 */
package oracle.security.am.common.policy.admin.store;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/**
 * Being a PolicyManagerException subtype, it is also caught by handlers for that type.
 */
public class PolicyStoreException extends PolicyManagerException  {

  public PolicyStoreException() {
    super();
  }

  public PolicyStoreException(String messageID){
    super(messageID);
  }

  public PolicyStoreException(String messageID, Object[] params) {
    super(messageID, params);
  }

  public PolicyStoreException(String messageID, Throwable cause) {
    super(messageID, cause);
  }

  public PolicyStoreException(String messageID, Throwable cause, Object[] params) {
    super(messageID, cause, params);
  }

  public PolicyStoreException(Throwable cause) {
    super(cause);
  }
}

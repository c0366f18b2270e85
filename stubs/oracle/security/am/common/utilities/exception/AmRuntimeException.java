/*
 * Stand-in for the host's unchecked exception (oracle.security.am.common.utilities.exception),
 * which no registry serves.
 */
package oracle.security.am.common.utilities.exception;

public class AmRuntimeException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public AmRuntimeException(Throwable cause) {
    super(cause);
  }
}

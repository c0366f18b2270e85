/*
 * Stand-in for the host's session engine error (oracle.security.am.engines.sme.exceptions), which
 * no registry serves.
 */
package oracle.security.am.engines.sme.exceptions;

public class SmeRuntimeException extends RuntimeException {

  private static final long serialVersionUID = 1L;

  public SmeRuntimeException(String message) {
    super(message);
  }
}

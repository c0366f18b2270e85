/*
 * Stand-in for the host's diagnostic engine (oracle.security.am.common.diagnostic), which no
 * registry serves.
 */
package oracle.security.am.common.diagnostic;

public class DiagnosticException extends Exception {

  private static final long serialVersionUID = 1L;

  public DiagnosticException(String message) {
    super(message);
  }
}

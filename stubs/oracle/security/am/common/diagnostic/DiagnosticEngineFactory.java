/*
 * Stand-in for the host's diagnostic engine (oracle.security.am.common.diagnostic), which no
 * registry serves.
 */
package oracle.security.am.common.diagnostic;

public final class DiagnosticEngineFactory {

  private static final DiagnosticEngine DEFAULT = new DiagnosticEngine();

  private DiagnosticEngineFactory() {
  }

  public static DiagnosticEngine getDefaultInstance() {
    return DEFAULT;
  }
}

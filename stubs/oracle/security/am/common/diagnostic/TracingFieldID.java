/*
 * Stand-in for the host's diagnostic engine (oracle.security.am.common.diagnostic), which no
 * registry serves: marks an enum whose constants are the fields a component traces.
 */
package oracle.security.am.common.diagnostic;

public interface TracingFieldID {
}

/*
 * Stand-in for the logging library's marker (oracle.core.ojdl.logging), which no registry serves:
 * marks a resource bundle whose keys are message ids.
 */
package oracle.core.ojdl.logging;

public interface MessageIdKeyResourceBundle {
}

/*
 * Stand-in for the host's change journal (oracle.security.am.foundation.journal), which no registry
 * serves.
 */
package oracle.security.am.foundation.journal.event;

public interface JournalEventListener {

  void handleEvent(JournalEvent event);
}

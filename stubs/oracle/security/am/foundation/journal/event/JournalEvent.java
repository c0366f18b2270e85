/*
 * Stand-in for the host's change journal (oracle.security.am.foundation.journal), which no registry
 * serves: one recorded change, its number and what the writer recorded of it.
 */
package oracle.security.am.foundation.journal.event;

import java.util.Map;

public class JournalEvent {

  private final long changeNumber;
  private final Map<String, Object> data;

  public JournalEvent(long changeNumber, Map<String, Object> data) {
    this.changeNumber = changeNumber;
    this.data = data;
  }

  public long getChangeNumber() {
    return changeNumber;
  }

  public Map<String, Object> getData() {
    return data;
  }

  public String toString() {
    return "JournalEvent[" + changeNumber + ": " + data + "]";
  }
}

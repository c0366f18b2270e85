/*
 * Stand-in for the host's change journal (oracle.security.am.foundation.journal), which no registry
 * serves: keeps change events in the order of their change numbers and calls the registered
 * listeners with each new one; a listener's failure is logged and the others are still called.
 */
package oracle.security.am.foundation.journal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.foundation.journal.event.JournalEvent;
import oracle.security.am.foundation.journal.event.JournalEventListener;

public class Journal {

  private static final Journal INSTANCE = new Journal();

  private final List<JournalEvent> events = new ArrayList<JournalEvent>();
  private final List<JournalEventListener> listeners =
    new CopyOnWriteArrayList<JournalEventListener>();

  public static Journal getInstance() {
    return INSTANCE;
  }

  /**
   * Records the change under its number, which must be above the last one, then calls every
   * listener with it.
   */
  public JournalEvent append(long changeNumber, Map<String, Object> data) {
    JournalEvent event = new JournalEvent(changeNumber, data);
    synchronized (events) {
      if (!events.isEmpty() && events.get(events.size() - 1).getChangeNumber() >= changeNumber) {
        throw new IllegalArgumentException("Change number " + changeNumber + " is not above the last one");
      }
      events.add(event);
    }
    for (JournalEventListener listener : listeners) {
      try {
        listener.handleEvent(event);
      } catch (RuntimeException e) {
        Logger.getLogger(Journal.class.getName()).log(Level.SEVERE, "Journal listener failed on change " + changeNumber, e);
      }
    }
    return event;
  }

  /**
   * The recorded events from the change number on, that one included.
   */
  public List<JournalEvent> getEvents(long fromChangeNumber) {
    List<JournalEvent> result = new ArrayList<JournalEvent>();
    synchronized (events) {
      for (JournalEvent event : events) {
        if (event.getChangeNumber() >= fromChangeNumber) {
          result.add(event);
        }
      }
    }
    return result;
  }

  public void addJournalEventListener(JournalEventListener listener) {
    listeners.add(listener);
  }

  public void removeJournalEventListener(JournalEventListener listener) {
    listeners.remove(listener);
  }
}

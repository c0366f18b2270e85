/*
 * Stand-in for the host's diagnostic engine (oracle.security.am.common.diagnostic), which no
 * registry serves: keeps the registered components and times their phase events.
 */
package oracle.security.am.common.diagnostic;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public class DiagnosticEngine {

  private final Map<String, DiagnosticConfigMediator> mediators =
    new ConcurrentHashMap<String, DiagnosticConfigMediator>();
  private final Map<Enum<?>, AtomicLong> counts = new ConcurrentHashMap<Enum<?>, AtomicLong>();
  private final Map<Enum<?>, AtomicLong> nanos = new ConcurrentHashMap<Enum<?>, AtomicLong>();

  /**
   * A component registers once; its event descriptions must cover each collector's events.
   */
  public void register(DiagnosticConfigMediator mediator) throws DiagnosticException {
    for (Class collector : mediator.getCollectorClasses()) {
      for (Object event : collector.getEnumConstants()) {
        if (!mediator.getEventDescriptions().containsKey(event.toString())) {
          throw new DiagnosticException("No description for event " + event);
        }
      }
    }
    if (mediators.putIfAbsent(mediator.getComponentName(), mediator) != null) {
      throw new DiagnosticException(mediator.getComponentName() + " is already registered");
    }
  }

  /**
   * Starts timing one occurrence of the event; the handle goes back to endEvent.
   */
  public long startEvent(Enum<?> event) {
    return System.nanoTime();
  }

  public void endEvent(Enum<?> event, long handle) {
    long elapsed = System.nanoTime() - handle;
    counts.computeIfAbsent(event, e -> new AtomicLong()).incrementAndGet();
    nanos.computeIfAbsent(event, e -> new AtomicLong()).addAndGet(elapsed);
  }
}

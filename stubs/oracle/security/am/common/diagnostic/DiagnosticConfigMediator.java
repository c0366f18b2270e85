/*
 * Stand-in for the host's diagnostic engine (oracle.security.am.common.diagnostic), which no
 * registry serves: what a component registers, its phase-event collectors and tracing fields with
 * their descriptions.
 */
package oracle.security.am.common.diagnostic;

import java.util.ResourceBundle;

public class DiagnosticConfigMediator {

  private final String componentName;
  private final Class[] collectorClasses;
  private final ResourceBundle eventDescriptions;
  private final Class tracingFields;
  private final ResourceBundle tracingFieldDescriptions;

  public DiagnosticConfigMediator(String componentName, Class[] collectorClasses,
                                  ResourceBundle eventDescriptions, Class tracingFields,
                                  ResourceBundle tracingFieldDescriptions)
    throws DiagnosticException {
    if (componentName == null) {
      throw new DiagnosticException("A diagnostic mediator needs a component name");
    }
    this.componentName = componentName;
    this.collectorClasses = collectorClasses;
    this.eventDescriptions = eventDescriptions;
    this.tracingFields = tracingFields;
    this.tracingFieldDescriptions = tracingFieldDescriptions;
  }

  public String getComponentName() {
    return componentName;
  }

  public Class[] getCollectorClasses() {
    return collectorClasses;
  }

  public ResourceBundle getEventDescriptions() {
    return eventDescriptions;
  }
}

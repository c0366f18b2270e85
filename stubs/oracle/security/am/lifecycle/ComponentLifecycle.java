/*
 * Stand-in for the host server's lifecycle contract (oracle.security.am.lifecycle), which no
 * registry serves: the host calls initialize when it starts a component and finalizeComponent when
 * it stops it.
 */
package oracle.security.am.lifecycle;

import java.util.Map;

import javax.servlet.ServletContextEvent;

public interface ComponentLifecycle {

  void initialize(Map<String, Object> settings, ServletContextEvent servletContextEvent);

  void finalizeComponent(Map<String, Object> settings, ServletContextEvent servletContextEvent);
}

/*
 * English variant that inherits all of its entries unchanged from LoggingResourceBundle.
 */
package oracle.security.am.common.policy.resource;

public class LoggingResourceBundle_en extends LoggingResourceBundle {
}

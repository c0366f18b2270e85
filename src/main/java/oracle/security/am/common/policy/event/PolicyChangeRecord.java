package oracle.security.am.common.policy.event;

/**
 * The details of one policy change carried by a PolicyChangeEvent.
 */
public interface PolicyChangeRecord {
}

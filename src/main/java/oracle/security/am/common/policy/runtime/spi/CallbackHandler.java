package oracle.security.am.common.policy.runtime.spi;

/**
 * Handler that a caller hands to a runtime provider for the callbacks it makes.
 */
public interface CallbackHandler
{
}

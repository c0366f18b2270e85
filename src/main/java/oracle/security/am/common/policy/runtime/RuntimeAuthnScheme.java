package oracle.security.am.common.policy.runtime;

/**
 * Authentication scheme information as the runtime hands it out.
 */
public interface RuntimeAuthnScheme
{
}

package oracle.security.am.common.policy.admin;

/**
 * Entry point of policy administration: it hands out the managers through which
 * application domains, host identifiers, authentication schemes, resources and
 * policies are kept in the policy store.
 */
public interface PolicyAdmin {

  /**
   * The manager of the application domains; each domain gives the managers of its resources and
   * policies.
   */
  ApplicationDomainManager getApplicationDomainManager() throws PolicyManagerException;

  /**
   * The manager of the host identifiers.
   */
  HostIdentifierManager getHostIdManager() throws PolicyManagerException;

  /**
   * The manager of the authentication schemes.
   */
  AuthenticationSchemeManager getAuthenticationSchemeManager() throws PolicyManagerException;

  /**
   * The version of the store: the number of changes committed to it.
   */
  long getStoreVersionInUse() throws PolicyManagerException;
}

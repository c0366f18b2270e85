/*
 * Implements scheme administration over the provider's AuthenticationSchemeStore, marking each
 * returned scheme with this manager's PolicyAdmin through handOut. Create and
 * setDefaultAuthnScheme write to the store and then commit, while lookups only read. Besides the
 * interface methods, it offers lookup by unique id and lookup of the default scheme.
 */
package oracle.security.am.common.policy.admin.impl;

import java.util.Map;

import oracle.security.am.common.policy.admin.AuthenticationSchemeManager;
import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.AuthenticationScheme;
import oracle.security.am.common.policy.admin.model.impl.AuthenticationSchemeImpl;
import oracle.security.am.common.policy.admin.store.AuthenticationSchemeStore;

/**
 * Creates and looks up authentication schemes, by name, by id and the default one.
 */
public class AuthenticationSchemeManagerImpl extends PolicyObjectManager
  implements AuthenticationSchemeManager {

  public AuthenticationSchemeManagerImpl(PolicyAdmin policyAdmin) throws PolicyManagerException {
    super(policyAdmin);
  }

  private AuthenticationSchemeStore getStore() throws PolicyManagerException {
    return getPolicyAdminProvider().getAuthnSchemeStore();
  }

  /**
   * The new scheme is enabled.
   */
  @Override
  public AuthenticationScheme createAuthnScheme(String name, String description,
                                                int authnSchemeLevel,
                                                AuthenticationScheme.ChallengeMechanism challengeMechanism,
                                                Map<String, String> challengeParameters,
                                                String challengeURL, String challengeRedirectURL)
    throws PolicyManagerException {
    // No id is given (null). The store's parameter order differs from this method's: the level
    // comes before the description, and the redirect URL comes before the challenge URL.
    AuthenticationSchemeImpl scheme = getStore().createAuthnScheme(null, name, authnSchemeLevel,
      description, challengeMechanism, challengeParameters, true, challengeRedirectURL,
      challengeURL);
    commit();
    return handOut(scheme);
  }

  @Override
  public AuthenticationScheme getAuthnScheme(String name) throws PolicyManagerException {
    // A linear scan of all schemes by exact, case-sensitive name, in which the first match wins. A
    // null name matches none, since String.equals(null) is false, so the method then returns null.
    for (AuthenticationScheme scheme : getStore().getAllAuthnSchemes()) {
      if (scheme.getName().equals(name)) {
        return handOut((AuthenticationSchemeImpl) scheme);
      }
    }
    return null;
  }

  @Override
  public void setDefaultAuthnScheme(AuthenticationScheme authnScheme)
    throws PolicyManagerException {
    // The scheme must be this package's implementation class, as handed out by this manager.
    getStore().setDefaultAuthnScheme((AuthenticationSchemeImpl) authnScheme);
    commit();
  }

  /**
   * The scheme of that unique id, or null.
   */
  public AuthenticationScheme getAuthnSchemeById(String id) throws PolicyManagerException {
    return handOut(getStore().getAuthnScheme(id));
  }

  /**
   * The default scheme, or null while none is set.
   */
  public AuthenticationScheme getDefaultAuthnScheme() throws PolicyManagerException {
    return handOut(getStore().getDefaultAuthnScheme());
  }
}

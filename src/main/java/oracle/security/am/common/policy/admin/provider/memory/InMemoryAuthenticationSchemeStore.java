/*
 * Keeps authentication schemes in memory by unique id in creation order, plus the id of the
 * default scheme. Reads hand out deep copies, create and modify store copies, and create, modify,
 * delete and setDefault each record a change with the provider for its next commit. Names are
 * unique at creation, and deleting the default scheme clears the default.
 */
package oracle.security.am.common.policy.admin.provider.memory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.model.AuthenticationScheme;
import oracle.security.am.common.policy.admin.model.impl.AuthenticationSchemeImpl;
import oracle.security.am.common.policy.admin.store.AuthenticationSchemeStore;
import oracle.security.am.common.policy.admin.store.PolicyStoreException;

/**
 * The authentication schemes of the in-memory store, by unique id, and which one is the default
 * (none until one is set). They belong to no application domain: the appDomain argument is not
 * used.
 */
class InMemoryAuthenticationSchemeStore implements AuthenticationSchemeStore {

  private final InMemoryPolicyAdminProvider provider;
  private final Map<String, AuthenticationSchemeImpl> schemes =
    new LinkedHashMap<String, AuthenticationSchemeImpl>();
  /**
   * Holds a unique id, not a name; null until setDefaultAuthnScheme runs, and null again after the
   * default scheme is deleted.
   */
  private String defaultSchemeId;

  InMemoryAuthenticationSchemeStore(InMemoryPolicyAdminProvider provider) {
    this.provider = provider;
  }

  /**
   * @param id the name of the scheme; the store gives the unique id
   */
  public synchronized AuthenticationSchemeImpl createAuthnScheme(String appDomain, String id,
                                                                 int strength, String description,
                                                                 AuthenticationScheme.ChallengeMechanism challengeMethod,
                                                                 Map<String, String> props,
                                                                 boolean enabled,
                                                                 String challengeRedirect,
                                                                 String challengeURL)
    throws PolicyStoreException {
    // When both are null, only the missing name is reported.
    if (id == null || challengeMethod == null) {
      throw new PolicyStoreException("OAMSSA-06046",
        new Object[] { id == null ? "name" : "challengeMethod" });
    }
    // Checks the stored objects directly, without copying; names compare case-sensitively.
    if (findByName(id) != null) {
      throw new PolicyStoreException("OAMSSA-06040", new Object[] { "AuthenticationScheme", id });
    }
    // The unique id is a random UUID from the provider, and the props map is copied so the
    // caller's later changes do not reach the store.
    AuthenticationSchemeImpl scheme = new AuthenticationSchemeImpl(
      InMemoryPolicyAdminProvider.newId(), id, description, strength, challengeMethod,
      props == null ? null : new HashMap<String, String>(props), enabled, challengeRedirect,
      challengeURL);
    schemes.put(scheme.getUniqueId(), scheme);
    provider.recordChange(InMemoryPolicyAdminProvider.CREATE, "AuthenticationScheme",
      scheme.getUniqueId(), id);
    return InMemoryPolicyAdminProvider.copy(scheme);
  }

  public synchronized void modifyAuthnScheme(AuthenticationSchemeImpl authnScheme)
    throws PolicyStoreException {
    // Only a stored scheme can be modified; an unknown id fails with OAMSSA-06041 and records
    // nothing.
    if (!schemes.containsKey(authnScheme.getUniqueId())) {
      throw new PolicyStoreException("OAMSSA-06041",
        new Object[] { "AuthenticationScheme", authnScheme.getName() });
    }
    schemes.put(authnScheme.getUniqueId(), InMemoryPolicyAdminProvider.copy(authnScheme));
    provider.recordChange(InMemoryPolicyAdminProvider.MODIFY, "AuthenticationScheme",
      authnScheme.getUniqueId(), authnScheme.getName());
  }

  public synchronized void deleteAuthnScheme(String authnSchemeId) {
    // An unknown or null id removes nothing and records nothing; the equals call below runs only
    // after a removal, so a null id never reaches it.
    AuthenticationSchemeImpl removed = schemes.remove(authnSchemeId);
    if (removed != null) {
      // Without this the default would keep pointing at an id with no scheme.
      if (authnSchemeId.equals(defaultSchemeId)) {
        defaultSchemeId = null;
      }
      provider.recordChange(InMemoryPolicyAdminProvider.DELETE, "AuthenticationScheme",
        authnSchemeId, removed.getName());
    }
  }

  /**
   * Makes the stored scheme with the given one's id the default, and returns the stored copy.
   */
  public synchronized AuthenticationSchemeImpl setDefaultAuthnScheme(AuthenticationSchemeImpl scheme)
    throws PolicyStoreException {
    // Only the passed scheme's id picks the stored one; the recorded change still takes the passed
    // object's name.
    if (scheme == null || !schemes.containsKey(scheme.getUniqueId())) {
      throw new PolicyStoreException("OAMSSA-06041", new Object[] { "AuthenticationScheme",
        scheme == null ? null : scheme.getName() });
    }
    defaultSchemeId = scheme.getUniqueId();
    provider.recordChange(InMemoryPolicyAdminProvider.MODIFY, "AuthenticationScheme",
      defaultSchemeId, scheme.getName());
    // Returns the stored scheme rather than the argument, so the caller sees the stored fields.
    return InMemoryPolicyAdminProvider.copy(schemes.get(defaultSchemeId));
  }

  /**
   * Null while no default is set.
   */
  public synchronized AuthenticationSchemeImpl getDefaultAuthnScheme() throws PolicyStoreException {
    return defaultSchemeId == null ? null : InMemoryPolicyAdminProvider.copy(schemes.get(defaultSchemeId));
  }

  public synchronized List<? extends AuthenticationScheme> getAllAuthnSchemes()
    throws PolicyStoreException {
    // A snapshot of the keys keeps creation order; the nested synchronized call reenters the same
    // lock.
    return getAuthnSchemes(new ArrayList<String>(schemes.keySet()));
  }

  public synchronized AuthenticationSchemeImpl getAuthnScheme(String authnSchemeId)
    throws PolicyStoreException {
    return InMemoryPolicyAdminProvider.copy(schemes.get(authnSchemeId));
  }

  public synchronized List<? extends AuthenticationScheme> getAuthnSchemes(List<String> ids)
    throws PolicyStoreException {
    List<AuthenticationSchemeImpl> found = new ArrayList<AuthenticationSchemeImpl>();
    // Ids not stored are skipped, so the result can be shorter than the input, and a repeated id
    // gives one copy per occurrence; the list itself must not be null.
    for (String id : ids) {
      if (schemes.containsKey(id)) {
        found.add(InMemoryPolicyAdminProvider.copy(schemes.get(id)));
      }
    }
    return found;
  }

  /**
   * Returns the stored object itself and takes no lock of its own, so it is called only from
   * synchronized createAuthnScheme.
   */
  private AuthenticationSchemeImpl findByName(String name) {
    for (AuthenticationSchemeImpl scheme : schemes.values()) {
      if (scheme.getName().equals(name)) {
        return scheme;
      }
    }
    return null;
  }
}

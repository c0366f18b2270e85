/*
 * Holds no authentication modules: the three changing methods throw a PolicyStoreException with
 * the deprecation message, the reads return an empty list or null, and nothing is recorded for a
 * commit, so no provider is kept.
 */
package oracle.security.am.common.policy.admin.provider.memory;

import java.util.ArrayList;
import java.util.List;

import oracle.security.am.common.policy.admin.model.AuthenticationModule;
import oracle.security.am.common.policy.admin.model.ModuleProperty;
import oracle.security.am.common.policy.admin.model.impl.AuthenticationModuleImpl;
import oracle.security.am.common.policy.admin.store.AuthenticationModuleStore;
import oracle.security.am.common.policy.admin.store.PolicyStoreException;

/**
 * Authentication modules are deprecated and not kept: the store is always empty, and changing
 * it fails like the rest of the module code.
 */
class InMemoryAuthenticationModuleStore implements AuthenticationModuleStore {

  /**
   * One message shared by create, modify and delete, so each failure reads the same.
   */
  private static final String DEPRECATED =
    "Deprecated class! will be removed in the next round of authn-module-cleanup";

  public AuthenticationModuleImpl createAuthnModule(String appDomain, String id,
                                                    String moduleClass,
                                                    List<ModuleProperty> moduleProps)
    throws PolicyStoreException {
    throw new PolicyStoreException(DEPRECATED);
  }

  public void modifyAuthnModule(AuthenticationModuleImpl authnModule) throws PolicyStoreException {
    throw new PolicyStoreException(DEPRECATED);
  }

  public void deleteAuthnModule(String authnModuleId) throws PolicyStoreException {
    throw new PolicyStoreException(DEPRECATED);
  }

  public List<? extends AuthenticationModule> getAllAuthnModules() {
    // A new list on each call, so a caller that adds to it affects no other caller.
    return new ArrayList<AuthenticationModule>();
  }

  public AuthenticationModuleImpl getAuthnModule(String authnModuleId) {
    return null;
  }

  public List<? extends AuthenticationModule> getAuthnModules(List<String> authnModuleIds) {
    // The ids are not read; the result is empty for any input, null included.
    return new ArrayList<AuthenticationModule>();
  }
}

/*
 * Implements one domain's policy administration over the provider's PolicyStore, passing the
 * domain id on every call. Lookups and deletes go from name to id through three maps, one per
 * policy kind. idOf reloads all three maps from the store when a name is missing; creates add the
 * new entry after their commit; modifies reload all maps after theirs; deletes remove the entry.
 * Every returned policy is marked with this manager's PolicyAdmin, and each write is committed
 * before the maps change.
 */
package oracle.security.am.common.policy.admin.impl;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyManager;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.AuthenticationPolicy;
import oracle.security.am.common.policy.admin.model.AuthenticationScheme;
import oracle.security.am.common.policy.admin.model.AuthorizationPolicy;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.Policy;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.Rule;
import oracle.security.am.common.policy.admin.model.TokenIssuancePolicy;
import oracle.security.am.common.policy.admin.model.impl.AuthenticationPolicyImpl;
import oracle.security.am.common.policy.admin.model.impl.AuthenticationSchemeImpl;
import oracle.security.am.common.policy.admin.model.impl.AuthorizationPolicyImpl;
import oracle.security.am.common.policy.admin.model.impl.PolicyImpl;
import oracle.security.am.common.policy.admin.model.impl.TokenIssuancePolicyImpl;
import oracle.security.am.common.policy.admin.store.PolicyStore;

/**
 * Keeps the policies of one application domain. The store keys policies by id; the manager
 * finds them by name through name-to-id maps of each kind, which loadSharedMaps fills from the
 * store.
 */
public class PolicyManagerImpl extends PolicyObjectManager implements PolicyManager {

  private final String appDomainId;
  /**
   * Map from name to unique id for authentication policies. As ConcurrentHashMaps, these maps
   * reject a null key or value, so a stored policy with a null name or id would make fill throw
   * NullPointerException.
   */
  private final Map<String, String> authnIds = new ConcurrentHashMap<String, String>();
  private final Map<String, String> authzIds = new ConcurrentHashMap<String, String>();
  private final Map<String, String> tokenIds = new ConcurrentHashMap<String, String>();

  public PolicyManagerImpl(PolicyAdmin policyAdmin, String appDomainId)
    throws PolicyManagerException {
    super(policyAdmin);
    this.appDomainId = appDomainId;
  }

  private PolicyStore getStore() throws PolicyManagerException {
    return getPolicyAdminProvider().getPolicyStore();
  }

  /**
   * Refills the name-to-id maps from the store; may run any number of times.
   */
  public void loadSharedMaps() throws PolicyManagerException {
    fill(authnIds, getStore().getAllAuthnPolicies(appDomainId));
    fill(authzIds, getStore().getAllAuthzPolicies(appDomainId));
    fill(tokenIds, getStore().getAllTokenIssuancePolicies(appDomainId));
  }

  /**
   * Clears the map before refilling it, so names of deleted or renamed policies drop out. When two
   * policies share a name, the later one's id is kept.
   */
  private static void fill(Map<String, String> ids, List<? extends Policy> policies) {
    ids.clear();
    for (Policy policy : policies) {
      ids.put(policy.getName(), policy.getUniqueId());
    }
  }

  /**
   * The id of the named policy, the maps reloaded once when the name is not in them; null when
   * there is no such policy.
   */
  private String idOf(Map<String, String> ids, String name) throws PolicyManagerException {
    // A null name gives null without touching the store, since the maps cannot hold a null key.
    if (name == null) {
      return null;
    }
    // Example: after another PolicyManagerImpl of the same domain creates policy "P", this map
    // lacks "P", so the reload reads it from the store and its id is found. A name still absent
    // after the reload gives null.
    if (!ids.containsKey(name)) {
      loadSharedMaps();
    }
    return ids.get(name);
  }

  /**
   * The commit comes first, so a failing commit leaves the map without the new name.
   */
  private <T extends PolicyImpl> T created(Map<String, String> ids, T policy)
    throws PolicyManagerException {
    commit();
    ids.put(policy.getName(), policy.getUniqueId());
    return handOut(policy);
  }

  @Override
  public AuthenticationPolicy createAuthnPolicy(String name, String description,
                                                List<Resource> resources,
                                                AuthenticationScheme authnScheme)
    throws PolicyManagerException {
    // The store takes the domain id first and a null policy id. The scheme is cast to this
    // package's implementation, and a null scheme passes through the cast.
    return created(authnIds, getStore().createAuthnPolicy(appDomainId, null, name, resources,
      (AuthenticationSchemeImpl) authnScheme, null, null, description, null, true, false));
  }

  @Override
  public AuthorizationPolicy createAuthzPolicy(String name, String description,
                                               List<Resource> resources,
                                               List<Condition> conditions, List<Rule> rules)
    throws PolicyManagerException {
    return created(authzIds, getStore().createAuthzPolicy(appDomainId, null, name, resources, null,
      null, description, null, conditions, rules, null, true));
  }

  @Override
  public TokenIssuancePolicy createTokenIssuancePolicy(String name, String description,
                                                       List<Resource> resources,
                                                       List<Condition> conditions,
                                                       List<Rule> rules)
    throws PolicyManagerException {
    // The store's create takes no description, so a given description is set and stored by a
    // modify before the single commit in created.
    TokenIssuancePolicyImpl policy = getStore().createTokenIssuancePolicy(appDomainId, null, name,
      resources, null, null, conditions, rules, true);
    if (description != null) {
      policy.setDescription(description);
      getStore().modifyTokenIssuancePolicy(appDomainId, policy);
    }
    return created(tokenIds, policy);
  }

  @Override
  public AuthenticationPolicy getAuthnPolicy(String name) throws PolicyManagerException {
    // A null id from idOf is passed on to the store's lookup, and handOut passes a null result
    // through.
    return handOut(getStore().getAuthnPolicy(appDomainId, idOf(authnIds, name)));
  }

  @Override
  public AuthorizationPolicy getAuthzPolicy(String name) throws PolicyManagerException {
    return handOut(getStore().getAuthzPolicy(appDomainId, idOf(authzIds, name)));
  }

  @Override
  public TokenIssuancePolicy getTokenIssuancePolicy(String name) throws PolicyManagerException {
    return handOut(getStore().getTokenIssuancePolicy(appDomainId, idOf(tokenIds, name)));
  }

  @Override
  public List<AuthenticationPolicy> getAllAuthnPolicies() throws PolicyManagerException {
    List<AuthenticationPolicy> policies = new ArrayList<AuthenticationPolicy>();
    // The lists read the store directly, not the maps, so they need no reload.
    for (AuthenticationPolicy policy : getStore().getAllAuthnPolicies(appDomainId)) {
      policies.add(handOut((AuthenticationPolicyImpl) policy));
    }
    return policies;
  }

  @Override
  public List<AuthorizationPolicy> getAllAuthzPolicies() throws PolicyManagerException {
    List<AuthorizationPolicy> policies = new ArrayList<AuthorizationPolicy>();
    for (AuthorizationPolicy policy : getStore().getAllAuthzPolicies(appDomainId)) {
      policies.add(handOut((AuthorizationPolicyImpl) policy));
    }
    return policies;
  }

  @Override
  public List<TokenIssuancePolicy> getAllTokenIssuancePolicies() throws PolicyManagerException {
    List<TokenIssuancePolicy> policies = new ArrayList<TokenIssuancePolicy>();
    for (TokenIssuancePolicy policy : getStore().getAllTokenIssuancePolicies(appDomainId)) {
      policies.add(handOut((TokenIssuancePolicyImpl) policy));
    }
    return policies;
  }

  @Override
  public void modifyAuthnPolicy(AuthenticationPolicy policy) throws PolicyManagerException {
    getStore().modifyAuthnPolicy(appDomainId, (AuthenticationPolicyImpl) policy);
    commit();
    // Reloading all three maps after the commit picks up a name change on the modified policy,
    // which the store keys by id.
    loadSharedMaps();
  }

  @Override
  public void modifyAuthzPolicy(AuthorizationPolicy policy) throws PolicyManagerException {
    getStore().modifyAuthzPolicy(appDomainId, (AuthorizationPolicyImpl) policy);
    commit();
    loadSharedMaps();
  }

  @Override
  public void modifyTokenIssuancePolicy(TokenIssuancePolicy policy)
    throws PolicyManagerException {
    getStore().modifyTokenIssuancePolicy(appDomainId, (TokenIssuancePolicyImpl) policy);
    commit();
    loadSharedMaps();
  }

  /**
   * A name with no policy is a no-op.
   */
  @Override
  public void deleteAuthnPolicy(String name) throws PolicyManagerException {
    // The map entry is removed only after the store delete and the commit both succeed; if either
    // throws, the name stays mapped.
    String id = idOf(authnIds, name);
    if (id != null) {
      getStore().deleteAuthnPolicy(appDomainId, id);
      commit();
      authnIds.remove(name);
    }
  }

  @Override
  public void deleteAuthzPolicy(String name) throws PolicyManagerException {
    // Same order as for authentication policies: store delete, then commit, then map removal.
    String id = idOf(authzIds, name);
    if (id != null) {
      getStore().deleteAuthzPolicy(appDomainId, id);
      commit();
      authzIds.remove(name);
    }
  }

  @Override
  public void deleteTokenIssuancePolicy(String name) throws PolicyManagerException {
    // Same order again, so a failed delete or commit keeps the token policy's name in its map.
    String id = idOf(tokenIds, name);
    if (id != null) {
      getStore().deleteTokenIssuancePolicy(appDomainId, id);
      commit();
      tokenIds.remove(name);
    }
  }
}

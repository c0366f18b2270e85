/*
 * Keeps authentication policies, authorization policies, token issuance policies and policy sets
 * in nested maps keyed by a kind constant, a domain id and a unique id, with separate per-kind
 * lists of ordered policy ids. Every public method reaches the maps only through a few
 * synchronized private helpers: create, modify, delete, the two forms of get, getAll, setOrder and
 * getOrder. Writes store the result of InMemoryPolicyAdminProvider.copy on the given policy, then
 * report the change to the provider through recordChange. Reads also return copy results. The
 * policy maps and the order lists are independent: deleting a policy leaves any order list that
 * names it unchanged, and no order list is checked against the stored ids.
 */
package oracle.security.am.common.policy.admin.provider.memory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.model.AuthenticationPolicy;
import oracle.security.am.common.policy.admin.model.AuthorizationPolicy;
import oracle.security.am.common.policy.admin.model.Checkpoint;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.PolicyCombiner;
import oracle.security.am.common.policy.admin.model.PolicySet;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.Response;
import oracle.security.am.common.policy.admin.model.ResponseCombiner;
import oracle.security.am.common.policy.admin.model.Rule;
import oracle.security.am.common.policy.admin.model.SessionElement;
import oracle.security.am.common.policy.admin.model.TokenIssuancePolicy;
import oracle.security.am.common.policy.admin.model.impl.AuthenticationPolicyImpl;
import oracle.security.am.common.policy.admin.model.impl.AuthenticationSchemeImpl;
import oracle.security.am.common.policy.admin.model.impl.AuthorizationPolicyImpl;
import oracle.security.am.common.policy.admin.model.impl.PolicyImpl;
import oracle.security.am.common.policy.admin.model.impl.PolicySetImpl;
import oracle.security.am.common.policy.admin.model.impl.TokenIssuancePolicyImpl;
import oracle.security.am.common.policy.admin.store.PolicyStore;
import oracle.security.am.common.policy.admin.store.PolicyStoreException;

/**
 * The policies of the in-memory store: for each kind (named by its model interface) and
 * application domain, the policies by unique id. Names are unique per kind and domain. A policy
 * keeps its resources as resource ids.
 */
class InMemoryPolicyStore implements PolicyStore {

  /**
   * These are the kind keys of both maps, and also the kind sent to recordChange and into error
   * parameters. Because each kind is kept apart, one name can exist once per kind in the same
   * domain.
   */
  private static final String AUTHN = "AuthenticationPolicy";
  private static final String AUTHZ = "AuthorizationPolicy";
  private static final String TOKEN = "TokenIssuancePolicy";
  private static final String POLICY_SET = "PolicySet";

  /**
   * This field is used only to call recordChange; copy and newId are reached statically.
   */
  private final InMemoryPolicyAdminProvider provider;
  /** kind -> domain id -> policy id -> policy */
  private final Map<String, Map<String, Map<String, PolicyImpl>>> policies =
    new HashMap<String, Map<String, Map<String, PolicyImpl>>>();
  /** kind -> domain id -> ordered policy ids */
  private final Map<String, Map<String, List<String>>> orders =
    new HashMap<String, Map<String, List<String>>>();

  InMemoryPolicyStore(InMemoryPolicyAdminProvider provider) {
    this.provider = provider;
  }

  /**
   * Looks up the map for a kind and domain, creating and registering empty maps on the way when
   * none exists. Even a read of an unknown domain leaves an empty entry behind and then finds no
   * policies. The inner map is a LinkedHashMap, so a put on an existing id keeps its place, while
   * a deleted and re-created policy moves to the end. It is called only from synchronized methods,
   * which guard these plain HashMaps.
   */
  private Map<String, PolicyImpl> domain(String kind, String appDomainId) {
    Map<String, Map<String, PolicyImpl>> byDomain = policies.get(kind);
    if (byDomain == null) {
      byDomain = new HashMap<String, Map<String, PolicyImpl>>();
      policies.put(kind, byDomain);
    }
    Map<String, PolicyImpl> map = byDomain.get(appDomainId);
    if (map == null) {
      map = new LinkedHashMap<String, PolicyImpl>();
      byDomain.put(appDomainId, map);
    }
    return map;
  }

  /**
   * Returns the resources' unique ids in list order, keeping any repeats. A null list gives an
   * empty list rather than null.
   */
  private static List<String> idsOf(List<? extends Resource> resources) {
    List<String> ids = new ArrayList<String>();
    if (resources != null) {
      for (Resource resource : resources) {
        ids.add(resource.getUniqueId());
      }
    }
    return ids;
  }

  /**
   * Keeps the caller's id, or draws a fresh one from newId when it is null.
   */
  private static String idOr(String id) {
    return id == null ? InMemoryPolicyAdminProvider.newId() : id;
  }

  /**
   * Requires a name, then scans every policy of the same kind and domain for an equal name, a
   * linear pass per create. For example, creating "P1" twice in AUTHN for domain D fails the
   * second time with OAMSSA-06040 and the parameters kind and "P1". Creating "P1" in AUTHZ for D
   * is still accepted. Names are compared case-sensitively.
   */
  private synchronized <T extends PolicyImpl> T create(String kind, String appDomainId, T policy)
    throws PolicyStoreException {
    if (policy.getName() == null) {
      throw new PolicyStoreException("OAMSSA-06046", new Object[] { "name" });
    }
    for (PolicyImpl existing : domain(kind, appDomainId).values()) {
      if (existing.getName().equals(policy.getName())) {
        throw new PolicyStoreException("OAMSSA-06040", new Object[] { kind, policy.getName() });
      }
    }
    // The map receives the copy result, while the method returns the caller's own object. The
    // change is recorded only after the put.
    domain(kind, appDomainId).put(policy.getUniqueId(), InMemoryPolicyAdminProvider.copy(policy));
    provider.recordChange(InMemoryPolicyAdminProvider.CREATE, kind, policy.getUniqueId(),
      policy.getName());
    return policy;
  }

  /**
   * Only an id already stored under this kind and domain can be modified; otherwise it throws
   * OAMSSA-06041. The whole entry is replaced by the copy result, and no name check runs here.
   */
  private synchronized void modify(String kind, String appDomainId, PolicyImpl policy)
    throws PolicyStoreException {
    if (!domain(kind, appDomainId).containsKey(policy.getUniqueId())) {
      throw new PolicyStoreException("OAMSSA-06041", new Object[] { kind, policy.getName() });
    }
    domain(kind, appDomainId).put(policy.getUniqueId(), InMemoryPolicyAdminProvider.copy(policy));
    provider.recordChange(InMemoryPolicyAdminProvider.MODIFY, kind, policy.getUniqueId(),
      policy.getName());
  }

  /**
   * An unknown id is ignored and records nothing. Only a removed policy produces a DELETE record,
   * which uses the name it was stored under.
   */
  private synchronized void delete(String kind, String appDomainId, String policyId) {
    PolicyImpl removed = domain(kind, appDomainId).remove(policyId);
    if (removed != null) {
      provider.recordChange(InMemoryPolicyAdminProvider.DELETE, kind, policyId, removed.getName());
    }
  }

  /**
   * The unchecked cast relies on each kind's map receiving only its own Impl class through the
   * typed public methods. An unknown id reaches copy as null.
   */
  @SuppressWarnings("unchecked")
  private synchronized <T extends PolicyImpl> T get(String kind, String appDomainId, String policyId)
    throws PolicyStoreException {
    return (T) InMemoryPolicyAdminProvider.copy(domain(kind, appDomainId).get(policyId));
  }

  /**
   * Results follow the order of policyIds, and ids with no stored policy are skipped. A repeated
   * id returns the policy again each time: ids [b, x, b] with only b stored give two copies of b.
   */
  @SuppressWarnings("unchecked")
  private synchronized <T extends PolicyImpl> List<T> get(String kind, String appDomainId,
                                                          List<String> policyIds)
    throws PolicyStoreException {
    List<T> found = new ArrayList<T>();
    for (String policyId : policyIds) {
      PolicyImpl policy = domain(kind, appDomainId).get(policyId);
      if (policy != null) {
        found.add((T) InMemoryPolicyAdminProvider.copy(policy));
      }
    }
    return found;
  }

  /**
   * Snapshots the key set into a list and reuses the list form of get, so the result comes back in
   * insertion order. The lock is reentrant, which lets this synchronized method call the
   * synchronized get.
   */
  private synchronized <T extends PolicyImpl> List<T> getAll(String kind, String appDomainId)
    throws PolicyStoreException {
    return get(kind, appDomainId, new ArrayList<String>(domain(kind, appDomainId).keySet()));
  }

  private synchronized void setOrder(String kind, String appDomainId, List<String> policyIds) {
    Map<String, List<String>> byDomain = orders.get(kind);
    if (byDomain == null) {
      byDomain = new HashMap<String, List<String>>();
      orders.put(kind, byDomain);
    }
    // Stores a new list, so later changes to the caller's list leave the order alone. The ids are
    // taken as given, with no existence check, and duplicates are kept.
    byDomain.put(appDomainId, new ArrayList<String>(policyIds));
  }

  /**
   * The order last set, empty while none is set.
   */
  private synchronized List<String> getOrder(String kind, String appDomainId) {
    Map<String, List<String>> byDomain = orders.get(kind);
    List<String> order = byDomain == null ? null : byDomain.get(appDomainId);
    // Returns a new list on every call, so callers may change the result without touching the
    // stored order.
    return order == null ? new ArrayList<String>() : new ArrayList<String>(order);
  }

  /**
   * A null scheme makes the policy use the default scheme. ownerId and useImpliedConstraints
   * are not kept.
   */
  public AuthenticationPolicyImpl createAuthnPolicy(String appDomainId, String id, String name,
                                                    List<? extends Resource> resources,
                                                    AuthenticationSchemeImpl authnScheme,
                                                    List<Response> successResp,
                                                    List<Response> failResp, String description,
                                                    String ownerId, boolean enabled,
                                                    boolean useImpliedConstraints)
    throws PolicyStoreException {
    // Delegates to the overload below with checkpoints set to null.
    return createAuthnPolicy(appDomainId, id, name, resources, authnScheme, successResp, failResp,
      null, description, ownerId, enabled, useImpliedConstraints);
  }

  public AuthenticationPolicyImpl createAuthnPolicy(String appDomainId, String id, String name,
                                                    List<? extends Resource> resources,
                                                    AuthenticationSchemeImpl authnScheme,
                                                    List<Response> successResp,
                                                    List<Response> failResp,
                                                    List<Checkpoint> checkpoints,
                                                    String description, String ownerId,
                                                    boolean enabled, boolean useImpliedConstraints)
    throws PolicyStoreException {
    // The scheme is kept only as its unique id, and the flag after it is true exactly when no
    // scheme is given; a null scheme yields id null and flag true. ownerId and
    // useImpliedConstraints are not passed on here either.
    return create(AUTHN, appDomainId, new AuthenticationPolicyImpl(appDomainId, idOr(id), name,
      description, enabled, idsOf(resources), null, successResp, failResp, null, null,
      authnScheme == null ? null : authnScheme.getUniqueId(), authnScheme == null, checkpoints));
  }

  /**
   * ownerId is not kept.
   */
  public AuthorizationPolicyImpl createAuthzPolicy(String appDomainId, String id, String name,
                                                   List<? extends Resource> resources,
                                                   List<Response> successResp,
                                                   List<Response> failResp, String description,
                                                   String ownerId, List<Condition> conditions,
                                                   List<Rule> rules,
                                                   List<SessionElement> sessionElements,
                                                   boolean enabled)
    throws PolicyStoreException {
    // Resources become their ids, while conditions, rules and session elements go to the
    // constructor as given. ownerId is unused.
    return create(AUTHZ, appDomainId, new AuthorizationPolicyImpl(appDomainId, idOr(id), name,
      description, enabled, idsOf(resources), conditions, rules, sessionElements, successResp,
      failResp, null, null));
  }

  public PolicySetImpl createPolicySet(String appDomainId, String id, String name,
                                       PolicyCombiner policyCombiner,
                                       List<? extends Resource> resources,
                                       List<Response> successResp, List<Response> failResp,
                                       ResponseCombiner responseCombiner, String description,
                                       String ownerId, boolean enabled)
    throws PolicyStoreException {
    // ownerId is accepted but not passed to the constructor. Both combiners go in as given.
    return create(POLICY_SET, appDomainId, new PolicySetImpl(appDomainId, idOr(id), name,
      description, enabled, idsOf(resources), policyCombiner, successResp, failResp,
      responseCombiner));
  }

  public PolicySetImpl createPolicySet(String appDomainId, PolicySetImpl policySet)
    throws PolicyStoreException {
    // Unlike the other creators, this one sets a new id on the caller's own object, so the caller
    // sees the assigned id afterwards.
    if (policySet.getUniqueId() == null) {
      policySet.setUniqueId(InMemoryPolicyAdminProvider.newId());
    }
    return create(POLICY_SET, appDomainId, policySet);
  }

  public TokenIssuancePolicyImpl createTokenIssuancePolicy(String appDomainId, String id,
                                                           String name,
                                                           List<? extends Resource> resources,
                                                           List<Response> successResponses,
                                                           List<Response> failResponses,
                                                           List<Condition> conditions,
                                                           List<Rule> rules, boolean enabled)
    throws PolicyStoreException {
    // The description is null because this method takes none.
    return create(TOKEN, appDomainId, new TokenIssuancePolicyImpl(appDomainId, idOr(id), name,
      null, enabled, idsOf(resources), conditions, rules, successResponses, failResponses));
  }

  public void modifyAuthnPolicy(String appDomainId, AuthenticationPolicyImpl policy)
    throws PolicyStoreException {
    modify(AUTHN, appDomainId, policy);
  }

  public void modifyAuthzPolicy(String appDomainId, AuthorizationPolicyImpl policy)
    throws PolicyStoreException {
    modify(AUTHZ, appDomainId, policy);
  }

  public void modifyPolicySet(String appDomainId, PolicySetImpl policySet)
    throws PolicyStoreException {
    modify(POLICY_SET, appDomainId, policySet);
  }

  public void modifyTokenIssuancePolicy(String appDomainId, TokenIssuancePolicyImpl policy)
    throws PolicyStoreException {
    modify(TOKEN, appDomainId, policy);
  }

  /**
   * The delete methods never throw and ignore unknown ids.
   */
  public void deleteAuthnPolicy(String appDomainId, String policyId) {
    delete(AUTHN, appDomainId, policyId);
  }

  public void deleteAuthzPolicy(String appDomainId, String policyId) {
    delete(AUTHZ, appDomainId, policyId);
  }

  public void deletePolicySet(String appDomainId, String policyId) {
    delete(POLICY_SET, appDomainId, policyId);
  }

  public void deleteTokenIssuancePolicy(String appDomainId, String policyId) {
    delete(TOKEN, appDomainId, policyId);
  }

  /**
   * Each getAll method lists one kind in insertion order; an unknown domain gives an empty list.
   */
  public List<? extends AuthenticationPolicy> getAllAuthnPolicies(String appDomainId)
    throws PolicyStoreException {
    return this.<AuthenticationPolicyImpl>getAll(AUTHN, appDomainId);
  }

  public List<? extends AuthorizationPolicy> getAllAuthzPolicies(String appDomainId)
    throws PolicyStoreException {
    return this.<AuthorizationPolicyImpl>getAll(AUTHZ, appDomainId);
  }

  public List<? extends PolicySet> getAllPolicySets(String appDomainId)
    throws PolicyStoreException {
    return this.<PolicySetImpl>getAll(POLICY_SET, appDomainId);
  }

  public List<? extends TokenIssuancePolicy> getAllTokenIssuancePolicies(String appDomainId)
    throws PolicyStoreException {
    return this.<TokenIssuancePolicyImpl>getAll(TOKEN, appDomainId);
  }

  public AuthenticationPolicyImpl getAuthnPolicy(String appDomainId, String policyId)
    throws PolicyStoreException {
    return get(AUTHN, appDomainId, policyId);
  }

  public AuthorizationPolicyImpl getAuthzPolicy(String appDomainId, String policyId)
    throws PolicyStoreException {
    return get(AUTHZ, appDomainId, policyId);
  }

  public PolicySetImpl getPolicySet(String appDomainId, String policyId)
    throws PolicyStoreException {
    return get(POLICY_SET, appDomainId, policyId);
  }

  public TokenIssuancePolicyImpl getTokenIssuancePolicy(String appDomainId, String policyId)
    throws PolicyStoreException {
    return get(TOKEN, appDomainId, policyId);
  }

  public List<? extends AuthenticationPolicy> getAuthnPolicies(String appDomainId,
                                                               List<String> policyIds)
    throws PolicyStoreException {
    return this.<AuthenticationPolicyImpl>get(AUTHN, appDomainId, policyIds);
  }

  public List<? extends AuthorizationPolicy> getAuthzPolicies(String appDomainId,
                                                              List<String> policyIds)
    throws PolicyStoreException {
    return this.<AuthorizationPolicyImpl>get(AUTHZ, appDomainId, policyIds);
  }

  public List<? extends PolicySet> getPolicySets(String appDomainId, List<String> policyIds)
    throws PolicyStoreException {
    return this.<PolicySetImpl>get(POLICY_SET, appDomainId, policyIds);
  }

  public List<? extends TokenIssuancePolicy> getTokenIssuancePolicies(String appDomainId,
                                                                       List<String> policyIds)
    throws PolicyStoreException {
    return this.<TokenIssuancePolicyImpl>get(TOKEN, appDomainId, policyIds);
  }

  /**
   * Order lists exist only for the three policy kinds, not for policy sets. Each call replaces the
   * whole list for that kind and domain.
   */
  public void setAuthnOrderedPolicyList(List<String> policyIds, String appDomainId) {
    setOrder(AUTHN, appDomainId, policyIds);
  }

  public void setAuthzOrderedPolicyList(List<String> policyIds, String appDomainId) {
    setOrder(AUTHZ, appDomainId, policyIds);
  }

  public void setTokenOrderedPolicyList(List<String> policyIds, String appDomainId) {
    setOrder(TOKEN, appDomainId, policyIds);
  }

  public List<String> getAuthnOrderedPolicyList(String appDomainId) {
    return getOrder(AUTHN, appDomainId);
  }

  public List<String> getAuthzOrderedPolicyList(String appDomainId) {
    return getOrder(AUTHZ, appDomainId);
  }

  public List<String> getTokenOrderedPolicyList(String appDomainId) {
    return getOrder(TOKEN, appDomainId);
  }
}

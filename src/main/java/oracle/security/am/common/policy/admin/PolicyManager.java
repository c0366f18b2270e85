/*
 * Declares the policy operations of one application domain, reached through ApplicationDomain:
 * create, look up by name, list, store changes and delete, for each of the three policy kinds.
 * Each create returns the new policy object, and changes made on a fetched object are stored by
 * passing it to the matching modify call.
 */
package oracle.security.am.common.policy.admin;

import java.util.List;

import oracle.security.am.common.policy.admin.model.AuthenticationPolicy;
import oracle.security.am.common.policy.admin.model.AuthenticationScheme;
import oracle.security.am.common.policy.admin.model.AuthorizationPolicy;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.Resource;
import oracle.security.am.common.policy.admin.model.Rule;
import oracle.security.am.common.policy.admin.model.TokenIssuancePolicy;

/**
 * Keeps the authentication, authorization and token issuance policies of one application domain.
 * Policies are looked up by name; a missing name gives null.
 */
public interface PolicyManager {

  /**
   * A null scheme makes the policy use the default scheme.
   */
  AuthenticationPolicy createAuthnPolicy(String name, String description,
                                         List<Resource> resources,
                                         AuthenticationScheme authnScheme)
    throws PolicyManagerException;

  /**
   * Rules refer to conditions by name through their condition combiners; PolicyUtil.getRules
   * builds rules of this form: an ALLOW rule over ALL of its named conditions and a DENY rule over
   * ANY of its named conditions.
   */
  AuthorizationPolicy createAuthzPolicy(String name, String description,
                                        List<Resource> resources, List<Condition> conditions,
                                        List<Rule> rules)
    throws PolicyManagerException;

  /**
   * Takes conditions and rules in the same form as an authorization policy.
   */
  TokenIssuancePolicy createTokenIssuancePolicy(String name, String description,
                                                List<Resource> resources,
                                                List<Condition> conditions, List<Rule> rules)
    throws PolicyManagerException;

  AuthenticationPolicy getAuthnPolicy(String name) throws PolicyManagerException;

  AuthorizationPolicy getAuthzPolicy(String name) throws PolicyManagerException;

  TokenIssuancePolicy getTokenIssuancePolicy(String name) throws PolicyManagerException;

  /**
   * Every policy of that kind in this manager's domain; PolicyManagerImpl builds a new list on
   * each call.
   */
  List<AuthenticationPolicy> getAllAuthnPolicies() throws PolicyManagerException;

  List<AuthorizationPolicy> getAllAuthzPolicies() throws PolicyManagerException;

  List<TokenIssuancePolicy> getAllTokenIssuancePolicies() throws PolicyManagerException;

  /**
   * Stores the changes made on the policy object.
   */
  void modifyAuthnPolicy(AuthenticationPolicy policy) throws PolicyManagerException;

  void modifyAuthzPolicy(AuthorizationPolicy policy) throws PolicyManagerException;

  void modifyTokenIssuancePolicy(TokenIssuancePolicy policy) throws PolicyManagerException;

  /**
   * PolicyManagerImpl treats a name that names no policy as a no-op, for each of the three
   * deletes.
   */
  void deleteAuthnPolicy(String name) throws PolicyManagerException;

  void deleteAuthzPolicy(String name) throws PolicyManagerException;

  void deleteTokenIssuancePolicy(String name) throws PolicyManagerException;
}

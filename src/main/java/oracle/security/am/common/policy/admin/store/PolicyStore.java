package oracle.security.am.common.policy.admin.store;

import java.util.List;

import oracle.security.am.common.policy.admin.PolicyManagerException;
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
import oracle.security.am.common.policy.admin.model.impl.PolicySetImpl;
import oracle.security.am.common.policy.admin.model.impl.TokenIssuancePolicyImpl;

/**
 * This interface defines the store operations on policies in a persistent store.
 * 
 * @see AuthenticationPolicyImpl
 * @see AuthorizationPolicyImpl
 */
public interface PolicyStore {

  /**
   * Creates an {@linkplain AuthenticationPolicy} in the store. 
   * 
   * @param appDomainId
   * @param id
   * @param name  
   * @param resources             the {@code Resource} instances of the authentication policy to be created
   * @param authnScheme           the Authentication Scheme of the authentication policy to be created
   * @param successResp           the list of success {@code Response} instances of the authentication policy to be created
   * @param failResp              the list of failure {@code Response} instances of the authentication policy to be created
   * @param description           the description of the authentication policy to be created
   * @param ownerId               the name of the administrator who owns this policy
   * @param enabled               the boolean value which indicates if this policy is enabled as default
   * @param useImpliedConstraints
   * 
   * @return  a new {@code AuthenticationPolicy} instance
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #deleteAuthnPolicy(String, String)
   */
  AuthenticationPolicyImpl createAuthnPolicy(String appDomainId, String id, String name, List<? extends Resource> resources,
                                             AuthenticationSchemeImpl authnScheme,
                                             List<Response> successResp, List<Response> failResp, String description, String ownerId,
                                             boolean enabled, boolean useImpliedConstraints)
  throws PolicyStoreException;
  
  /**
   * Creates an AuthenticationPolicy with checkpoints.
   * 
   * @param appDomainId
   * @param id
   * @param name
   * @param resources
   * @param authnScheme
   * @param successResp
   * @param failResp
   * @param checkpoints
   * @param description
   * @param ownerId
   * @param enabled
   * @param useImpliedConstraints
   * @throws PolicyStoreException
   */
  AuthenticationPolicyImpl createAuthnPolicy(String appDomainId, String id,
                                             String name,
                                             List<? extends Resource> resources,
                                             AuthenticationSchemeImpl authnScheme,
                                             List<Response> successResp,
                                             List<Response> failResp,
                                             List<Checkpoint> checkpoints,
                                             String description,
                                             String ownerId, boolean enabled,
                                             boolean useImpliedConstraints) throws PolicyStoreException;


  /**
   * Creates an {@linkplain AuthorizationPolicy} in the store. 
   * 
   * @param appDomainId
   * @param id
   * @param name  
   * @param resources             the {@code Resource} instances of the authorization policy to be created
   * @param successResp           the list of success {@code Response} instances of the authorization policy to be created
   * @param failResp              the list of failure {@code Response} instances of the authorization policy to be created
   * @param description           the description of the authorization policy to be created
   * @param ownerId               the name of the administrator who owns this policy
   * @param conditions            the list of {@code Condition} instances of the authorization policy to be created
   * @param rules                 the list of{@code Rule} instances of the authorization policy to be created
   * @param sessionElements       the list of {@code SessionElement} instances of the authorization policy to be created
   * @param enabled               the boolean value which indicates if this policy is enabled as default
   * 
   * @return  a new {@code AuthorizationPolicy} instance
   * 
   * @throws  PolicyManagerException  if an error occurred during this operation
   * 
   * @see #deleteAuthzPolicy(String, String)
   */
  AuthorizationPolicyImpl createAuthzPolicy(String appDomainId, String id, String name, List<? extends Resource> resources,
                                            List<Response> successResp, List<Response> failResp, String description, String ownerId,
                                            List<Condition> conditions, List<Rule> rules,
                                            List<SessionElement> sessionElements, boolean enabled)
    throws PolicyManagerException;

  
  /**
   * Creates an {@linkplain PolicySet} in the store. 
   * 
   * @param appDomainId
   * @param id              
   * @param name            the name of the policyset to be created
   * @param policyCombiner  the {@code PolicyCombiner} of the policyset to be created
   * @param resources       the {@code Resource} instances of the policyset to be created
   * @param successResp     the list of success {@code Response} instances of the policyset to be created
   * @param failResp        the list of failure {@code Response} instances of the policyset to be created
   * @param responseCombiner      the {@code ResponseCombiner} of the policyset to be created
   * @param description     the description of the policyset to be created
   * @param ownerId         the name of the administrator who owns this policyset
   * @param enabled         whether the policyset is enabled or not
   * 
   * @return  a new {@code PolicySet} instance
   * 
   * @throws  PolicyStoreException   if an error occurred during this operation
   * @throws  PolicyManagerException
   * 
   * @see PolicyCombiner
   * @see ResponseCombiner
   * @see #deletePolicySet(String, String)
   */
  PolicySetImpl createPolicySet(String appDomainId, String id, String name, PolicyCombiner policyCombiner, List<? extends Resource> resources,
                                List<Response> successResp, List<Response> failResp, ResponseCombiner responseCombiner, String description,
                                String ownerId, boolean enabled)
  throws PolicyStoreException, PolicyManagerException;

  /**
   * Creates an {@linkplain PolicySet} in this store from an existing PolicySet object.
   * 
   * @param appDomainId - App domain for the store (non-null)
   * @param policySet - PolicySet to be persisted in this store (non-null)
   * @throws PolicyStoreException
   * @throws PolicyManagerException
   */
  PolicySetImpl createPolicySet(String appDomainId, PolicySetImpl policySet)
  throws PolicyStoreException, PolicyManagerException;

  /**
   * Creates an {@linkplain TokenIssuancePolicy} in the store. 
   * 
   * @param appDomainId
   * @param id              
   * @param name            the name of the token issuance policy to be created
   * @param resources       the {@code Resource} instances of the token issuance policy to be created
   * @param successResponses      the list of success {@code Response} instances of the token issuance policy to be created
   * @param failResponses   the list of failure {@code Response} instances of the token issuance policy to be created
   * @param conditions      the list of {@code Condition} instances of the token issuance policy to be created
   * @param rules               the list of {@code Rule} instances of the token issuance policy to be created
   * @param enabled         whether the token issuance policy is enabled or not
   * 
   * @return  a new {@code TokenIssuancePolicy} instance
   * 
   * @throws  PolicyManagerException
   * 
   * @see #deleteTokenIssuancePolicy(String, String)
   */
  TokenIssuancePolicyImpl createTokenIssuancePolicy(String appDomainId, String id, String name, List<? extends Resource> resources,
                                                    List<Response> successResponses, List<Response> failResponses,
                                                    List<Condition> conditions, List<Rule> rules, boolean enabled) 
  throws PolicyManagerException;
 
          
          
  /**
   * Modify the provided instance in the store.
   * 
   * <p>Note: The specified instance must not be {@code null}.
   * 
   * @param   policy  the {@code AuthenticationPolicy} instance to be modified
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #getAuthnPolicy(String, String)
   */
  void modifyAuthnPolicy(String appDomainId, AuthenticationPolicyImpl policy)
  throws PolicyStoreException;
  
  
  /**
   * Modify the provided instance in the store.
   * 
   * <p>Note: The specified instance must not be {@code null}.
   * 
   * @param   policy  the {@code AuthorizationPolicy} instance to be modified
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #getAuthzPolicy(String, String)
   */
  void modifyAuthzPolicy(String appDomainId, AuthorizationPolicyImpl policy)
  throws PolicyStoreException;

  
  /**
   * Modify the provided instance in the store.
   * 
   * <p>Note: The specified instance must not be {@code null}.
   * 
   * @param   policySet   the {@code PolicySet} instance to be modified
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #getPolicySet(String, String)
   */
  void modifyPolicySet(String appDomainId, PolicySetImpl policySet)
  throws PolicyStoreException;
  
  /**
   * Modify the provided instance in the store.
   * 
   * <p>Note: The specified instance must not be {@code null}.
   * 
   * @param   policy  the {@code TokenIssuancePolicy} instance to be modified
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #getTokenIssuancePolicy(String, String)
   */
  void modifyTokenIssuancePolicy(String appDomainId, TokenIssuancePolicyImpl policy)
  throws PolicyStoreException;
  
  
  /**
   * Removes the specified {@code AuthenticationPolicy} from the store.
   * 
   * <p>Note: If the specified instance is not available in the store, this method does nothing.
   * 
   * @param   policyId  the ID of the {@code AuthenticationPolicy} to be removed
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #getAuthnPolicy(String, String)
   */
  void deleteAuthnPolicy(String appDomainId, String policyId)
  throws PolicyStoreException;
 
  
  /**
   * Removes the specified {@code AuthorizationPolicy} from the store.
   * 
   * <p>Note: If the specified instance is not available in the store, this method does nothing.
   * 
   * @param   policyId  the ID of the {@code AuthorizationPolicy} to be removed
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #getAuthzPolicy(String, String)
   */
  void deleteAuthzPolicy(String appDomainId, String policyId)
  throws PolicyStoreException;

  
  /**
   * Removes the specified {@code PolicySet} from the store.
   * 
   * <p>Note: If the specified instance is not available in the store, this method does nothing.
   * 
   * @param   policyId  the ID of the {@code PolicySet} to be removed
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #getPolicySet(String, String)
   */
  void deletePolicySet(String appDomainId, String policyId)
  throws PolicyStoreException;  
  
  /**
   * Removes the specified {@code TokenIssuancePolicy} from the store.
   * 
   * <p>Note: If the specified instance is not available in the store, this method does nothing.
   * 
   * @param   policyId  the ID of the {@code TokenIssuancePolicy} to be removed
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #getTokenIssuancePolicy(String, String)
   */
  void deleteTokenIssuancePolicy(String appDomainId, String policyId)
  throws PolicyStoreException;
    
  
  /**
   * Returns all {@code AuthenticationPolicy} instances available in the store.
   * 
   * @return  the List of {@code AuthenticationPolicy} instances available in the store
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  List<? extends AuthenticationPolicy> getAllAuthnPolicies(String appDomainId)
  throws PolicyStoreException;
 
  
  /**
   * Returns all {@code AuthorizationPolicy} instances available in the store.
   * 
   * @return  the List of {@code AuthorizationPolicy} instances available in the store
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  List<? extends AuthorizationPolicy> getAllAuthzPolicies(String appDomainId)
  throws PolicyStoreException;

  
  /**
   * Returns all {@code PolicySet} instances available in the store.
   * 
   * @return  the List of {@code PolicySet} instances available in the store

   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  List<? extends PolicySet> getAllPolicySets(String appDomainId)
  throws PolicyStoreException;

  /**
   * Returns all {@code TokenIssuancePolicy} instances available in the store.
   * 
   * @param appDomainId
   * @throws PolicyStoreException
   */
  List<? extends TokenIssuancePolicy> getAllTokenIssuancePolicies(String appDomainId)
  throws PolicyStoreException;

  /**
   * Returns the {@code AuthenticationPolicy} with the given ID.
   * 
   * @param   policyId  the ID
   * 
   * @return  the {@code AuthenticationPolicy} instance with the given ID
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  AuthenticationPolicyImpl getAuthnPolicy(String appDomainId, String policyId)
  throws PolicyStoreException;

  
  /**
   * Returns the {@code AuthorizationPolicy} with the given ID.
   * 
   * @param   policyId  the ID
   * 
   * @return  the {@code AuthorizationPolicy} instance with the given ID
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  AuthorizationPolicyImpl getAuthzPolicy(String appDomainId, String policyId)
  throws PolicyStoreException;
  
  
  /**
   * Returns the {@code PolicySet} with the given ID.
   * 
   * @param   policyId  the ID
   * 
   * @return  the {@code PolicySet} instance with the given ID
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  PolicySetImpl getPolicySet(String appDomainId, String policyId)
  throws PolicyStoreException;

  /**
   * Returns the {@code TokenIssuancePolicy} with the given ID.
   * 
   * @param   policyId  the ID
   * 
   * @return  the {@code TokenIssuancePolicy} instance with the given ID
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */ 
  TokenIssuancePolicyImpl getTokenIssuancePolicy(String appDomainId, String policyId)
  throws PolicyStoreException;
  
  /**
   * Returns the {@code AuthenticationPolicy} instances with the given IDs.
   * 
   * <p>Note: If any of the specified IDs is not available in the store, the list of instances
   * returned by this method does not contain the corresponding instance.
   * 
   * @param   policyIds the list of IDs
   * 
   * @return  a list of {@code AuthenticationPolicy} instances with the given IDs 
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  List<? extends AuthenticationPolicy> getAuthnPolicies(String appDomainId, List<String> policyIds)
  throws PolicyStoreException;

  
  /**
   * Returns the {@code AuthorizationPolicy} instances with the given IDs.
   * 
   * <p>Note: If any of the specified IDs is not available in the store, the list of instances
   * returned by this method does not contain the corresponding instance.
   * 
   * @param   policyIds the list of IDs
   * 
   * @return  a list of {@code AuthorizationPolicy} instances with the given IDs 
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  List<? extends AuthorizationPolicy> getAuthzPolicies(String appDomainId, List<String> policyIds)
  throws PolicyStoreException;

  
  /**
   * Returns the {@code PolicySet} instances with the given IDs.
   * 
   * <p>Note: If any of the specified IDs is not available in the store, the list of instances
   * returned by this method does not contain the corresponding instance.
   * 
   * @param   policyIds the list of IDs
   * 
   * @return  a list of {@code PolicySet} instances with the given IDs 
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  List<? extends PolicySet> getPolicySets(String appDomainId, List<String> policyIds)
  throws PolicyStoreException;

  /**
   * Returns the {@code TokenIssuancePolicy} instances with the given IDs.
   * 
   * <p>Note: If any of the specified IDs is not available in the store, the list of instances
   * returned by this method does not contain the corresponding instance.
   * 
   * @param   policyIds the list of IDs
   * 
   * @return  a list of {@code TokenIssuancePolicy} instances with the given IDs 
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  List<? extends TokenIssuancePolicy>  getTokenIssuancePolicies(String appDomainId, List<String> policyIds)
  throws PolicyStoreException;
  
  /**
   * Set the ordered list of authn policies in the store.
   * 
   * @param policyIds
   * @param appDomainId - the application domain identifier
   * @throws PolicyStoreException
   */
  void setAuthnOrderedPolicyList(List<String> policyIds, String appDomainId) throws PolicyStoreException;
  
  /**
   * Set the ordered list of authz policies in the store.
   * 
   * @param policyIds
   * @param appDomainId - application domain identifier
   * @throws PolicyStoreException
   */
  void setAuthzOrderedPolicyList(List<String> policyIds, String appDomainId) throws PolicyStoreException;

  /**
   * Sets the ordered list of Token Issuance Policies in the store
   * @param policyIds - the policy ids to set
   * @param appDomainId - the application domain identifier
   * @throws PolicyStoreException
   */
  void setTokenOrderedPolicyList(List<String> policyIds, String appDomainId) throws PolicyStoreException;
  
  /**
   * Returns an ordered list of authn policy identifiers from the store.
   * 
   * @param appDomainId - the application domian identifier
   * @throws PolicyStoreException
   */
  List<String> getAuthnOrderedPolicyList(String appDomainId) throws PolicyStoreException;
  
  /**
   * Returns an ordered list of authz policy identifiers from the store.
   * 
   * @param appDomainId - application domain identifier
   * @throws PolicyStoreException
   */
  List<String> getAuthzOrderedPolicyList(String appDomainId) throws PolicyStoreException;
  
  /**
   * Returns an ordered list of Token Issuance Policy identifiers.
   * 
   * @param appDomainId - the application domain identifier
   * @throws PolicyStoreException
   */
  List<String> getTokenOrderedPolicyList(String appDomainId) throws PolicyStoreException;
  
}

package oracle.security.am.common.policy.admin.store;

import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.model.AuthenticationScheme;
import oracle.security.am.common.policy.admin.model.impl.AuthenticationSchemeImpl;

/**
 * This interface defines the store operations on {@linkplain AuthenticationScheme} in a
 * persistent store.
 * 
 * @see AuthenticationScheme
 * @see AuthenticationSchemeImpl
 */
public interface AuthenticationSchemeStore {

  /**
   * Creates an {@linkplain AuthenticationScheme} in the store.
   * 
   * <p>Note: The specified {@code challengeMethod} parameter must not be {@code null}.
   * 
   * @param   appDomain         the application domain of the authentication scheme to be created
   * @param   id
   * @param   strength          the authentication strength of the authentication scheme to be created
   * @param   description       the description of the authentication scheme to be created
   * @param   challengeMethod   the challenge mechanism of the authentication scheme to be created
   * @param   props             the properties of the authentication scheme to be created
   * @param   enabled           whether the authentication scheme is enabled or not
   * @param   challengeRedirect the challenge redirection attribute of the authentication scheme
   * @param   challengeURL      the challenge URL attribute of the authentication scheme
   * 
   * @return  a valid {@code AuthenticationScheme} instance corresponding to the properties
   * 
   * @throws  PolicyStoreException  if the specified parameters are not valid
   *          or an error has occurred during this operation.
   * 
   * @see #deleteAuthnScheme(String)
   */
  AuthenticationSchemeImpl createAuthnScheme(String appDomain, String id, int strength, String description, AuthenticationScheme.ChallengeMechanism challengeMethod,
                                             Map<String,String> props, boolean enabled, String challengeRedirect, String challengeURL)
  throws PolicyStoreException;

  
  /**
   * Modify the provided instance into the store.
   * 
   * <p>Note: The specified instance must not be {@code null}.
   * 
   * @param   authnScheme   the {@code AuthenticationScheme} instance to be modified
   * 
   * @throws  PolicyStoreException  if an error has occurred during this operation.
   * 
   * @see #getAuthnScheme(String)
   */
  void modifyAuthnScheme(AuthenticationSchemeImpl authnScheme)
  throws PolicyStoreException;

  /**
   * Removes the specified {@code AuthenticationScheme} from the store.
   * 
   * <p>Note: If the specified instance is not available in the store, this method does nothing.
   * 
   * @param   authnScemeId  the authentication scheme ID
   * 
   * @throws  PolicyStoreException  if an error has occurred during this operation.
   * 
   * @see #createAuthnScheme(String, String, int, String, AuthenticationScheme.ChallengeMechanism, Map, boolean, String, String)
   */
  void deleteAuthnScheme(String authnScemeId)
  throws PolicyStoreException;
  

  /**
   * Stores the given scheme as the application default. Which instance is returned, the given one
   * or the stored copy, depends on the implementation.
   */
  AuthenticationSchemeImpl setDefaultAuthnScheme(AuthenticationSchemeImpl scheme)
  throws PolicyStoreException;

  /**
   * Reads the scheme currently set by setDefaultAuthnScheme. Whether an unset default yields null
   * or an exception depends on the implementation.
   */
  AuthenticationSchemeImpl getDefaultAuthnScheme()
  throws PolicyStoreException;

  /**
   * Returns all {@code AuthenticationScheme} available in the store.
   * 
   * @return  the List of {@code AuthenticationScheme} instances
   * 
   * @throws  PolicyStoreException  if an error has occurred during this operation.
   */
  List<? extends AuthenticationScheme> getAllAuthnSchemes()
  throws PolicyStoreException;

  
  /**
   * Returns the {@code AuthenticationScheme} with the given ID.
   * 
   * @param   authnSchemeId   the ID
   * 
   * @return  the {@code AuthenticationScheme} instance with the given ID
   * 
   * @throws  PolicyStoreException  if an error has occurred during this operation.
   */
  AuthenticationSchemeImpl getAuthnScheme(String authnSchemeId)
  throws PolicyStoreException;

  
  /**
   * Returns the {@code AuthenticationScheme} instances specified by the IDs.
   * 
   * <p>Note: If any of the specified IDs is not available in the store, the list of instances
   * returned by this method does not contain the corresponding instance.
   * 
   * @param   authnSchemeIds  the list of IDs
   * 
   * @return  a list of {@code AuthenticationScheme} instances with the given IDs 
   * 
   * @throws  PolicyStoreException  if an error has occurred during this operation.
   */
  List<? extends AuthenticationScheme> getAuthnSchemes(List<String> authnSchemeIds)
  throws PolicyStoreException;
}

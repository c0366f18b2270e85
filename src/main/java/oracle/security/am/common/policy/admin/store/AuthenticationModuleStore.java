package oracle.security.am.common.policy.admin.store;

import java.util.List;

import oracle.security.am.common.policy.admin.model.AuthenticationModule;
import oracle.security.am.common.policy.admin.model.ModuleProperty;
import oracle.security.am.common.policy.admin.model.impl.AuthenticationModuleImpl;

/**
 * This interface defines the store operations on {@linkplain AuthenticationModule} in a persistent store.
 * 
 * @see AuthenticationModule
 * @see AuthenticationModuleImpl
 */
public interface AuthenticationModuleStore {

  /**
   * Creates an {@linkplain AuthenticationModule} in the store.
   * 
   * @param appDomain   the application domain of the authentication module to be created
   * @param id
   * @param moduleClass     the module class of the authentication module to be created
   * @param moduleProps     the properties of the authentication module to be created
   * 
   * @return  a valid {@code AuthenticationModule} instance corresponding to the properties
   * 
   * @throws  PolicyStoreException   if an error has occurred during this operation.
   * 
   * @see #deleteAuthnModule(String)
   */
  AuthenticationModuleImpl createAuthnModule(String appDomain, String id, String moduleClass, List<ModuleProperty> moduleProps)
  throws PolicyStoreException;

  
  /**
   * Modify the provided instance into the store.
   * 
   * <p>Note: The instance to modify must not be {@code null}.
   * 
   * @param   authnModule   the {@code AuthenticationModule} instance to be modified
   * 
   * @throws  PolicyStoreException  if an error has occurred during this operation.
   * 
   * @see #getAuthnModule(String)
   */
  void modifyAuthnModule(AuthenticationModuleImpl authnModule)
  throws PolicyStoreException;
  

  /**
   * Removes the specified instance from the store.
   * 
   * <p>Note: if the specified instance is not available in the store: does nothing.
   * 
   * @param   authnModuleId   the authentication module ID
   * 
   * @throws  PolicyStoreException  if an error has occurred during this operation.
   * 
   * @see #createAuthnModule(String, String, String, List)
   */
  void deleteAuthnModule(String authnModuleId)
  throws PolicyStoreException;
  

  /**
   * Retrieves all authentication modules from store.
   *  
   * @return  the List of {@code AuthenticationModule} instances
   * 
   * @throws  PolicyStoreException  if an error has occurred during this operation.
   */
  List<? extends AuthenticationModule> getAllAuthnModules()
  throws PolicyStoreException;
  
  
  /**
   * Returns the {@code AuthenticationModule} instance with the given ID.
   * 
   * @param   authnModuleId   the ID
   * 
   * @return  the {@code AuthenticationModule} instance with the given ID
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  AuthenticationModuleImpl getAuthnModule(String authnModuleId)
  throws PolicyStoreException;

  
  /**
   * Returns the {@code AuthenticationModule} instances specified by the IDs.
   * 
   * <p>Note: If any of the specified IDs is not available in the store, the list of instances
   * returned by this method does not contain the corresponding instance.
   * 
   * @param   authnModuleIds  the list of IDs
   * 
   * @return  a list of {@code AuthenticationModule} instances with the given IDs 
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  List<? extends AuthenticationModule> getAuthnModules(List<String> authnModuleIds)
  throws PolicyStoreException;
  
}

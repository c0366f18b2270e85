package oracle.security.am.common.policy.admin.spi;

import java.util.Map;

import oracle.security.am.common.policy.admin.PolicyChangeListener;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.store.AdminScopeStore;
import oracle.security.am.common.policy.admin.store.AdminStore;
import oracle.security.am.common.policy.admin.store.ApplicationDomainStore;
import oracle.security.am.common.policy.admin.store.AuthenticationModuleStore;
import oracle.security.am.common.policy.admin.store.AuthenticationSchemeStore;
import oracle.security.am.common.policy.admin.store.HostIdentifierStore;
import oracle.security.am.common.policy.admin.store.PolicyStore;
import oracle.security.am.common.policy.admin.store.ResourceStore;
import oracle.security.am.common.policy.admin.store.ResourceTypeStore;
import oracle.security.am.common.utilities.store.DataStoreInformation;

/**
 * The Policy Administration Service Provider Interface (SPI).
 */
public interface PolicyAdminProvider {

  /**
   * Returns the name of this provider.
   * 
   * @return  the name of this provider
   * 
   * @see #init(Map)
   */
  String getProviderName();

  /**
   * Initializes this provider.
   * 
   * @param   properties the provider configuration properties (and values)
   * 
   * @throws  PolicyManagerException  if an error has occured during the initialization
   * 
   * @see #shutdown()
   */
  void init(Map<String,Object> properties) throws PolicyManagerException;

  /**
   * Shuts down this provider.
   * 
   * @throws  PolicyManagerException  if an error has occured during this operation
   * 
   * @see #init(Map)
   */
  void shutdown() throws PolicyManagerException;
 
  /**
   * Returns a {@linkplain ApplicationDomainStore} instance.
   * @see ApplicationDomainStore
   * 
   * @throws  PolicyManagerException  if an error has occured during this operation
   */
  ApplicationDomainStore getApplicationDomainStore()
  throws PolicyManagerException;

  /**
   * Returns a {@linkplain HostIdentifierStore} instance.
   * 
   * @see HostIdentifierStore
   * 
   * @throws  PolicyManagerException  if an error has occured during this operation
   */
  HostIdentifierStore getHostIdStore()
  throws PolicyManagerException;

  /**
   * Returns an {@linkplain AuthenticationSchemeStore} instance.
   * 
   * @see AuthenticationSchemeStore
   * 
   * @throws  PolicyManagerException  if an error has occured during this operation
   */
  AuthenticationSchemeStore getAuthnSchemeStore()
  throws PolicyManagerException;
  
  /**
   * Returns an {@linkplain AuthenticationModuleStore} instance.
   * 
   * @see AuthenticationModuleStore
   * 
   * @throws  PolicyManagerException  if an error has occured during this operation
   */
  AuthenticationModuleStore getAuthnModuleStore()
  throws PolicyManagerException;
  
  /**
   * Returns an {@linkplain ResourceStore} instance.
   * 
   * @see ResourceStore
   */
  ResourceStore getResourceStore()
  throws PolicyManagerException;
  
  /**
   * Returns a {@linkplain PolicyStore} instance.
   * 
   * @see PolicyStore
   * 
   * @throws  PolicyManagerException  if an error has occured during this operation
   */
  PolicyStore getPolicyStore()
  throws PolicyManagerException;
  
  /**
   * Returns the resource type store instance.
   * 
   * @see ResourceTypeStore
   * 
   * @throws  PolicyManagerException  if an error has occured during this operation
   */
  ResourceTypeStore getResourceTypeStore()
  throws PolicyManagerException;

  /**
   * Registers a {@linkplain PolicyChangeListener}.
   * 
   * @param   listener  the {@code PolicyChangeListener} to be added
   * 
   * @throws  PolicyManagerException  if an error occurred during this operation
   * 
   * @see #removePolicyChangeListener(PolicyChangeListener)
   */
  void addPolicyChangeListener(PolicyChangeListener listener)
  throws PolicyManagerException;

  /**
   * Unregisters a {@linkplain PolicyChangeListener} which was registered before 
   * by calling {@code addPolicyChangeListener(PolicyChangeListener)}.
   * 
   * @param   listener  the {@code PolicyChangeListener} to be removed
   * 
   * @throws  PolicyManagerException  if an error occurred during this operation
   * 
   * @see #addPolicyChangeListener(PolicyChangeListener)
   */
  void removePolicyChangeListener(PolicyChangeListener listener)
  throws PolicyManagerException;

  /**
   * Returns the mandated number of changes before refresh.
   * @throws PolicyManagerException
   */
  int getChangeRecordNumber() throws PolicyManagerException;

  /**
   * Returns the version of the store that this system refers too.
   * @throws PolicyManagerException
   */
  long getStoreVersionInUse() throws PolicyManagerException;

  /**
   * Returns the data version & other information about the data stored in data
   * stores.
   * @throws PolicyManagerException
   */
  DataStoreInformation getDataStoreVersion() throws PolicyManagerException;
  
  /**
   * Returns the {@link AdminScopeStore} associated with the configured 
   * admin store.
   * @throws PolicyManagerException
   */
  AdminScopeStore getAdminScopeStore() throws PolicyManagerException;

  /**
   * Returns the {@link AdminStore} associated with the configured 
   * admin store.
   * @return - the adminStore for this system
   * @throws PolicyManagerException
   */
  AdminStore getAdminStore() throws PolicyManagerException;
  
  /**
   * The provider should force a commit of any transactional state.
   * 
   * @throws PolicyManagerException
   */
  public void commit() throws PolicyManagerException;
  
  /**
   * The provider should force a commit of any transactional state.
   * 
   * @param flag
   * 
   * @throws PolicyManagerException
   */
  public void commit(boolean flag) throws PolicyManagerException;
}

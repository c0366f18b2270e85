package oracle.security.am.common.policy.admin.store;

import java.util.List;

import oracle.security.am.common.policy.admin.model.Host;
import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.impl.HostIdentifierImpl;

/**
 * This interface defines the store operations on {@linkplain HostIdentifier} in a persistent store.
 * 
 * @see HostIdentifier
 * @see HostIdentifierImpl
 */
public interface HostIdentifierStore {

  /**
   * Creates a {@linkplain HostIdentifier} in the store after reading the specified values.
   * 
   * @param   appDomain   the application domain of the host identifier to be created
   * @param   id          
   * @param   hosts       the list of {@code Host} objects (each one of them can be either a
   *                      hostname or a hostname pattern) of the host identifier to be created
   * 
   * @return  a valid {@code HostIdentifier} instance corresponding to the properties
   * 
   * @throws  PolicyStoreException  if the specified parameters are not valid
   *          or a host identifier with this name already exists
   *          or an error has occured during this operation.
   * 
   * @see Host
   * @see #deleteHostIdentifier(String)
   */
  HostIdentifierImpl createHostIdentifier(String appDomain, String id, List<Host> hosts)
  throws PolicyStoreException;

  
  /**
   * Modify the provided instance in the store.
   * 
   * <p>Note: The specified instance must not be {@code null}.
   * 
   * @param   hostId  the {@code HostIdentifier} instance to be modified
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #getHostIdentifier(String)
   */
  void modifyHostIdentifier(HostIdentifierImpl hostId)
  throws PolicyStoreException;
  
  /**
   * Removes the specified {@code HostIdentifier} from the store.
   * 
   * <p>Note: if the specified instance is not available in the store, this method does nothing.
   * 
   * @param   hostIdId    the ID of the {@code HostIdentifier} to be deleted

   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #createHostIdentifier(String, String, List)
   * @see #getHostIdentifier(String)
   */
  void deleteHostIdentifier(String hostIdId)
  throws PolicyStoreException;
  
  
  /**
   * Returns all {@code HostIdentifier} instances available in the store.
   * 
   * @return  the List of {@code HostIdentifier} instances available in the store
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  List<? extends HostIdentifier> getAllHostIdentifiers()
  throws PolicyStoreException;
  
  
  /**
   * Returns the {@code HostIdentifier} instance that matches the specified host.
   * 
   * <p>Parameter {@code hostname} must not be {@code null}.
   * 
   * @param   hostname  the host to be matched
   * 
   * @return  the {@code HostIdentifier} instance matching the specified host
   * 
   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  HostIdentifierImpl getHostIdentifierByHost(Host hostname)
  throws PolicyStoreException;
  
  
  /**
   * Returns the {@code HostIdentifier} instance that matches the specified hostname name.
   *  
   * <p>Parameter {@code hostname} must not be {@code null}.
   * 
   * @param   hostname    the hostname name of the {@code HostIdentifier} instance to be retrieved
   * 
   * @return  the {@code HostIdentifier} instance with the specified name

   * @throws  PolicyStoreException  if an error occurred during this operation
   */
  HostIdentifierImpl getHostIdentifierByName(String hostname)
  throws PolicyStoreException;

  
  /**
   * Returns the {@code HostIdentifier} instance with the given ID.
   * 
   * @param   hostId    the ID
   * 
   * @return  the {@code HostIdentifier} instance with the given ID
   *  
   * @throws  PolicyStoreException  if an error occurred during this operation
   * 
   * @see #createHostIdentifier(String, String, List)
   */
  HostIdentifierImpl getHostIdentifier(String hostId)
  throws PolicyStoreException;

  
  /**
   * Returns the {@code HostIdentifier} instances specified by the IDs.
   * 
   * <p>Note: If any of the specified IDs is not available in the store, the list of instances
   * returned by this method does not contain the corresponding instance.
   * 
   * @param   hostIds   the list of IDs
   * 
   * @return  a list of {@code HostIdentifier} instances with the given IDs 
   * 
   * @throws  PolicyStoreException  if an error has occurred during this operation.
   */
  List<? extends HostIdentifier> getHostIdentifiers(List<String> hostIds)
  throws PolicyStoreException;
  
}

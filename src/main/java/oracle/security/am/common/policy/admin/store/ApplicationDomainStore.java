package oracle.security.am.common.policy.admin.store;

import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.impl.ApplicationDomainImpl;

/**
 * This interface defines the store operations on {@linkplain ApplicationDomain}s in a persistent
 * store.
 */
public interface ApplicationDomainStore {

  /**
   * Creates an application domain; the store gives its unique id.
   *
   * @throws  PolicyStoreException  if a domain with this name already exists
   */
  ApplicationDomainImpl createApplicationDomain(String name, String description,
                                                Map<String, String> attributes)
  throws PolicyStoreException;

  /**
   * Returns the domain with the given unique id, {@code null} if there is none.
   */
  ApplicationDomainImpl getApplicationDomain(String id)
  throws PolicyStoreException;

  /**
   * Returns the domain with the given name, {@code null} if there is none.
   */
  ApplicationDomainImpl getApplicationDomainByName(String name)
  throws PolicyStoreException;

  List<? extends ApplicationDomain> getAllApplicationDomains()
  throws PolicyStoreException;
}

package oracle.security.am.common.policy.admin.provider.memory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.impl.ApplicationDomainImpl;
import oracle.security.am.common.policy.admin.store.ApplicationDomainStore;
import oracle.security.am.common.policy.admin.store.PolicyStoreException;

/**
 * The application domains of the in-memory store, by unique id.
 */
class InMemoryApplicationDomainStore implements ApplicationDomainStore {

  private final InMemoryPolicyAdminProvider provider;
  private final Map<String, ApplicationDomainImpl> domains =
    new LinkedHashMap<String, ApplicationDomainImpl>();

  InMemoryApplicationDomainStore(InMemoryPolicyAdminProvider provider) {
    this.provider = provider;
  }

  public synchronized ApplicationDomainImpl createApplicationDomain(String name, String description,
                                                                   Map<String, String> attributes)
    throws PolicyStoreException {
    if (name == null) {
      throw new PolicyStoreException("OAMSSA-06046", new Object[] { "name" });
    }
    if (getApplicationDomainByName(name) != null) {
      throw new PolicyStoreException("OAMSSA-06040", new Object[] { "ApplicationDomain", name });
    }
    ApplicationDomainImpl domain = new ApplicationDomainImpl(InMemoryPolicyAdminProvider.newId(),
      name, description, attributes == null ? null : new HashMap<String, String>(attributes));
    domains.put(domain.getUniqueId(), domain);
    provider.recordChange(InMemoryPolicyAdminProvider.CREATE, "ApplicationDomain",
      domain.getUniqueId(), name);
    return InMemoryPolicyAdminProvider.copy(domain);
  }

  public synchronized ApplicationDomainImpl getApplicationDomain(String id)
    throws PolicyStoreException {
    return InMemoryPolicyAdminProvider.copy(domains.get(id));
  }

  public synchronized ApplicationDomainImpl getApplicationDomainByName(String name)
    throws PolicyStoreException {
    for (ApplicationDomainImpl domain : domains.values()) {
      if (domain.getName().equals(name)) {
        return InMemoryPolicyAdminProvider.copy(domain);
      }
    }
    return null;
  }

  public synchronized List<? extends ApplicationDomain> getAllApplicationDomains()
    throws PolicyStoreException {
    List<ApplicationDomainImpl> all = new ArrayList<ApplicationDomainImpl>();
    for (ApplicationDomainImpl domain : domains.values()) {
      all.add(InMemoryPolicyAdminProvider.copy(domain));
    }
    return all;
  }
}

package oracle.security.am.common.policy.admin.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import oracle.security.am.common.policy.admin.ApplicationDomainManager;
import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.ApplicationDomain;
import oracle.security.am.common.policy.admin.model.impl.ApplicationDomainImpl;
import oracle.security.am.common.policy.admin.store.ApplicationDomainStore;

/**
 * Creates and looks up application domains. Each domain is handed out init-ed with the
 * ResourceManager and PolicyManager of its resources and policies.
 */
public class ApplicationDomainManagerImpl extends PolicyObjectManager
  implements ApplicationDomainManager {

  public ApplicationDomainManagerImpl(PolicyAdmin policyAdmin) throws PolicyManagerException {
    super(policyAdmin);
  }

  private ApplicationDomainStore getStore() throws PolicyManagerException {
    return getPolicyAdminProvider().getApplicationDomainStore();
  }

  private ApplicationDomainImpl init(ApplicationDomainImpl domain) throws PolicyManagerException {
    if (domain != null) {
      handOut(domain);
      domain.init(new ResourceManagerImpl(getPolicyAdmin(), domain.getUniqueId()),
        new PolicyManagerImpl(getPolicyAdmin(), domain.getUniqueId()));
    }
    return domain;
  }

  @Override
  public ApplicationDomain createApplicationDomain(String name, String description)
    throws PolicyManagerException {
    ApplicationDomainImpl domain =
      getStore().createApplicationDomain(name, description, new HashMap<String, String>());
    commit();
    return init(domain);
  }

  @Override
  public ApplicationDomain getApplicationDomain(String name) throws PolicyManagerException {
    return init(getStore().getApplicationDomainByName(name));
  }

  @Override
  public ApplicationDomain getApplicationDomainById(String id) throws PolicyManagerException {
    return init(getStore().getApplicationDomain(id));
  }

  @Override
  public List<ApplicationDomain> getAllApplicationDomains() throws PolicyManagerException {
    List<ApplicationDomain> domains = new ArrayList<ApplicationDomain>();
    for (ApplicationDomain domain : getStore().getAllApplicationDomains()) {
      domains.add(init((ApplicationDomainImpl) domain));
    }
    return domains;
  }
}

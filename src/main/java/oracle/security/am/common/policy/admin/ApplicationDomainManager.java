package oracle.security.am.common.policy.admin;

import java.util.List;

import oracle.security.am.common.policy.admin.model.ApplicationDomain;

/**
 * Creates and looks up application domains. A domain handed out gives the ResourceManager and
 * PolicyManager of its resources and policies.
 */
public interface ApplicationDomainManager {

  ApplicationDomain createApplicationDomain(String name, String description)
    throws PolicyManagerException;

  /**
   * The domain of that name, or null.
   */
  ApplicationDomain getApplicationDomain(String name) throws PolicyManagerException;

  /**
   * The domain of that unique id, or null.
   */
  ApplicationDomain getApplicationDomainById(String id) throws PolicyManagerException;

  List<ApplicationDomain> getAllApplicationDomains() throws PolicyManagerException;
}

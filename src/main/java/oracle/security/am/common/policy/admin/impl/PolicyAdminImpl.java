package oracle.security.am.common.policy.admin.impl;

import java.util.Map;

import oracle.security.am.common.policy.admin.ApplicationDomainManager;
import oracle.security.am.common.policy.admin.AuthenticationSchemeManager;
import oracle.security.am.common.policy.admin.HostIdentifierManager;
import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyManagerException;

/**
 * The policy admin: the system instance when it has no session context,
 * otherwise the instance of one admin session.
 */
public class PolicyAdminImpl implements PolicyAdmin {

  private final Map context;

  public PolicyAdminImpl(Map context) throws PolicyManagerException {
    this.context = context;
  }

  public boolean isSystemInstance() {
    return context == null;
  }

  public ApplicationDomainManager getApplicationDomainManager() throws PolicyManagerException {
    return null;
  }

  public HostIdentifierManager getHostIdManager() throws PolicyManagerException {
    return null;
  }

  public AuthenticationSchemeManager getAuthenticationSchemeManager() throws PolicyManagerException {
    return null;
  }

  public long getStoreVersionInUse() throws PolicyManagerException {
    return 0;
  }
}

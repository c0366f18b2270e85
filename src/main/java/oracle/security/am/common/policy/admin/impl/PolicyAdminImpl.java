package oracle.security.am.common.policy.admin.impl;

import java.util.Map;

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
}

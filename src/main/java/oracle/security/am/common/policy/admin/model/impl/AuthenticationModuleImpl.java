/*
 * Implements AuthenticationModule without keeping any state: the constructor discards every
 * argument, the three property methods always throw PolicyManagerException, getType returns null
 * and setType does nothing.
 */
package oracle.security.am.common.policy.admin.model.impl;

import java.util.List;

import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.AuthenticationModule;
import oracle.security.am.common.policy.admin.model.ModuleProperty;

/**
 * Implementation class for the AuthenticationModule interface.
 *
 */
public class AuthenticationModuleImpl extends PolicyAdminObjectImpl implements AuthenticationModule {

  /**
   * Each argument is dropped, and the implicit call to the superclass no-argument constructor
   * means id, name and description are not set from them either.
   */
  public AuthenticationModuleImpl(String moduleId, String moduleName, String description, String type,
                                  List<ModuleProperty> properties) {
  }

  /**
   * Callers get an exception here rather than an empty list, so they must handle
   * PolicyManagerException.
   */
  @Override
  public List<ModuleProperty> getProperties() throws PolicyManagerException {
    throw new PolicyManagerException("Deprecated class! will be removed in the next round of authn-module-cleanup");
  }
  @Override
  public void setProperties(List<ModuleProperty> properties) throws PolicyManagerException {
    throw new PolicyManagerException("Deprecated class! will be removed in the next round of authn-module-cleanup");
  }
  @Override
  public void removeProperties() throws PolicyManagerException {
    throw new PolicyManagerException("Deprecated! will be removed in the next round of authn-module-cleanup");
  }

  @Override
  public String getType() {
    return null;
  }

  @Override
  public void setType(String type) {
  }
}

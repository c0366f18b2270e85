package oracle.security.am.common.policy.admin.impl;

import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.impl.PolicyAdminObjectImpl;
import oracle.security.am.common.policy.admin.spi.PolicyAdminProvider;

/**
 * The common base of the admin managers: it holds the PolicyAdmin they work for and reaches the
 * stores through its provider.
 */
public abstract class PolicyObjectManager {

  private final PolicyAdmin policyAdmin;

  protected PolicyObjectManager(PolicyAdmin policyAdmin) throws PolicyManagerException {
    this.policyAdmin = policyAdmin;
  }

  public PolicyAdmin getPolicyAdmin() {
    return policyAdmin;
  }

  public PolicyAdminProvider getPolicyAdminProvider() throws PolicyManagerException {
    // Read through the PolicyAdmin on every call, so a provider replaced by a later system
    // instance is picked up. The cast needs a PolicyAdminImpl.
    return ((PolicyAdminImpl) policyAdmin).getPolicyAdminProvider();
  }

  /**
   * Marks an object read from the store as handed out by this manager's PolicyAdmin.
   */
  protected <T extends PolicyAdminObjectImpl> T handOut(T object) {
    if (object != null) {
      // Null passes through, so a lookup that finds nothing can return handOut's result directly.
      object.setPolicyAdmin(policyAdmin);
    }
    return object;
  }

  /**
   * Publishes the changes just stored.
   */
  protected void commit() throws PolicyManagerException {
    // Every change made through any manager goes through the commit of the one shared provider.
    getPolicyAdminProvider().commit();
  }
}

/*
 * Implements host identifier administration over the provider's HostIdentifierStore, marking each
 * returned identifier with this manager's PolicyAdmin. Create writes and commits, while lookups
 * only read.
 */
package oracle.security.am.common.policy.admin.impl;

import java.util.ArrayList;
import java.util.List;

import oracle.security.am.common.policy.admin.HostIdentifierManager;
import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.Host;
import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.impl.HostIdentifierImpl;
import oracle.security.am.common.policy.admin.store.HostIdentifierStore;

/**
 * Creates and looks up host identifiers by name.
 */
public class HostIdentifierManagerImpl extends PolicyObjectManager
  implements HostIdentifierManager {

  public HostIdentifierManagerImpl(PolicyAdmin policyAdmin) throws PolicyManagerException {
    super(policyAdmin);
  }

  private HostIdentifierStore getStore() throws PolicyManagerException {
    return getPolicyAdminProvider().getHostIdStore();
  }

  @Override
  public HostIdentifier createHostIdentifier(String name, String description, List<Host> hosts)
    throws PolicyManagerException {
    // The store's create takes no description, so a given description is set on the new object and
    // stored by a second modify call, both before the single commit. A null description skips that
    // modify.
    HostIdentifierImpl hostId = getStore().createHostIdentifier(null, name, hosts);
    if (description != null) {
      hostId.setDescription(description);
      getStore().modifyHostIdentifier(hostId);
    }
    commit();
    return handOut(hostId);
  }

  @Override
  public HostIdentifier getHostIdentifier(String name) throws PolicyManagerException {
    // A name with no identifier gives null, which handOut passes through.
    return handOut(getStore().getHostIdentifierByName(name));
  }

  @Override
  public List<HostIdentifier> getAllHostIdentifiers() throws PolicyManagerException {
    List<HostIdentifier> hostIds = new ArrayList<HostIdentifier>();
    // Each element is marked with this manager's PolicyAdmin as it is copied into a new list.
    for (HostIdentifier hostId : getStore().getAllHostIdentifiers()) {
      hostIds.add(handOut((HostIdentifierImpl) hostId));
    }
    return hostIds;
  }
}

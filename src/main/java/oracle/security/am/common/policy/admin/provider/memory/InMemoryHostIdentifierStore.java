/*
 * Keeps host identifiers in memory by unique id in creation order. Reads hand out deep copies and
 * changes store copies, and create, modify and delete each record a change with the provider for
 * its next commit. Names are unique at creation, and a host lookup returns the first identifier,
 * in creation order, whose host list holds the host.
 */
package oracle.security.am.common.policy.admin.provider.memory;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.model.Host;
import oracle.security.am.common.policy.admin.model.HostIdentifier;
import oracle.security.am.common.policy.admin.model.impl.HostIdentifierImpl;
import oracle.security.am.common.policy.admin.store.HostIdentifierStore;
import oracle.security.am.common.policy.admin.store.PolicyStoreException;

/**
 * The host identifiers of the in-memory store, by unique id. They belong to no application
 * domain: the appDomain argument is not used.
 */
class InMemoryHostIdentifierStore implements HostIdentifierStore {

  private final InMemoryPolicyAdminProvider provider;
  private final Map<String, HostIdentifierImpl> hostIds = new LinkedHashMap<String, HostIdentifierImpl>();

  InMemoryHostIdentifierStore(InMemoryPolicyAdminProvider provider) {
    this.provider = provider;
  }

  /**
   * @param id the name of the host identifier; the store gives the unique id
   */
  public synchronized HostIdentifierImpl createHostIdentifier(String appDomain, String id,
                                                              List<Host> hosts)
    throws PolicyStoreException {
    // Keeps every stored name non-null, which the name lookup relies on when it calls
    // getName().equals.
    if (id == null) {
      throw new PolicyStoreException("OAMSSA-06046", new Object[] { "name" });
    }
    if (getHostIdentifierByName(id) != null) {
      throw new PolicyStoreException("OAMSSA-06040", new Object[] { "HostIdentifier", id });
    }
    // The description is always null, and the hosts list is copied so the caller's later changes
    // do not reach the store.
    HostIdentifierImpl hostId = new HostIdentifierImpl(InMemoryPolicyAdminProvider.newId(), id,
      null, hosts == null ? null : new ArrayList<Host>(hosts));
    hostIds.put(hostId.getUniqueId(), hostId);
    provider.recordChange(InMemoryPolicyAdminProvider.CREATE, "HostIdentifier",
      hostId.getUniqueId(), id);
    return InMemoryPolicyAdminProvider.copy(hostId);
  }

  public synchronized void modifyHostIdentifier(HostIdentifierImpl hostId)
    throws PolicyStoreException {
    // Only a stored identifier can be modified; an unknown id fails with OAMSSA-06041 and records
    // nothing.
    if (!hostIds.containsKey(hostId.getUniqueId())) {
      throw new PolicyStoreException("OAMSSA-06041",
        new Object[] { "HostIdentifier", hostId.getName() });
    }
    hostIds.put(hostId.getUniqueId(), InMemoryPolicyAdminProvider.copy(hostId));
    provider.recordChange(InMemoryPolicyAdminProvider.MODIFY, "HostIdentifier",
      hostId.getUniqueId(), hostId.getName());
  }

  public synchronized void deleteHostIdentifier(String hostIdId) {
    // An unknown id removes nothing and records nothing.
    HostIdentifierImpl removed = hostIds.remove(hostIdId);
    if (removed != null) {
      provider.recordChange(InMemoryPolicyAdminProvider.DELETE, "HostIdentifier", hostIdId,
        removed.getName());
    }
  }

  public synchronized List<? extends HostIdentifier> getAllHostIdentifiers()
    throws PolicyStoreException {
    return copies(new ArrayList<HostIdentifierImpl>(hostIds.values()));
  }

  /**
   * The first host identifier that lists the host.
   */
  public synchronized HostIdentifierImpl getHostIdentifierByHost(Host hostname)
    throws PolicyStoreException {
    for (HostIdentifierImpl hostId : hostIds.values()) {
      // Identifiers with no host list are skipped; matching uses the Host class's equals.
      if (hostId.getHosts() != null && hostId.getHosts().contains(hostname)) {
        return InMemoryPolicyAdminProvider.copy(hostId);
      }
    }
    return null;
  }

  public synchronized HostIdentifierImpl getHostIdentifierByName(String hostname)
    throws PolicyStoreException {
    for (HostIdentifierImpl hostId : hostIds.values()) {
      if (hostId.getName().equals(hostname)) {
        return InMemoryPolicyAdminProvider.copy(hostId);
      }
    }
    return null;
  }

  public synchronized HostIdentifierImpl getHostIdentifier(String hostId)
    throws PolicyStoreException {
    // An unknown id gives null, since copy passes null through.
    return InMemoryPolicyAdminProvider.copy(hostIds.get(hostId));
  }

  public synchronized List<? extends HostIdentifier> getHostIdentifiers(List<String> ids)
    throws PolicyStoreException {
    List<HostIdentifierImpl> found = new ArrayList<HostIdentifierImpl>();
    // Unknown ids are skipped and a repeated id appears once per occurrence; the stored objects
    // are collected first and then copied together.
    for (String id : ids) {
      if (hostIds.containsKey(id)) {
        found.add(hostIds.get(id));
      }
    }
    return copies(found);
  }

  /**
   * Deep-copies each element in order; one failing copy fails the whole call with its
   * PolicyStoreException.
   */
  private static List<HostIdentifierImpl> copies(List<HostIdentifierImpl> list)
    throws PolicyStoreException {
    List<HostIdentifierImpl> copies = new ArrayList<HostIdentifierImpl>();
    for (HostIdentifierImpl hostId : list) {
      copies.add(InMemoryPolicyAdminProvider.copy(hostId));
    }
    return copies;
  }
}

package oracle.security.am.common.policy.admin;

import java.util.List;

import oracle.security.am.common.policy.admin.model.Host;
import oracle.security.am.common.policy.admin.model.HostIdentifier;

/**
 * Creates and looks up host identifiers: named sets of hosts that resources refer to.
 */
public interface HostIdentifierManager {

  /**
   * The hosts are the set that resources refer to through this identifier.
   */
  HostIdentifier createHostIdentifier(String name, String description, List<Host> hosts)
    throws PolicyManagerException;

  /**
   * The host identifier of that name, or null.
   */
  HostIdentifier getHostIdentifier(String name) throws PolicyManagerException;

  /**
   * Every host identifier in the store.
   */
  List<HostIdentifier> getAllHostIdentifiers() throws PolicyManagerException;
}

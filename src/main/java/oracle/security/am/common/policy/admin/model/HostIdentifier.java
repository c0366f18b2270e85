package oracle.security.am.common.policy.admin.model;

import java.util.List;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/** HostIdentifier identifies a set of hosts and is used by the Resource object.
 */
public interface HostIdentifier extends PolicyAdminObject {

    /** Gets the list of Host objects in this HostIdentifier
     * @return the Host objects of this HostIdentifier
     */
    public List<Host> getHosts();

    /** Adds a Host object to this HostIdentifier
     * @param host the Host object to add to the HostIdentifier
     * @throws PolicyManagerException  - If the OAM Server fails to add the Host
     */
    public void addHost(Host host) throws PolicyManagerException;

    /** Adds Host objects to this HostIdentifier
     * @param host The Host objects to add to the HostIdentifier
     * @throws PolicyManagerException  - If the OAM Server fails to add the Hosts
     */
    public void addHosts(List<Host> host) throws PolicyManagerException;

    /** Removes a Host object from this HostIdentifier
     * @param host the Host object to remove from the HostIdentifier
     * @throws PolicyManagerException  - If the OAM Server fails to remove the Host
     */
    public void removeHost(Host host) throws PolicyManagerException;

    /** Removes Host objects from this HostIdentifier
     * @param hosts The Host objects to remove from the HostIdentifier
     * @throws PolicyManagerException  - If the OAM Server fails to remove the Hosts
     */
    public void removeHosts(List<Host> hosts) throws PolicyManagerException;

    /** Removes all of the Host objects from this HostIdentifier
     * @throws PolicyManagerException  - If the OAM Server fails to remove the Hosts
     */
    public void removeAllHosts() throws PolicyManagerException;

}

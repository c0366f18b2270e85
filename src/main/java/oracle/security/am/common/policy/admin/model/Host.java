package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

/** One host of a HostIdentifier: a host name (or host name pattern) and a port. A null port
 *  stands for any port.
 */
public class Host implements Serializable {

    private static final long serialVersionUID = 1L;

    private String hostName;
    private String port;

    public Host(String hostName, String port) {
        this.hostName = hostName;
        this.port = port;
    }

    public String getHostName() {
        return hostName;
    }

    public String getPort() {
        return port;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Host)) {
            return false;
        }
        Host other = (Host) object;
        // String.valueOf turns null into "null", so two hosts with a null port (any port) compare
        // equal.
        return String.valueOf(hostName).equals(String.valueOf(other.hostName))
            && String.valueOf(port).equals(String.valueOf(other.port));
    }

    @Override
    public int hashCode() {
        // Built from the same two values as equals, so equal hosts hash alike.
        return String.valueOf(hostName).hashCode() * 31 + String.valueOf(port).hashCode();
    }

    public String toString() {
        // A null port prints as "name:null".
        return hostName + ":" + port;
    }
}

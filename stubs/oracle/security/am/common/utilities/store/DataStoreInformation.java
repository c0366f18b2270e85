/*
 * Stand-in for the host's data store description (oracle.security.am.common.utilities.store), which
 * no registry serves: the version of the data kept in a store.
 */
package oracle.security.am.common.utilities.store;

import java.io.Serializable;

public class DataStoreInformation implements Serializable {

  private static final long serialVersionUID = 1L;

  private final String dataVersion;

  public DataStoreInformation(String dataVersion) {
    this.dataVersion = dataVersion;
  }

  public String getDataVersion() {
    return dataVersion;
  }

  public String toString() {
    return "DataStoreInformation[" + dataVersion + "]";
  }
}

/*
 * Holds shared constants for the policy administration code: configuration keys and paths, a
 * default instance and component name, provider type names, backup settings and store schema
 * version labels. The class has no state or methods, and callers read its static fields directly.
 * The String fields are compile-time constants, so Java copies their values into the code that
 * uses them.
 */
package oracle.security.am.common.policy.admin;

public class PolicyConstants {
  public static final String XML_FILE_LOCATION = "PolicyFile";
  public static final String PROFILE_FILE_LOCATION = "PROFILE_FILE_LOCATION";
  public static final String INSTANCE_NAME = "AMSERVER1";
  public static final String SERVER_NAME = "Server/NGAMServer";
  public static final String COMPONENT_NAME = "PolicyService";
  public static final String DATA_STORE = "PolicyStore";
  public static final String POLICY_STORE_FILE_PROPERTY = "OAM_POLICY_FILE";
  public static final String T2P_POLICY_STORE_FILE_PROPERTY = "T2P_OAM_POLICY_FILE";
  public static final String CONFIG_INSTANCE_PROPERTY = "oracle.security.am.SERVER_INSTNCE_NAME";
  public static final String RESOURCE_TYPE = "HTTP";
  public static final String PROVIDER_TYPE_OES = "OES";
  public static final String PROVIDER_TYPE_FILE = "File";
  /**
   * Unlike its neighbours, this key is declared as Object, so it is not a compile-time constant
   * and is not copied into callers.
   */
  public static final Object PROVIDER_TYPE_PROPERTY = "PROVIDER_TYPE";
  /**
   * Configuration path formed by adding a Global segment to SERVER_NAME.
   */
  public static final String SERVER_NGAMSERVER_GLOBAL = "Server/NGAMServer/Global";
  public static final String BACKUP_COUNT = "BackupCount";
  public static final String BACKUP_FILE_DIR_LOCATION = "BackupDirectory";

  public static final String STORE_SCHEMA_VERSION = "11.1.2.0.0";
  
  public static final String PS1_STORE_SCHEMA_VERSION = "11.1.1.5.0";
  public static final String R1_STORE_SCHEMA_VERSION = "11.1.1.3.0";
}

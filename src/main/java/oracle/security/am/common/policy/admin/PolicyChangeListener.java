package oracle.security.am.common.policy.admin;

import java.util.Map;

/**
 * Told by the store provider of each committed change of the policy store.
 */
public interface PolicyChangeListener {

  /**
   * @param storeVersion the store version that the change made
   * @param data "type" -> "ADMIN", "changes" -> a List of Maps, one per changed object, with
   *        "operation" (CREATE, MODIFY or DELETE), "objectType" (the model interface's simple
   *        name), "objectId" and "objectName"; the same data as the journal entry
   */
  void policyChanged(long storeVersion, Map<String, Object> data);
}

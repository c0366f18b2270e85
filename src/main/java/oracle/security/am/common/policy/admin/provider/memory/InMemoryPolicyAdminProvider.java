package oracle.security.am.common.policy.admin.provider.memory;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.security.am.common.policy.admin.PolicyChangeListener;
import oracle.security.am.common.policy.admin.PolicyConstants;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.spi.PolicyAdminProvider;
import oracle.security.am.common.policy.admin.store.AdminScopeStore;
import oracle.security.am.common.policy.admin.store.AdminStore;
import oracle.security.am.common.policy.admin.store.ApplicationDomainStore;
import oracle.security.am.common.policy.admin.store.AuthenticationModuleStore;
import oracle.security.am.common.policy.admin.store.AuthenticationSchemeStore;
import oracle.security.am.common.policy.admin.store.HostIdentifierStore;
import oracle.security.am.common.policy.admin.store.PolicyStore;
import oracle.security.am.common.policy.admin.store.PolicyStoreException;
import oracle.security.am.common.policy.admin.store.ResourceStore;
import oracle.security.am.common.policy.admin.store.ResourceTypeStore;
import oracle.security.am.common.utilities.store.DataStoreInformation;
import oracle.security.am.foundation.journal.Journal;

/**
 * A policy admin provider that keeps the policy store in memory. Its stores hand out copies of
 * what they keep and keep copies of what they are given, so a change shows only once it is
 * stored. Each stored change is recorded; {@link #commit()} then publishes the recorded changes
 * as one new store version: in the journal and to the registered PolicyChangeListeners.
 */
public class InMemoryPolicyAdminProvider implements PolicyAdminProvider {

  static final String CREATE = "CREATE";
  static final String MODIFY = "MODIFY";
  static final String DELETE = "DELETE";

  /**
   * These stores are given this provider so that their stored changes reach recordChange and the
   * next commit.
   */
  private final InMemoryApplicationDomainStore appDomainStore = new InMemoryApplicationDomainStore(this);
  private final InMemoryHostIdentifierStore hostIdStore = new InMemoryHostIdentifierStore(this);
  private final InMemoryAuthenticationSchemeStore authnSchemeStore = new InMemoryAuthenticationSchemeStore(this);
  /**
   * The module and resource type stores are built without the provider, so they hold no reference
   * to it through which to record changes.
   */
  private final InMemoryAuthenticationModuleStore authnModuleStore = new InMemoryAuthenticationModuleStore();
  private final InMemoryResourceStore resourceStore = new InMemoryResourceStore(this);
  private final InMemoryPolicyStore policyStore = new InMemoryPolicyStore(this);
  private final InMemoryResourceTypeStore resourceTypeStore = new InMemoryResourceTypeStore();

  /**
   * commit iterates this list while holding this object's lock, but add and remove take no lock. A
   * copy-on-write list lets them run during that loop without ConcurrentModificationException, and
   * the loop sees the listeners present when it began.
   */
  private final List<PolicyChangeListener> listeners =
    new CopyOnWriteArrayList<PolicyChangeListener>();
  /**
   * Guarded by this object's lock. Stores call recordChange while holding their own lock, so the
   * lock order is store first, then provider.
   */
  private final List<Map<String, Object>> pendingChanges = new ArrayList<Map<String, Object>>();
  /**
   * Starts at 0, so the first non-empty commit publishes version 1. Guarded by this object's lock.
   */
  private long storeVersion = 0;

  public String getProviderName() {
    return "InMemoryPolicyAdminProvider";
  }

  /**
   * The store starts empty but for the resource type "HTTP". No property is read.
   */
  public void init(Map<String, Object> properties) throws PolicyManagerException {
    resourceTypeStore.addResourceType(PolicyConstants.RESOURCE_TYPE);
  }

  public void shutdown() {
    listeners.clear();
  }

  public ApplicationDomainStore getApplicationDomainStore() {
    return appDomainStore;
  }

  public HostIdentifierStore getHostIdStore() {
    return hostIdStore;
  }

  public AuthenticationSchemeStore getAuthnSchemeStore() {
    return authnSchemeStore;
  }

  public AuthenticationModuleStore getAuthnModuleStore() {
    return authnModuleStore;
  }

  public ResourceStore getResourceStore() {
    return resourceStore;
  }

  public PolicyStore getPolicyStore() {
    return policyStore;
  }

  public ResourceTypeStore getResourceTypeStore() {
    return resourceTypeStore;
  }

  public void addPolicyChangeListener(PolicyChangeListener listener) {
    listeners.add(listener);
  }

  public void removePolicyChangeListener(PolicyChangeListener listener) {
    listeners.remove(listener);
  }

  /**
   * Every committed change is published on its own.
   */
  public int getChangeRecordNumber() {
    return 1;
  }

  /**
   * The number of commits that published changes.
   */
  public synchronized long getStoreVersionInUse() {
    return storeVersion;
  }

  public DataStoreInformation getDataStoreVersion() {
    return new DataStoreInformation(PolicyConstants.STORE_SCHEMA_VERSION);
  }

  /**
   * This provider keeps no admin scopes.
   */
  public AdminScopeStore getAdminScopeStore() {
    return null;
  }

  /**
   * This provider keeps no administrators' data.
   */
  public AdminStore getAdminStore() {
    return null;
  }

  public void commit() {
    commit(true);
  }

  /**
   * Publishes the changes recorded since the last commit as the next store version; does
   * nothing when there are none. The flag is not used: the store has no transaction to keep.
   */
  public synchronized void commit(boolean flag) {
    // A commit with nothing recorded does not bump the version and reaches neither the journal nor
    // the listeners.
    if (pendingChanges.isEmpty()) {
      return;
    }
    // Bumped before publishing so the journal and every listener see the same new number. After
    // three non-empty commits it is 3.
    storeVersion++;
    Map<String, Object> data = new HashMap<String, Object>();
    data.put("type", "ADMIN");
    // A copy is needed because pendingChanges is cleared next and reused; without it the published
    // list would be emptied.
    data.put("changes", new ArrayList<Map<String, Object>>(pendingChanges));
    pendingChanges.clear();
    // If append throws, the changes are already cleared and the version already counted, and no
    // listener is called.
    Journal.getInstance().append(storeVersion, data);
    // Every listener gets the same map that went to the journal. A listener that throws ends the
    // loop for those after it.
    for (PolicyChangeListener listener : listeners) {
      listener.policyChanged(storeVersion, data);
    }
  }

  /**
   * Records a stored change for the next commit.
   */
  synchronized void recordChange(String operation, String objectType, String objectId,
                                 String objectName) {
    Map<String, Object> change = new HashMap<String, Object>();
    change.put("operation", operation);
    change.put("objectType", objectType);
    change.put("objectId", objectId);
    change.put("objectName", objectName);
    pendingChanges.add(change);
  }

  static String newId() {
    return UUID.randomUUID().toString();
  }

  /**
   * A deep copy, made by serialization; null stays null.
   */
  @SuppressWarnings("unchecked")
  static <T extends Serializable> T copy(T object) throws PolicyStoreException {
    // Null passes through, so looking up an unknown id yields null rather than an error.
    if (object == null) {
      return null;
    }
    try {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      ObjectOutputStream out = new ObjectOutputStream(bytes);
      out.writeObject(object);
      // Closing flushes the buffered object data. Without it, toByteArray could miss the tail of
      // the stream.
      out.close();
      ObjectInputStream in =
        new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray()));
      // Every object in the graph must be Serializable; otherwise writeObject throws
      // NotSerializableException, an IOException, which is reported below.
      return (T) in.readObject();
    }
    catch (IOException e) {
      throw new PolicyStoreException("OAMSSA-06042", e, new Object[] { object });
    }
    catch (ClassNotFoundException e) {
      throw new PolicyStoreException("OAMSSA-06042", e, new Object[] { object });
    }
  }
}

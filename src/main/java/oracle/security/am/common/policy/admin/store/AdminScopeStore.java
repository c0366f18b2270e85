package oracle.security.am.common.policy.admin.store;

/**
 * The store of admin scopes. A provider without admin scopes returns no such store.
 */
public interface AdminScopeStore {
}

package oracle.security.am.common.policy.admin.store;

/**
 * The store of the administrators' data. A provider without it returns no such store.
 */
public interface AdminStore {
}

package oracle.security.am.common.policy.admin;

/**
 * Entry point of policy administration: it hands out the managers through which
 * application domains, host identifiers, authentication schemes, resources and
 * policies are kept in the policy store.
 */
public interface PolicyAdmin {
}

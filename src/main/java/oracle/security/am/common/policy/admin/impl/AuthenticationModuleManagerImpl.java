/*
 * Fills the AuthenticationModuleManager contract without doing any work: the constructor throws
 * right after the superclass setup, so no instance can be obtained, and every module create,
 * delete, modify and lookup method throws the same exception.
 */
package oracle.security.am.common.policy.admin.impl;

import java.util.List;

import oracle.security.am.common.policy.admin.AuthenticationModuleManager;
import oracle.security.am.common.policy.admin.PolicyAdmin;
import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.AuthenticationModule;
import oracle.security.am.common.policy.admin.model.ModuleProperty;

/**
 * This class is deprecated. The constructor and the module methods
 * deliberately throw a PolicyManagerException to prevent any kind of hidden access.
 */

public class AuthenticationModuleManagerImpl extends PolicyObjectManager implements AuthenticationModuleManager {


	public AuthenticationModuleManagerImpl(PolicyAdmin policyAdmin)
			throws PolicyManagerException {
		super(policyAdmin);
		// Java requires super(policyAdmin) to run first, so the superclass setup completes and
		// then the exception ends construction.
		throw new PolicyManagerException("Deprecated class! will be removed in the next round of authn-module-cleanup");
	}

	@Override
	public AuthenticationModule createAuthnModule(String moduleName,
			String description, String type, List<ModuleProperty> properties)
			throws PolicyManagerException {
		throw new PolicyManagerException("Deprecated class! will be removed in the next round of authn-module-cleanup");
	}

	@Override
	public void deleteAuthnModule(String moduleName)
			throws PolicyManagerException {
		throw new PolicyManagerException("Deprecated class! will be removed in the next round of authn-module-cleanup");
	}

	@Override
	public void modifyAuthnModule(AuthenticationModule moduleInfo)
			throws PolicyManagerException {
		throw new PolicyManagerException("Deprecated class! will be removed in the next round of authn-module-cleanup");
	}

	@Override
	public AuthenticationModule getAuthnModule(String moduleName)
			throws PolicyManagerException {
		throw new PolicyManagerException("Deprecated class! will be removed in the next round of authn-module-cleanup");
	}

	public AuthenticationModule getAuthnModuleById(String moduleId)
			throws PolicyManagerException {
		throw new PolicyManagerException("Deprecated class! will be removed in the next round of authn-module-cleanup");
	}

	@Override
	public List<AuthenticationModule> getAllAuthnModules()
			throws PolicyManagerException {
		throw new PolicyManagerException("Deprecated class! will be removed in the next round of authn-module-cleanup");
	}

	/**
	 * This is the only method that returns normally. It gives false for every name, null included,
	 * so callers treat each module as invalid.
	 */
	public boolean isValidModule(String moduleName) {
		return false;
	}
}

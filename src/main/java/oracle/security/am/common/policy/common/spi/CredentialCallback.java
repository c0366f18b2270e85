package oracle.security.am.common.policy.common.spi;

/**
 * Callback through which a policy store provider retrieves credentials.
 */
public interface CredentialCallback {

	/**
     * Gets the credential corresponding to a certain key name.
     * 
     * @param name
     *            The name of the credential to be retrieved.
     */
    public char[] getCredential(String name);
}

package oracle.security.am.common.policy.admin.model;

import java.util.Map;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/** An AuthenticationScheme. This Interface offers methods for configuring the level,
 *  challenge mechanism, challenge redirect URL, challenge parameters and the
 *  AuthenticationModule of an AuthenticationScheme.
 */
public interface AuthenticationScheme extends PolicyAdminObject {

	/**
	 * Each constant's value is the same text as its name, e.g. X509 maps to "X509".
	 */
	public static enum ChallengeMechanism
	{
		FORM("FORM"),BASIC("BASIC"),X509("X509"),WNA("WNA"),DAP("DAP"),OAM10G("OAM10G"),NONE("NONE");
		/**
		 * This field is public and not final, so any caller can change a constant's value for the
		 * whole JVM.
		 */
		public String value;
		private ChallengeMechanism(String value)
		{
			this.value = value;
		}
		public String getValue()
		{
			return this.value;
		}
	};

	/** Sets the authnLevel of the AuthenticationScheme. AuthenticationSchemes with higher
	 *  authnLevels imply more trustworthy ways of authentication.
	 * 
	 * @param authnSchemeLevel The AuthenticationSchemeLevel for anchoring the respective AuthenticationScheme
	 * @throws PolicyManagerException If the OAM Server fails to set the authnSchemeLevel
	 */
	public void setAuthnSchemeLevel(int authnSchemeLevel) throws PolicyManagerException;

	/** Gets the authnSchemeLevel for the AuthenticationScheme
	 * @return The authnSchemeLevel of the AuthenticationScheme
	 * @throws PolicyManagerException If the OAM Server fails to get the authnSchemeLevel
	 */
	public int getAuthnSchemeLevel() throws PolicyManagerException;

	/** Sets the challengeRedirectURL for the AuthenticationScheme.
	 * @param challengeRedirectURL The challengeRedirectURL that the user will be directed to for authentication
	 * @throws PolicyManagerException If OAM Server fails to set the respective value
	 */
	public void setChallengeRedirectURL(String challengeRedirectURL) throws PolicyManagerException;

	/** Gets the challengeRedirectURL of the AuthenticationScheme
	 * @return The challengeRedirectURL for the AuthenticationScheme
	 * @throws PolicyManagerException If the OAM Server fails to get the challengeRedirectURL
	 */
	public String getChallengeRedirectURL() throws PolicyManagerException;

	/** Sets the ChallengeMechanism supported by this AuthenticationScheme: FORM, BASIC, X509,
	 *  WNA, DAP, OAM10G or NONE.
	 * 
	 * @param challengeMechanism The ChallengeMechanism for the AuthenticationScheme
	 * @throws PolicyManagerException If the OAM Server fails to set the challengeMechanism for the AuthenticationScheme
	 */
	public void setChallengeMechanism(ChallengeMechanism challengeMechanism) throws PolicyManagerException;

	/** Gets the challengeMechanism from this AuthenticationScheme
	 * @return challengeMechanism The ChallengeMechanism for this Authentication Scheme
	 * @throws PolicyManagerException If the OAM Server fails to get the ChallengeMechanism for this Scheme
	 */
	public ChallengeMechanism getChallengeMechanism() throws PolicyManagerException;

	/** Associates an AuthenticationModule with this AuthenticationScheme.
	 *  AuthenticationModules contain the configuration properties for a given
	 *  Authentication Implementation.
	 * @param authnModule The AuthenticationModule to use for the AuthenticationScheme
	 * @throws PolicyManagerException If the OAM Server fails to set the AuthenticationModule for this AuthenticationScheme
	 */
	public void setAuthnModule(AuthenticationModule authnModule) throws PolicyManagerException;

	/** Gets the authnModule being used by this AuthenticationScheme
	 * @return The AuthenticationModule being used by this AuthenticationScheme
	 * @throws PolicyManagerException If the OAM Server fails to get the AuthenticationModule
	 */
	public AuthenticationModule getAuthnModule() throws PolicyManagerException;

	/** Associates an AuthenticationModule with this AuthenticationScheme by name.
	 * @param authnModuleName The name that identifies the AuthenticationModule
	 * @throws PolicyManagerException If the OAM Server fails to set the AuthenticationModule for this AuthenticationScheme
	 */
	public void setAuthnModuleName(String authnModuleName) throws PolicyManagerException;

	/** Gets the authnModuleName being used by this AuthenticationScheme
	 * @return authnModuleName The AuthenticationModule name being used by this AuthenticationScheme
	 * @throws PolicyManagerException If the OAM Server fails to get the AuthenticationModule name for this AuthenticationScheme
	 */
	public String getAuthnModuleName() throws PolicyManagerException;

   /**
    * The version is kept as free text; no format is checked here.
    */
   public String getVersion() throws PolicyManagerException;

   public void setVersion(String version) throws PolicyManagerException;

	/** Indicates if the Authentication Scheme is enabled/disabled
	 * @return enabled Value indicating if the AuthenticationScheme is enabled
	 * @throws PolicyManagerException If the OAM Server fails to get the enabled/disabled values
	 */
	public boolean isEnabled() throws PolicyManagerException;

	/** Sets if the Authentication Scheme is enabled/disabled
	 * @param enabled Indicates if the Authentication Scheme is enabled or disabled
	 * @throws PolicyManagerException if the OAM Server fails to set the Authentication Scheme to enabled/disabled
	 */
	public void setEnabled(boolean enabled) throws PolicyManagerException;

	/** Sets the challengeParameters of this AuthenticationScheme.
	 * @param parameters a map of ChallengeParameters for this AuthenticationScheme
	 * @throws PolicyManagerException Thrown if the OAM Server fails to set the challengeParameters
	 */
	public void setChallengeParameters(Map<String, String> parameters)
			throws PolicyManagerException;

	/** Gets the challengeParameters used by this AuthenticationScheme
	 * @return parameters a map of challengeParameters contained in this
	 *         AuthenticationScheme
	 * @throws PolicyManagerException Thrown if the OAM Server fails to get
	 *             the challengeParameters
	 */
	public Map<String, String> getChallengeParameters()
			throws PolicyManagerException;
	
	
    /**
     * Clears all challenge parameters of this scheme.
     */
    public void removeChallengeParameters() throws PolicyManagerException;
	

}

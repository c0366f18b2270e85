/*
 * Declares the runtime view of an authentication scheme: its level, its challenge mechanism with
 * redirect URL and parameters, module name, version and enabled flag, on top of the shared
 * identity methods. ChallengeMechanism pairs each mechanism with its string form.
 */
package oracle.security.am.common.policy.runtime.model;

import java.util.Map;

import oracle.security.am.common.policy.runtime.RuntimeAuthnScheme;

public interface AuthenticationScheme
	extends PolicyRuntimeObject, RuntimeAuthnScheme
{
	public static enum ChallengeMechanism
	{
		FORM("FORM"),
		BASIC("BASIC"),
		X509("X509"),
		WNA("WNA"),
		OAM10G("OAM10G"),
		NONE("NONE");

		public String value;

		ChallengeMechanism(String value)
		{
			this.value = value;
		}

		public String getValue()
		{
			return this.value;
		}

		/**
		 * Compares exact, case-sensitive strings against each constant's value. An unrecognised
		 * string returns null, and a null argument throws NullPointerException.
		 */
		public static ChallengeMechanism getValueOf(String value)
		{
			ChallengeMechanism mech = null;
			if (value.equals(FORM.getValue()))
			{
				mech = FORM;
			}
			else if (value.equals(BASIC.getValue()))
			{
				mech = BASIC;
			}
			else if (value.equals(X509.getValue()))
			{
				mech = X509;
			}
			else if (value.equals(WNA.getValue()))
			{
				mech = WNA;
			}
			else if (value.equals(NONE.getValue()))
			{
				mech = NONE;
			}
			else if (value.equals(OAM10G.getValue()))
			{
				mech = OAM10G;
			}

			return mech;
		}
	}

	int getAuthnSchemeLevel();

	String getChallengeRedirectURL();

	ChallengeMechanism getChallengeMechanism();

	String getAuthnModuleName();

	String getVersion();

	boolean isEnabled();

	Map<String, String> getChallengeParameters();

}

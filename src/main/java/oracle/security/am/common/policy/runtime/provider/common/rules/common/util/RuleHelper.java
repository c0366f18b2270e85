/*
 * Static helpers for rule evaluation. They pick a user identity provider by store reference, merge
 * identity store attributes with token-supplied subject attributes while blanking password values,
 * and lazily resolve by reflection a runtime store factory class and two of its methods. The
 * reflective lookups cache their results in static fields; a failed lookup leaves its field null,
 * so it is tried again on the next call.
 */
package oracle.security.am.common.policy.runtime.provider.common.rules.common.util;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.engines.common.identity.provider.UserIdentityProvider;
import oracle.security.am.engines.common.identity.provider.UserIdentityProviderFactory;
import oracle.security.am.engines.common.identity.provider.UserInfo;
import oracle.security.am.engines.common.identity.provider.exceptions.IdentityProviderException;

public class RuleHelper {

	private static Logger logger = Logger.getLogger(RuleHelper.class.getName());
	private static final String[] removeAttr = { "password", "Password", "userPassword", "userpassword" };

	public static UserIdentityProvider getUserIdentityProvider(String identityStoreRef)
			throws IdentityProviderException {

		UserIdentityProvider retVal = null;

		// A null or whitespace-only reference, or a reference for which the factory returns null,
		// falls back to the default provider.
		if (!RuleHelper.isEmptyOrNull(identityStoreRef)) {
			retVal = UserIdentityProviderFactory.getProvider(identityStoreRef);
		}

		if (retVal == null) {
			retVal = UserIdentityProviderFactory.getProvider();
		}
		return retVal;
	}

	/**
	 * Method to retrieve user attributes from configured identity stores.
	 * Password attributes are blanked out.
	 * 
	 * @param userMap
	 *            - subject attributes available from the token.
	 * @return - Merged user attributes from token and identity store
	 */

	public static Map<String, String> getUserAttributes(Map<String, String> userMap) {

		// Swapping in the immutable empty map lets the lookups below run without null checks; it
		// is also what gets returned when userId is missing.
		if (userMap == null || userMap.size() == 0) {
			userMap = Collections.emptyMap();
		}

		Map<String, String> userAttrs = new HashMap<String, String>();

		UserIdentityProvider provider = null;
		try {

			String idStoreRef = userMap.get("idStoreRef");

			provider = RuleHelper.getUserIdentityProvider(idStoreRef);

			String userId = userMap.get("userId");

			if (isEmptyOrNull(userId)) {
				logger.log(Level.FINEST,
						"Cannot retrieve user profile from configured identity store because userId is not known");
				return userMap;
			}

			UserInfo user = provider.locateUser(userId);
			String[] attrNames = provider.getReturnAttributes();
			userAttrs = provider.getUserAttributes(user, attrNames);

		} catch (Exception e) {
			// On any failure userAttrs is still the empty map made above, so the result holds only
			// the token attributes.
			logger.log(Level.SEVERE, "Error retrieving user profile from configured identity store", e);
		}

		userAttrs = removeRestrictedUserAttrValue(userAttrs);
		// Token entries override store entries for the same key; for example, store mail=a with
		// token mail=b yields mail=b.
		userAttrs.putAll(userMap);

		return userAttrs;
	}

	/**
	 * Keys are matched exactly against the four listed spellings and keep their key with an empty
	 * value; the map is changed in place and returned.
	 */
	private static Map<String, String> removeRestrictedUserAttrValue(Map<String, String> userAttrs) {
		for (int i = 0; i < removeAttr.length; i++) {
			if (userAttrs.containsKey(removeAttr[i])) {
				userAttrs.put(removeAttr[i], "");
			}
		}
		return userAttrs;
	}

	public static boolean isEmptyOrNull(String str) {
		boolean isEmptyOrNull = false;
		if (str == null || str.trim().length() == 0) {
			isEmptyOrNull = true;
		}
		return isEmptyOrNull;
	}

	private static Class udmRuntimeFactoryClazz;
	private static Method udmStore;
	private static Method userProfile;

	/**
	 * A load failure leaves the field null, so every later call retries and logs again.
	 */
	public static Class getUDMRuntimeFactory() {
		if (udmRuntimeFactoryClazz == null)
			initUDMRuntimeFacory();
		return udmRuntimeFactoryClazz;
	}

	private static synchronized void initUDMRuntimeFacory() {

		try {
			udmRuntimeFactoryClazz = Class.forName("oracle.security.am.foundation.udmrtstore.UDMRuntimeStoreFactory");
		} catch (ClassNotFoundException e) {
			logger.log(Level.SEVERE, "Not able to load UDMRuntimeStoreFactory ", e);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Not able to load UDMRuntimeStoreFactory.", e);
		}
	}

	public static Method getUdmStore() {
		if (udmStore == null)
			initUDMRuntimeMethod();
		return udmStore;
	}

	/**
	 * The Method is resolved from the class of the first store passed in and then reused for every
	 * later argument.
	 */
	public static Method getUserProfile(Object udmRuntimeStore) {
		if (userProfile == null)
			initUserProfileMethod(udmRuntimeStore);
		return userProfile;
	}

	private static synchronized void initUDMRuntimeMethod() {

		try {
			// If the factory class did not load, this call on null throws a NullPointerException,
			// which is caught below and leaves udmStore null. getDeclaredMethod sees only methods
			// declared on the class itself, not inherited ones.
			udmStore = getUDMRuntimeFactory().getDeclaredMethod("getUDMRuntimeStore", new Class[] { Map.class });

		} catch (NoSuchMethodException e) {
			logger.log(Level.SEVERE, "Not able to find getUDMRuntimeStore method.", e);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Not able to find getUDMRuntimeStore method.", e);
		}
	}

	private static synchronized void initUserProfileMethod(Object udmRuntimeStore) {

		try {
			userProfile = udmRuntimeStore.getClass().getDeclaredMethod("getUserProfile", new Class[] { String.class });
		} catch (NoSuchMethodException e) {
			logger.log(Level.SEVERE, "Not able to find getUserProfile method.", e);
		} catch (Exception e) {
			logger.log(Level.SEVERE, "Not able to find getUserProfile method", e);
		}
	}
}

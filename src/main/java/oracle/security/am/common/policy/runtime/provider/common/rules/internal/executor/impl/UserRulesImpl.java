/*
 * Gives rule scripts read access to the current user's identity and second-factor failure counts,
 * all drawn from the rule context data map of the session passed to the constructor. A light user
 * map stored under OAM_USER_MAP is read first, and the GUID, DN and identity store reference fall
 * back to the fuller attribute map from RuleHelper when the light value is empty.
 * getFailedCountMap resolves the GUID, loads the user profile by reflection through accessors that
 * RuleHelper supplies, and turns each factor's failed count into an Integer. The id getters return
 * an empty string instead of null when nothing is found.
 */
package oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor.impl;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.runtime.provider.common.rules.common.util.RuleHelper;
import oracle.security.am.common.policy.runtime.provider.common.rules.internal.executor.UserRules;
import oracle.security.am.common.utilities.mfa.MFAUtil;
import oracle.security.am.common.utilities.mfa.UserData;

public class UserRulesImpl implements UserRules {

	private static Logger logger = Logger.getLogger(UserRulesImpl.class
			.getName());
	private static final String CLASS_NAME = UserRulesImpl.class.getName();
	/**
	 * Source of ruleContextDataMap; it may be null, and each lookup treats that as having no user
	 * data.
	 */
	private SessionRulesImpl session;

	public UserRulesImpl(SessionRulesImpl session) {
		this.session = session;
	}

	/**
	 * Returns the Map containing the user profile for the user under the
	 * context of the rules execution.
	 *
	 */
	public Map<String, String> getUserMap() {
		// Returns early so RuleHelper.getUserAttributes is not called when there is no context to
		// read.
		if (session == null || session.ruleContextDataMap == null)
			return Collections.emptyMap();
		Map<String, String> userMap = RuleHelper
				.getUserAttributes(getLightUserMap());
		if (logger.isLoggable(Level.FINEST))
			logger.log(Level.FINEST, "getUserMap :" + userMap);
		return userMap;
	}

	public String getUserId() {
		// Defaults to an empty string, and unlike the getters below there is no fallback to
		// getUserMap when the light map lacks userId.
		String retVal = "";
		Map<String, String> userMap = getLightUserMap();
		if (userMap != null && (userMap.get("userId")) != null)
			retVal = userMap.get("userId");
		return retVal;
	}

	public String getGUID() {
		String retVal = "";
		Map<String, String> userMap = getLightUserMap();
		if (userMap != null && (userMap.get("guid")) != null)
			retVal = userMap.get("guid");
		// Two-stage lookup: an empty or null GUID in the light map triggers the heavier getUserMap
		// path through RuleHelper.getUserAttributes. getUserDn and getIdentityStoreReference
		// repeat this pattern with their own keys.
		if (RuleHelper.isEmptyOrNull(retVal)) {
			userMap = getUserMap();
			if (userMap != null
					&& (userMap.get("guid")) != null)
				retVal = userMap.get("guid");
		}
		return retVal;
	}

	public String getUserDn() {
		String retVal = "";
		Map<String, String> userMap = getLightUserMap();
		if (userMap != null && (userMap.get("userDN")) != null)
			retVal = userMap.get("userDN");
		if (RuleHelper.isEmptyOrNull(retVal)) {
			userMap = getUserMap();
			if (userMap != null
					&& (userMap.get("userDN")) != null)
				retVal = userMap.get("userDN");
		}
		return retVal;
	}

	public String getIdentityStoreReference() {
		String retVal = "";
		Map<String, String> userMap = getLightUserMap();
		if (userMap != null && (userMap.get("idStoreRef")) != null)
			retVal = userMap.get("idStoreRef");
		if (RuleHelper.isEmptyOrNull(retVal)) {
			userMap = getUserMap();
			if (userMap != null
					&& (userMap.get("idStoreRef")) != null)
				retVal = userMap.get("idStoreRef");
		}
		return retVal;
	}

	/***************************************************************************
	 * get methods that pull values from the light weight user map made
	 * available in the session's rule context data
	 **************************************************************************/
	@SuppressWarnings("unchecked")
	private Map<String, String> getLightUserMap() {
		if (session == null || session.ruleContextDataMap == null)
			return Collections.emptyMap();
		// Unchecked cast: the OAM_USER_MAP entry must be a map of strings, or a ClassCastException
		// follows here or when a value is first used.
		Map<String, String> userMap = (Map<String, String>) session.ruleContextDataMap
				.get("OAM_USER_MAP");
		// An absent entry becomes an empty map, so callers get null from get rather than failing
		// on a null map.
		if (userMap == null)
			userMap = Collections.emptyMap();
		if (logger.isLoggable(Level.FINEST))
			logger.log(Level.FINEST, "getLightUserMap:" + userMap);
		return userMap;
	}

	/**
	 * Reads one factor's count via MFAUtil.populateUserData with the given prefix. A null UserData
	 * or null count gives 0, and a non-numeric count is logged and also gives 0 because c keeps
	 * its initial value. E.g. "3" returns 3 and "x" returns 0.
	 */
	private Integer getFailedCount(Map<String, String> userProfile, String prefix) {
		String methodName = "getFailedCount";
		UserData userData = MFAUtil.getInstance().populateUserData(
				userProfile, prefix);
		String count = userData == null ? "0" : userData.getFailedCount();
		Integer c = 0;
		try {
			c = count == null ? 0 : Integer.valueOf(count);
		} catch (Exception e) {
			logger.logp(Level.SEVERE, CLASS_NAME, methodName,
					"Exception in converting count " + count + " to Integer ",
					e);
		}
		if (logger.isLoggable(Level.FINER))
			logger.exiting(CLASS_NAME, methodName, "Returning count" + c);
		return c;
	}

	public Map<String, Integer> getFailedCountMap() {
		String methodName = "getFailedCountMap";
		if (logger.isLoggable(Level.FINER))
			logger.entering(CLASS_NAME, methodName);

		// Stays empty when no profile is found, so callers get an empty map rather than entries
		// set to zero.
		Map<String, Integer> map = new HashMap<String, Integer>();
		Map<String, String> userProfile = getUserProfile(getGUID());
		if (userProfile != null && !userProfile.isEmpty()) {
			map.put("Email",
					getFailedCount(userProfile, "Email"));
			map.put("Push",
					getFailedCount(userProfile, "Push"));
			map.put("Sms",
					getFailedCount(userProfile, "Sms"));
			map.put("Totp",
					getFailedCount(userProfile, "Totp"));
			// Uses an empty prefix, and the result is reported under sfaFailedCount.
			map.put("sfaFailedCount",
					getFailedCount(userProfile, ""));
		}
		if (logger.isLoggable(Level.FINER))
			logger.exiting(CLASS_NAME, methodName, "Returning " + map);
		return map;
	}

	@SuppressWarnings("unchecked")
	private Map<String, String> getUserProfile(String guid) {
		String methodName = "getUserProfile";
		Map<String, String> userProfile = Collections.emptyMap();
		if (logger.isLoggable(Level.FINEST))
			logger.log(Level.FINEST, "guid:" + guid);
		// A null or blank GUID skips the store lookup entirely.
		if (guid == null || guid.trim().length() == 0) {
			if (logger.isLoggable(Level.FINER))
				logger.logp(Level.FINER, CLASS_NAME, methodName,
						"Invalid guid, Returning map of size:"
								+ userProfile.size());
			return Collections.emptyMap();
		}
		try {
			// The store is reached by reflection: a static accessor invoked with a null target and
			// an empty HashMap, then a getUserProfile method on the store it returns. A null at
			// any step returns the empty profile.
			Method getUDMRuntimeStore = RuleHelper.getUdmStore();
			if (getUDMRuntimeStore == null)
				return userProfile;

			Object udmRuntimeStore = getUDMRuntimeStore
					.invoke(null, new HashMap<Object, Object>());
			if (udmRuntimeStore == null)
				return userProfile;

			Method getUserProfile = RuleHelper.getUserProfile(udmRuntimeStore);
			if (getUserProfile == null)
				return userProfile;
			userProfile = ((Map<String, String>) (getUserProfile.invoke(
					udmRuntimeStore, getGUID())));
			// Fills in loginUser from getUserId and guid from the argument only when the store's
			// profile lacks them, so existing values are kept.
			if (userProfile != null && !userProfile.containsKey("loginUser"))
				userProfile.put("loginUser", getUserId());
			if (userProfile != null && !userProfile.containsKey("guid"))
				userProfile.put("guid", guid);
		} catch (IllegalAccessException e) {
			// Each failure is logged at SEVERE and swallowed, and the method returns whatever
			// userProfile holds: the empty map unless the profile lookup had already succeeded.
			logger.logp(Level.SEVERE, CLASS_NAME, methodName,
					"Cannot access methods getUDMRuntimeStore/getUserProfile.",
					e);
		} catch (InvocationTargetException e) {
			logger.logp(Level.SEVERE, CLASS_NAME, methodName,
					"Cannot invoke methods getUDMRuntimeStore/getUserProfile.",
					e);
		} catch (Exception e) {
			logger.logp(Level.SEVERE, CLASS_NAME, methodName,
					"Error in getting userProfile for user guid:" + guid, e);
		}
		if (logger.isLoggable(Level.FINER))
			logger.exiting(CLASS_NAME, methodName,
					"Returning map of size:" + (userProfile == null ? 0 : userProfile.size()));
		return userProfile;
	}

}

/*
 * Resolves tokens in the "session" namespace to facts about the caller's current session. start
 * registers this instance for that one namespace. For each token, getValue checks the namespace
 * and variable name, requires a non-blank session_id, and then reads the value from the request
 * context (id, authn_level, authn_scheme) or from the session found through the configured
 * SessionManager (count, creation, expiration, attr). A null return means no value, and the
 * processor later marks it as not found.
 */
package oracle.security.am.common.policy.common.response;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Set;
import java.util.TimeZone;
import java.util.logging.Logger;

import oracle.security.am.common.policy.util.PolicyConfiguration;
import oracle.security.am.common.policy.util.PolicyConfigurationException;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.sme.Session;
import oracle.security.am.engines.sme.SessionManager;
import oracle.security.am.engines.sme.exceptions.SmeRuntimeException;

public class SessionValueProvider implements ResponseValueProvider {

	/**
	 * Names are matched exactly and case-sensitively through valueOf, so these constants must be
	 * spelled as they appear in expressions.
	 */
	private static enum Namespace {
		session
	}

	private static enum SessionVarName {
		attr, authn_level, authn_scheme, count, creation, expiration, id
	}

	private static final Logger LOGGER = OAMLogger.getLogger(Component.AUTHZE);
	private static final String CLASS = SessionValueProvider.class.getName();

	@Override
	public void start(ResponseProviderManager manager) throws ResponseProviderException {
		List<String> namespaces = new ArrayList<String>();
		for (Namespace ns : Namespace.values())
			namespaces.add(ns.toString());

		manager.registerProviderInstance(namespaces, this);
	}

	@Override
	public String getValue(ResponseToken token, ResponseContext context) throws ResponseException {
		
		String value = null;
		
		// The result is discarded; the call is made only for the exception it throws on an unknown
		// namespace.
		checkNamespace(token.getValue());
		SessionVarName name = checkName(token.getName());
		String sessionId = (String) context.getRequestContextEntry("session_id");
		// Every variable needs a non-blank session id, including those read only from the request
		// context.
		if (sessionId == null || sessionId.trim().equals(""))
			throw new ResponseException("OAMSSA-06315");
		SessionManager manager = null;
		try {
			manager = PolicyConfiguration.getConfig().getSessionManager();
		} catch (PolicyConfigurationException pce) {
			throw new ResponseException(pce);
		}
		Session session = null;
		Integer level = null;
		
		switch (name) {
		// The id is only given out for a positive authentication level; otherwise it resolves to
		// null.
		case id:
			level = (Integer) context
					.getRequestContextEntry("authentication_level");
			if ((level != null) && (level.intValue() > 0))
				value = sessionId;
			break;
		case authn_level:
			level = (Integer) context
					.getRequestContextEntry("authentication_level");
			if (level != null)
				value = level.toString();
			break;
		case authn_scheme:
			value = (String) context
					.getRequestContextEntry("authentication_scheme");
			break;
		// Counts the session ids the manager holds for the same user in the same identity domain
		// as this session.
		case count:
			session = getSession(manager, sessionId);
			String userid = session.getUserid();
			String iDomain = session.getIdentityDomain();
			@SuppressWarnings("rawtypes")
			Set sessions = manager.getSessionidsForUserid(userid, iDomain);
			value = Integer.toString(sessions.size());
			break;
		case creation:
			session = getSession(manager, sessionId);
			Date creation = session.getCreationInstant();
			value = getDateAsISOString(creation);
			break;

		case expiration:
			session = getSession(manager, sessionId);
			Date expiry = session.getExpiryInstant();
			value = getDateAsISOString(expiry);
			break;
		// Attributes are only read for a positive authentication level. The token must name an
		// attribute, and a missing attribute resolves to null.
		case attr:
			level = (Integer) context
					.getRequestContextEntry("authentication_level");
			if ((level != null) && (level.intValue() > 0)) {
				session = getSession(manager, sessionId);
				value = getSessionAttribute(session, token.getAttribute());
			}

			break;
		// Every current constant has a case above, so this is reached only for a constant without
		// one.
		default:
			throw new ResponseException("OAMSSA-06316");
		}
		return value;
	}

	private Namespace checkNamespace(String nsString) throws ResponseException {
		try {
			return Namespace.valueOf(nsString);
		} catch (IllegalArgumentException iae) {
			throw new ResponseException("OAMSSA-06305", new Object[] { nsString });
		}
	}

	private SessionVarName checkName(String nameString) throws ResponseException {
		try {
			return SessionVarName.valueOf(nameString);
		} catch (IllegalArgumentException iae) {
			throw new ResponseException("OAMSSA-06306", new Object[] { nameString });
		}
	}

	private String getSessionAttribute(Session session, String attrString) throws ResponseException {
		if (attrString == null)
			throw new ResponseException("OAMSSA-06308");
		
		Object sessionAttribute = session.getUserAttribute(attrString);
		if (sessionAttribute != null)
			return sessionAttribute.toString();
		else
			return null;
	}

	/**
	 * A lookup that throws and a lookup that finds no session both end in "OAMSSA-06317" with the
	 * session id.
	 */
	private Session getSession(SessionManager manager, String sessionId) throws ResponseException {
		Session session = null;
		try {
			session = manager.findSession(sessionId);
		} catch (SmeRuntimeException sre) {
			throw new ResponseException("OAMSSA-06317", sre, new Object[]{sessionId});
		}			
		if (session == null)
			throw new ResponseException("OAMSSA-06317", new Object[]{sessionId});
		return session;
	}

	/**
	 * Formats the instant in GMT as a four-part-free string of digits: the year, then month, day,
	 * hour, minute and second, each padded to two digits with no separators. Calendar months start
	 * at 0, so 1 is added first.
	 */
	private String getDateAsISOString(Date date) {
		final String METHOD = "getDateAsISOString";

		LOGGER.entering(CLASS, METHOD, date);

		Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("GMT"));

		cal.setTime(date);

		StringBuilder sb = new StringBuilder(16);
		// Year
		sb.append(cal.get(Calendar.YEAR));
		// Month - Calendar month index starts at 0
		appendPrependedInt(sb, cal.get(Calendar.MONTH) + 1);
		// Day
		appendPrependedInt(sb, cal.get(Calendar.DAY_OF_MONTH));
		// Hour
		appendPrependedInt(sb, cal.get(Calendar.HOUR_OF_DAY));
		// Minute
		appendPrependedInt(sb, cal.get(Calendar.MINUTE));
		// Seconds
		appendPrependedInt(sb, cal.get(Calendar.SECOND));
		String iso = sb.toString();

		LOGGER.exiting(CLASS, METHOD, iso);
		return iso;
	}

	/**
	 * Only values below 10 are padded, with a single zero: 5 becomes "05" and 12 stays "12". The
	 * year goes through sb.append directly and is not padded.
	 */
	private void appendPrependedInt(StringBuilder sb, int val) {
		if (val < 10)
			sb.append("0");

		sb.append(val);
	}
}

/*
 * Decides whether a request satisfies an attribute condition by reading each criterion's current
 * value through a shared ResponseProviderManager and comparing it as a string. evaluate wraps the
 * request and any AccessResult from the execution context into one ResponseContext, then calls
 * matches for each criterion and stops at the first that fails, so later criteria are never read.
 * matches picks the provider by the lower-cased namespace name, builds the token, fetches the
 * value and applies the operator. The manager is a static field, created lazily under the class
 * lock and then reused by every call.
 */
package oracle.security.am.common.policy.runtime.provider.common;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.model.AttributeCondition;
import oracle.security.am.common.policy.admin.model.AttributeCriterion;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.common.response.IdentityValueProvider;
import oracle.security.am.common.policy.common.response.RequestValueProvider;
import oracle.security.am.common.policy.common.response.ResponseContext;
import oracle.security.am.common.policy.common.response.ResponseException;
import oracle.security.am.common.policy.common.response.ResponseProviderException;
import oracle.security.am.common.policy.common.response.ResponseProviderManager;
import oracle.security.am.common.policy.common.response.ResponseToken;
import oracle.security.am.common.policy.common.response.SessionValueProvider;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.AccessResult;
import oracle.security.am.common.policy.runtime.PolicyEvaluationException;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * Evaluates an attribute condition: it holds when each of its criteria holds. A criterion's value
 * comes from the value provider of its namespace ("request", "session" or "user"), read against
 * the request and the AccessResult held in the execution context under "AccessResult". Request
 * names and the built-in session names are the providers' variables; any other session or user
 * name is an attribute of the session or user. A value that is absent never matches; a value that
 * cannot be read fails the evaluation.
 */
public class AttributeConditionEvaluator
{
  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);

  private static final String CLASS = AttributeConditionEvaluator.class.getName();

  private static final String ACCESS_RESULT = "AccessResult";

  /**
   * Variable name put in the token when a session or user criterion names an attribute rather than
   * a built-in variable; the attribute name then goes in the token's third argument.
   */
  private static final String ATTRIBUTE_VARIABLE = "attr";

  /**
   * Read and written only inside the synchronized getManager, so all threads see the one instance
   * it builds.
   */
  private static ResponseProviderManager manager;

  public static boolean evaluate(Map<String, Object> executionContext,
                                 AccessRequest request,
                                 Condition condition)
    throws PolicyEvaluationException
  {
    String METHOD = "evaluate";

    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.entering(CLASS, METHOD);
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"Condition", condition});
    }

    AttributeCondition attributeCondition = (AttributeCondition) condition;
    // A null execution context, or one without this entry, leaves the AccessResult null; the
    // ResponseContext is built either way.
    AccessResult accessResult = executionContext == null ? null
      : (AccessResult) executionContext.get(ACCESS_RESULT);
    ResponseContext context = new ResponseContext(request, accessResult);

    // Starting at true makes a condition with no criteria hold; the first failing criterion sets
    // false, and the break skips the rest.
    boolean result = true;
    for (AttributeCriterion criterion : attributeCondition.getCriteria())
    {
      if (!matches(criterion, context))
      {
        result = false;
        break;
      }
    }

    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"Evaluation Result", result});
      LOGGER.exiting(CLASS, METHOD);
    }

    return result;
  }

  private static boolean matches(AttributeCriterion criterion, ResponseContext context)
    throws PolicyEvaluationException
  {
    AttributeCriterion.Namespace namespace = criterion.getNamespace();
    String name = criterion.getAttributeName();
    // Lower-casing with Locale.ROOT maps USER to "user" whatever the default locale is, so
    // locale-specific case rules cannot change the provider key.
    String providerNamespace = namespace.name().toLowerCase(Locale.ROOT);

    ResponseToken token;
    // Example: a user criterion for attribute "mail" gives the token ("user", "attr", "mail"),
    // while any request criterion names the variable itself with a null attribute.
    if (namespace == AttributeCriterion.Namespace.REQUEST || namespace.isBuiltinName(name))
    {
      token = new ResponseToken(providerNamespace, name, null);
    }
    else
    {
      token = new ResponseToken(providerNamespace, ATTRIBUTE_VARIABLE, name);
    }

    String value;
    try
    {
      value = getManager().getProvider(providerNamespace).getValue(token, context);
    }
    catch (ResponseException e)
    {
      LOGGER.throwing(CLASS, "matches", e);
      throw new PolicyEvaluationException(e);
    }

    Object expected = criterion.getAttributeValue();

    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"Criterion", criterion, "value", value});
    }

    // A criterion with no expected value also fails here rather than erroring, and this check
    // keeps the string calls below from running on null.
    if (value == null || expected == null)
    {
      return false;
    }

    // The expected value is compared through its toString and case-sensitively: value "/app/x"
    // matches STARTS_WITH "/app" but not EQUALS "/app". An operator not listed falls to false.
    switch (criterion.getOperator())
    {
    case EQUALS:
      return value.equals(expected.toString());
    case STARTS_WITH:
      return value.startsWith(expected.toString());
    case ENDS_WITH:
      return value.endsWith(expected.toString());
    case CONTAINS:
      return value.contains(expected.toString());
    default:
      return false;
    }
  }

  /**
   * The request, session and user value providers, created on first use.
   */
  private static synchronized ResponseProviderManager getManager()
    throws PolicyEvaluationException
  {
    // A failed construction leaves the field null, so the next evaluation tries to build the
    // manager again instead of reusing a broken one.
    if (manager == null)
    {
      List<Class> providers = new ArrayList<Class>();
      providers.add(RequestValueProvider.class);
      providers.add(SessionValueProvider.class);
      providers.add(IdentityValueProvider.class);
      try
      {
        manager = new ResponseProviderManager(providers);
      }
      catch (ResponseProviderException e)
      {
        throw new PolicyEvaluationException(e);
      }
    }
    return manager;
  }
}

/*
 * Decides whether an access request is allowed by first checking session idle time and then
 * evaluating a policy's deny and allow rules against its named conditions. evaluate calls
 * checkSessionValidity, picks one allow and one deny rule, and passes each to evaluateRule.
 * evaluateRule dispatches either to an all/any list of conditions or to a parsed boolean
 * expression, and both paths reach evaluateCondition for each named condition. After each
 * condition is evaluated, postEvaluateCondition records its outcome in the caller's execution
 * context map. At the end, evaluateConditionUsedinResponse evaluates any still-unevaluated
 * conditions that configured response values refer to. The execution context map is the only state
 * shared between calls; the class keeps no fields of its own beyond constants.
 */
package oracle.security.am.common.policy.runtime.provider.common;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.ExpressionCombiner;
import oracle.security.am.common.policy.admin.model.Rule;
import oracle.security.am.common.policy.admin.model.SimpleCombiner;
import oracle.security.am.common.policy.common.condition.BooleanExpressionException;
import oracle.security.am.common.policy.common.condition.BooleanExpressionTree;
import oracle.security.am.common.policy.common.condition.TreeNode;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.AccessResult;
import oracle.security.am.common.policy.runtime.AccessResultReason;
import oracle.security.am.common.policy.runtime.PolicyEvaluationException;
import oracle.security.am.common.policy.runtime.RuntimeResponse;
import oracle.security.am.common.policy.util.PolicyConfiguration;
import oracle.security.am.common.policy.util.PolicyConfigurationException;
import oracle.security.am.common.utilities.config.CoexistenceHelper;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.sme.Session;

public class RulesEvaluator
{
  /**
   * Every log call below is wrapped in an isLoggable check, so messages and argument arrays are
   * only built when that level is enabled.
   */
  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);

  private static final String CLASS = RulesEvaluator.class.getName();

  enum EvaluationResult { ALLOW, DENY };
  /**
   * A missing rule, a null condition list or an empty expression gives NOTHING_TO_MATCH rather
   * than NOT_MATCHED. This keeps "no rule" distinct from "failed rule" in evaluate's decision.
   */
  enum RuleResult { MATCHED, NOT_MATCHED, NOTHING_TO_MATCH };
  
  /**
   * Execution context key for a String-to-String map of application domain settings.
   * checkSessionValidity reads SESSION_IDLE_TIMEOUT from it.
   */
  private static final String APP_DOMAIN_ATTRS="AppDomainAttrs";

   /*  Execution context key under which the access result is stored */
  private static final String ACCESS_RESULT="AccessResult";



  /**
   * Returns true only when the session is valid, the deny rule does not match, and either the
   * allow rule matches or there is no allow rule while the deny rule evaluated to NOT_MATCHED. The
   * rules list is iterated directly, so it must not be null. An unknown condition name or a
   * configuration failure surfaces as PolicyEvaluationException.
   */
  public boolean evaluate(Map<String, Object> executionContext,
                          AccessRequest request,
                          List<Condition> conditions,
                          List<Rule> rules)
    throws PolicyEvaluationException
  {
    String METHOD = "evaluate";

    if (LOGGER.isLoggable(Level.FINE))
    {
	  if(executionContext != null) {
         LOGGER.log(Level.FINE, " executionContext: " + executionContext.toString());
      }
      else {
         LOGGER.log(Level.FINE, "executionContext is null");
      }

      if(request != null) {
         LOGGER.log(Level.FINE, " request: " + request.toString());
      }
      else
      {
         LOGGER.log(Level.FINE, "request is null");
      }
      if(conditions != null) {
         LOGGER.log(Level.FINE, " conditions: " + conditions.toString());
      }
      else
      {
         LOGGER.log(Level.FINE, "conditions is null");
      }

      if(rules != null) {
         LOGGER.log(Level.FINE, " rules: " + rules.toString());
      }
      else
      {
         LOGGER.log(Level.FINE, "rules is null");
      }

      LOGGER.entering(CLASS, METHOD);
      LOGGER.log(Level.FINE, "OAMSSA-06013", new Object[] {"execution context", executionContext});
      LOGGER.log(Level.FINE, "OAMSSA-06013", new Object[] {"access request", request});
      LOGGER.log(Level.FINE, "OAMSSA-06013", new Object[] {"conditions", conditions});
      LOGGER.log(Level.FINE, "OAMSSA-06013", new Object[] {"rules", rules});
    }
    
    // Set when the deny rule matches; in that case the allow rule is never evaluated, so its
    // conditions are neither run nor recorded.
    boolean evalComplete = false;
    boolean result = false;
    
    /*
     * Before processing rules, check for session validity here, 
     * if session is invalid return false
     */
    boolean sessionValidationResult = checkSessionValidity(executionContext, request);
    // This path returns before any rule is evaluated, so evaluateConditionUsedinResponse is
    // skipped too and no condition outcomes are written to the context.
    if(!sessionValidationResult)
    {
        result = false;
        if(LOGGER.isLoggable(Level.FINE))
        {
            EvaluationResult ev = EvaluationResult.DENY;
            LOGGER.log(Level.FINE, "Session validity check failed");
            LOGGER.log(Level.FINE, "OAMSSA-06013", new Object[] {"result", ev});
            LOGGER.exiting(CLASS, METHOD);
        }
        return result;
        
    }
    
    Rule allowRule = null;
    Rule denyRule = null;

    // Only the last rule of each effect is kept: with two ALLOW rules, the second replaces the
    // first. Rules with any other effect are ignored.
    for (Rule rule : rules)
    {
      switch (rule.getEffect())
      {
      case ALLOW:
        allowRule = rule;
        break;

      case DENY:
        denyRule = rule;
        break;
        
      default:
        break;
      }
    }

    RuleResult denyResult  = RuleResult.NOTHING_TO_MATCH;
    RuleResult allowResult = RuleResult.NOTHING_TO_MATCH;
    
    if(LOGGER.isLoggable(Level.FINE))
      LOGGER.log(Level.FINE, "denyRule: " + denyRule);
    
        

   // Deny is evaluated before allow so that a matching deny decides the outcome whatever the allow
   // rule says. A null denyRule yields NOTHING_TO_MATCH.
   denyResult = evaluateRule(executionContext, request, conditions, denyRule);
   if (denyResult == RuleResult.MATCHED)
    {
      evalComplete = true;
    }

    if (!evalComplete)
    {
      allowResult = evaluateRule(executionContext, request, conditions, allowRule);

      if (allowResult == RuleResult.MATCHED)
      {
        result = true;
      }
      else if (allowResult == RuleResult.NOT_MATCHED)
      {
        // no-op
      }
      else if (allowResult == RuleResult.NOTHING_TO_MATCH)
      {
        // Traced cases: deny NOT_MATCHED with allow NOTHING_TO_MATCH gives true. Deny
        // NOTHING_TO_MATCH with allow NOTHING_TO_MATCH leaves result false, so a policy with
        // neither rule denies.
        if (denyResult == RuleResult.NOT_MATCHED)
        {
          result = true;
        }
      }
    } 
        
    if (LOGGER.isLoggable(Level.FINE))
    {
      EvaluationResult ev = EvaluationResult.DENY;

      if (result)
      {
        ev = EvaluationResult.ALLOW;
      }

      LOGGER.log(Level.FINE, "OAMSSA-06013", new Object[] {"result", ev});
      LOGGER.exiting(CLASS, METHOD);
    }
    // Runs for both outcomes once the decision is fixed. The boolean selects the success or
    // failure responses, and this step may evaluate further conditions and throw.
    evaluateConditionUsedinResponse(executionContext, conditions,request,result);
    return result;
  }
  
  /*
   * This method performs check for idle session timeout on the Session obj 
   * passed as part of Access Request object.
   * 
   */
  public static boolean checkSessionValidity(Map<String, Object> executionContext,
                                             AccessRequest request) 
  {
      
      String METHOD = "checkSessionValidity";
      
      if(LOGGER.isLoggable(Level.FINE))
      {
          LOGGER.entering(CLASS, METHOD); 
      }
      if(LOGGER.isLoggable(Level.FINE)) {
         if(executionContext != null) {
            LOGGER.log(Level.FINE, " : " + executionContext.toString());
         }
         else {
            LOGGER.log(Level.FINE, "executionContext is null");
         }
      }
      if(LOGGER.isLoggable(Level.FINE)) {
         if(request != null) {
            LOGGER.log(Level.FINE, " : " + request.toString());
         }
         else
         {
            LOGGER.log(Level.FINE, "request is null");
         }
      }
      
      // Starts as valid; only the idle comparison below sets it to false, so every skip path
      // reports a valid session.
      boolean result = true;
      Map<String,String> appDomainAttrs = null;
      Map<String, Object>  resultContext= null;
      
      // The session validity check is skipped when running in coexistence mode
      if(CoexistenceHelper.getInstance().getCoexistenceEnabled())
      {
          if (LOGGER.isLoggable(Level.FINE))
          {
              LOGGER.log(Level.FINE, "Skipping session validity check as server is running in coexistence mode");
              LOGGER.exiting(CLASS, METHOD);
          }
          return true;
      }
      
      if((executionContext == null) || (request == null))
      {
          if (LOGGER.isLoggable(Level.FINE))
          {
              LOGGER.log(Level.FINE, "Skipping session validity check as execution context or access request is null");
              LOGGER.exiting(CLASS, METHOD);
          }
          return true;
      }
      
      // The access context is read without a null check, so a request passed this far must carry
      // one.
      Map<String, Object> accessContext = request.getAccessContext();
       
      
      // If no AccessResult is stored under this key, resultContext stays null and the application
      // domain id below is null.
      AccessResult accessResult = (AccessResult)executionContext.get(ACCESS_RESULT);

      Session session = null;
      long sessionIdleTimeoutInMins = 0;
      
      if(accessResult != null)
      {
        resultContext = accessResult.getResultContext() ;
      }
      
      // Without a stored AccessResult there is no application domain, and so no idle time to check.
      String appDomainId = resultContext == null ? null : (String)resultContext.get("application_domain");
      
      // The session object is looked up under "session" in the request's access context and cast
      // to Session.
      if(accessContext.get(("session"))!= null)
      { 
          session = (Session)accessContext.get(("session"));
      }
      
      // The idle check needs both the domain settings and a session. If either is absent, the else
      // branch only logs and the session counts as valid.
      appDomainAttrs = (Map<String,String>)executionContext.get(APP_DOMAIN_ATTRS);

      if((appDomainAttrs != null) && (session != null))
      {
        // get the session idle timeout setting for this particular app domain for which this request
        // is being mapped
        String sessionIdleTimeoutStr  = appDomainAttrs.get("SESSION_IDLE_TIMEOUT");
      
        // if session idle time out setting is passed as null, then it implies there is no limit
        // and session validity check need not be performed for this request.
      
        if(sessionIdleTimeoutStr != null)
          {
              // Long.valueOf throws NumberFormatException for non-numeric text. Nothing here
              // catches it, so it propagates out of evaluate.
              sessionIdleTimeoutInMins = Long.valueOf(sessionIdleTimeoutStr);
          }
       

        // a setting of 0 (zero) or less disables the idle check

        if(sessionIdleTimeoutInMins > 0)
        {
              // The last access time is kept per application domain; appDomainId is null when no
              // AccessResult was found.
              Date sessionLastAccessTime = session.getAppDomainAccessTime(appDomainId);
              Date currentTime = new Date();

                  
              if(LOGGER.isLoggable(Level.FINE))
              {
                  LOGGER.log(Level.FINE, "Current Time - " + 
                                                 currentTime + ", Session Last Access Time - " + 
                                                 sessionLastAccessTime + ", Session Idle Timeout Setting - " +sessionIdleTimeoutInMins * 60 * 1000);
            }

              // No recorded access time for this domain means there is nothing to measure, and the
              // session stays valid.
              if(sessionLastAccessTime != null)
              {
                  // Idle if minutes since the app domain's last access reach the limit: with a 30
                  // minute setting, 30*60*1000 = 1,800,000 ms. Exactly 30 minutes idle already
                  // fails, because the test is ">=". The long minute value keeps the product from
                  // overflowing int for large minute values.
                  if( currentTime.getTime() - sessionLastAccessTime.getTime() >= (sessionIdleTimeoutInMins * 60 * 1000))
                  {
                      result = false;
                      // The reason is stored in the AccessResult's result context so the caller
                      // can see why access fails; evaluate then returns false without evaluating
                      // rules.
                      resultContext.put("result_reason",AccessResultReason.SESSION_IDLE);
                  }
              }
         }
      }
      else
      {
          if (LOGGER.isLoggable(Level.FINE)) 
          {
              LOGGER.log(Level.FINE,"No idle timeout or credential validation setting data " + 
                                "passed for this request.");
          }
      }
    
    if (LOGGER.isLoggable(Level.FINE))
    {
      LOGGER.log(Level.FINE, "OAMSSA-06013", new Object[] {"checkSessionValidation result", result});
      LOGGER.exiting(CLASS, METHOD);
    }
      
    return result;
  }
  

  /**
   * Dispatches on the rule's combiner type. A null rule gives NOTHING_TO_MATCH, and a combiner
   * type other than SIMPLE or EXPRESSION leaves NOT_MATCHED.
   */
  RuleResult evaluateRule(Map<String, Object> executionContext,
                          AccessRequest request,
                          List<Condition> conditions,
                          Rule rule)
    throws PolicyEvaluationException
  {
    RuleResult result = RuleResult.NOT_MATCHED;

    if (rule == null)
    {
      return RuleResult.NOTHING_TO_MATCH;
    }

    switch (rule.getConditionCombiner().getType())
    {
    case SIMPLE:
      result = evaluateSimple(executionContext, request, conditions, rule);
      break;

    case EXPRESSION:
      result = evaluateExpression(executionContext, request, conditions, rule);
      break;
      
    default:
      break;
    }

    return result;
  }


  /**
   * Evaluates the combiner's condition names in order and stops early: ALL stops at the first
   * false, ANY at the first true. The value of the last evaluated condition is the answer. For
   * example, ALL over a=true, b=false, c=true stops at b and returns NOT_MATCHED. ANY over two
   * false conditions runs both and returns NOT_MATCHED. An empty name list leaves condResult
   * false, so it gives NOT_MATCHED. Any other mode runs every condition and returns the last one's
   * value.
   */
  RuleResult evaluateSimple(Map<String, Object> executionContext,
                            AccessRequest request,
                            List<Condition> conditions,
                            Rule rule)
    throws PolicyEvaluationException
  {
    String METHOD = "evaluateSimple";

    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.entering(CLASS, METHOD);
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"conditions", conditions});
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"rule", rule});
    }

    RuleResult result = RuleResult.NOT_MATCHED;

    if ((conditions == null) ||
        (rule == null))
    {
      result = RuleResult.NOTHING_TO_MATCH;
    }

    // The cast relies on evaluateRule sending only SIMPLE combiners here.
    SimpleCombiner simpleCombiner = (SimpleCombiner) rule.getConditionCombiner();
  
    List<String> conditionNames = simpleCombiner.getConditions();

    if (conditionNames == null)
    {
      result = RuleResult.NOTHING_TO_MATCH;
    }

    boolean condResult = false;
    boolean evaluationCompleted = false;

    if (result != RuleResult.NOTHING_TO_MATCH)
    {
      for (String conditionName : conditionNames)
      {
        condResult = evaluateCondition(executionContext, conditionName, conditions, request);

       // The outcome is recorded before the early-stop check, so each condition that actually ran
       // has an entry and the skipped ones have none.
       postEvaluateCondition(executionContext, conditionName, condResult);
            
        switch (simpleCombiner.getCombinerMode())
        {
        case ALL:
          if (condResult == false)
          {
            evaluationCompleted = true;
          }
        
          break;

        case ANY:
          if (condResult == true)
          {
            evaluationCompleted = true;
          }

          break;
          
        default:
          break;
        }

        if (evaluationCompleted)
        {
          break;
        }
      }
    }

    // Only NOT_MATCHED can be promoted to MATCHED; a NOTHING_TO_MATCH result is returned
    // unchanged.
    if ((result == RuleResult.NOT_MATCHED) &&
        condResult)
    {
      result = RuleResult.MATCHED;
    }
    
    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"result", result});
      LOGGER.exiting(CLASS, METHOD);
    }

    return result;
  }
  

  /**
   * Parses the combiner's expression into a tree, using the names of every supplied condition,
   * then evaluates the tree from its root. Parse failures arrive as BooleanExpressionException and
   * are rethrown wrapped as PolicyEvaluationException.
   */
  RuleResult evaluateExpression(Map<String, Object> executionContext,
                                AccessRequest request,
                                List<Condition> conditions,
                                Rule rule)
    throws PolicyEvaluationException
  {
    String METHOD = "evaluteExpression";

    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.entering(CLASS, METHOD);
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"conditions", conditions});
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"rule", rule});
    }

    RuleResult result = RuleResult.NOT_MATCHED;

    if ((conditions == null) ||
        (rule == null))
    {
      result = RuleResult.NOTHING_TO_MATCH;
    }

    ExpressionCombiner expressionCombiner = (ExpressionCombiner) rule.getConditionCombiner();

    String expression = expressionCombiner.getExpression();

    // A null or zero-length expression counts as nothing to match, so evaluate can still decide
    // from the other rule.
    if ((expression == null) || (expression.length() ==0))
    {
      result = RuleResult.NOTHING_TO_MATCH;
    }

    boolean exprResult = false;

    if (result != RuleResult.NOTHING_TO_MATCH)
    {
      // The name list is built only when there is something to match, since it iterates conditions
      // directly.
      List<String> conditionNames = new ArrayList<String>();

      for (Condition condition : conditions)
      {
        conditionNames.add(condition.getName());
      }
      
      try
      {
        BooleanExpressionTree expressionTree = new BooleanExpressionTree(expression, conditionNames);

        exprResult = evaluateTreeNode(executionContext,
                                      expressionTree.getRootNode(),
                                      conditions,
                                      request);
      }
      catch (BooleanExpressionException ex)
      {
        throw new PolicyEvaluationException(ex);
      }
    }

    if ((result == RuleResult.NOT_MATCHED) &&
        exprResult)
    {
      result = RuleResult.MATCHED;
    }
    
    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"result", result});
      LOGGER.exiting(CLASS, METHOD);
    }

    return result;
  }


  /**
   * Evaluates a boolean expression tree recursively. For a binary operator the left child is
   * evaluated first. AND skips the right child when the left is false, and OR skips it when the
   * left is true, so conditions on a skipped side are neither run nor recorded. For "A or B" with
   * A true, only A is evaluated and recorded. Node types not handled here evaluate to false.
   */
  boolean evaluateTreeNode(Map<String, Object> evaluationContext,
                           TreeNode node,
                           List<Condition> conditions,
                           AccessRequest request)
    throws PolicyEvaluationException
  {
    String METHOD = "evaluateTreeNode";

    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.entering(CLASS, METHOD);
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"tree node", node});
    }

    boolean result = false;

    switch (node.getType())
    {
    case BINARY_OPERATOR:
      result = evaluateTreeNode(evaluationContext, node.getLeft(), conditions, request);
      
      switch (node.getData().getType())
      {
      case AND:
        if (result == false)
        {
          result = false;
        }
        else
        {
          result = evaluateTreeNode(evaluationContext, node.getRight(), conditions, request);
        }
        
        break;

      case OR:
        if (result == true)
        {
          result = true;
        }
        else
        {
          result = evaluateTreeNode(evaluationContext, node.getRight(), conditions, request);
        }

        break;
        
      default:
        break;
      }
      
      break;

    case PREFIX_UNARY_OPERATOR:
      // The operand of a prefix operator is held in the right child. Negation applies after the
      // operand is evaluated, so a negated variable still records its own un-negated outcome.
      result = !evaluateTreeNode(evaluationContext, node.getRight(), conditions, request);
      
      break;

    case VARIABLE:
      // Each variable leaf names a condition; it is evaluated and immediately recorded in the
      // context, matching what evaluateSimple does per condition.
      result = evaluateCondition(evaluationContext, node.getData().getValue(), conditions, request);
      postEvaluateCondition(evaluationContext, node.getData().getValue(), result);
      
      break;
      
    default:
      break;
    }
    
        
    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"result", Boolean.valueOf(result)});
      LOGGER.exiting(CLASS, METHOD);
    }

    return result;
  }


  /**
   * Finds the condition by name with a linear search; if names repeat, the first match wins. A
   * name with no match throws PolicyEvaluationException with key OAMSSA-06285. The condition's
   * type chooses the evaluator, and only ATTRIBUTE conditions receive the execution context. A
   * type not listed returns false.
   */
  static boolean evaluateCondition(Map<String, Object> executionContext,
                                   String conditionName, 
                                   List<Condition> conditions,
                                   AccessRequest request)
    throws PolicyEvaluationException
  {
    String METHOD = "evaluateCondition";

    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.entering(CLASS, METHOD);
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"conditionName", conditionName});
    }

    boolean result = false;
    Condition condition = null;

    for (Condition c  : conditions)
    {
      if (conditionName.equals(c.getName()))
      {
        condition = c;
        break;
      }
    }

    if (condition == null)
    {
      PolicyEvaluationException e = new PolicyEvaluationException("OAMSSA-06285");
      
      LOGGER.throwing(CLASS, METHOD, e);

      throw e;
    }

    switch (condition.getType())
    {
    case IDENTITY:
	   // The identity and token requestor evaluators are instantiated on each call, while the
	   // temporal, IP4 range and attribute evaluators are called statically.
	   IdentityConditionEvaluator identityCondEvaluator = new IdentityConditionEvaluator();
	   result = identityCondEvaluator.evaluate(request, condition);
       break;

    case TEMPORAL:
      result = TemporalConditionEvaluator.evaluate(request, condition);
      break;

    case IP4_RANGE:
      result = IP4RangeConditionEvaluator.evaluate(request, condition);
      break;


    case TOKEN_REQUESTOR_IDENTITY:
      TokenRequestorIdentityConditionEvaluator tokenRequestorIdentityConditionEvaluator = new TokenRequestorIdentityConditionEvaluator();
      result = tokenRequestorIdentityConditionEvaluator.evaluate(request, condition);
      break;

    case ATTRIBUTE:
      result = AttributeConditionEvaluator.evaluate(executionContext, request, condition);
      break;

    case TRUE:
      result = true;
      break;

    case FALSE:
      result = false;
      break;

    default:
      break;
    }

    if (LOGGER.isLoggable(Level.FINER))
    {
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"result", Boolean.valueOf(result)});
      LOGGER.exiting(CLASS, METHOD);
    }

    return result;

  }

    /**
     * Records one condition's outcome in the execution context and does nothing when the context
     * is null. When conditional responses are enabled, it puts the outcome into the map under
     * "condtionOutcomeForResponse", creating the map if absent; a name evaluated twice keeps its
     * latest outcome. In every case it appends the name to the success or failure list, and it
     * only adds to those lists without creating them.
     */
    private static void postEvaluateCondition(Map<String, Object> executionContext,
                                            String conditionName, boolean result)
    throws PolicyEvaluationException {

    String METHOD = "postEvaluateCondition";
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(CLASS, METHOD);
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"conditionName", conditionName, "result", Boolean.valueOf(result) });
    }

    if (executionContext != null)
    {
    // The configuration is read once per recorded condition; a configuration failure surfaces as
    // PolicyEvaluationException.
    boolean enableFlag = isConditionalResponseEnabled();
    if(enableFlag)
    {
      Map<String,Boolean> conditionResponseMap = (Map<String,Boolean>)executionContext.get("condtionOutcomeForResponse");
      if(conditionResponseMap == null)
        conditionResponseMap = new HashMap<String,Boolean>();

      conditionResponseMap.put(conditionName,result);
    executionContext.put("condtionOutcomeForResponse",conditionResponseMap);
    }
      // The list is read, appended to, and put back under the same key, so the context ends up
      // holding the same list object.
      if(result){
        List<String> evalConds = (List<String>)executionContext.get("authorization_success_eval_conditions");
        evalConds.add(conditionName);
      executionContext.put("authorization_success_eval_conditions",evalConds);
    }
    else{
        List<String> evalConds = (List<String>)executionContext.get("authorization_failure_eval_conditions");
        evalConds.add(conditionName);
      executionContext.put("authorization_failure_eval_conditions",evalConds);
    }
    }
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.exiting(CLASS, METHOD);
    }
  }
  
  /**
   * Completes condition outcomes that response values need, and only when the context is non-null
   * and conditional responses are enabled. The evaluation result selects "unfilledSuccessResponse"
   * or "unfilledFailureResponse". Names with no recorded outcome, other than those equal to the
   * TRUE and FALSE type names, are filtered down to the ones a response refers to. Those are
   * evaluated and merged into the outcome map. For example, with conditions A, B and C, A already
   * recorded, and a response naming B, only B is evaluated here.
   */
  static void evaluateConditionUsedinResponse(Map<String, Object> executionContext, List<Condition> allConditions,
                                                AccessRequest request,boolean evaluationResult) throws PolicyEvaluationException {

    String METHOD = "evaluateConditionUsedinResponse";
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(CLASS, METHOD);
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"allConditions", allConditions, "evaluationResult",  Boolean.valueOf(evaluationResult)});
    }
    if(executionContext == null){
        if (LOGGER.isLoggable(Level.FINER)) {
          LOGGER.logp(Level.FINER, CLASS, METHOD,  " executionContext is null");
        }
        return;
    }
    boolean enableFlag = isConditionalResponseEnabled();

    if(!enableFlag){
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.logp(Level.FINER, CLASS, METHOD,  " isConditionalResponseEnabled is false returning");
    }
      return;
    }

    List<RuntimeResponse> responses = null;
    if(evaluationResult)
      responses = (List<RuntimeResponse>)executionContext.get("unfilledSuccessResponse");
    else
      responses = (List<RuntimeResponse>)executionContext.get("unfilledFailureResponse");

    if(responses == null){
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.logp(Level.FINER, CLASS, METHOD,  " No response to process");
    }
      return;
  }

  List<String> unevaluatedCondition = new ArrayList<String>();
    Map<String,Boolean> conditionResponseMap = (Map<String,Boolean>)executionContext.get("condtionOutcomeForResponse");

  /*
   1. Identify all the condtion and check if its already evaluated send unevaluted condition
   to algorithim - getConditionsUsedInResponse
  */
  for(Condition c : allConditions){
    String conditionName = c.getName();
          // A name counts as unevaluated when the outcome map is missing or has no key for it;
          // names matching the TRUE and FALSE type strings are never added.
          if(conditionResponseMap==null || !conditionResponseMap.containsKey(conditionName))  {
              if(!conditionName.equals(Condition.Type.TRUE.toString()) && !conditionName.equals(Condition.Type.FALSE.toString()))
              unevaluatedCondition.add(conditionName);
  }
  }
  List<String> conditionsUsedInResponse =  getConditionsUsedInResponse(unevaluatedCondition, responses);

  int conditionsUsedInResponseSize = conditionsUsedInResponse == null ? conditionsUsedInResponse.size():0;
  Map<String,Boolean> extraConditionResponseMap = new HashMap<String,Boolean>(conditionsUsedInResponseSize);

  /*
   2. Evaluate the condition if required to complete the response evaluation
  */
  for(String conditionName : conditionsUsedInResponse){

  // A failing condition is logged as thrown and rethrown wrapped in a new
  // PolicyEvaluationException, so evaluate fails rather than keeping a partial set of outcomes.
  try{
      Boolean result = evaluateCondition(executionContext, conditionName,  allConditions,request);
      extraConditionResponseMap.put(conditionName,result);
      }catch(PolicyEvaluationException e)
      {
          LOGGER.throwing(CLASS, METHOD, e);
          throw new PolicyEvaluationException(e);
  }
  }

  // Any existing map is reused, so outcomes recorded during rule evaluation are kept and the newly
  // evaluated names are added alongside them.
  if(conditionResponseMap == null)
    conditionResponseMap = new HashMap<String,Boolean>();
  conditionResponseMap.putAll(extraConditionResponseMap);
  executionContext.put("condtionOutcomeForResponse",conditionResponseMap);

    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.exiting(CLASS, METHOD);
    }
  }

  /**
   * For each candidate name, scans the responses and skips null responses and blank values. Each
   * value is split at the first match of the configured separator; String.split treats the
   * separator as a regular expression, and the limit of 2 keeps everything after it in the second
   * part. A value without the separator gives one part and is ignored. A name is selected when it
   * occurs anywhere in the text before the separator, using indexOf, so a name found inside a
   * longer name also counts. The break adds each name at most once, in candidate order.
   */
  private static List<String> getConditionsUsedInResponse(List<String> conditions, List<RuntimeResponse> responses) throws PolicyEvaluationException{
    String METHOD = "getConditionsUsedInResponse";
    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(CLASS, METHOD);
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"allConditions", conditions, "responses", responses});
    }

    List<String> conditionsToEvaluate = new ArrayList<String>();
    String DELIMETER = getConditionalResponseSeperator();

    for(String conditionName : conditions){
    for(RuntimeResponse response : responses){
        String val= response==null ? null : response.getValue();
        if(val==null || val.trim().length()==0)
          continue;
        String[] split = val.split(DELIMETER, 2) ;
          if(split.length == 2 && split[0].indexOf(conditionName) >=0){
            conditionsToEvaluate.add(conditionName);
            break;
    }
    }
  }

    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"conditionsToEvaluate", conditionsToEvaluate});
      LOGGER.exiting(CLASS, METHOD);
    }
    return conditionsToEvaluate;
  }

  /**
   * Configuration failures are converted to PolicyEvaluationException so callers deal with a
   * single exception type. The Boolean is unboxed wherever it is assigned to a boolean.
   */
  private static Boolean isConditionalResponseEnabled() throws PolicyEvaluationException{
    try{
        return PolicyConfiguration.getConfig().isCondtionalResponseEnabled();
    }catch(PolicyConfigurationException pce){
        throw new PolicyEvaluationException(pce);
    }
  }
  
  /**
   * Returns the configured separator string, which getConditionsUsedInResponse passes to
   * String.split as a regular expression.
   */
  private static String getConditionalResponseSeperator() throws PolicyEvaluationException{
  try{
      return PolicyConfiguration.getConfig().getCondtionalResponseSeperator();
  }catch(PolicyConfigurationException pce){
      throw new PolicyEvaluationException(pce);
  }
}

}

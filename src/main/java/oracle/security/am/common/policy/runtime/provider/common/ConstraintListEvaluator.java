package oracle.security.am.common.policy.runtime.provider.common;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.PolicyEvaluationException;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * <code>ConstraintListEvaluator</code> is a helper class used to evaluate a list of constraint against
 * an access request. The constraints are split into allow and deny constraints; the result is true
 * only if no deny constraint matches and the allow constraints are satisfied. Note that
 * the attribute values are contained in the access contexts.
 * <p>
 *
 * This class and the related classes for constraint evaluation are designed to be stateless and thread safe.
 * <p>
 *
 */
public class ConstraintListEvaluator {

  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);
  private static final String CLASS = ConstraintListEvaluator.class.getName();

  /**
   * Constructor
   */
  public ConstraintListEvaluator() {
	  
  }
  
  /**
   * Evaluates the constraint list for a resource access policy.
   *
   * @param request The access request.
   * @param constraintList
   * @param useImpliedConstraints
   * @return boolean whether there is match or  not
   * @exception <code>PolicyEvaluationException</code> Throws this exception when unexpected condition occurs.
   */ 
  public static boolean evaluate(AccessRequest request,
			List<AbstractConstraint> constraintList,
			boolean useImpliedConstraints) throws PolicyEvaluationException{
	  return evaluate(request, Constants.PolicyType.RESOURCE_ACCESS, constraintList, useImpliedConstraints);
  }
  
  public static boolean evaluate(AccessRequest request,
									Constants.PolicyType policyType,
									List<AbstractConstraint> constraintList, 
									boolean useImpliedConstraints) 
			throws PolicyEvaluationException{
	  
	  String METHOD = "evaluate";
	  if (LOGGER.isLoggable(Level.FINER))   {
	      LOGGER.entering(CLASS, METHOD);
	      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"PolicyType", policyType});
	      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"ConstraintList", constraintList});
	      LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"useImpliedConstraints", useImpliedConstraints});
	   }
	 
	 // For a complete policy both the allow and the deny side must cover every supported
	 // constraint class exactly.
	 int totalSupportedConstraintTypes =
		 policyType.getTotalNumberOfDefaultSupportedConstraintTypes();
     boolean overallResult = false;
     List<AbstractConstraint> allowConstraintList = null;
     List<AbstractConstraint> denyConstraintList = null;
     Set<AbstractConstraint.ConstraintClass> allowClassSet = null;
     Set<AbstractConstraint.ConstraintClass> denyClassSet = null;
     
     // categorize the constraints to allow list and deny list
	 for(AbstractConstraint constraint: constraintList) {
		if (constraint.getType() == AbstractConstraint.ConstraintType.ALLOW){
			if (allowConstraintList == null){
				allowConstraintList = new ArrayList<AbstractConstraint>();
				allowClassSet = new HashSet<AbstractConstraint.ConstraintClass>();
			}
			allowConstraintList.add(constraint);
			allowClassSet.add(constraint.getConstraintClass());
		   }else{
		    if (denyConstraintList == null){
		    	denyConstraintList = new ArrayList<AbstractConstraint>();
				denyClassSet = new HashSet<AbstractConstraint.ConstraintClass>();
			}
			denyConstraintList.add(constraint);
			denyClassSet.add(constraint.getConstraintClass());
		    
		   }
	 }
	 
	 // Without implied constraints, a policy missing any constraint class on either side is
	 // incomplete and evaluates to false. For example, with 3 supported types, allow classes
	 // {IDENTITY, TEMPORAL} give size 2 and fail.
	 if (!useImpliedConstraints) {
		 // Process only when there are total number of supported conditions.
		 // Note that variables, allowClassSetSize and denyClassSetSize are for 
		 // readability.  It is possible to make the code as compact as possible
		 // directly doing the compare. 
		 int allowClassSetSize = (allowClassSet != null)? allowClassSet.size() : 0 ;
		 int denyClassSetSize =  (denyClassSet != null)? denyClassSet.size() : 0 ;
	
		 if (allowClassSetSize != totalSupportedConstraintTypes ||
				 denyClassSetSize != totalSupportedConstraintTypes){
				if (LOGGER.isLoggable(Level.FINER)) {
					LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"totalAllowClasses", allowClassSetSize});
					LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"totalDenyClasses", denyClassSetSize});
					LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"incompletePolicy", true});
					LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"overallResult", overallResult});
					LOGGER.exiting(CLASS, "evaluate");
				}
			 
		     return overallResult;
		 }
	 }

	 // Nested if statements are used.
	 // Deny constraints are evaluated first; allow constraints only
	 // when no deny constraint matched.
	 if (!evaluateAllowOrDenyConstraints(request, denyConstraintList, false, useImpliedConstraints, false)) {
		if(evaluateAllowOrDenyConstraints(request, allowConstraintList, true, useImpliedConstraints, false)){
			overallResult = true;
		} 
	 }
	
	if (LOGGER.isLoggable(Level.FINER)) {
		LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"overallResult", overallResult});
		LOGGER.exiting(CLASS, "evaluate");
	}
	
	return overallResult;
  }

  /**
   * Evaluates a list of either allow or deny constraints.
   *
   * @param request The access request.
   * @param constraintList
   * @return boolean true shows the conditions are matched
   * @exception <code>PolicyEvaluationException</code> Throws this exception when unexpected condition occurs.
   */
  public static boolean evaluateAllowOrDenyConstraints(AccessRequest request,
		  List<AbstractConstraint> constraintList,
		  boolean allowConstraints,
		  boolean useImpliedConstraints,
		  boolean ignoreIdConstraint) throws PolicyEvaluationException {
	  
	 String METHOD = "evaluateAllowOrDenyConstraints";	
	 if (LOGGER.isLoggable(Level.FINER))   {
	       LOGGER.entering(CLASS, METHOD);
	       LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"ConstraintList", constraintList});
	       LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"allowConstraints", allowConstraints});
	       LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"ignoreIdConstraint", ignoreIdConstraint});
	 }  
	
	 // One entry per constraint class seen, so several constraints of the same class are OR-ed
	 // within the class and classes are AND-ed (allow) or OR-ed (deny).
	 Map<AbstractConstraint.ConstraintClass, Boolean> constraintsEvalResult = new HashMap<AbstractConstraint.ConstraintClass, Boolean>();
	 boolean constraintResult = false;
	 AbstractConstraint.ConstraintClass constraintClass = null;
	 
	 // Identity constraint is treated as satisfied when it is to be ignored
	 if(ignoreIdConstraint){
		constraintsEvalResult.put(AbstractConstraint.ConstraintClass.IDENTITY, true); 
	 }
	 
	 if (constraintList != null){
		 for(AbstractConstraint constraint: constraintList){
			  	 constraintClass = constraint.getConstraintClass();
			  	 // Classes are recorded as false before evaluation, so an unmatched class still
			  	 // blocks an allow result.
			  	 if(!constraintsEvalResult.containsKey(constraintClass)){
			  	    constraintsEvalResult.put(constraintClass, false);
			  	 }
			  	 // Evaluate the constraint according to its class
			  	 switch (constraintClass) {
			  	 
					case IDENTITY:
	     				constraintResult = IdentityConstraintEvaluator.evaluate(request, constraint);
	     				break;
	
					case TEMPORAL:
						constraintResult = 	TemporalConstraintEvaluator.evaluate(request, constraint);
						break;
              
					case IP4_RANGE:
						constraintResult = IP4RangeConstraintEvaluator.evaluate(request, constraint);
						break;
                         
					case TOKEN_REQUESTOR_IDENTITY:
						constraintResult = TokenRequestorIdentityConstraintEvaluator.evaluate(request, constraint);
						break;
					 // Unsupported classes keep their false entry, so on the allow side they
					 // always make the result false.
					 default :
						continue;
			  	 }
			  	 if (LOGGER.isLoggable(Level.FINER)) {
			  		LOGGER.log(Level.FINER, "constraint : "+ constraintClass);
			  		LOGGER.log(Level.FINER, "constraintResult : "+ constraintResult);
			  	 }
			  	 // Update eval result if constraint result is true for the specific constraint 
			  	 if (constraintResult){
			  	   constraintsEvalResult.put(constraintClass, true);
			  	   // For deny policy, break if there is any value resolves to true
			  	   if(!allowConstraints){
			  		 break;
			  	   }
			  	 }  
		 }
	 }
	 
	 boolean evalResult = false;
	 
	 if(allowConstraints){
		 
		 // Allow constraints are satisfied only if every evaluated
		 // constraint class has a match.
		  if (!constraintsEvalResult.isEmpty()){
			  if (!constraintsEvalResult.containsValue(false)){
				  evalResult = true; 
			  }	  
		  }
		  
		// Constraint list is empty: EvalResult is true if implied
		else if(useImpliedConstraints){
			evalResult = true; 
		}
	 }else{
		 // a deny matches if any constraint class matched
		  if(!constraintsEvalResult.isEmpty()){
		     if (constraintsEvalResult.containsValue(true)){
			 evalResult = true; 
		    }
		  }	
	 }
	 
	 if (LOGGER.isLoggable(Level.FINER)) {
	    LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"evalResult", evalResult});
		LOGGER.exiting(CLASS, METHOD);
	 }
	 
	 return evalResult;
   }
}

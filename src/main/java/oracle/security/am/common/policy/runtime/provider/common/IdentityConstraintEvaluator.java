package oracle.security.am.common.policy.runtime.provider.common;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.Identity;
import oracle.security.am.common.policy.admin.model.IdentityConstraint;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.util.OAMIdentity;

/**
 * <code>IdentityConstraintEvaluator</code> is for evaluating if an access request is satisfying the identity
 * constraint. The following shows how the identity constraint contained by policy is evaluated against the
 * constraints contained in the access request.
 * <p>
 *
 *  The evaluation is done by matching the policy constraint of identity against the identity
 *   of the access request, as returned by AccessRequest.getOAMIdentity(). <br>
 *
 * <p>
 * This class and the related classes for constraint evaluation are designed to be stateless and thread safe.
 * <p>
 *
 */
public class IdentityConstraintEvaluator extends AbstractConstraintEvaluator {

  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);
  
  /**
   * Evaluate the existence of the the access request's identity in the list of identities contained
   * in identity constraint.
   *
   * @param request The access request.
   * @param constraint
   * @return boolean constraint is satisfied if true.
   */
  public static boolean evaluate(AccessRequest request, AbstractConstraint constraint){
      
     if (LOGGER.isLoggable(Level.FINER))   {
         LOGGER.entering(IdentityConstraintEvaluator.class.getName(), "evaluate");
         LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"AccessRequest", request});
         LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"Constraint", constraint});
     }
    
     // The cast assumes the caller routed only IDENTITY constraints here.
     IdentityConstraint identityConstraint = (IdentityConstraint) constraint;
     boolean constraintResult = false;
     OAMIdentity identity = request.getOAMIdentity();
     // No identity means the constraint is not met; this early return makes the following check
     // always true.
     if (identity == null) return constraintResult;

     if (identity != null){
        List<Identity> identityList = identityConstraint.getIdentityList();
        constraintResult = IdentityConstraintUtil.compareUserIdentity(identity, identityList);
     }
    
     if (LOGGER.isLoggable(Level.FINER)) {
         LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[]{"Evaluation Result", constraintResult});
         LOGGER.exiting(IdentityConstraintEvaluator.class.getName(), "evaluate");
     }

     return constraintResult;
  }
  
}

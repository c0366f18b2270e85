package oracle.security.am.common.policy.runtime.provider.common;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.Identity;
import oracle.security.am.common.policy.admin.model.TokenRequestorIdentityConstraint;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.util.OAMIdentity;
import oracle.security.am.engines.pat.runtime.PartnerIdentity;

public class TokenRequestorIdentityConstraintEvaluator extends AbstractConstraintEvaluator {
  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);

  /**
   * Identity Constraint Evaluator implementation.
   * All TokenRequestorIdentity logic resides here.
   *
   * @param accessRequest The request to be authorized.
   * @param constraint The TokenRequestorIdentity constraint.
   * @return true if the request fulfills the constraint, false otherwise.
   */
  public static boolean evaluate(AccessRequest accessRequest,
                                 AbstractConstraint constraint) {

    if (LOGGER.isLoggable(Level.FINER)) {
      // Entry and exit are logged under IdentityConstraintEvaluator's class name, so trace output
      // for this evaluator appears under that name.
      LOGGER.entering(IdentityConstraintEvaluator.class.getName(), "evaluate");
      LOGGER.log(Level.FINER, "OAMSSA-06013",
          new Object[] { "AccessRequest", accessRequest });
      LOGGER.log(Level.FINER, "OAMSSA-06013",
          new Object[] { "Constraint", constraint });
    }

    TokenRequestorIdentityConstraint tokenRequestorIdentityConstraint = 
        (TokenRequestorIdentityConstraint)constraint;
    
    boolean constraintResult = false;
    
    OAMIdentity userIdentity = accessRequest.getOAMIdentity();

    PartnerIdentity partnerIdentity = accessRequest.getPartnerIdentity();
    
    /**
     * Either runtime userIdentity or PartnerIdentity must be set to evaluate
     * the constraints but not both.
     */
    if ((userIdentity == null && partnerIdentity == null) ||
        (userIdentity != null && partnerIdentity != null))
    {
      return false;
    }
    
    if (partnerIdentity != null)
    {
      /**
       * Evaluate the Authorization constraints which have Partner as user.
       * 
       * Set of Partner-Ids in Partner Id Token.
       * Set of Partner-Ids in Token Request Identity constraint are 
       * found to be common(intersecting).
      */
      constraintResult = comparePartnerIdentity(partnerIdentity,
                                                tokenRequestorIdentityConstraint);
    }
    
    
    if (userIdentity != null )
    {
      /**
       * Evaluate the Authorization constraints which have user stored 
       * in the userstore.
       */
      List<Identity> idList = tokenRequestorIdentityConstraint.getIdentityList();
      
      // Only one of the two branches can run, because the check above rejects requests that carry
      // both identities.
      constraintResult = IdentityConstraintUtil.compareUserIdentity(userIdentity, idList);
      
    }

    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.log(Level.FINER, "OAMSSA-06013",
          new Object[] { "Evaluation Result", constraintResult });
      LOGGER.exiting(IdentityConstraintEvaluator.class.getName(), "evaluate");
    }
    
    return constraintResult;
  }
  
  /**
   * Compares PartnerIdentity present in the Runtime Access Request with Partner-Id 
   * present in the authorization constraint.
   * 
   * Identity present in Partner Id Token must have at least one match to
   * indicate that the constraint passed.
   * 
   * @param partnerIdentity The PartnerIdentity from the Access Request.
   * 
   * @param tokenRequestorIdentityConstraint The Identity constraint pulled from
   * the policy and which has all identities specific to this access event
   * for which the authorization is being evaluated.
   * 
   * @return True if the partner id is one of the partners in the constraint
   */
  private static boolean comparePartnerIdentity(PartnerIdentity partnerIdentity,
                                                TokenRequestorIdentityConstraint 
                                                 tokenRequestorIdentityConstraint){
    boolean constraintResult = false;

    String matchedPartner;

    if (partnerIdentity != null) {

      List<String> partners = tokenRequestorIdentityConstraint.getPartners();

      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.log(Level.FINER, "OAMSSA-06013",
            new Object[] { "PartnerList", partners });
      }

      // A constraint with no partner list never matches a partner request, unlike the day and time
      // lists in temporal constraints, where empty means match.
      if (partners != null && !partners.isEmpty()) {

        Set<String> runtimePartnerIds = new HashSet<String>();
        // The runtime set holds a single partner id, so the intersection reduces to a membership
        // test; a null id is added as is and matches only if the constraint list contains null.
        runtimePartnerIds.add(partnerIdentity.getPartnerId());

        if (LOGGER.isLoggable(Level.FINER)) {
          LOGGER.log(Level.FINER, "OAMSSA-06013",
              new Object[] { "RuntimePartnerIds", runtimePartnerIds });
        }

        matchedPartner =
            findIntersectingPartner(partners, runtimePartnerIds);

        if (matchedPartner != null) {
          constraintResult = true;
          // Logged at FINE without a level guard, so this message is built for every successful
          // partner match.
          LOGGER.log(Level.FINE, "OAMSSA-06013",
              new Object[] { "matched partner", matchedPartner });
        }
      }
    }
    
    return constraintResult;
  }

  private static String findIntersectingPartner(List<String> constraintPartners,
                                                Set<String> runtimePartners) {
    String partner = null;
    /**
     * Iterate over the runtime partners and find the matching Partner in the
     * authorization constraint
     */

    if ( (constraintPartners != null) && (runtimePartners != null) ) {

      for (String runtimePartner : runtimePartners) {
        // Returns the first runtime partner found in the constraint list; iteration order of the
        // HashSet decides which one if several could match.
        if (constraintPartners.contains(runtimePartner)) {
          partner = runtimePartner;
          break;
        }
      }
    } else {
      return null;
    }

    return partner;
  }
  
}

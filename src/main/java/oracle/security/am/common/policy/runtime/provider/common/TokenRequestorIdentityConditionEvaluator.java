package oracle.security.am.common.policy.runtime.provider.common;

import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.Identity;
import oracle.security.am.common.policy.admin.model.TokenRequestorIdentityCondition;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.PolicyEvaluationException;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;
import oracle.security.am.engines.common.identity.util.OAMIdentity;
import oracle.security.am.engines.pat.runtime.PartnerIdentity;

/**
 * Class for evaluation of TokenRequestorIdentityCondition. The purpose of this class is to compare the Resource
 * Server Runtime Environment against the values specified by an administrator in policy administration.
 * 
 * @see {@link TokenRequestorIdentityCondition}
  */
public class TokenRequestorIdentityConditionEvaluator 
{
    private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);

    private static final String CLASS = TokenRequestorIdentityConditionEvaluator.class.getName();

    /**
     * Evaluate method determines if a runtime partner and/or users matches that provided in the 
     * TokenRequestorIdentityCondition.
     *
     * @param request the AccessRequest whose token requestor would be evaluates
     * @param condition the condition against which the request will be evaluated
     * 
     * @throws PolicyEvaluationException
     */
    public boolean evaluate(AccessRequest request, Condition condition) throws PolicyEvaluationException 
    {
            final String METHOD = "evaluate";
            if (LOGGER.isLoggable(Level.FINER)) 
            {
                LOGGER.entering(CLASS, METHOD);
                LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"AccessRequest", request});
                LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] {"Condition", condition});
            }
            // The condition must be a TokenRequestorIdentityCondition, otherwise this cast throws
            // ClassCastException.
            TokenRequestorIdentityCondition tokenRequestorIdentityCondition =
                (TokenRequestorIdentityCondition)condition;

            boolean conditionResult = false;
            OAMIdentity userIdentity = request.getOAMIdentity();
            PartnerIdentity partnerIdentity = request.getPartnerIdentity();
            // Exactly one of user or partner identity must be present; neither or both returns
            // false before the exit trace is logged.
            if (userIdentity == null && partnerIdentity == null || userIdentity != null && partnerIdentity != null )
                // Either the OAMIdentity or PartnerIdentity should be non-null; anything else is considered a failure.
            {
                return conditionResult;
            } 
            else 
            {
                // The check above leaves only one of the two branches below to run.
                if (partnerIdentity != null) 
                {
                    conditionResult = comparePartnerIdentity(partnerIdentity, tokenRequestorIdentityCondition);
                }
                if (userIdentity != null) 
                {
                    // For a user requestor only the identity list is consulted and the partner
                    // list plays no part.
                    List<Identity> idList = tokenRequestorIdentityCondition.getIdentityList();
                    IdentityConditionUtil objIdentityConditionUtil = new IdentityConditionUtil();
                    conditionResult = objIdentityConditionUtil.matchIdentity(userIdentity, idList);
                }
            }
            if (LOGGER.isLoggable(Level.FINER)) 
            {
                LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] 
                { "Evaluation Result", conditionResult
                });
                LOGGER.exiting(CLASS, METHOD);
            }
            return conditionResult;
    }


    /**
     * Returns true only when the condition lists partners and one of them equals the runtime
     * partner ID.
     */
    private boolean comparePartnerIdentity(
        PartnerIdentity partnerIdentity, TokenRequestorIdentityCondition tokenRequestorIdentityCondition) {
        boolean conditionResult = false;
        if (partnerIdentity != null) 
        {
            // get authorized partner Ids from condition
            List<String> partners = tokenRequestorIdentityCondition.getPartners();
            if (LOGGER.isLoggable(Level.FINER)) 
            {
                LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] 
                { "PartnerList", partners
                });
            }
            // A null or empty partner list yields false; it does not mean that every partner is
            // allowed.
            if (partners != null && !partners.isEmpty()) 
            {
                // The set only ever holds the single runtime partner ID, so the match comes down
                // to one exact, case-sensitive contains check.
                Set<String> runtimePartnerIds = new HashSet<String>();
                runtimePartnerIds.add(partnerIdentity.getPartnerId());
                if (LOGGER.isLoggable(Level.FINER)) 
                {
                    LOGGER.log(Level.FINER, "OAMSSA-06013", new Object[] 
                    { "RuntimePartnerIds", runtimePartnerIds
                    });
                }
                String matchedPartner = findIntersectingPartner(partners, runtimePartnerIds);
                if (matchedPartner != null) 
                {
                    conditionResult = true;
                    // This match is logged at FINE without a level guard, unlike the FINER traces.
                    LOGGER.log(Level.FINE, "OAMSSA-06013", new Object[] 
                    { "matched partner", matchedPartner
                    });
                }
            }
        }
        return conditionResult;
    }
    
    /**
     * Evaluates if a runtime partner (Single value as all) matches one of the specified partners.
     *
     * @param conditionPartners the partners specified as part of the condition
     * @param runtimePartners the partners obtained from to the runtime request
     * 
     * @return String as matching partner Id
     */
    private String findIntersectingPartner(List<String> conditionPartners, Set<String> runtimePartners) 
    {
        // Returns the first runtime partner found among the condition partners, or null when none
        // is found or either argument is null.
        String partner = null;
        if (conditionPartners == null || runtimePartners == null) 
        {
            return null;
        }
        for (String runtimePartner : runtimePartners) 
        {
            if (conditionPartners.contains(runtimePartner)) 
            {
                partner = runtimePartner;
                break;
            }
        }
        return partner;
    }


}

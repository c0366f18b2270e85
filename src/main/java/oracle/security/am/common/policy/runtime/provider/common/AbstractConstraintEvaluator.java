/*
 * Static constraint check that returns false for every access request and constraint, without
 * reading either argument and without throwing PolicyEvaluationException.
 */
package oracle.security.am.common.policy.runtime.provider.common;

import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.PolicyEvaluationException;

public abstract class AbstractConstraintEvaluator {
	public static boolean evaluate(AccessRequest accessRequest, AbstractConstraint constraint)throws PolicyEvaluationException {    
	    return false;
	}
}

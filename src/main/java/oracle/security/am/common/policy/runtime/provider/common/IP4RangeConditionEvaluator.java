package oracle.security.am.common.policy.runtime.provider.common;

import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.IP4RangeCondition;
import oracle.security.am.common.policy.admin.model.IP4RangeConstraint;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.policy.runtime.PolicyEvaluationException;

/**
 * Evaluates an IP range condition as the IP range constraint with the same range (see
 * IP4RangeConstraintEvaluator): the access context's "client_ip_address" must lie in the range.
 */
public class IP4RangeConditionEvaluator {

  public static boolean evaluate(AccessRequest request, Condition condition)
    throws PolicyEvaluationException {
    // Any other Condition type fails here with ClassCastException.
    IP4RangeCondition rangeCondition = (IP4RangeCondition) condition;
    // A new ALLOW constraint is built on each call from the condition's own bounds. The range
    // check and its PolicyEvaluationException are IP4RangeConstraintEvaluator's.
    return IP4RangeConstraintEvaluator.evaluate(request,
        new IP4RangeConstraint(rangeCondition.getName(), rangeCondition.getDescription(),
                               AbstractConstraint.ConstraintType.ALLOW,
                               rangeCondition.getRangeStart(), rangeCondition.getRangeEnd()));
  }
}

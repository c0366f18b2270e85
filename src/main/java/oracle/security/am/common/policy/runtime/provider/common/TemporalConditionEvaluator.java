/*
 * Turns a temporal condition into a temporal constraint and hands it, with the request, to
 * TemporalConstraintEvaluator, whose answer is returned unchanged.
 */
package oracle.security.am.common.policy.runtime.provider.common;

import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.TemporalCondition;
import oracle.security.am.common.policy.admin.model.TemporalConstraint;
import oracle.security.am.common.policy.runtime.AccessRequest;

/**
 * Evaluates a temporal condition as the temporal constraint with the same days and times (see
 * TemporalConstraintEvaluator).
 */
public class TemporalConditionEvaluator {

  public static boolean evaluate(AccessRequest request, Condition condition) {
    TemporalCondition temporalCondition = (TemporalCondition) condition;
    // Every condition becomes an ALLOW constraint; its name, description, days, begin and end
    // times are passed through as read, so a change in the constraint evaluator changes condition
    // results too.
    return TemporalConstraintEvaluator.evaluate(request,
        new TemporalConstraint(temporalCondition.getName(), temporalCondition.getDescription(),
                               AbstractConstraint.ConstraintType.ALLOW,
                               temporalCondition.getDays(), temporalCondition.getBeginTime(),
                               temporalCondition.getEndTime()));
  }
}

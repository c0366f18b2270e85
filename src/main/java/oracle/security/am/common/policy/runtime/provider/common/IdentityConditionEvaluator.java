package oracle.security.am.common.policy.runtime.provider.common;

import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.IdentityCondition;
import oracle.security.am.common.policy.admin.model.IdentityConstraint;
import oracle.security.am.common.policy.runtime.AccessRequest;

/**
 * Evaluates an identity condition as the identity constraint with the same identities (see
 * IdentityConstraintEvaluator): false without an identity, otherwise true when the request's
 * identity is one of the listed users or in one of the listed groups.
 */
public class IdentityConditionEvaluator {

  /**
   * Unlike the other condition evaluators, this is an instance method, yet it keeps no state. A
   * wrong Condition type fails with ClassCastException.
   */
  public boolean evaluate(AccessRequest request, Condition condition) {
    IdentityCondition identityCondition = (IdentityCondition) condition;
    // The condition's identity list goes into a new ALLOW constraint on each call.
    return IdentityConstraintEvaluator.evaluate(request,
        new IdentityConstraint(identityCondition.getName(), identityCondition.getDescription(),
                               AbstractConstraint.ConstraintType.ALLOW,
                               identityCondition.getIdentityList()));
  }
}

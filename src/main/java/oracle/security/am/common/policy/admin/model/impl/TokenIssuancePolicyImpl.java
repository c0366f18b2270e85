package oracle.security.am.common.policy.admin.model.impl;

import java.util.List;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.impl.PolicyUtil;
import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.ConditionCombiner;
import oracle.security.am.common.policy.admin.model.Policy;
import oracle.security.am.common.policy.admin.model.Response;
import oracle.security.am.common.policy.admin.model.Rule;
import oracle.security.am.common.policy.admin.model.SimpleCombiner;
import oracle.security.am.common.policy.admin.model.TokenIssuancePolicy;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * Token issuance policy. Besides the base policy state, it carries a useImpliedConstraints flag
 * that takes part in equals() and toString().
 */
public class TokenIssuancePolicyImpl
  extends PolicyImpl
  implements TokenIssuancePolicy {
  /**
   * Set by the constraint-list constructor and by setUseImpliedConstraints. The other
   * constructors leave it false.
   */
  private boolean useImpliedConstraints;

  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);
  private final String CLASS = TokenIssuancePolicyImpl.class.getName();

  /**
   * Constructor taking the policy constraints as a list of {@code AbstractConstraint}.
   */
  public TokenIssuancePolicyImpl(String appDomainId, String id, String name, String description, boolean enabled, List<String> resIdList,
                                 List<AbstractConstraint> cList, List<Response> sucRespList, List<Response> failRespList, boolean useImpliedConstraints) {
    super(appDomainId, id, name, description, enabled, resIdList, cList, sucRespList, failRespList);
    this.useImpliedConstraints = useImpliedConstraints;
  }

  /**
   * Takes conditions and rules directly, so useImpliedConstraints stays false.
   */
  public TokenIssuancePolicyImpl(String appDomainId, String id, String name, String description, boolean enabled, List<String> resIdList,
                                 List<Condition> conditions, List<Rule> rules,
                                 List<Response> sucRespList, List<Response> failRespList) {
    super(appDomainId, id, name, description, enabled, resIdList, conditions, rules, sucRespList, failRespList);
  }

  /**
   * Minimal constructor. useImpliedConstraints stays false.
   */
  public TokenIssuancePolicyImpl(String appDomainId, String name) {
    super(appDomainId, name);
  }

  @Override
  public Policy.Type getType() { return Policy.Type.TOKEN_ISSUANCE; }

  /**
   * Rebuilds the conditions and rules of this policy from its current constraints.
   * 
   * @param useImpliedConstraints - passed on when converting the constraints into conditions and rules
   */
  @Override
  public void setUseImpliedConstraints(boolean useImpliedConstraints) {
    // Converts the current conditions and rules back to constraints, then regenerates both with
    // the new flag, which is kept once both are set. Conditions are replaced before the rules are
    // computed, so a failure in getRules leaves new conditions with the old rules.
    try {
      List<AbstractConstraint> constraints =
        PolicyUtil.getConditionsAsConstraints(getConditions(), getRules());
      List<Condition> conditions =
        PolicyUtil.getConstraintsAsConditions(constraints, useImpliedConstraints);
      setConditions(conditions);

      List<Rule> rules = PolicyUtil.getRules(constraints, useImpliedConstraints);
      setRules(rules);
      this.useImpliedConstraints = useImpliedConstraints;
    } catch (Exception e) {
      // Failures are only logged at INFO and not rethrown, so callers cannot tell the rebuild did
      // not happen.
      LOGGER.log(Level.INFO, "Unable to set useImpliedConstraints flag!",
                 e);
    }
    //no checks to ensure the resulting rules/conditions/constraints are an accurate representation
    //([T] <-> true constraint set)
    setOld11gR1PS1Mode();
  }

  /**
   * Checks rules for an allow rule whose simple combiner references the "TRUE" condition.
   */
  @Override
  public boolean isUsingImpliedConstraints() {
    // Detected from the rule structure rather than read from the useImpliedConstraints field. A
    // null rule list yields false.
    boolean value = false;
    List<Rule> rules = getRules();

    if (rules != null) {
      for (Rule rule : rules) {
        if (rule.getEffect().equals(Rule.Effect.ALLOW) &&
          rule.getConditionCombiner().getType().equals(ConditionCombiner.Type.SIMPLE)) {
          List<String> conditionNames =
            ((SimpleCombiner)rule.getConditionCombiner()).getConditions();
          // The first ALLOW rule with a simple combiner naming "TRUE" wins. Reaching it also calls
          // setOld11gR1PS1Mode as a side effect of this query.
          if (conditionNames != null && conditionNames.contains("TRUE")) {
            value = true;
            setOld11gR1PS1Mode();
            return value;
          }
        }
      }
      return value;
    } else {
      return value;
    }
  }

  @Override
  public String toString() {
    String data = super.toString();

    StringBuilder buf = new StringBuilder();

    buf.append("TokenIssuancePolicy = [" + data);
    buf.append(", useImpliedConstraints=\"" + useImpliedConstraints + "\"]");

    return buf.toString();
  }

  @Override
  public boolean equals(Object object) {
    if (!checkLocal(object)) {
      return false;
    }

    return super.equals(object);
  }

  @Override
                   public boolean checkLocal(Object object) {
     if (this == object)
       return true;

     if (!(object instanceof TokenIssuancePolicyImpl))
       return false;

     TokenIssuancePolicyImpl other = (TokenIssuancePolicyImpl)object;

     // Two policies that differ only in this flag are never equal.
     if (!(this.useImpliedConstraints == other.useImpliedConstraints))
       return false;

     return true;
   }
  
  /**
   * Comparison Override to compare all attributes except for resources
   */
  public boolean equalsIgnoreResources(Object object) {
    // Requires the same flag and the same type first, then applies the base class's local
    // comparison.
    if (!checkLocal(object)) {
      return false;
    }

    return super.checkLocal(object);
  }
}

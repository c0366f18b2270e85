package oracle.security.am.common.policy.admin.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.security.am.common.policy.admin.PolicyManagerException;
import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.Condition;
import oracle.security.am.common.policy.admin.model.IP4RangeCondition;
import oracle.security.am.common.policy.admin.model.IP4RangeConstraint;
import oracle.security.am.common.policy.admin.model.IdentityCondition;
import oracle.security.am.common.policy.admin.model.IdentityConstraint;
import oracle.security.am.common.policy.admin.model.Rule;
import oracle.security.am.common.policy.admin.model.SimpleCombiner;
import oracle.security.am.common.policy.admin.model.TemporalCondition;
import oracle.security.am.common.policy.admin.model.TemporalConstraint;
import oracle.security.am.common.policy.admin.model.TokenRequestorIdentityCondition;
import oracle.security.am.common.policy.admin.model.TokenRequestorIdentityConstraint;
import oracle.security.am.common.policy.admin.model.TrueCondition;

/**
 * Helpers of the admin model: list comparison for the equals methods, and the conversion between
 * the old constraint model and the condition/rule model.
 *
 * <p>A constraint list becomes one condition per constraint (same name and data) and at most two
 * rules: an ALLOW rule that needs ALL allow constraints, and a DENY rule that needs ANY deny
 * constraint. With implied constraints the ALLOW rule also lists the "TRUE" condition (added to
 * the conditions), so an empty allow side allows.
 */
public final class PolicyUtil {

  private static final String TRUE_CONDITION = Condition.Type.TRUE.toString();

  private PolicyUtil() {
  }

  /**
   * Two lists are equal when they hold equal elements, in any order; null equals an empty list.
   */
  public static <T> boolean compareList(List<T> a, List<T> b) {
    // Null and empty count as the same: compareList(null, []) is true, and compareList(null, [x])
    // is false.
    boolean aEmpty = (a == null || a.isEmpty());
    boolean bEmpty = (b == null || b.isEmpty());
    if (aEmpty || bEmpty) {
      return aEmpty == bEmpty;
    }
    // Order is ignored, and so are repeat counts beyond the size check: [a, a, b] and [a, b, b]
    // compare equal.
    return a.size() == b.size() && a.containsAll(b) && b.containsAll(a);
  }

  /**
   * The constraints that the rules make of the conditions: each condition named by an ALLOW
   * rule becomes an ALLOW constraint, by a DENY rule a DENY constraint. "TRUE" and "FALSE" are
   * left out.
   *
   * @throws PolicyManagerException when a rule is not a simple combiner or names a condition
   *         that has no constraint form
   */
  public static List<AbstractConstraint> getConditionsAsConstraints(List<Condition> conditions,
                                                                    List<Rule> rules)
    throws PolicyManagerException {
    // When two conditions share a name, the later one replaces the earlier, so a rule resolves to
    // the last one.
    Map<String, Condition> byName = new HashMap<String, Condition>();
    if (conditions != null) {
      for (Condition condition : conditions) {
        byName.put(condition.getName(), condition);
      }
    }
    List<AbstractConstraint> constraints = new ArrayList<AbstractConstraint>();
    // With no rules there are no constraints, whatever the conditions are.
    if (rules == null) {
      return constraints;
    }
    for (Rule rule : rules) {
      // Only rules with a SimpleCombiner can be turned into constraints; any other combiner fails
      // the whole conversion.
      if (!(rule.getConditionCombiner() instanceof SimpleCombiner)) {
        throw new PolicyManagerException("OAMSSA-06115");
      }
      // Any effect other than ALLOW becomes a DENY constraint.
      AbstractConstraint.ConstraintType type = rule.getEffect() == Rule.Effect.ALLOW
        ? AbstractConstraint.ConstraintType.ALLOW : AbstractConstraint.ConstraintType.DENY;
      List<String> names = ((SimpleCombiner) rule.getConditionCombiner()).getConditions();
      if (names == null) {
        continue;
      }
      for (String name : names) {
        // TRUE and FALSE have no constraint form. Skipping them undoes the TRUE that getRules adds
        // with implied constraints.
        if (TRUE_CONDITION.equals(name) || Condition.Type.FALSE.toString().equals(name)) {
          continue;
        }
        // A name with no condition gives null here, which toConstraint rejects with OAMSSA-06115.
        // A condition named by two rules gives one constraint per rule.
        constraints.add(toConstraint(byName.get(name), type));
      }
    }
    return constraints;
  }

  private static AbstractConstraint toConstraint(Condition condition,
                                                 AbstractConstraint.ConstraintType type)
    throws PolicyManagerException {
    // The constraint's type comes from the rule, not from the condition.
    if (condition instanceof IdentityCondition) {
      return new IdentityConstraint(condition.getName(), condition.getDescription(), type,
        ((IdentityCondition) condition).getIdentityList());
    }
    if (condition instanceof TemporalCondition) {
      TemporalCondition c = (TemporalCondition) condition;
      return new TemporalConstraint(c.getName(), c.getDescription(), type, c.getDays(),
        c.getBeginTime(), c.getEndTime());
    }
    if (condition instanceof IP4RangeCondition) {
      IP4RangeCondition c = (IP4RangeCondition) condition;
      return new IP4RangeConstraint(c.getName(), c.getDescription(), type, c.getRangeStart(),
        c.getRangeEnd());
    }
    if (condition instanceof TokenRequestorIdentityCondition) {
      TokenRequestorIdentityCondition c = (TokenRequestorIdentityCondition) condition;
      return new TokenRequestorIdentityConstraint(c.getName(), c.getDescription(), type,
        c.getIdentityList(), c.getPartners());
    }
    // Any other kind of condition, and a null, has no constraint form.
    throw new PolicyManagerException("OAMSSA-06115");
  }

  /**
   * One condition per constraint, plus the "TRUE" condition with implied constraints.
   */
  public static List<Condition> getConstraintsAsConditions(List<AbstractConstraint> constraints,
                                                           boolean useImpliedConstraints) {
    // Conditions follow the order of the constraints, with TRUE last.
    List<Condition> conditions = new ArrayList<Condition>();
    if (constraints != null) {
      for (AbstractConstraint constraint : constraints) {
        conditions.add(toCondition(constraint));
      }
    }
    if (useImpliedConstraints) {
      conditions.add(new TrueCondition());
    }
    return conditions;
  }

  private static Condition toCondition(AbstractConstraint constraint) {
    // The argument order differs: TemporalCondition takes the times before the days, while
    // TemporalConstraint takes the days first.
    switch (constraint.getConstraintClass()) {
      case IDENTITY:
        return new IdentityCondition(constraint.getName(), constraint.getDescription(),
          ((IdentityConstraint) constraint).getIdentityList());
      case TEMPORAL:
        TemporalConstraint tc = (TemporalConstraint) constraint;
        return new TemporalCondition(tc.getName(), tc.getDescription(), tc.getBeginTime(),
          tc.getEndTime(), tc.getDays());
      case IP4_RANGE:
        IP4RangeConstraint ic = (IP4RangeConstraint) constraint;
        return new IP4RangeCondition(ic.getName(), ic.getDescription(), ic.getRangeStart(),
          ic.getRangeEnd());
      // Any other constraint class is treated as a token requestor identity; if it is not one, the
      // cast throws ClassCastException.
      default:
        TokenRequestorIdentityConstraint trc = (TokenRequestorIdentityConstraint) constraint;
        return new TokenRequestorIdentityCondition(trc.getName(), trc.getDescription(),
          trc.getIdentityList(), trc.getPartners());
    }
  }

  /**
   * An ALLOW rule over all allow constraints ("TRUE" added with implied constraints, and the
   * rule left out when it would list nothing), and a DENY rule over any deny constraint when
   * there is one.
   */
  public static List<Rule> getRules(List<AbstractConstraint> constraints,
                                    boolean useImpliedConstraints) {
    List<String> allowNames = new ArrayList<String>();
    List<String> denyNames = new ArrayList<String>();
    if (constraints != null) {
      for (AbstractConstraint constraint : constraints) {
        // Any type other than ALLOW goes to the deny side.
        if (constraint.getType() == AbstractConstraint.ConstraintType.ALLOW) {
          allowNames.add(constraint.getName());
        }
        else {
          denyNames.add(constraint.getName());
        }
      }
    }
    // TRUE comes after the allow names. Example: A (allow) and B (deny) with implied constraints
    // give ALLOW ALL [A, TRUE] and DENY ANY [B]. No constraints with implied constraints give just
    // ALLOW ALL [TRUE].
    if (useImpliedConstraints) {
      allowNames.add(TRUE_CONDITION);
    }
    List<Rule> rules = new ArrayList<Rule>();
    // With no allow names and no implied constraints there is no ALLOW rule at all.
    if (!allowNames.isEmpty()) {
      rules.add(new Rule(Rule.Effect.ALLOW,
        new SimpleCombiner(SimpleCombiner.CombinerMode.ALL, allowNames)));
    }
    // When both rules are present, the ALLOW rule comes first.
    if (!denyNames.isEmpty()) {
      rules.add(new Rule(Rule.Effect.DENY,
        new SimpleCombiner(SimpleCombiner.CombinerMode.ANY, denyNames)));
    }
    return rules;
  }
}

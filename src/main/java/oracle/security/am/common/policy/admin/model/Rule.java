package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

/** A rule of a policy: when its conditions, combined by its ConditionCombiner, hold, the rule
 *  allows or denies.
 */
public class Rule implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * What the rule decides when its conditions hold.
     */
    public static enum Effect {ALLOW, DENY};

    private Effect effect;
    private ConditionCombiner conditionCombiner;

    public Rule(Effect effect, ConditionCombiner conditionCombiner) {
        this.effect = effect;
        this.conditionCombiner = conditionCombiner;
    }

    public Effect getEffect() {
        return effect;
    }

    public ConditionCombiner getConditionCombiner() {
        return conditionCombiner;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof Rule)) {
            return false;
        }
        Rule other = (Rule) object;
        // The effect is an enum, so == compares it; the combiner compares by its own equals, and
        // null matches only null.
        return effect == other.effect && (conditionCombiner == null ? other.conditionCombiner == null
            : conditionCombiner.equals(other.conditionCombiner));
    }

    @Override
    public int hashCode() {
        // Hashes the effect only, which equal rules share, so equal rules hash alike; every rule
        // with the same effect lands in the same bucket.
        return effect == null ? 0 : effect.hashCode();
    }

    public String toString() {
        return "Rule effect=\"" + effect + "\", combiner=\"" + conditionCombiner + "\"";
    }
}

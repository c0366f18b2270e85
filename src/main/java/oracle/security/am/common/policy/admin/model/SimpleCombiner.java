package oracle.security.am.common.policy.admin.model;

import java.util.List;

/** Combines a list of condition names: ALL must hold, or ANY one must hold.
 */
public class SimpleCombiner extends ConditionCombiner {

    private static final long serialVersionUID = 1L;

    /**
     * ALL: every named condition must hold. ANY: one of them is enough.
     */
    public static enum CombinerMode {ALL, ANY};

    private CombinerMode combinerMode;
    private List<String> conditions;

    public SimpleCombiner(CombinerMode combinerMode, List<String> conditions) {
        this.combinerMode = combinerMode;
        // The list is kept by reference, not copied.
        this.conditions = conditions;
    }

    public Type getType() {
        return Type.SIMPLE;
    }

    public CombinerMode getCombinerMode() {
        return combinerMode;
    }

    /** The names of the combined conditions. */
    public List<String> getConditions() {
        return conditions;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SimpleCombiner)) {
            return false;
        }
        SimpleCombiner other = (SimpleCombiner) object;
        // The mode is compared by identity; List.equals is order-sensitive, so the same names in
        // another order do not match.
        return combinerMode == other.combinerMode
            && (conditions == null ? other.conditions == null : conditions.equals(other.conditions));
    }

    @Override
    public int hashCode() {
        // The mode is left out of the hash, so ALL and ANY over the same names hash alike but are
        // unequal.
        return conditions == null ? 0 : conditions.hashCode();
    }

    public String toString() {
        return "SimpleCombiner mode=\"" + combinerMode + "\", conditions=\"" + conditions + "\"";
    }
}

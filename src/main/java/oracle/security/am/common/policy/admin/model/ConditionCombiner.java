package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

/** Says how a rule combines its conditions: a SimpleCombiner (all or any of a list of condition
 *  names) or an ExpressionCombiner (a boolean expression over condition names).
 */
public abstract class ConditionCombiner implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The kinds of combiner.
     */
    public static enum Type {SIMPLE, EXPRESSION};

    /**
     * The kind of this combiner, one of the two Type values.
     */
    public abstract Type getType();
}

/*
 * A ConditionCombiner of kind EXPRESSION that keeps the expression as plain text without parsing
 * it.
 */
package oracle.security.am.common.policy.admin.model;

/** Combines conditions by a boolean expression over their names.
 */
public class ExpressionCombiner extends ConditionCombiner {

    private static final long serialVersionUID = 1L;

    private String expression;

    public ExpressionCombiner(String expression) {
        this.expression = expression;
    }

    public Type getType() {
        return Type.EXPRESSION;
    }

    public String getExpression() {
        return expression;
    }

    @Override
    public boolean equals(Object object) {
        // Compares the text exactly, so "a and b" and "b and a" make unequal combiners.
        return object instanceof ExpressionCombiner && (expression == null
            ? ((ExpressionCombiner) object).expression == null
            : expression.equals(((ExpressionCombiner) object).expression));
    }

    @Override
    public int hashCode() {
        // Returns 0 for a null expression, which matches the null case in equals.
        return expression == null ? 0 : expression.hashCode();
    }

    public String toString() {
        return "ExpressionCombiner expression=\"" + expression + "\"";
    }
}

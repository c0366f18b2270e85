/*
 * Named by Type.FALSE.toString() with a null description. sameData returns true, so two instances
 * are equal unless a setter has changed the name or description of one of them.
 */
package oracle.security.am.common.policy.admin.model;

/** The condition named "FALSE" that never holds.
 */
public class FalseCondition extends AbstractCondition {

    private static final long serialVersionUID = 1L;

    public FalseCondition() {
        super(Type.FALSE.toString(), null, Type.FALSE);
    }

    protected boolean sameData(AbstractCondition other) {
        return true;
    }
}

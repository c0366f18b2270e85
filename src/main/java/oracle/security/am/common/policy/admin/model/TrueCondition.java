package oracle.security.am.common.policy.admin.model;

/** The condition named "TRUE" that always holds; implied-constraint rules refer to it.
 */
public class TrueCondition extends AbstractCondition {

    private static final long serialVersionUID = 1L;

    public TrueCondition() {
        // Its name is the type's text, so rules refer to it by that name.
        super(Type.TRUE.toString(), null, Type.TRUE);
    }

    /**
     * This condition carries no data, so it always matches.
     */
    protected boolean sameData(AbstractCondition other) {
        return true;
    }
}

package oracle.security.am.common.policy.admin.model;

import java.util.List;

/** A condition that holds when the user is one of the listed users or a member of one of the
 *  listed groups.
 */
public class IdentityCondition extends AbstractCondition {

    private static final long serialVersionUID = 1L;

    private List<Identity> identityList;

    public IdentityCondition(String name, String description, List<Identity> identityList) {
        super(name, description, Type.IDENTITY);
        // The list is kept by reference, not copied, so later changes by the caller show through
        // this condition.
        this.identityList = identityList;
    }

    public List<Identity> getIdentityList() {
        return identityList;
    }

    public void setIdentityList(List<Identity> identityList) {
        this.identityList = identityList;
    }

    protected boolean sameData(AbstractCondition other) {
        // Only the identity lists are compared; casts without a check, so other must be an
        // IdentityCondition.
        return equal(identityList, ((IdentityCondition) other).identityList);
    }

    public String toString() {
        return super.toString() + ", identities=\"" + identityList + "\"";
    }
}

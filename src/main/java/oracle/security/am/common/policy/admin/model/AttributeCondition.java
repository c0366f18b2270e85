package oracle.security.am.common.policy.admin.model;

import java.util.List;

/** A condition on request, session or user attributes: it holds when all of its criteria hold.
 */
public class AttributeCondition extends AbstractCondition {

    private static final long serialVersionUID = 1L;

    private List<AttributeCriterion> criteria;

    public AttributeCondition(String name, String description, List<AttributeCriterion> criteria) {
        super(name, description, Type.ATTRIBUTE);
        // The list is kept as given, not copied, so later changes made by the caller show in this
        // condition.
        this.criteria = criteria;
    }

    public List<AttributeCriterion> getCriteria() {
        return criteria;
    }

    protected boolean sameData(AbstractCondition other) {
        // List equality follows order, so the same criteria in another order are not equal. The
        // cast holds because equals has already matched the class.
        return equal(criteria, ((AttributeCondition) other).criteria);
    }

    public String toString() {
        return super.toString() + ", criteria=\"" + criteria + "\"";
    }
}

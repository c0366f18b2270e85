package oracle.security.am.common.policy.admin.model;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/** The name, description and type that the condition classes share. Equal when the class, the
 *  name, the description and the data of the subclass (see {@link #sameData}) are equal.
 */
public abstract class AbstractCondition implements Condition {

    private static final long serialVersionUID = 1L;

    private String name;
    private String description;
    private final Type type;

    protected AbstractCondition(String name, String description, Type type) {
        this.name = name;
        this.description = description;
        this.type = type;
    }

    public Type getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) throws PolicyManagerException {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) throws PolicyManagerException {
        this.description = description;
    }

    /** Compares the data of the subclass; other has the same class. */
    protected abstract boolean sameData(AbstractCondition other);

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        // The exact class is compared, not instanceof, so conditions of different classes are
        // never equal and sameData can cast without checking. The type is not compared.
        if (object == null || object.getClass() != getClass()) {
            return false;
        }
        AbstractCondition other = (AbstractCondition) object;
        return equal(name, other.name) && equal(description, other.description) && sameData(other);
    }

    @Override
    public int hashCode() {
        // Only the name is hashed, which agrees with equals because equal conditions have equal
        // names. A condition renamed through setName while it sits in a hash set or map is no
        // longer found there.
        return name == null ? 0 : name.hashCode();
    }

    /**
     * Two nulls count as equal; null and non-null do not.
     */
    protected static boolean equal(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public String toString() {
        return type + " condition name=\"" + name + "\", description=\"" + description + "\"";
    }
}

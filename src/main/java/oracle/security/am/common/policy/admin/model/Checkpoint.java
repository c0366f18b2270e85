/*
 * A checkpoint is identified by its name alone: two checkpoints are equal when their names are
 * equal or both are null.
 */
package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

/** A named checkpoint of an authentication policy.
 */
public class Checkpoint implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;

    public Checkpoint(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    @Override
    public boolean equals(Object object) {
        return object instanceof Checkpoint
            && (name == null ? ((Checkpoint) object).name == null : name.equals(((Checkpoint) object).name));
    }

    @Override
    public int hashCode() {
        // Matches equals: a null name hashes to 0, so equal checkpoints share a hash.
        return name == null ? 0 : name.hashCode();
    }

    public String toString() {
        return "Checkpoint name=\"" + name + "\"";
    }
}

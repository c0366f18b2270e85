/*
 * Holds one name and value that a policy keeps in the session; equal elements have the same name
 * and value text, and the hash uses the name alone.
 */
package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

/** A named value that a policy keeps in the user's session.
 */
public class SessionElement implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public SessionElement(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof SessionElement)) {
            return false;
        }
        SessionElement other = (SessionElement) object;
        // A null field becomes "null" through String.valueOf, so null names or values compare
        // without a NullPointerException.
        return String.valueOf(name).equals(String.valueOf(other.name))
            && String.valueOf(value).equals(String.valueOf(other.value));
    }

    @Override
    public int hashCode() {
        // Consistent with equals, since equal elements always have equal names.
        return String.valueOf(name).hashCode();
    }

    public String toString() {
        return "SessionElement name=\"" + name + "\", value=\"" + value + "\"";
    }
}

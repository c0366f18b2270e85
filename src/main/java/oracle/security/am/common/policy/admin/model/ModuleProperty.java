/*
 * Holds one name and value pair of an authentication module; equality compares both fields by
 * their text, and the hash uses the name alone.
 */
package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

/** A named property of an AuthenticationModule.
 */
public class ModuleProperty implements Serializable {

    private static final long serialVersionUID = 1L;

    private String name;
    private String value;

    public ModuleProperty(String name, String value) {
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
        if (!(object instanceof ModuleProperty)) {
            return false;
        }
        ModuleProperty other = (ModuleProperty) object;
        // String.valueOf maps null to "null", so two properties with null names compare without a
        // NullPointerException.
        return String.valueOf(name).equals(String.valueOf(other.name))
            && String.valueOf(value).equals(String.valueOf(other.value));
    }

    @Override
    public int hashCode() {
        // Hashing the name alone stays consistent with equals, which also requires equal names.
        return String.valueOf(name).hashCode();
    }

    public String toString() {
        return "ModuleProperty name=\"" + name + "\", value=\"" + value + "\"";
    }
}

/*
 * Pairs a script body with its language, and equality needs both the same language and the same
 * script text.
 */
package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

/** The body and the language of the script of an ELCondition.
 */
public class ELScript implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * The script languages.
     */
    public static enum Type {PYTHON, GROOVY};

    private String script;
    private Type type;

    public ELScript(String script, Type type) {
        this.script = script;
        this.type = type;
    }

    public String getScript() {
        return script;
    }

    public Type getType() {
        return type;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ELScript)) {
            return false;
        }
        ELScript other = (ELScript) object;
        // The enum type is compared by identity, and a null script is compared as the text "null".
        return type == other.type && String.valueOf(script).equals(String.valueOf(other.script));
    }

    @Override
    public int hashCode() {
        // Hashes the script alone, so two scripts that differ only in language share a hash but
        // are unequal.
        return String.valueOf(script).hashCode();
    }
}

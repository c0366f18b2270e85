package oracle.security.am.common.policy.common.response;

/**
 * A variable reference: its namespace (returned by getValue), its name and, for the name "attr",
 * the attribute name.
 */
public class ResponseToken {

    private final String namespace;
    private final String name;
    private final String attribute;

    public ResponseToken(String namespace, String name, String attribute) {
        this.namespace = namespace;
        this.name = name;
        this.attribute = attribute;
    }

    /**
     * The namespace of the variable.
     */
    public String getValue() {
        // Despite the name, this is the namespace, not a resolved value.
        return namespace;
    }

    public String getName() {
        return name;
    }

    public String getAttribute() {
        return attribute;
    }

    public String toString() {
        // ("user", "attr", "mail") prints "user.attr.mail"; a null attribute drops the last part.
        return namespace + "." + name + (attribute == null ? "" : "." + attribute);
    }
}

package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

import oracle.security.am.common.policy.admin.PolicyManagerException;

/** A named, typed condition of a policy. Rules refer to conditions by name.
 */
public interface Condition extends Serializable {

    /**
     * The kinds of condition. TRUE and FALSE are the pseudo conditions that always hold or never
     * hold; their names are "TRUE" and "FALSE".
     */
    public static enum Type {IDENTITY, TEMPORAL, IP4_RANGE, TOKEN_REQUESTOR_IDENTITY, ATTRIBUTE, TRUE, FALSE, EL};

    /** Gets the type of this condition.
     * @return the type
     */
    public Type getType();

    /** Gets the name by which rules refer to this condition.
     * @return the name
     */
    public String getName();

    /** Sets the name of this condition.
     * @param name the name
     * @throws PolicyManagerException If the name cannot be set
     */
    public void setName(String name) throws PolicyManagerException;

    /** Gets the description of this condition.
     * @return the description
     */
    public String getDescription();

    /** Sets the description of this condition.
     * @param description the description
     * @throws PolicyManagerException If the description cannot be set
     */
    public void setDescription(String description) throws PolicyManagerException;
}

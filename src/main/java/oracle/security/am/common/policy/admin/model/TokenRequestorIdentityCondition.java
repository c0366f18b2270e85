/*
 * Describes a token-requestor condition by two lists, users and groups as Identity values and
 * partners as id strings, with the condition type fixed to TOKEN_REQUESTOR_IDENTITY.
 */
package oracle.security.am.common.policy.admin.model;

import java.util.List;

/** A condition on who requests a token: a partner (by partner id) or a user or group.
 */
public class TokenRequestorIdentityCondition extends AbstractCondition {

    private static final long serialVersionUID = 1L;

    private List<Identity> identityList;
    private List<String> partners;

    public TokenRequestorIdentityCondition(String name, String description,
                                           List<Identity> identityList, List<String> partners) {
        super(name, description, Type.TOKEN_REQUESTOR_IDENTITY);
        this.identityList = identityList;
        this.partners = partners;
    }

    public List<Identity> getIdentityList() {
        return identityList;
    }

    public List<String> getPartners() {
        return partners;
    }

    protected boolean sameData(AbstractCondition other) {
        // The cast requires other to be a TokenRequestorIdentityCondition; any other class throws
        // ClassCastException here.
        TokenRequestorIdentityCondition o = (TokenRequestorIdentityCondition) other;
        // Both lists must match through the inherited equal helper for the data to count as the
        // same.
        return equal(identityList, o.identityList) && equal(partners, o.partners);
    }

    public String toString() {
        return super.toString() + ", identities=\"" + identityList + "\", partners=\"" + partners + "\"";
    }
}

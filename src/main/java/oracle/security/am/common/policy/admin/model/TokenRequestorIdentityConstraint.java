/*
 * Stores an allow or deny constraint on token requestors, holding identities and partner ids as
 * given, with the constraint class fixed and only the allow or deny type chosen by the caller.
 */
package oracle.security.am.common.policy.admin.model;

import java.util.List;

/**
 * Allows or denies token requestors: partners by partner id, and users and groups. The constraint
 * class is always TOKEN_REQUESTOR_IDENTITY.
 */
public class TokenRequestorIdentityConstraint extends AbstractConstraint
{
	static final long serialVersionUID = 0x01L;

	private List<Identity> identityList;
	private List<String> partners;

	public TokenRequestorIdentityConstraint(String name, String description,
	                                        ConstraintType type, List<Identity> identityList,
	                                        List<String> partners)
	{
		super(name, description, ConstraintClass.TOKEN_REQUESTOR_IDENTITY, type);
		// The lists are stored by reference, so later changes to the caller's lists show through
		// the getters.
		this.identityList = identityList;
		this.partners = partners;
	}

	public List<Identity> getIdentityList()
	{
		return identityList;
	}

	public List<String> getPartners()
	{
		return partners;
	}

	public String toString()
	{
		return "TokenRequestorIdentity" + super.toString() + ", identities=\"" + identityList
			+ "\", partners=\"" + partners + "\"";
	}
}

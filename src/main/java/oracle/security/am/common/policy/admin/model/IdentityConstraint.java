package oracle.security.am.common.policy.admin.model;

import java.util.List;

/**
 * Allows or denies the listed users and groups. The constraint class is always IDENTITY.
 */
public class IdentityConstraint extends AbstractConstraint
{
	static final long serialVersionUID = 0x01L;

	private List<Identity> identityList;

	public IdentityConstraint(String name, String description,
	                          ConstraintType type, List<Identity> identityList)
	{
		// The class is fixed to IDENTITY; the list is kept by reference, not copied.
		super(name, description, ConstraintClass.IDENTITY, type);
		this.identityList = identityList;
	}

	public List<Identity> getIdentityList()
	{
		return identityList;
	}

	public String toString()
	{
		// Each identity prints through its own toString.
		return "Identity" + super.toString() + ", identities=\"" + identityList + "\"";
	}
}

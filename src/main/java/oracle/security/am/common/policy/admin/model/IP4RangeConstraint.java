package oracle.security.am.common.policy.admin.model;

/**
 * Allows or denies client addresses from rangeStart to rangeEnd, both included. The constraint
 * class is always IP4_RANGE.
 */
public class IP4RangeConstraint extends AbstractConstraint
{
	static final long serialVersionUID = 0x01L;

	private String rangeStart;
	private String rangeEnd;

	public IP4RangeConstraint(String name, String description,
	                          ConstraintType type, String rangeStart, String rangeEnd)
	{
		// The class is fixed to IP4_RANGE; type says whether the range allows or denies.
		super(name, description, ConstraintClass.IP4_RANGE, type);
		this.rangeStart = rangeStart;
		this.rangeEnd = rangeEnd;
	}

	public String getRangeStart()
	{
		return rangeStart;
	}

	public String getRangeEnd()
	{
		return rangeEnd;
	}

	public String toString()
	{
		// The prefix makes the inherited text read as an IP4Range constraint.
		return "IP4Range" + super.toString() + ", start=\"" + rangeStart + "\", end=\"" + rangeEnd + "\"";
	}
}

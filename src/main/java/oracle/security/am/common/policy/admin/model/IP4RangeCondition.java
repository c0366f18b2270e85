package oracle.security.am.common.policy.admin.model;

/** A condition that holds when the client's IPv4 address lies in the range from start to end,
 *  both ends included.
 */
public class IP4RangeCondition extends AbstractCondition {

    private static final long serialVersionUID = 1L;

    private String rangeStart;
    private String rangeEnd;

    public IP4RangeCondition(String name, String description, String rangeStart, String rangeEnd) {
        super(name, description, Type.IP4_RANGE);
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
    }

    public String getRangeStart() {
        return rangeStart;
    }

    public String getRangeEnd() {
        return rangeEnd;
    }

    protected boolean sameData(AbstractCondition other) {
        // Casts without a check, so other must be an IP4RangeCondition.
        IP4RangeCondition o = (IP4RangeCondition) other;
        // Both range ends take part; neither is parsed as an address here.
        return equal(rangeStart, o.rangeStart) && equal(rangeEnd, o.rangeEnd);
    }

    public String toString() {
        // The ends print exactly as stored, quoted.
        return super.toString() + ", start=\"" + rangeStart + "\", end=\"" + rangeEnd + "\"";
    }
}

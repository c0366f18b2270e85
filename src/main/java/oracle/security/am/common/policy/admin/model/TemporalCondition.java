package oracle.security.am.common.policy.admin.model;

import java.util.List;

/** A condition that holds between a begin and an end time of day (GMT) on the listed days. An
 *  empty day list means every day; a null begin or end time means any time.
 */
public class TemporalCondition extends AbstractCondition {

    private static final long serialVersionUID = 1L;

    private TimeOfDay beginTime;
    private TimeOfDay endTime;
    private List<TemporalConstraint.DayOfWeek> days;

    public TemporalCondition(String name, String description, TimeOfDay beginTime,
                             TimeOfDay endTime, List<TemporalConstraint.DayOfWeek> days) {
        super(name, description, Type.TEMPORAL);
        this.beginTime = beginTime;
        this.endTime = endTime;
        // The days are kept by reference; an empty list still means every day.
        this.days = days;
    }

    public TimeOfDay getBeginTime() {
        return beginTime;
    }

    public TimeOfDay getEndTime() {
        return endTime;
    }

    public List<TemporalConstraint.DayOfWeek> getDays() {
        return days;
    }

    protected boolean sameData(AbstractCondition other) {
        TemporalCondition o = (TemporalCondition) other;
        // Times compare by total seconds, so TimeOfDay(13, 5, 9) matches TimeOfDay(47109).
        return seconds(beginTime) == seconds(o.beginTime) && seconds(endTime) == seconds(o.endTime)
            && equal(days, o.days);
    }

    private static int seconds(TimeOfDay time) {
        // -1 stands for a missing time; a time at or after midnight gives 0 or more, so null stays
        // apart from 00:00:00.
        return time == null ? -1 : time.getTimeInSeconds();
    }

    public String toString() {
        return super.toString() + ", begintime=\"" + beginTime + "\", endtime=\"" + endTime
            + "\", days=\"" + days + "\"";
    }
}

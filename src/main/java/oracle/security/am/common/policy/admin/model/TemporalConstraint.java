/*
 * Models a time-window constraint made of weekdays plus a begin and an end TimeOfDay, with the
 * constructor fixing the class to TEMPORAL. DayOfWeek numbers the days 1 to 7 starting at Sunday
 * and can be built from either that number or a Calendar day constant. The object holds and prints
 * these values without checking them, for example whether the begin time comes before the end
 * time.
 */
package oracle.security.am.common.policy.admin.model;

import java.util.Calendar;
import java.util.List;

public class TemporalConstraint extends AbstractConstraint 
{
	static final long serialVersionUID = 0x01L;

	public static enum DayOfWeek
	{
		SUNDAY(1),
		MONDAY(2),
		TUESDAY(3),
		WEDNESDAY(4),
		THURSDAY(5),
		FRIDAY(6),
		SATURDAY(7);

		private int day;

		DayOfWeek(int day)
		{
			this.day = day;
		}

		public int getValueOf()
		{
			return day;
		}

		/**
		 * Returns the day whose number equals the argument, so 1 gives SUNDAY and 7 gives
		 * SATURDAY. Any number outside 1 to 7 yields null rather than an exception, so callers
		 * must check the result.
		 */
		public static DayOfWeek valueOf(int day)
		{
			DayOfWeek dayOfWeek = null;

			if (day == SUNDAY.getValueOf())
			{
				dayOfWeek = SUNDAY;
			}
			else if (day == MONDAY.getValueOf())
			{
				dayOfWeek = MONDAY;
			}
			else if (day == TUESDAY.getValueOf())
			{
				 dayOfWeek = TUESDAY;
			}
			else if (day == WEDNESDAY.getValueOf())
			{
				dayOfWeek = WEDNESDAY;
			}
			else if (day == THURSDAY.getValueOf())
			{
				dayOfWeek = THURSDAY;
			}
			else if (day == FRIDAY.getValueOf())
			{
				dayOfWeek = FRIDAY;
			}
			else if (day == SATURDAY.getValueOf())
			{
				dayOfWeek = SATURDAY;
			}

			return dayOfWeek;
		}
                
                /**
                 * Calendar numbers Sunday as 1 through Saturday as 7, so this gives the same
                 * results as valueOf(int). Unknown values again return null.
                 */
                public static DayOfWeek valueFromCalendarUnit(int day)
		{
			DayOfWeek dayOfWeek = null;
			if (day == Calendar.SUNDAY)
			{
				dayOfWeek = SUNDAY;
			}
			else if (day == Calendar.MONDAY)
			{
				dayOfWeek = MONDAY;
			}
			else if (day == Calendar.TUESDAY)
			{
				 dayOfWeek = TUESDAY;
			}
			else if (day == Calendar.WEDNESDAY)
			{
				dayOfWeek = WEDNESDAY;
			}
			else if (day == Calendar.THURSDAY)
			{
				dayOfWeek = THURSDAY;
			}
			else if (day == Calendar.FRIDAY)
			{
				dayOfWeek = FRIDAY;
			}
			else if (day == Calendar.SATURDAY)
			{
				dayOfWeek = SATURDAY;
			}
			return dayOfWeek;
		}
	}

	/**
	 * The list is stored as passed and getDays returns that same reference, so changes made
	 * through either side are seen by the constraint.
	 */
	private List<DayOfWeek> days;
	private TimeOfDay beginTime;
	private TimeOfDay endTime;

	public TemporalConstraint(String name, String description,
	                          ConstraintType type, List<DayOfWeek> days,
	                          TimeOfDay beginTime, TimeOfDay endTime)
	{
		super(name, description, ConstraintClass.TEMPORAL, type);
		
		this.beginTime = beginTime;
		this.endTime = endTime;
		this.days = days;
	}

	public TimeOfDay getBeginTime()
	{
		return beginTime;
	}

	public TimeOfDay getEndTime()
	{
		return endTime;
	}

	public List<DayOfWeek> getDays()
	{
		return days;
	}

	public String toString()
	{
		String data = super.toString();

		StringBuilder buf = new StringBuilder();

		// The parent text already begins with "Constraint", so prefixing "Temporal" yields
		// "TemporalConstraint name=...".
		buf.append("Temporal" + data + ", ").
			append("begintime=\"" + beginTime + "\", ").
			append("endtime=\"" + endTime + "\", ").
			append("days=\"" + days + "\"");

		return buf.toString();
	}
}

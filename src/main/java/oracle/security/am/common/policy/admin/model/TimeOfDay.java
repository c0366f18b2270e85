/*
 * Represents a clock time both as hour, minute and second and as seconds since midnight. Each
 * constructor computes the form it did not receive, so both forms always agree. No ranges are
 * enforced.
 */
package oracle.security.am.common.policy.admin.model;

import java.io.Serializable;

public class TimeOfDay implements Serializable
{
	static final long serialVersionUID = 0x01L;

	private int hour;
	private int minute;
	private int second;
	private int timeInSeconds;

	public TimeOfDay(int hour, int minute, int second)
	{
		this.hour = hour;
		this.minute = minute;
		this.second = second;

		computeTimeInSeconds();
	}

	public TimeOfDay(int timeInSeconds)
	{
		this.timeInSeconds = timeInSeconds;

		computeFields();
	}

	public int getHour()
	{
		return hour;
	}

	public int getMinute()
	{
		return minute;
	}

	public int getSecond()
	{
		return second;
	}

	public int getTimeInSeconds()
	{
		return timeInSeconds;
	}

	private void computeTimeInSeconds()
	{
		// Example: 1:02:03 gives 3600 + 120 + 3 = 3723.
		timeInSeconds = hour*3600 + minute*60 + second;
	}

	private void computeFields()
	{
		// Reverses the example above: 3723 gives hour 1, minute 123/60 = 2 and second 123%60 = 3.
		// Hours are not wrapped, so 90000 gives hour 25.
		hour = timeInSeconds/(3600);
		minute = (timeInSeconds % 3600)/60;
		second = (timeInSeconds % 3600) % 60;
	}

	public String toString()
	{
		StringBuilder buf = new StringBuilder();

		buf.append("TimeofDay hour=\"" + hour + "\", ");
		buf.append("minute=\"" + minute + "\", ");
		buf.append("second=\"" + second + "\".");
		return buf.toString();
	}
}

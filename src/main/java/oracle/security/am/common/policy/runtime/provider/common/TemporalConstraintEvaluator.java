package oracle.security.am.common.policy.runtime.provider.common;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.security.am.common.policy.admin.model.AbstractConstraint;
import oracle.security.am.common.policy.admin.model.TemporalConstraint;
import oracle.security.am.common.policy.admin.model.TimeOfDay;
import oracle.security.am.common.policy.runtime.AccessRequest;
import oracle.security.am.common.utilities.constant.Component;
import oracle.security.am.common.utilities.log.OAMLogger;

/**
 * Temporal Condition evaluator.
 *
 */
public class TemporalConstraintEvaluator extends AbstractConstraintEvaluator {

  private static final Logger LOGGER = OAMLogger.getLogger(Component.POLE);

  /**
   * Only the upper bound of the wrapped-window check uses this value.
   */
  private static final int SECONDS_IN_A_DAY = 24*60*60;
  private static final int SECONDS_IN_AN_HOUR = 60*60;
  private static final int SECONDS_IN_AN_MINUTE = 60;


  /**
   * Temporal Constraint Evaluator implementation.
   * All Temporal Time logic resides here.
   *
   * @param accessRequest The request to be authorized.
   * @param constraint  The Temporal Condition constraint.
   * @return true if the request fulfills the constraint. false if there is
   * no match or insufficient data to prove it is a match.
   */
  public static boolean evaluate(AccessRequest accessRequest,
                                 AbstractConstraint constraint) {

    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.entering(TemporalConstraintEvaluator.class.getName(), "evaluate");
      LOGGER.log(Level.FINER, "OAMSSA-06013",
          new Object[]{"AccessRequest", accessRequest});
      LOGGER.log(Level.FINER, "OAMSSA-06013",
          new Object[]{"Constraint", constraint});
    }

    boolean timeOfDayResult = true;
    boolean dayOfWeekResult = true;
    boolean isCrossingDayBoundary = false;

    //Retrieve the appropriate constraint data
    //to validate the temporal constraint.
    TemporalConstraint tc = (TemporalConstraint) constraint;

    TimeOfDay beginTime = tc.getBeginTime();
    TimeOfDay endTime = tc.getEndTime();

    // use GMT Time to dermine the day of the week
    GregorianCalendar gmtRightNow =
        new GregorianCalendar(TimeZone.getTimeZone("GMT"));
    // The day of week is taken from the GMT calendar, so near midnight it can differ from the
    // local day; the time-of-day check below uses the same GMT clock.
    TemporalConstraint.DayOfWeek dayOfWeekToday =
        TemporalConstraint.DayOfWeek.valueFromCalendarUnit(
            gmtRightNow.get(Calendar.DAY_OF_WEEK));



    // normalize the current GMT time of day to seconds
    int timeOfTodayInSecs =
        gmtRightNow.get(Calendar.HOUR_OF_DAY)*SECONDS_IN_AN_HOUR
                                      + gmtRightNow.get(Calendar.MINUTE)*
                                        SECONDS_IN_AN_MINUTE
                                      + gmtRightNow.get(Calendar.SECOND);

    if ( (beginTime != null) && (endTime != null) ) {
      // Time of day is restricted only when both ends are set; if either is null the window is
      // ignored and any time matches.
      timeOfDayResult = false;

      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.log(Level.FINER, "currentTimeInSecs: " + timeOfTodayInSecs);
        String currentTimeString = gmtRightNow.get(Calendar.HOUR_OF_DAY) + ":"
            + gmtRightNow.get(Calendar.MINUTE) + ":"
            + gmtRightNow.get(Calendar.SECOND);
        LOGGER.log(Level.FINER, "currentTime(GMT): "
            + currentTimeString);
      }

      int beginTimeInSecs = beginTime.getTimeInSeconds();
      int endTimeInSecs = endTime.getTimeInSeconds();

      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.log(Level.FINER, "beginTimeInSecs : " + beginTimeInSecs);
        LOGGER.log(Level.FINER, "endTimeInSecs : " + endTimeInSecs);
      }

      //Chek the time range configured in Temporal Condition crosses a day
      //boundary or not.
      if (beginTimeInSecs > endTimeInSecs) {
        // Wrapped window such as 16:00 to 07:00 (57600 to 25200 seconds): 18:00 (64800) matches
        // this branch as the evening part of the window; the upper bound of 86400 is never reached
        // because the current time is at most 86399.
        if ((timeOfTodayInSecs >= beginTimeInSecs) &&
            (timeOfTodayInSecs <= SECONDS_IN_A_DAY)) {
          timeOfDayResult = true;
        } else if ((timeOfTodayInSecs >= 0) &&
            (timeOfTodayInSecs <= endTimeInSecs)) {
          // Only the early-morning part of a wrapped window sets this flag, so the day check below
          // also accepts the previous day; the evening part is checked against today only.
          isCrossingDayBoundary = true;
          timeOfDayResult = true;
        }
      } else {
        // Plain window, both ends inclusive; when begin equals end only that exact second matches.
        if ((timeOfTodayInSecs >= beginTimeInSecs) &&
            (timeOfTodayInSecs <= endTimeInSecs)) {
          timeOfDayResult = true;
        }
      }
    }

    List<TemporalConstraint.DayOfWeek> daysofWeek = tc.getDays();

    /**
     * Compare day of week only if sepecified.
     * If not specified consider it as matched.
     */
    if (daysofWeek != null && daysofWeek.size() != 0) {
      // A null or empty day list matches every day, the same rule as an unset time window.
      dayOfWeekResult = false;

      if (LOGGER.isLoggable(Level.FINER)) {
        LOGGER.log(Level.FINER, "dayofWeekToday : " + dayOfWeekToday);
      }

      /**
       * Normally if crosses a day boundary we should still consider the day
       * of the beginning of time interval as valid day to qualify the
       * temporal condition.
       *
       * For exmaple,
       * Time Interval is configured as : 4:00 PM to 7:00 AM
       * Day is  configured as :  Monday and Tuesday
       *
       * Test Case : 2:00 AM on Tuesday Morning.
       * The time interval here cross day boundary and the logical beginning
       * time is actually 4:00 PM on Monday (Though the configured time interval
       * says 4:00 PM).
       * So we should consider Monday as a valid day because the time interval
       * actually spans from Monday 4:00 PM to Tuesday 7:00 AM.
       *
       * <br><b>isCrossingDayBoundary</b> is true means the time interval of the
       * temporal condition spans across a day boundary.
       * For above use case the "isCrossingDayBoundary" value is set to true.
       */

      if (daysofWeek.contains(dayOfWeekToday)
          || (isCrossingDayBoundary && daysofWeek.contains(
                                       TemporalConstraint.DayOfWeek.
                                           valueFromCalendarUnit(
                                               (dayOfWeekToday.getValueOf()
                                                              + 5) % 7 + 1)))) {
        // The previous day wraps from the first day of the week (Sunday, 1) to the last (7).
        dayOfWeekResult = true;
      }
    }

    if (LOGGER.isLoggable(Level.FINER)) {
      LOGGER.log(Level.FINER, "OAMSSA-06013",
          new Object[]{"DayOfWeekResult", dayOfWeekResult});
      LOGGER.log(Level.FINER, "OAMSSA-06013",
          new Object[]{"TimeOfDayResult", timeOfDayResult});
      LOGGER.exiting(TemporalConstraintEvaluator.class.getName(), "evaluate");
    }

    // Both parts must hold; each part defaults to true when its condition is not configured.
    return (dayOfWeekResult && timeOfDayResult);
  }

}

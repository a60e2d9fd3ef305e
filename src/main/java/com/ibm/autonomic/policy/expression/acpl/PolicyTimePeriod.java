package com.ibm.autonomic.policy.expression.acpl;

import com.ibm.autonomic.policy.expression.EvaluationException;
import com.ibm.autonomic.policy.expression.Expression;
import com.ibm.autonomic.policy.expression.ExpressionException;
import com.ibm.autonomic.policy.expression.SensorLookup;
import com.ibm.autonomic.policy.expression.SensorOperation;

import java.util.Arrays;
import java.util.Calendar;
import java.util.HashSet;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Holds the parts of a policy time period: an optional start and end date, month, day-of-month and
 * day-of-week masks, a time-of-day window and a time zone. A null mask or bound places no
 * restriction on that part.
 */
public class PolicyTimePeriod {

    static final String COPYRIGHT_NOTICE_PolicyTimePeriod = "(C) Copyright Example Vendor 2004, 2005";

    static final String CMVC_ID_PolicyTimePeriod = "$Header: /cvsroot/pmac/expression/src/com/ibm/autonomic/policy/expression/acpl/PolicyTimePeriod.java,v 1.2.4.1 2005/09/16 12:05:26 devone Exp $";

    static final String VERSION_PolicyTimePeriod = "File version $Revision: 1.2.4.1 $, last changed $Date: 2005/09/16 12:05:26 $";

    private Expression periodStart;

    private Expression periodEnd;

    private TimeConstant timeMaskStart;

    private TimeConstant timeMaskEnd;

    private String dayOfWeekMask;

    private String dayOfMonthMask;

    private String monthOfYearMask;

    private TimeZoneExpression timezone;

    /**
     * TimePeriod constructor
     * 
     * @param periodStart -
     *            a valid Date expression
     * @param periodEnd -
     *            a valid Date expression
     * @param timeMaskStart -
     *            a valid Time expression for the start of the time of day mask
     * @param timeMaskEnd -
     *            a valid Time expression for the end of the time of day mask
     * @param dayOfWeekMask -
     *            string of "0's" and "1's" whose indexes match days of the week
     *            where [0] = Sunday, per Calendar.DAY_OF_WEEK
     * @param dayOfMonthMask -
     *            string of "0's" and "1's" whose indexes match days of the
     *            month where [0] = 1st, per Calendar.DAY_OF_MONTH
     * @param monthOfYearMask -
     *            string of "0's" and "1's" whose indexes match months of the
     *            year where [0] = January, per Calendar.MONTH
     * @param timezone -
     *            the time zone to be used when evaluating the time period; if
     *            null, the local time zone will be used; if not null, the
     *            timezone of each of the expressions where the time period is
     *            used, they should evaluate to times in the the time zone of
     *            this time period.
     * @throws com.ibm.autonomic.policy.expression.ExpressionException
     */
    public PolicyTimePeriod(Expression periodStart, Expression periodEnd,
            String monthOfYearMask, String dayOfMonthMask, String dayOfWeekMask,
            TimeConstant timeMaskStart, TimeConstant timeMaskEnd,
            TimeZoneExpression timezone) throws ExpressionException {
        // Fields are assigned before the masks are validated, so a bad mask throws
        // IllegalArgumentException only after all fields are set.
        this.periodStart = periodStart;
        this.periodEnd = periodEnd;
        this.monthOfYearMask = monthOfYearMask;
        this.dayOfMonthMask = dayOfMonthMask;
        this.dayOfWeekMask = dayOfWeekMask;
        this.timeMaskStart = timeMaskStart;
        this.timeMaskEnd = timeMaskEnd;

        this.timezone = timezone;

        // A null time zone falls back to the "local" zone instance.
        if (this.timezone == null)
            this.timezone = TimeZoneExpression.getInstance("local");

        // A null mask passes validation and later means "no restriction". The day-of-month mask is
        // 62 long: two blocks of 31 days.
        if (!isMaskValid(this.monthOfYearMask, 12))
            throw new IllegalArgumentException(
                    "MonthOfYearMask is invalid: must be null, or a string with 0 and 1 of length 12:"
                            + monthOfYearMask);
        if (!isMaskValid(this.dayOfMonthMask, 62))
            throw new IllegalArgumentException(
                    "DayOfMonthMask is invalid: must be null, or a string with 0 and 1 of length 62: "
                            + dayOfMonthMask);
        if (!isMaskValid(this.dayOfWeekMask, 7))
            throw new IllegalArgumentException(
                    "DayOfWeekMask is invalid: must be null, or a string with 0 and 1 of length 7: "
                            + dayOfWeekMask);
    }

    /**
     * Builds constant start and end bounds from Calendars. The period's time zone comes from those
     * Calendars, not from a parameter.
     */
    public PolicyTimePeriod(Calendar start, Calendar end,
            String monthOfYearMask, String dayOfMonthMask,
            String dayOfWeekMask, TimeConstant timeMaskStart,
            TimeConstant timeMaskEnd) throws ExpressionException {
        if (start != null)
            this.periodStart = new DateTimeConstant(start);

        if (end != null)
            this.periodEnd = new DateTimeConstant(end);

        this.monthOfYearMask = monthOfYearMask;
        this.dayOfMonthMask = dayOfMonthMask;
        this.dayOfWeekMask = dayOfWeekMask;

        // The time-of-day window must have both ends or neither. One end alone is rejected here.
        if ((timeMaskStart == null || timeMaskEnd == null)
                && !(timeMaskStart == null && timeMaskEnd == null))
            throw new IllegalArgumentException(
                    "TimeOfDayRestriction start and end are not both null or both not null in PolicyTimePeriod.");

        this.timeMaskStart = timeMaskStart;
        this.timeMaskEnd = timeMaskEnd;

        // Time zone IDs are collected in a set, so equal zones on start and end collapse to one
        // entry.
        HashSet s = new HashSet();
        if (start != null)
            s.add(start.getTimeZone().getID());

        if (end != null)
            s.add(end.getTimeZone().getID());

        if (start != null)
            s.add(start.getTimeZone().getID());

        if (end != null)
            s.add(end.getTimeZone().getID());

        // Start and end in different zones are rejected.
        if (s.size() > 1)
            throw new IllegalArgumentException(
                    "TimePeriod start and end time zones are not equivalent");

        // With exactly one zone, that zone is used. With neither Calendar given, the period uses
        // UTC.
        if (s.size() == 1) {
            String[] timezones = (String[]) s.toArray(new String[0]);
            this.timezone = TimeZoneExpression.getInstance(timezones[0]);
        } else
            this.timezone = TimeZoneExpression.getInstance("UTC");

        if (!isMaskValid(this.monthOfYearMask, 12))
            throw new IllegalArgumentException(
                    "MonthOfYearMask is invalid: must be null, or a string with 0 and 1 of length 12:"
                            + monthOfYearMask);
        if (!isMaskValid(this.dayOfMonthMask, 62))
            throw new IllegalArgumentException(
                    "DayOfMonthMask is invalid: must be null, or a string with 0 and 1 of length 62: "
                            + dayOfMonthMask);
        if (!isMaskValid(this.dayOfWeekMask, 7))
            throw new IllegalArgumentException(
                    "DayOfWeekMask is invalid: must be null, or a string with 0 and 1 of length 7: "
                            + dayOfWeekMask);
    }

    /**
     * In order for a mask to be valid, it must either be null, or must have a
     * length which matches the given length and must contains only 1's and 0's.
     */
    private boolean isMaskValid(String mask, int length) {
        if (mask == null)
            return true;

        if (mask.length() != length)
            return false;

        // "1" and "0" are the delimiters, so any token left over is a character other than 0 or 1.
        // Example: "1021" yields the token "2" and fails.
        StringTokenizer st = new StringTokenizer(mask, "10", false);
        if (st.hasMoreElements())
            return false;
        return true;
    }

    /**
     * True when the time lies in the time-of-day window, ends inclusive. With no window, every
     * time passes.
     */
    public boolean inTimeOfDayInterval(Calendar time, SensorLookup sensors)
            throws EvaluationException {
        if (timeMaskStart == null || timeMaskEnd == null)
            return true;

        // now we will have to test the time of day restriction on the current
        // time

        Calendar startMask = null;
        Calendar endMask = null;

        if (timeMaskStart != null)
            startMask = (Calendar) timeMaskStart.evaluate(sensors);

        if (timeMaskEnd != null)
            endMask = (Calendar) timeMaskEnd.evaluate(sensors);

        // The masks are times of day: compare them on the day of the tested time
        startMask = onDayOf(startMask, time);
        endMask = onDayOf(endMask, time);

        // A start later than the end means the window wraps past midnight, e.g. 22:00 to 06:00.
        // The time then passes if it is at or after the start, or at or before the end.
        if (startMask.after(endMask)) {
            return (!time.before(startMask) || !time.after(endMask));
        }

        // Normal window: start <= time <= end.
        return (!startMask.after(time) && !time.after(endMask));
    }

    /**
     * Returns the time of day of mask on the day (in the mask's time zone) of time.
     */
    private static Calendar onDayOf(Calendar mask, Calendar time) {
        Calendar day = (Calendar) mask.clone();
        day.setTimeInMillis(time.getTimeInMillis());
        day.set(Calendar.HOUR_OF_DAY, mask.get(Calendar.HOUR_OF_DAY));
        day.set(Calendar.MINUTE, mask.get(Calendar.MINUTE));
        day.set(Calendar.SECOND, mask.get(Calendar.SECOND));
        day.set(Calendar.MILLISECOND, mask.get(Calendar.MILLISECOND));
        return day;
    }

    /**
     * DAY_OF_MONTH runs 1..31 and selects index day-1 in the first block of 31 or day-1+31 in the
     * second. Either block set to '1' accepts the day. Example: the 5th checks indices 4 and 35.
     */
    public boolean inDayOfMonthMask(Calendar time) // day of the month mask
    {
        if (dayOfMonthMask == null)
            return true;

        // Calendar.DAY_OF_MONTH is 1-based

        int dayToTest = time.get(Calendar.DAY_OF_MONTH);

        if (dayOfMonthMask.charAt(dayToTest - 1 + 0 * 31) == '1')
            return true;

        if (dayOfMonthMask.charAt(dayToTest - 1 + 1 * 31) == '1')
            return true;

        return false;
    }

    public boolean inDayOfWeekMask(Calendar currentTime) {
        if (dayOfWeekMask == null)
            return true;

        // now we will have to test the day of week mask on the current date

        // Calendar.DAY_OF_WEEK is 1- based

        int dayOfWeek = currentTime.get(Calendar.DAY_OF_WEEK);

        // DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), mapped to mask indices 0..6.
        switch (dayOfWeek) {
        case 1: {
            return (dayOfWeekMask.charAt(0) == '1');

        }
        case 2: {
            return (dayOfWeekMask.charAt(1) == '1');

        }
        case 3: {
            return (dayOfWeekMask.charAt(2) == '1');
        }
        case 4: {
            return (dayOfWeekMask.charAt(3) == '1');
        }
        case 5: {
            return (dayOfWeekMask.charAt(4) == '1');
        }
        case 6: {
            return (dayOfWeekMask.charAt(5) == '1');
        }
        case 7: {
            return (dayOfWeekMask.charAt(6) == '1');
        }

        }

        // Reached only for a DAY_OF_WEEK outside 1..7.
        return false;
    }

    public boolean inMonthOfYearMask(Calendar currentTime) {
        if (monthOfYearMask == null)
            return true;

        // Calendar.MONTH is 0-based

        int month = currentTime.get(Calendar.MONTH);

        // MONTH is 0-based, so January is index 0.
        switch (month) {
        case 0: {
            return (monthOfYearMask.charAt(0) == '1');

        }
        case 1: {
            return (monthOfYearMask.charAt(1) == '1');

        }
        case 2: {
            return (monthOfYearMask.charAt(2) == '1');
        }
        case 3: {
            return (monthOfYearMask.charAt(3) == '1');
        }
        case 4: {
            return (monthOfYearMask.charAt(4) == '1');
        }
        case 5: {
            return (monthOfYearMask.charAt(5) == '1');
        }
        case 6: {
            return (monthOfYearMask.charAt(6) == '1');
        }
        case 7: {
            return (monthOfYearMask.charAt(7) == '1');
        }
        case 8: {
            return (monthOfYearMask.charAt(8) == '1');
        }
        case 9: {
            return (monthOfYearMask.charAt(9) == '1');
        }
        case 10: {
            return (monthOfYearMask.charAt(10) == '1');
        }
        case 11: {
            return (monthOfYearMask.charAt(11) == '1');

        }

        }
        // Reached only for a month outside 0..11, such as Calendar.UNDECIMBER.
        return false;
    }

    public String toString() {
        return "[ PolicyTimePeriod " + "TimePeriod: " + periodStart + " "
                + periodEnd + " " + "DayOfMonthMask: " + dayOfMonthMask + " "
                + "DayOfWeekMask: " + dayOfWeekMask + " "
                + "MonthOfYearMask: " + monthOfYearMask + " " + "TimeOfDayMask: "
                + timeMaskStart + " " + timeMaskEnd + " " + "]\n";
    }

    /**
     * Returns all external property names needed from sensor lookups for the
     * contained Expressions. See
     * {@link com.ibm.autonomic.policy.expression.EvaluatableExpressionNode#getRequiredSensorProperties()}
     */
    public String[] getRequiredSensorProperties() throws EvaluationException {
        // A set removes property names shared by several expressions.
        HashSet propertyNames = new HashSet();
        if (periodStart != null)
            propertyNames.addAll(Arrays.asList(periodStart
                    .getRequiredSensorProperties()));
        if (periodEnd != null)
            propertyNames.addAll(Arrays.asList(periodEnd
                    .getRequiredSensorProperties()));
        if (timeMaskStart != null)
            propertyNames.addAll(Arrays.asList(timeMaskStart
                    .getRequiredSensorProperties()));
        if (timeMaskEnd != null)
            propertyNames.addAll(Arrays.asList(timeMaskEnd
                    .getRequiredSensorProperties()));
        if (timezone != null)
            propertyNames.addAll(Arrays.asList(timezone
                    .getRequiredSensorProperties()));
        return (String[]) propertyNames.toArray(new String[0]);
    }

    /**
     * Returns all sensor operations needed for the contained Expressions. See
     * {@link com.ibm.autonomic.policy.expression.EvaluatableExpressionNode#getRequiredSensorOperations()}
     */
    public SensorOperation[] getRequiredSensorOperations()
            throws EvaluationException {
        // A Vector keeps duplicate operations and their order.
        Vector sensorOperations = new Vector();
        if (periodStart != null)
            sensorOperations.addAll(Arrays.asList(periodStart
                    .getRequiredSensorOperations()));
        if (periodEnd != null)
            sensorOperations.addAll(Arrays.asList(periodEnd
                    .getRequiredSensorOperations()));
        if (timeMaskStart != null)
            sensorOperations.addAll(Arrays.asList(timeMaskStart
                    .getRequiredSensorOperations()));
        if (timeMaskEnd != null)
            sensorOperations.addAll(Arrays.asList(timeMaskEnd
                    .getRequiredSensorOperations()));
        if (timezone != null)
            sensorOperations.addAll(Arrays.asList(timezone
                    .getRequiredSensorOperations()));
        return (SensorOperation[]) sensorOperations.toArray(new SensorOperation[0]);
    }

    /**
     * Tests whether the given time lies between the period start and end,
     * both inclusive; a missing bound leaves that side open.
     */
    public boolean inTimePeriodInterval(Calendar currentTime,
            SensorLookup sensors) throws EvaluationException {
        // Both bounds are evaluated against the sensors on every call, so they may depend on
        // sensor values.
        boolean start = false;

        boolean end = false;

        if (periodStart == null) // interval is wide open on the low end
            start = true;
        else
            start = !currentTime.before((Calendar) periodStart
                    .evaluate(sensors));

        if (periodEnd == null) // interval is wide open on the high end
            end = true;
        else
            end = !currentTime.after((Calendar) periodEnd.evaluate(sensors));

        return (start && end);
    }

    public TimeZoneExpression getTimeZoneExpression() {
        return timezone;
    }

    public Expression getPeriodStartExpression() {
        return periodStart;
    }

    public Expression getPeriodEndExpression() {
        return periodEnd;
    }

    /**
     * @return Returns the monthOfYearMask.
     */
    public String getMonthOfYearMask() {
        return monthOfYearMask;
    }

    /**
     * @return Returns the dayOfMonthMask.
     */
    public String getDayOfMonthMask() {
        return dayOfMonthMask;
    }

    /**
     * @return Returns the dayOfWeekMask.
     */
    public String getDayOfWeekMask() {
        return dayOfWeekMask;
    }

    public TimeConstant getTimeOfDayMaskStart() {
        return timeMaskStart;
    }

    public TimeConstant getTimeOfDayMaskEnd() {
        return timeMaskEnd;
    }
}

/*
 * Converts, formats and compares dates, mostly through SimpleDateFormat and Calendar objects
 * created fresh on each call, so no formatter state is kept between calls. Strings in
 * HOPUP_DATE_FORMAT are written in UTC by getCurrentDateString and read back by convertToDate or
 * convertToDateAsUTC, which return null on bad input instead of throwing. Display helpers go
 * through getTimestamp in the device zone or getTimestampUTC, while the relative-time helpers
 * measure against the current clock at the moment of the call. Several methods take a caller's
 * Calendar and leave it set to their result. The class also builds the fixed list of date filter
 * options and looks options up by key.
 */
package com.elrania.android.util;

import android.util.Log;

import com.elrania.android.model.DateFilterOption;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public final class DateUtils {

    private static final int MINUTES_IN_HOUR = 60;
    private static final int SECONDS_IN_MINUTE = 60;
    private static final int MILLIS_IN_SECOND = 1000;
    private static final int DAYS_IN_YEAR = 365;
    private static final int HOURS_IN_DAY = 24;

    /**
     * The Z letter prints and parses a numeric zone offset such as +0000, so strings in this
     * pattern carry their own offset.
     */
    public static final String HOPUP_DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";

    /**
     * Private constructor so the class is used only through its static methods.
     */
    private  DateUtils(){}

    /**
     * A Date holds an instant with no zone, so this result equals the current time whatever zone
     * the Calendar uses; the zone only affects field reads.
     */
    public static Date getCurrentTimeInUTC() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC")).getTime();
    }

    /**
     * Picks a label by age: today gives the time, yesterday gives "Yesterday", the last seven days
     * give the weekday name, and older dates this year give month and day. Dates in any other
     * year, future years included, give M/d/yy. All checks use the device zone.
     */
    public static String getFormatForConversations(Date date) {

        Calendar today = Calendar.getInstance();
        Calendar convertedDate = Calendar.getInstance();

        convertedDate.setTime(date);
        if (Calendar.getInstance().get(Calendar.YEAR) == convertedDate.get(Calendar.YEAR)) {
            // This cutoff keeps the current time of day, so the seven-day window ends at this
            // exact millisecond, not at a day boundary.
            Calendar sevenDaysAgo = Calendar.getInstance();
            sevenDaysAgo.add(Calendar.DAY_OF_MONTH, -7);
            if (android.text.format.DateUtils.isToday(date.getTime())) {
                return getTimestamp(date, "h:mm a");
            } else if (isPreviousDay(today, convertedDate)) {
                return ("Yesterday");
            } else if (date.after(sevenDaysAgo.getTime())) {
                return getTimestamp(date, "EEEE");
            } else if (date.before(sevenDaysAgo.getTime())) {
                return getTimestamp(date, "MMM d");
            } else {
                return "";
            }
        } else {
            return getTimestamp(date, "M/d/yy");
        }
    }

    private static boolean isPreviousDay(Calendar today, Calendar date) {
        Calendar yesterday = (Calendar) today.clone();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return yesterday.get(Calendar.YEAR) == date.get(Calendar.YEAR)
                && yesterday.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * A negative count moves the date backward; the argument itself is not changed.
     */
    public static Date addSeconds(Date date, int seconds) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.SECOND, seconds);
        return cal.getTime();
    }

    public static String getCurrentDateString() {
        Date date = new Date(System.currentTimeMillis());
        // Because the formatter is set to UTC, the offset in the result is always +0000.
        return getTimestampUTC(date, HOPUP_DATE_FORMAT);
    }

    /**
     * Returns null both for null input and for text that does not match HOPUP_DATE_FORMAT, logging
     * the failing text in the second case.
     */
    public static Date convertToDate(String dateString) {
        if (dateString == null)
            return null;
        DateFormat format = new SimpleDateFormat(HOPUP_DATE_FORMAT);
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            Log.d("DateUtils", "FAILED convertToDate() - " + e.getLocalizedMessage() + " - " + dateString);
        }
        return date;
    }

    public static Date convertToDateAsUnixTimestamp(Long dateInLong) {
        // Scales seconds since the epoch to milliseconds; a null argument throws on unboxing.
        return new Date(dateInLong * 1000L);
    }

    /**
     * Same contract as convertToDate, except the formatter zone is UTC and the log line leaves out
     * the input text.
     */
    public static Date convertToDateAsUTC(String dateString) {
        if (dateString == null)
            return null;
        DateFormat format = new SimpleDateFormat(HOPUP_DATE_FORMAT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date date = null;
        try {
            date = format.parse(dateString);
        } catch (ParseException e) {
            Log.d("DateUtils", "FAILED convertToDate() - " + e.getLocalizedMessage());
        }
        return date;
    }

    public static String getTimestampUTC(Date date, String constantForDate) {
        // A new formatter is built on every call because SimpleDateFormat is not safe to share
        // between threads.
        SimpleDateFormat sdf = new SimpleDateFormat(constantForDate);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdf.format(date);
    }

    public static String getTimestamp(Date date, String constantForDate) {
        SimpleDateFormat sdf = new SimpleDateFormat(constantForDate);
        sdf.setTimeZone(TimeZone.getDefault());
        return sdf.format(date);
    }

    /**
     * Reparses a string from one pattern into another. Strict parsing rejects out-of-range fields
     * such as month 13, and in that case the method returns null.
     */
    public static String getTimestamp(String oldStringDate, String oldDateFormat, String newDateFormat) {

        DateFormat oldDF = new SimpleDateFormat(oldDateFormat);
        oldDF.setLenient(false);
        DateFormat newDF = new SimpleDateFormat(newDateFormat);
        newDF.setLenient(false);
        String newDate = null;

        try {
            newDate = newDF.format(oldDF.parse(oldStringDate));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return newDate;
    }

    public static String getFullMonthAndDay(Date date) {
        return getTimestamp(date, "MMMM d");
    }

    /**
     * A null asUTC throws on unboxing.
     */
    public static String getWeekdayAndShortMonthDayAndYear(Date date, Boolean asUTC) {
        if (asUTC)
            return getTimestampUTC(date, "E MMM d, yyyy");
        else
            return getTimestamp(date, "E MMM d, yyyy");
    }

    public static String getShortMonthDayAndYear(Date date) {
        return getTimestamp(date, "MMM d, yyyy");
    }

    public static String getShortMonthDayAndYearWithTime(Date date) {
        return getTimestamp(date, "MMM d, yyyy h:mma");
    }

    public static String getWeekdayAndDate(Date date) {
        return getTimestamp(date, "EEEE, MMM d, yyyy");
    }

    public static String getTimestampWithAgo(Date date) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calender = null;
        try {
            // Formatting and reparsing through the same UTC pattern gives back the same instant to
            // the millisecond, so the result is the current time.
            Date currentDateTimeInUTC = sdf.parse(sdf.format(Calendar.getInstance().getTime()));
            calender = Calendar.getInstance();
            calender.setTime(currentDateTimeInUTC);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // The absolute value means future dates are also described as "ago".
        long different = Math.abs(calender.getTimeInMillis() - date.getTime());
        int diffSeconds = (int) (different / MILLIS_IN_SECOND);
        int diffMinutes = diffSeconds / SECONDS_IN_MINUTE;
        int diffHours = diffMinutes / MINUTES_IN_HOUR;
        // 86400000 is the number of milliseconds in a day; the remainder modulo 7 only matters
        // after the weeks check has already found zero.
        int diffDays = (int) (different / 86400000);
        diffDays = diffDays % 7;
        int diffWeeks = (int) (different / (7 * 24 * 60 * 60 * 1000));
        // 31556952 seconds is 365.2425 days. Example: a gap of 40 days is 3456000 seconds, and
        // 3456000 × 12 / 31556952 gives 1 month. A gap of 10 days gives 0 months and 1 week.
        int diffMonths = (int) (diffSeconds * 12L / (31556952L));
        // The L suffix turns the last multiplication into long arithmetic; 31,536,000,000 ms would
        // overflow an int.
        int diffYears = (int) (different / (365 * 24 * 60 * 60 * 1000L));
        diffMinutes = (int) TimeUnit.MILLISECONDS.toMinutes(different);
        diffSeconds = (int) TimeUnit.MILLISECONDS.toSeconds(different);
        diffHours = (int) TimeUnit.MILLISECONDS.toHours(different);
        // Only the largest non-zero unit is reported. Example: 3 hours and 20 minutes returns "3
        // hours ago", and anything under a second returns "1 sec".
        if (diffYears != 0) {
            return diffYears + " " + (diffYears == 1 ? "year" : "years") + " ago";
        }
        if (diffMonths != 0) {
            return diffMonths + " " + (diffMonths == 1 ? "month" : "months") + " ago";
        }
        if (diffWeeks != 0) {
            return diffWeeks + " " + (diffWeeks == 1 ? "week" : "weeks") + " ago";
        }
        if (diffDays != 0) {
            return diffDays + " " + (diffDays == 1 ? "day" : "days") + " ago";
        }
        if (diffHours != 0) {
            return diffHours + " " + (diffHours == 1 ? "hour" : "hours") + " ago";
        }

        if (diffMinutes != 0) {
            return diffMinutes + " " + (diffMinutes == 1 ? "minute" : "minutes") + " ago";
        }
        if (diffSeconds != 0) {
            return diffSeconds + " " + (diffSeconds == 1 ? "second" : "seconds") + " ago";
        }
        return ("1 sec");
    }
    /**
     * The caller's Calendar is changed and left holding the result. Adding past the end of a month
     * carries into the next month.
     */
    public static Date getDatePlusDays(Calendar today, Date day, int numberOfDays) {
        today.setTime(day);
        today.add(Calendar.DAY_OF_MONTH, numberOfDays);
        return today.getTime();
    }
    /**
     * The passed Calendar is changed as well. For add, HOUR moves the time the same way
     * HOUR_OF_DAY does.
     */
    public static Date getDatePlusHours(Calendar today, Date day, int numberOfHours) {
        today.setTime(day);
        today.add(Calendar.HOUR, numberOfHours);
        return today.getTime();
    }

    public static int getDaysUntilDate(Date endDate) {
        Date today = Calendar.getInstance().getTime();
        long diffInMillis = endDate.getTime() - today.getTime();
        // The conversion truncates toward zero: 36 hours ahead gives 1, and 36 hours in the past
        // gives -1.
        return (int) TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS);
    }

    /**
     * Days are compared by UTC day-of-year and year, so two instants on the same local day can
     * differ near midnight.
     */
    public static Boolean isSameDayInUTC(Date date1, Date date2) {

        Calendar calender1 = Calendar.getInstance();
        calender1.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar calender2 = Calendar.getInstance();
        calender2.setTimeZone(TimeZone.getTimeZone("UTC"));

        calender1.setTime(date1);
        calender2.setTime(date2);

        return calender1.get(Calendar.DAY_OF_YEAR) == calender2.get(Calendar.DAY_OF_YEAR) &&
                calender1.get(Calendar.YEAR) == calender2.get(Calendar.YEAR);
    }

    public static String getTimeUntil(Date fromDate) {
        long currentTime = System.currentTimeMillis();

        long endTime = fromDate.getTime();

        // Past instants and the present moment both give "0 minutes".
        if (endTime <= currentTime) {
            return "0 minutes";
        } else {
            long difference = endTime - currentTime;

            // Only the largest unit is returned. Example: 1 day 5 hours gives "1 day", and 45
            // minutes gives "45 minutes"; anything under a minute gives "0 minutes".
            long days = TimeUnit.MILLISECONDS.toDays(difference);
            long remainderHours = TimeUnit.MILLISECONDS.toHours(difference) % HOURS_IN_DAY;
            long remainderMinutes = TimeUnit.MILLISECONDS.toMinutes(difference) % MINUTES_IN_HOUR;

            if (days > 0) {
                return (days == 1) ? days + " day" : days + " days";
            } else if (remainderHours > 0) {
                return (remainderHours == 1) ? remainderHours + " hour" : remainderHours + " hours";
            } else {
                return (remainderMinutes == 1) ? remainderMinutes + " minute" : remainderMinutes + " minutes";
            }
        }
    }

    /**
     * Works in the zone of the supplied Calendar and leaves that Calendar set to the result.
     */
    public static Date atEndOfDay(Calendar calendar, Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    /**
     * Mirrors atEndOfDay: the caller's Calendar ends up at midnight in its own zone.
     */
    public static Date atStartOfDay(Calendar calendar, Date date) {
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    /**
     * Example: at 21:00 local time in UTC-5 the UTC date is already the next day, but the result
     * is midnight UTC on the local date.
     */
    public static Date getStartOfCurrentDayInUTC() {
        // Calendar with right time zone, has wrong date
        Calendar utcTimeZone = Calendar.getInstance(TimeZone.getTimeZone("UTC"));

        // Calendar with wrong time zone, has right date
        Calendar localTimeZone = Calendar.getInstance();

        // Set correct date in utcTimeZone calendar
        utcTimeZone.set(Calendar.YEAR, localTimeZone.get(Calendar.YEAR));
        utcTimeZone.set(Calendar.MONTH, localTimeZone.get(Calendar.MONTH));
        utcTimeZone.set(Calendar.DAY_OF_MONTH, localTimeZone.get(Calendar.DAY_OF_MONTH));

        // Set to start of day
        utcTimeZone.set(Calendar.HOUR_OF_DAY, 0);
        utcTimeZone.set(Calendar.MINUTE, 0);
        utcTimeZone.set(Calendar.SECOND, 0);
        utcTimeZone.set(Calendar.MILLISECOND, 0);

        return utcTimeZone.getTime();
    }

    /**
     * Returns date with same day as UTC argument but which represents the epoch time in local time zone
     * @param fromUTCDate - a utc date
     * @return the start of that day in the local time zone
     */
    public static Date getSameDayLocalTime(Date fromUTCDate) {
        // Calendar in UTC, has the given date
        Calendar utcTimeZone = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Reverses getStartOfCurrentDayInUTC: a UTC midnight from that method maps back to local
        // midnight on the same calendar date.
        utcTimeZone.setTime(fromUTCDate);

        // Calendar in local time zone
        Calendar localTimeZone = Calendar.getInstance();

        // Set correct date in localTimeZone calendar
        localTimeZone.set(Calendar.YEAR, utcTimeZone.get(Calendar.YEAR));
        localTimeZone.set(Calendar.MONTH, utcTimeZone.get(Calendar.MONTH));
        localTimeZone.set(Calendar.DAY_OF_MONTH, utcTimeZone.get(Calendar.DAY_OF_MONTH));

        // Set to start of day
        localTimeZone.set(Calendar.HOUR_OF_DAY, 0);
        localTimeZone.set(Calendar.MINUTE, 0);
        localTimeZone.set(Calendar.SECOND, 0);
        localTimeZone.set(Calendar.MILLISECOND, 0);

        return localTimeZone.getTime();
    }



    /**
     * Keys
     * last_7, last_30, mtd, last_60, last_90, ytd, last_year, all_time
     * @return all of the options for the date filter dropdown menu
     */
    public static ArrayList<DateFilterOption> getDateFilterOptions() {
        DateFilterOption last_7 = new DateFilterOption("last_7", "Last 7 days", null, null);
        DateFilterOption last_30 = new DateFilterOption("last_30", "Last 30 days", null, null);
        DateFilterOption mtd = new DateFilterOption("mtd", "Month to date", null, null);
        DateFilterOption last_60 = new DateFilterOption("last_60", "Last 60 days", null, null);
        DateFilterOption last_90 = new DateFilterOption("last_90", "Last 90 days", null, null);
        DateFilterOption ytd = new DateFilterOption("ytd", "Year to date", null, null);
        DateFilterOption last_year = new DateFilterOption("last_year", "Last year", null, null);
        DateFilterOption all_time = new DateFilterOption("all_time", "All time", null, null);
        // The order of this list defines the indexes returned by getIndexOfDateFilterOption. A new
        // list is built on every call, so a caller may change it freely.
        ArrayList<DateFilterOption> options = new ArrayList<>();
        options.add(last_7);
        options.add(last_30);
        options.add(mtd);
        options.add(last_60);
        options.add(last_90);
        options.add(ytd);
        options.add(last_year);
        options.add(all_time);
        return options;
    }

    /**
     * returns the date filter option for the key, or null if none matches
     */
    public static DateFilterOption getDateFilterOptionWithKey(String key) {
        // The comparison ignores case, and a null key matches nothing.
        ArrayList<DateFilterOption> options = getDateFilterOptions();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).key.equalsIgnoreCase(key)) {
                return options.get(i);
            }
        }
        return null;
    }

    /**
     * returns the index of the date filter option for the key, or 0 if none matches
     */
    public static int getIndexOfDateFilterOption(String key) {
        ArrayList<DateFilterOption> options = getDateFilterOptions();
        for (int i = 0; i < options.size(); i++) {
            if (options.get(i).key.equalsIgnoreCase(key)) {
                return i;
            }
        }
        // An unknown key maps to index 0, which is last_7.
        return 0;
    }

    /**
     * Refers to the second entry, index 1, in getDateFilterOptions.
     */
    static public String DEFAULT_DATE_FILTER_OPTION_KEY = "last_30";
}

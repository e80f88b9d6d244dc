// Stand-in for the ycbase library's DateTimeUtils: formats and parses dates given as epoch seconds or
// milliseconds, in the device's time zone.
package ycbase.runchinaup.util.common;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    /** Format used when the caller gives none. */
    private static final String DEFAULT_FORMAT = "yyyy-MM-dd";

    public static String getDateBySecond(long argSecond) {
        return getDateByMillisecond(argSecond * 1000L, DEFAULT_FORMAT);
    }

    public static String getDateBySecond(long argSecond, String argFormat) {
        return getDateByMillisecond(argSecond * 1000L, argFormat);
    }

    /** Date with the time of day, for lists of posts. */
    public static String getDateBySecond2(long argSecond) {
        return getDateByMillisecond(argSecond * 1000L, "yyyy-MM-dd HH:mm");
    }

    public static String getDateByMillisecond(long argMillisecond) {
        return getDateByMillisecond(argMillisecond, DEFAULT_FORMAT);
    }

    public static String getDateByMillisecond(long argMillisecond, String argFormat) {
        return new SimpleDateFormat(argFormat, Locale.getDefault()).format(new Date(argMillisecond));
    }

    /** Epoch seconds of the date (the sub-second part is dropped). */
    public static long getTimestampWithSecondByDate(Date argDate) {
        return argDate.getTime() / 1000L;
    }

    /** Epoch seconds of local midnight of a "yyyy-MM-dd" date; 0 when it does not parse. */
    public static long getTimestampWithSecondByDate(String argDate) {
        try {
            return getTimestampWithSecondByDate(new SimpleDateFormat(DEFAULT_FORMAT, Locale.US).parse(argDate));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Full years from a birthday in epoch seconds up to today. */
    public static int getAgeFromBirthdayTime(long argBirthdaySecond) {
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(argBirthdaySecond * 1000L);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Not yet had this year's birthday.
        if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 0);
    }

    /** Epoch seconds of local midnight on the first day of a month; argMonth runs 1..12. */
    public static long getYearMonthDay(int argYear, int argMonth) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(argYear, argMonth - 1, 1, 0, 0, 0);
        return calendar.getTimeInMillis() / 1000L;
    }
}

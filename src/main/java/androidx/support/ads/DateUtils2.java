/*
 * Computes and formats wall-clock times in the default time zone: next-day and end-of-day
 * instants, current date strings and a day/hour/minute duration label. Formatting goes through one
 * per-thread SimpleDateFormat that is rebuilt whenever a different pattern is requested.
 */
package androidx.support.ads;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils2 {
    private static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String MINUTE_PATTERN = "yyyy-MM-dd HH:mm";
    private static final String SECOND_PATTERN = "yyyy-MM-dd HH:mm:ss";

    private static final long SECONDS_PER_MINUTE = 60;
    private static final long SECONDS_PER_HOUR = 60 * SECONDS_PER_MINUTE;
    private static final long SECONDS_PER_DAY = 24 * SECONDS_PER_HOUR;
    private static final long SECONDS_PER_MONTH = 31 * SECONDS_PER_DAY;
    private static final long SECONDS_PER_YEAR_APPROX = 12 * SECONDS_PER_MONTH;

    /**
     * Adds one to the day of month and lets the lenient Calendar roll over, so 31 January at 10:00
     * becomes 1 February at 10:00.
     */
    public static long nextDayMillis(long millis) {
        final Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date(millis));
        calendar.set(Calendar.DATE, calendar.get(Calendar.DATE) + 1);
        return calendar.getTime().getTime();
    }

    public static long currentTimeMillis() {
        return new Date(System.currentTimeMillis()).getTime();
    }

    public static String todayDateString() {
        return getFormat(DATE_PATTERN).format(new Date(System.currentTimeMillis()));
    }

    public static String currentMinuteString() {
        return getFormat(MINUTE_PATTERN).format(new Date(System.currentTimeMillis()));
    }

    public static String currentDateTimeString() {
        return formatDateTime(System.currentTimeMillis());
    }

    /**
     * Splits seconds into whole days, hours and minutes, dropping leftover seconds, and labels
     * only nonzero parts; when the minute part is zero, "1分钟" is appended instead. Example: 90061
     * s gives 1 day, 1 hour, 1 minute, so "1天1小时1分钟"; 3600 s gives "1小时1分钟"; 30 s gives "1分钟".
     */
    public static String formatDuration(long durationSeconds) {
        final long days = durationSeconds / SECONDS_PER_DAY;
        durationSeconds -= SECONDS_PER_DAY * days;
        final long hours = durationSeconds / SECONDS_PER_HOUR;
        durationSeconds -= SECONDS_PER_HOUR * hours;
        final long minutes = durationSeconds / SECONDS_PER_MINUTE;

        StringBuilder builder = new StringBuilder();
        if (days > 0) builder.append(days).append("天");
        if (hours > 0) builder.append(hours).append("小时");
        if (minutes > 0) builder.append(minutes).append("分钟");
        if (minutes <= 0) builder.append("1分钟");
        return builder.toString();
    }

    public static String formatDateTime(long timeInMillis) {
        return getFormat(SECOND_PATTERN).format(new Date(timeInMillis));
    }

    /**
     * Returns the last millisecond of today by setting the clock fields on the current time.
     */
    public static long endOfDayMillis() {
        final Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * SimpleDateFormat is not thread-safe, so each thread holds its own instance; alternating two
     * patterns on one thread allocates a new formatter at each switch.
     */
    private final static ThreadLocal<SimpleDateFormat> formatCache = new ThreadLocal<SimpleDateFormat>();
    //For performance reasons, each thread will keep one DateFormat instance cached.
    private static SimpleDateFormat getFormat(String pattern) {
        SimpleDateFormat format = formatCache.get();
        // The cached instance is replaced when another pattern is requested.
        if (format == null || !pattern.equals(format.toPattern())) {
            format = new SimpleDateFormat(pattern, Locale.CHINA);
            formatCache.set(format);
        }
        return format;
    }
}

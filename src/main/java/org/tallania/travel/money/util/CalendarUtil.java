/*
 * Converts between Calendar and the fixed-width text stored in the database, using the default
 * time zone in both directions.
 */
package org.tallania.travel.money.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public final class CalendarUtil {

    /**
     * The width is fixed and the year has four digits, so these strings sort in date order, which
     * the date-range query comparisons rely on.
     */
    private static final String DATE_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSS";

    public static Calendar parse(String text) {
        Calendar calendar = Calendar.getInstance();
        try {
            // Each call creates its own SimpleDateFormat, because that class is not thread-safe
            // and shouldn't be shared.
            calendar.setTime(new SimpleDateFormat(DATE_FORMAT, Locale.US).parse(text));
        } catch (ParseException e) {
            // Text that cannot be parsed becomes an IllegalArgumentException whose message is the
            // text itself.
            throw new IllegalArgumentException(text, e);
        }
        return calendar;
    }

    public static String format(Calendar calendar) {
        return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(calendar.getTime());
    }

    public static String formatDay(Calendar calendar) {
        // %tF writes yyyy-MM-dd, which is the first ten characters of what format writes.
        return String.format(Locale.US, "%tF", calendar);
    }
}

/*
 * Formats epoch-millisecond timestamps into a detailed date-time string or a year-month-day
 * string, using two shared formatters. It returns an empty string for non-positive input or any
 * formatting error.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateFormatter {

    public static final DateFormatter instance = new DateFormatter();

    /**
     * SimpleDateFormat is not thread safe, and these shared instances are used without locking.
     * The pattern uses the 24-hour "HH".
     */
    private static final SimpleDateFormat detailFormatter =
            new SimpleDateFormat("MMM d, yyyy HH:mm:ss");

    private static final SimpleDateFormat simpleFormatter =
            new SimpleDateFormat("yyyy-MM-dd");

    private DateFormatter() {
    }

    /**
     * Zero and negative inputs give "" before the formatter is touched, so the epoch instant
     * itself prints as empty.
     */
    public final String formatDetailDate(long date) {
        if (date <= 0) {
            return "";
        } else {
            try {
                return detailFormatter.format(new Date(date));
            } catch (Throwable e) {
                return "";
            }
        }
    }

    public final String formatSimpleDate(long date) {
        if (date <= 0) {
             return "";
        } else {
            try {
                // Any Throwable from formatting is swallowed into the same empty string as invalid
                // input.
                return simpleFormatter.format(new Date(date));
            } catch (Throwable e) {
                return "";
            }
        }
    }
}

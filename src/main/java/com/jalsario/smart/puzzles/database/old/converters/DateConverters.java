/*
 * Converts between Date and epoch milliseconds for storage, passing null through unchanged both
 * ways.
 */
package com.jalsario.smart.puzzles.database.old.converters;

import java.util.Date;

public class DateConverters {

    public static Date toDate(Long timestamp) {
        return timestamp == null ? null : new Date(timestamp);
    }

    public static Long toTimestamp(Date date) {
        return date == null ? null : date.getTime();
    }

}

package com.special.assistant.schedule;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/**
 * Whole days between today and a date written as yyyy-MM-dd.
 */
public class DateDiffCalculator {
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    /**
     * @return days from today to the date, negative for a past date or a date that does not parse
     */
    public static int daysFromToday(String date) {
        if (date == null) {
            return -1;
        }
        SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERN, Locale.US);
        format.setLenient(false);
        Date target;
        try {
            target = format.parse(date.trim());
        } catch (ParseException e) {
            return -1;
        }
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        long diff = target.getTime() - today.getTimeInMillis();
        return (int) Math.round(diff / (double) TimeUnit.DAYS.toMillis(1));
    }
}

/*
 * Converts between date strings, Date objects and epoch millis with SimpleDateFormat, building a
 * new formatter on each call. It also answers day-level comparisons against the current clock.
 * Several methods pin Locale.US and some pin the UTC zone, while formatCurrentDate, daysBetween,
 * isTodayOrFuture and isPastDate use the device's default locale and zone. Most parse failures are
 * printed and turned into a fallback value (the input, null, 0, "" or false), but isTodayOrFuture
 * lets ParseException reach the caller.
 */
package app.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public abstract class DateUtils {

    public static String formatDate(Date date, String format) {
        return new SimpleDateFormat(format, Locale.US).format(date);
    }

    public static String convertDateFormat(String dateText, String fromFormat, String toFormat) {
        Date date;
        // output starts as the input, so any parse or format failure, including a null pattern,
        // returns the original text unchanged.
        String output = dateText;
        try {
            date = new SimpleDateFormat(fromFormat, Locale.US).parse(dateText);
            output = new SimpleDateFormat(toFormat, Locale.US).format(date);
        } catch (Exception ex) {
            ex.printStackTrace();
            output = dateText;
        }

        return output;
    }

    public static String formatMillisUtc(long millis, String format) {
        DateFormat formatter = new SimpleDateFormat(format, Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));

        // The Calendar only wraps the millis back into a Date; the UTC zone set on the formatter
        // decides which wall-clock fields are printed.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);

        return formatter.format(calendar.getTime());
    }

    public static Date parseDate(String dateToValidate, String inFormat, String outFormat) {

        SimpleDateFormat sdf = new SimpleDateFormat(inFormat, Locale.US);
        Date date = null;
        Date myDate = null;
        String outPutDate = "";

        try {
            myDate = sdf.parse(dateToValidate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        SimpleDateFormat formatter = new SimpleDateFormat(outFormat, Locale.US);

        if (myDate == null) {
            return null;
        }

        // Formatting with outFormat and parsing back drops every field outFormat lacks, so an
        // outFormat of "MM/dd/yyyy" yields midnight of that day in the default zone; a failed
        // reparse leaves date null.
        try {
            outPutDate = formatter.format(myDate);
            date = formatter.parse(outPutDate);
        } catch (ParseException e) {
        }

        return date;
    }

    public static String formatCurrentUtc(String format) {
        Date date = new Date();
        DateFormat formatter = new SimpleDateFormat(format, Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);
    }

    /**
     * Returns the current UTC time in the pattern MM/dd/yyyy hh:mm:ss.
     */
    public static String getCurrentUtcTimestamp() {
        return formatCurrentUtc("MM/dd/yyyy hh:mm:ss");
    }

    public static String formatCurrentDate(String format){
        try {
            // No locale is passed, so digits and AM/PM follow the device locale; an invalid
            // pattern throws IllegalArgumentException, which ends up returning "".
            return new SimpleDateFormat(format).format(Calendar.getInstance().getTime());
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static long daysBetween(String startDate, String endDate, String format) {
        long diff = 0;
        try {
            SimpleDateFormat myFormat = new SimpleDateFormat(format);
            Date start = myFormat.parse(startDate);
            Date end = myFormat.parse(endDate);

            // Round-tripping both dates through "MM/dd/yyyy" strips the time of day, so 23:00 and
            // 01:00 on the next day count as one day apart.
            SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy");
            Date startDay = formatter.parse(formatter.format(start));
            Date endDay = formatter.parse(formatter.format(end));

            long difference = endDay.getTime() - startDay.getTime();
            // Rounding instead of truncating absorbs days that are 23 or 25 hours long across a
            // daylight-saving change; any failure leaves diff at 0.
            diff = Math.round(difference / (double) TimeUnit.DAYS.toMillis(1));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return diff;
    }


    /**
     * Returns the current local time in the pattern MM/dd/yyyy hh:mm:ss aa.
     */
    public static String getCurrentDateTime() {
        return formatCurrentDate("MM/dd/yyyy hh:mm:ss aa");
    }

    public static String getCurrentUtcDateTime() {
        Date date = new Date();

        // DebugLog writes this only while a user is logged in.
        DebugLog.logDebug("DateUtils", "date is>>>>>>>" + date);
        DateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa", Locale.US);
        formatter.setTimeZone(TimeZone.getTimeZone("UTC"));
        return formatter.format(date);

    }

    public static boolean isTodayOrFuture(String inputDate, String format) throws ParseException {


        SimpleDateFormat sdfFormatter = new SimpleDateFormat(format);
        Date currentDate = sdfFormatter.parse(inputDate);
        // Year, month and day of month are compared in the default zone, so any time today is
        // accepted even if it has passed; after() then compares full instants to catch later days.
        Calendar greg_cal = Calendar.getInstance();
        greg_cal.setTime(currentDate);
        Calendar today_cal = Calendar.getInstance();
        today_cal.setTime(new Date());

        //Check if the date is today
        if ((greg_cal.get(Calendar.YEAR) == today_cal.get(Calendar.YEAR)) &&
                (greg_cal.get(Calendar.MONTH) == today_cal.get(Calendar.MONTH)) &&
                (greg_cal.get(Calendar.DATE) == today_cal.get(Calendar.DATE))) {
            return true;
        }// Check if the date is in future
        else if (greg_cal.after(today_cal)) {
            return true;
        }

        return false;

    }

    public static boolean isPastDate(String inputDate, String format) {
        try {
            SimpleDateFormat sdfFormatter = new SimpleDateFormat(format);

            Date currentDate = null;

            try {
                currentDate = sdfFormatter.parse(inputDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            // If parsing failed, currentDate is null and the resulting NullPointerException is
            // caught by the outer block, so unparseable input returns false.
            if (currentDate.before(new Date())) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
}

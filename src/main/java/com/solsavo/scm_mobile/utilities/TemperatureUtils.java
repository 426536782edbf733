/*
 * Static helpers that parse temperature text and convert between Celsius and Fahrenheit, scale
 * tenths of a degree, and classify the hour span between two date-times. Text that is not a number
 * yields 0 from the converters, and date-times that cannot be parsed yield code 3.
 */
package com.solsavo.scm_mobile.utilities;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Temperature conversion and time-span helpers.
 */
public abstract class TemperatureUtils {

    /**
     * Converts Celsius text into whole-number Fahrenheit.
     */
    public static int celsiusToFahrenheitInt(String celsiusText) {
        try {
            float c = Float.parseFloat(celsiusText);
            // For example, "37" gives 98.6, which rounds to 99.
            return Math.round(c * 9F / 5F + 32F);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static float celsiusToFahrenheit(String celsiusText) {
        try {
            float c = Float.parseFloat(celsiusText);
            return c * 9F / 5F + 32F;
        } catch (NumberFormatException ignored) {
            return 0F;
        }
    }

    public static float fahrenheitToCelsius(String fahrenheitText) {
        try {
            float f = Float.parseFloat(fahrenheitText);
            // For example, "212" gives 100 and "32" gives 0; text that is not a number also gives
            // 0.
            return (f - 32F) * 5F / 9F;
        } catch (NumberFormatException ignored) {
            return 0F;
        }
    }

    /**
     * Converts tenths-of-degree values to rounded whole degrees.
     */
    public static int tenthsToRoundedInt(int temperatureTenths) {
        try {
            float value = temperatureTenths / 10F;
            // Math.round rounds halves upward, so 215 gives 22 but -215 gives -21.
            return Math.round(value);
        } catch (NumberFormatException ignored) {
            return 0;
        }
    }

    public static float tenthsToFloat(int temperatureTenths) {
        return temperatureTenths / 10F;
    }

    public static char degreeSymbol() {
        return '\u00B0';
    }

    /**
     * Returns a code for the span between two date-times: 0 for two hours, 1 for four hours,
     * 3 when the end is midnight or the input cannot be parsed, otherwise 2.
     */
    public static int getTimeSpanCode(String startDate, String startTime, String endDate, String endTime) {
        String startDateTime = startDate + " " + startTime;
        String endDateTime = endDate + " " + endTime;
        // Dates must be in yyyy-MM-dd form and times in HH:mm:ss form; a parse failure leaves code
        // at 3.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        int code = 3;
        try {
            Date start = dateFormat.parse(startDateTime);
            Date end = dateFormat.parse(endDateTime);
            // An end time of exactly 00:00:00 overrides the length check and yields 3.
            if (end.getHours() == 0 && end.getMinutes() == 0 && end.getSeconds() == 0) {
                code = 3;
            } else {
                // Whole hours are truncated, then taken modulo 24. So 10:00 to 12:00 is 2 (code
                // 0), 22:00 to 02:00 the next day is 4 (code 1), and a 26-hour span also reduces
                // to 2.
                long diffHours = (end.getTime() - start.getTime()) / (60 * 60 * 1000) % 24;
                if (Integer.parseInt(String.valueOf(diffHours)) == 2) {
                    code = 0;
                } else {
                    int hours = Integer.parseInt(String.valueOf(diffHours));
                    if (hours == 4) {
                        code = 1;
                    } else {
                        code = 2;
                    }
                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return code;
    }
}

/*
 * Holds only the listener through which the expiry pickers report a chosen month and year.
 */
package app.picker;

/**
 * The month/year choice of a card's expiry date.
 */
public final class MonthYearPicker {
    private MonthYearPicker() {
    }

    /** Told the chosen month (1-12) and the full year. */
    public interface DatePickerListener {
        void onDateSet(int month, int year);
    }
}

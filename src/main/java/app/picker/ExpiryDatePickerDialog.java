/*
 * Builds a dialog with a month picker and a year picker from values kept in the fragment's
 * arguments, which newInstance fills in. onCreateDialog reads those arguments to set the pickers'
 * ranges and starting values. OK passes both pickers' values to the listener given to setListener.
 */
package app.picker;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * A month and year picker for a card's expiry date. It opens at the given year and month (month
 * 0-11, as Calendar gives it); the years run from the earliest to the latest allowed date (by
 * default this year and nine years on). OK tells the listener the month (1-12) and the year.
 */
public class ExpiryDatePickerDialog extends DialogFragment {
    /**
     * Argument keys that newInstance writes and onCreateDialog reads back; both sides must use the
     * same keys.
     */
    private static final String YEAR = "year", MONTH = "month", MIN = "minDate", MAX = "maxDate";
    private MonthYearPicker.DatePickerListener listener;

    /**
     * Default range runs from now to the same moment nine years on, both in epoch milliseconds;
     * year and month pass through unchanged.
     */
    public static ExpiryDatePickerDialog newInstance(int year, int month) {
        Calendar max = Calendar.getInstance();
        max.add(Calendar.YEAR, 9);
        return newInstance(year, month, System.currentTimeMillis(), max.getTimeInMillis());
    }

    public static ExpiryDatePickerDialog newInstance(int year, int month, long minDate, long maxDate) {
        ExpiryDatePickerDialog dialog = new ExpiryDatePickerDialog();
        Bundle args = new Bundle();
        args.putInt(YEAR, year);
        args.putInt(MONTH, month);
        args.putLong(MIN, minDate);
        args.putLong(MAX, maxDate);
        dialog.setArguments(args);
        return dialog;
    }

    public void setListener(MonthYearPicker.DatePickerListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Expects the arguments that newInstance set. Only the YEAR field of the earliest and
        // latest dates is used.
        Bundle args = getArguments();
        Calendar min = Calendar.getInstance();
        min.setTimeInMillis(args.getLong(MIN));
        Calendar max = Calendar.getInstance();
        max.setTimeInMillis(args.getLong(MAX));

        final NumberPicker monthPicker = new NumberPicker(getActivity());
        monthPicker.setMinValue(1);
        monthPicker.setMaxValue(12);
        // Turns Calendar's 0-11 month into the 1-12 that the picker shows and the listener
        // receives, e.g. 0 opens at 1.
        monthPicker.setValue(args.getInt(MONTH) + 1);
        final NumberPicker yearPicker = new NumberPicker(getActivity());
        yearPicker.setMinValue(min.get(Calendar.YEAR));
        // If the latest date falls in an earlier year than the earliest date, the range shrinks to
        // the earliest year alone and never inverts.
        yearPicker.setMaxValue(Math.max(min.get(Calendar.YEAR), max.get(Calendar.YEAR)));
        // Clamps the requested year into the range. With this year to this year + 9, a year twelve
        // ahead opens at this year + 9, and a past year opens at this year.
        yearPicker.setValue(Math.min(Math.max(args.getInt(YEAR), yearPicker.getMinValue()), yearPicker.getMaxValue()));

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.HORIZONTAL);
        layout.addView(monthPicker);
        layout.addView(yearPicker);

        return new AlertDialog.Builder(getActivity())
                .setView(layout)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // With no listener set, OK only closes the dialog.
                    if (listener != null) {
                        listener.onDateSet(monthPicker.getValue(), yearPicker.getValue());
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create();
    }
}

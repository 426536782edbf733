/*
 * An AlertDialog hosting a DatePicker inflated from a layout, with OK and Cancel buttons. The
 * picker reports every change to onDateChanged, which refreshes the title. OK passes the picker's
 * year, month and day to the supplied OnDateSetListener, and Cancel cancels the dialog. The chosen
 * date is saved to and restored from the instance-state bundle under three keys.
 */
package com.solsavo.scm_mobile.utilities;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.DatePicker;

import com.sew.scm.eesl.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class MonthYearPickerDialog extends AlertDialog implements
        DialogInterface.OnClickListener, DatePicker.OnDateChangedListener {

    private static final String YEAR = "year";
    private static final String MONTH = "month";
    private static final String DAY = "day";

    private final DatePicker datePicker;
    private final OnDateSetListener dateSetListener;
    private final Calendar calendar;

    /**
     * Set to true whenever the month-and-year title is shown, so that switching to the calendar
     * view resets the title to "Set Date" once rather than on every change.
     */
    private boolean titleNeedsUpdate = true;

    public MonthYearPickerDialog(Context context,
                                 OnDateSetListener callBack, int year, int monthOfYear,
                                 int dayOfMonth) {
        this(context, 0, callBack, year, monthOfYear, dayOfMonth);
    }

    public MonthYearPickerDialog(Context context, int theme,
                                 OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth)
    {
        super(context, resolveThemeId(context, theme));
        this.dateSetListener = listener;

        calendar = Calendar.getInstance();

        final Context themeContext = getContext();
        final LayoutInflater inflater = LayoutInflater.from(themeContext);
        final View view =inflater.inflate(R.layout.date_picker_dailog, null);
        setView(view);

        setButton(BUTTON_POSITIVE, "OK", this);
        setButton(BUTTON_NEGATIVE, "Cancel", this);

        datePicker = view.findViewById(R.id.datePicker);
        // Registering this dialog as the listener routes later date changes to onDateChanged. The
        // title is not set here; it is first set on the first change.
        datePicker.init(year, monthOfYear, dayOfMonth, this);
    }
     /**
      * Returns themeId unchanged unless it is 0. In that case it returns the resourceId of the
      * context theme's datePickerDialogTheme attribute.
      */
     static int resolveThemeId(Context context, int themeId) {
        if (themeId == 0) {
            TypedValue outValue = new TypedValue();
            context.getTheme().resolveAttribute(R.attr.datePickerDialogTheme,
                    outValue, true);
            return outValue.resourceId;
        } else {
            return themeId;
        }
    }

    private void updateTitle(int year, int month) {
        // When the calendar view is hidden, the title shows the chosen month and year. Month is
        // 0-based as in Calendar, so month 0 gives January's short name, a comma and the year.
        if (!datePicker.getCalendarViewShown()) {
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            setTitle(createTitleFormat().format(calendar.getTime()));
            titleNeedsUpdate = true;
        } else {
            if (titleNeedsUpdate) {
                titleNeedsUpdate = false;
                setTitle("Set Date");
            }
        }
    }

    public DatePicker getDatePicker() {
        return datePicker;
    }

    /**
     * A new formatter is built on each call, using the default locale for the month name.
     */
    public SimpleDateFormat createTitleFormat() {
        return new SimpleDateFormat("MMM, yyyy");
    }

    public void onClick(DialogInterface dialog, int which) {
        switch (which) {
            case BUTTON_POSITIVE:
                if (dateSetListener != null) {
                    // Clearing focus first lets the picker finish any value being typed before it
                    // is read. With no listener, OK just closes the dialog.
                    datePicker.clearFocus();
                    dateSetListener.onDateSet(datePicker, datePicker.getYear(),
                            datePicker.getMonth(), datePicker.getDayOfMonth());
                }
                break;
            case BUTTON_NEGATIVE:
                cancel();
                break;
        }
    }

    public void onDateChanged(DatePicker view, int year, int month,
                              int dayOfMonth) {
        datePicker.init(year, month, dayOfMonth, this);
        // The title follows every change, including ones that arrive through restored state.
        updateTitle(year, month);
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // These keys match the ones written in onSaveInstanceState; a missing key reads as 0.
        final int year = savedInstanceState.getInt(YEAR);
        final int month = savedInstanceState.getInt(MONTH);
        final int day = savedInstanceState.getInt(DAY);
        datePicker.init(year, month, day, this);
    }

    @Override
    public Bundle onSaveInstanceState() {
        Bundle state = super.onSaveInstanceState();
        final int year = datePicker.getYear();
        final int month = datePicker.getMonth();
        final int day = datePicker.getDayOfMonth();
        state.putInt(YEAR, year);
        state.putInt(MONTH, month);
        state.putInt(DAY, day);
        return state;
    }

    public interface OnDateSetListener {

        /**
         * @param view        The view associated with this listener.
         * @param year        The year that was set.
         * @param monthOfYear The month that was set (0-11) for compatibility
         *                    with {@link Calendar}.
         * @param dayOfMonth  The day of the month that was set.
         */
        void onDateSet(DatePicker view, int year, int monthOfYear,
                       int dayOfMonth);

    }

}

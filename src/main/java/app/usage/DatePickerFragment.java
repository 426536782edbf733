/*
 * Shows a date picker that opens on yesterday and limits the choice to a fixed lower bound through
 * yesterday, then passes the chosen day to a callback as a zero-padded MM/dd/yyyy string.
 */
package app.usage;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.widget.DatePicker;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Only set by the one-argument constructor; with the no-argument one it stays null, so
     * onDateSet throws, prints the trace and delivers nothing.
     */
    private OnDateSelectedCallback callback;
    public DatePickerFragment(){}
    public DatePickerFragment(OnDateSelectedCallback callback){this.callback = callback;}

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        try {
            final Calendar minYear = Calendar.getInstance();
            long current = minYear.getTimeInMillis();
            // Subtracts 86,400,000 ms (one day) so the dialog opens on yesterday's date.
            current -= TimeUnit.MILLISECONDS.convert(1, TimeUnit.DAYS);
            minYear.setTimeInMillis(current);

            int year = minYear.get(Calendar.YEAR);
            int month = minYear.get(Calendar.MONTH);
            int day = minYear.get(Calendar.DAY_OF_MONTH);

            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(), this, year, month, day);

            DatePicker datePicker = datePickerDialog.getDatePicker();

            try {
                // Selectable range: 1 Jan 2011 up to yesterday
                minYear.set(2011, 0, 1, 0, 0, 1);
                // The calendar already supplied the dialog's initial date, so overwriting it for
                // the minimum does not move that date; month 0 in set() is January.
                datePicker.setMinDate(minYear.getTimeInMillis());
                // 1000 * 60 * 60 * 24 is 86,400,000, well within int range, so the cap sits
                // exactly one day before now.
                datePicker.setMaxDate(System.currentTimeMillis() - 1000 * 60 * 60 * 24);
            } catch (Exception e) {
                e.printStackTrace();
            }
            datePicker.setCalendarViewShown(false);
            return datePickerDialog;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only if building the dialog threw; the fragment then returns no dialog.
        return null;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {

        try {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
            // DatePicker months run 0 to 11, hence month+1. Parsing and reformatting pads the
            // parts: month 2 and day 5 give "3/5/" plus the year, which comes back as "03/05/"
            // plus the year.
            Date date = sdf.parse((month+1) + "/" + (day) + "/" + year);
            this.callback.onDateSelected(sdf.format(date));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public interface OnDateSelectedCallback {
        void onDateSelected(String date);
    }
}

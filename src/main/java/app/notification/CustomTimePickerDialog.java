/*
 * A TimePickerDialog subclass whose only constructor passes its five arguments to the platform
 * dialog unchanged; is24HourView picks 24-hour or AM/PM display.
 */
package app.notification;

import android.app.TimePickerDialog;
import android.content.Context;

/**
 * The time picker of the quiet hours. NotificationPreferenceFragment.TimePickerFragment sets the
 * texts of its buttons and reports the chosen time through the listener.
 */
public class CustomTimePickerDialog extends TimePickerDialog {

    public CustomTimePickerDialog(Context context, OnTimeSetListener listener, int hourOfDay, int minute,
                                  boolean is24HourView) {
        super(context, listener, hourOfDay, minute, is24HourView);
    }
}

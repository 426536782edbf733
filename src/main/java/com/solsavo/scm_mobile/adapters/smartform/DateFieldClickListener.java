package com.solsavo.scm_mobile.adapters.smartform;

import android.app.DatePickerDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.dataset.dynamicform.SmartFormBO;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import app.utils.AppUtils;

/**
 * Opens the date picker for one form field and keeps that field's options and calendar for
 * DateSetListener to read.
 */
class DateFieldClickListener implements View.OnClickListener {

    final SmartFormAdapter adapter;
    SimpleDateFormat dateFormat;
    JSONObject fieldInfo;
    int position;
    Calendar calendar;
    boolean[] disabledDays;
    private DatePickerDialog.OnDateSetListener dateSetListener;
    boolean futureOnly;
    boolean previousOnly;
    int daysToSkip;

    DateFieldClickListener(SmartFormAdapter adapter) {
        this.adapter = adapter;
        disabledDays = new boolean[8];
        dateFormat = new SimpleDateFormat(AppUtils.getDateFormat(), Locale.getDefault());
        dateSetListener = new DateSetListener(this);
    }

    private void loadDisabledDays(JSONObject fieldInfo) {
        String daysNotToAllow = fieldInfo.optString("DaysNotToAllow");
        for (int position = 1; position <= 7; position++) {
            // Indexed by Calendar.DAY_OF_WEEK, and true means the day is allowed. Digits are
            // 0-based, so "0,6" blocks Sunday (index 1) and Saturday (index 7).
            disabledDays[position] = daysNotToAllow.contains((position - 1) + "") ? false : true;
        }
    }

    private void showDatePicker(SmartFormAdapter.DateTimeHolder holder) {
        DatePickerDialog picker = new DatePickerDialog(adapter.context,
                dateSetListener,
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH));
        DatePicker datePicker = picker.getDatePicker();

        datePicker.setCalendarViewShown(false);

        Date date = Calendar.getInstance().getTime();
        if (futureOnly) {
            // 86,400,000 ms still fits in an int. The bound is this time tomorrow, or this time
            // yesterday below.
            date.setTime(date.getTime() + (1000 * 60 * 60 * 24));
            datePicker.setMinDate(date.getTime());
        } else if (previousOnly) {
            date.setTime(date.getTime() - (1000 * 60 * 60 * 24));
            datePicker.setMaxDate(date.getTime());
        }


        // onDateSet reads the holder back from this tag.
        datePicker.setTag(holder);

        picker.show();
    }

    private void loadCalendar() throws ParseException {
        SmartFormBO formBO = adapter.formFields.get(position).getSmartFormBO();
        calendar = Calendar.getInstance();

        // A default that fails to parse throws, so no picker opens.
        if (formBO != null && !TextUtils.isEmpty(formBO.getDefaultValue())) {
            calendar.setTime(dateFormat.parse(formBO.getDefaultValue()));
        }
    }

    private void readOptions() throws JSONException {
        futureOnly = fieldInfo.has("futureOnlyDate")
                && fieldInfo.getString("futureOnlyDate").equalsIgnoreCase("true");

        previousOnly = fieldInfo.has("previousOnlyDate")
                && fieldInfo.getString("previousOnlyDate").equalsIgnoreCase("true");

        // A missing key gives 0, which skips the working-day check.
        daysToSkip = fieldInfo.optInt("DaysToBeSkipped");

        loadDisabledDays(fieldInfo);
    }

    @Override
    public void onClick(View v) {
        try {
            // fieldInfo and position must be set first, because loadCalendar and readOptions read
            // them.
            fieldInfo = new JSONObject((String) v.getTag(R.integer.constant1));
            position = (int) v
                    .getTag(R.integer.constant2);

            loadCalendar();
            readOptions();

            showDatePicker((SmartFormAdapter.DateTimeHolder) v.getTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

/*
 * Shows a date-range filter for billing history with four choices: everything, the last one, two
 * or three years, or a custom pair of dates picked in dialogs. Each choice goes through
 * updateRangeSelection, which moves the check mark and recomputes the two static date strings. The
 * nested picker dialog writes those same static strings and the static date views directly. On
 * Done, the range is validated and then packed into a bundle, with the tab and dataset, for a new
 * BillingHistory_All_Fragment.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import uiCallbacks.BaseFragment;
import com.solsavo.scm_mobile.utilities.AppUtils2;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class BillingHistory_Filter_Fragment extends BaseFragment {
    /**
     * These are static so the static nested DatePickerFragment can reach them. Each new instance
     * of this fragment overwrites them in initViews, so the last one created owns them.
     */
    static TextView editModeView, fromDateView, toDateView;
    TextView backView;
    LinearLayout allLayout, oneYearLayout, twoYearLayout, threeYearLayout, fromToYearLayout, fromToLayout;
    TextView allCheck, oneYearCheck, twoYearCheck, threeYearCheck, fromToCheck;
    BillingHistory_All_Fragment.HistoryTab selectedTab;
    DateRangeType selectedRange;
    Button doneButton;
    private TextView fromLabel, toLabel;
    /**
     * Formatted date strings shared by the range buttons, the picker dialog and the Done check.
     * They are empty for ALL and otherwise use the format from companion.getDateFormat().
     */
    static String fromDateValue, toDateValue;

    /**
     * FROM_TWO is the custom from/to range; the other constants map one to one to the preset rows
     * and their check marks.
     */
    enum DateRangeType {
        ALL, ONEYEAR, TWO_YEAR, THREE_YEAR, FROM_TWO,
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation must come before initViews, because every lookup there goes through
        // getContentView().
        inflateContent(inflater, container, R.layout.fragment_billinghistory_filter);
        init();
        initViews();
        return getContentView();
    }

    private void initViews() {
        editModeView = w().findViewById(R.id.tv_editmode);
        backView = w().findViewById(R.id.tv_back);
        allLayout = getContentView().findViewById(R.id.layAll);
        oneYearLayout = getContentView().findViewById(R.id.layOneYear);
        twoYearLayout = getContentView().findViewById(R.id.layTwoYear);
        threeYearLayout = getContentView().findViewById(R.id.layThreeYear);
        fromToYearLayout = getContentView().findViewById(R.id.layFromToYear);
        fromToLayout = getContentView().findViewById(R.id.layFromto);
        allCheck = getContentView().findViewById(R.id.butAllCheck);
        oneYearCheck = getContentView().findViewById(R.id.butLastOneYearCheck);
        twoYearCheck = getContentView().findViewById(R.id.butLastTwoYearCheck);
        threeYearCheck = getContentView().findViewById(R.id.butLastThreeYearCheck);
        fromToCheck = getContentView().findViewById(R.id.butFromToCheck);
        fromDateView = getContentView().findViewById(R.id.tv_fromdate);
        fromLabel = getContentView().findViewById(R.id.tv_from);
        toLabel = getContentView().findViewById(R.id.tv_to);

        toDateView = getContentView().findViewById(R.id.tv_todate);
        doneButton = getContentView().findViewById(R.id.bt_done);
        doneButton.setOnClickListener(doneClickListener);
        allLayout.setOnClickListener(allClickListener);
        oneYearLayout.setOnClickListener(oneYearClickListener);
        twoYearLayout.setOnClickListener(twoYearClickListener);
        threeYearLayout.setOnClickListener(threeYearClickListener);
        fromToYearLayout.setOnClickListener(fromToClickListener);
        fromDateView.setOnClickListener(fromDateClickListener);
        toDateView.setOnClickListener(toDateClickListener);
        // Each label joins two localized strings from the label table with a space, for example
        // the date label followed by the "from" label.
        fromLabel.setText(getDbHelper().getLabelText("ML_SrvcRqust_Date", getSessionToken()) + " "+ getDbHelper().getLabelText("ML_Settings_Lbl_From", getSessionToken()));
        toLabel.setText(getDbHelper().getLabelText("ML_SrvcRqust_Date", getSessionToken()) + " "+ getDbHelper().getLabelText("ML_Settings_Lbl_To", getSessionToken()));
        try {
            Bundle bundle = q();
            getGlobalAccess().applyToView(getContentView());
            if (bundle != null) {
                selectedTab = (BillingHistory_All_Fragment.HistoryTab) bundle.getSerializable("selectedTabName");
                // A saved filter exists only if the bundle carries the filter-type key. In that
                // case the low-date key is read into fromDateValue and the high-date key into
                // toDateValue, the same pairing the Done handler writes. Without that key the
                // filter resets to ALL. With no bundle at all, selectedRange stays null until a
                // row is tapped.
                if (bundle.containsKey(AppUtils2.PreferenceKeys.getFilterTypeKey())) {
                    selectedRange = (DateRangeType) bundle.getSerializable(AppUtils2.PreferenceKeys.getFilterTypeKey());
                    fromDateValue = bundle.getString(AppUtils2.PreferenceKeys.getLowDateKey());
                    toDateValue = bundle.getString(AppUtils2.PreferenceKeys.getHighDateKey());
                    applySavedFilter();
                }
                else
                {
                    selectedRange = DateRangeType.ALL;
                    updateRangeSelection();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * updateRangeSelection runs first and, for FROM_TWO, tries to parse the views. If their text
     * does not parse, the ParseException is caught before either assignment, so the restored
     * strings survive. The views then get the values crossed, matching the pairing onDateSet uses:
     * the "from" view shows toDateValue.
     */
    private void applySavedFilter() {
        updateRangeSelection();
        if (selectedRange == DateRangeType.FROM_TWO) {
            fromDateView.setText(toDateValue);
            toDateView.setText(fromDateValue);
            fromToLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Each range listener returns early when its range is already selected. Tapping a year row
     * twice therefore does not refresh "today", and tapping the custom row twice does not reparse
     * the fields.
     */
    private View.OnClickListener allClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedRange == DateRangeType.ALL)
                return;
            selectedRange = DateRangeType.ALL;
            updateRangeSelection();
        }
    };
    private View.OnClickListener oneYearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedRange == DateRangeType.ONEYEAR)
                return;
            selectedRange = DateRangeType.ONEYEAR;
            updateRangeSelection();
        }
    };
    private View.OnClickListener twoYearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedRange == DateRangeType.TWO_YEAR)
                return;
            selectedRange = DateRangeType.TWO_YEAR;
            updateRangeSelection();
        }
    };
    private View.OnClickListener threeYearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedRange == DateRangeType.THREE_YEAR)
                return;
            selectedRange = DateRangeType.THREE_YEAR;
            updateRangeSelection();
        }
    };
    private View.OnClickListener fromToClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (selectedRange == DateRangeType.FROM_TWO)
                return;
            selectedRange = DateRangeType.FROM_TWO;
            updateRangeSelection();
        }
    };

    private View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            try {
                // The first check applies only to the custom range with both fields filled. If the
                // date in the "to" view is strictly later than the one in the "from" view, a fixed
                // message is shown. This check parses with the default locale, while isValidRange
                // uses Locale.US.
                if (selectedRange == DateRangeType.FROM_TWO && !(toDateView.getText().toString()).equalsIgnoreCase("") && !(fromDateView.getText().toString()).equalsIgnoreCase("") && ((new SimpleDateFormat(DialogUtils.getDateFormatPattern()).parse(toDateView.getText().toString()).after(new SimpleDateFormat(DialogUtils.getDateFormatPattern()).parse(fromDateView.getText().toString())))))
                    DialogUtils.showAlertDialog(w(), getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()), "Please Select Valid From/To Date", 1, getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), "");
                else if (!isValidRange(fromDateValue, toDateValue) && selectedRange != DateRangeType.ALL)
                    DialogUtils.showAlertDialog(w(), getDbHelper().getLabelText(c(R.string.Common_Message), getSessionToken()),
                            getDbHelper().getLabelText(c(R.string.Billing_DateFromCantBeLess), getSessionToken()).replace("\\\"Date To\\\"", toDateValue).replace("\\\"Date From\\\"", fromDateValue), 1,
                            getDbHelper().getLabelText(c(R.string.Common_OK), getSessionToken()), "");
                else {
                    // Only reached when both checks pass. The bundle uses the same keys initViews
                    // reads, so reopening the filter from the list can restore this selection.
                    FragmentManager fragmentManager = A();
                    Bundle bundle = new Bundle();
                    AppLogger.log("BillingHistory_Filter_Fragment", "On Done..............");
                    bundle.putSerializable(AppUtils2.PreferenceKeys.getFilterTypeKey(), selectedRange);
                    bundle.putString(AppUtils2.PreferenceKeys.getHighDateKey(), toDateValue);
                    bundle.putString(AppUtils2.PreferenceKeys.getLowDateKey(), fromDateValue);
                    bundle.putSerializable("selectedTabName", selectedTab);
                    // The dataset found under "billhistorydataset" in the bundle from q() is
                    // passed along unchanged, so the list fragment can filter without fetching
                    // again.
                    bundle.putSerializable("billhistorydataset", q().getSerializable("billhistorydataset"));
                    bundle.putBoolean("IsFiltered", true);
                    BillingHistory_All_Fragment billingHistory_all_fragment = new BillingHistory_All_Fragment();
                    billingHistory_all_fragment.g(bundle);
                    androidx.fragment.app.FragmentTransaction fragmentTransaction = fragmentManager.a();
                    fragmentTransaction.b(R.id.li_fragmentlayout, billingHistory_all_fragment, "billingHistory_All_Fragment");
                    fragmentTransaction.c(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.a("billingHistory_All_Fragment");
                    fragmentTransaction.b();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };
    /**
     * Each tap creates a new picker. The tag passed with it, "fromDate" or "toDate", is the string
     * onDateSet compares against.
     */
    private View.OnClickListener fromDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DatePickerFragment fromDatePicker = new DatePickerFragment();
            fromDatePicker.a(A(), "fromDate");
        }
    };
    private View.OnClickListener toDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DatePickerFragment toDatePicker = new DatePickerFragment();
            toDatePicker.a(A(), "toDate");
        }
    };

    /**
     * All five check marks are hidden and the custom-date block is collapsed first, so only the
     * branch below reveals its own mark.
     */
    public void updateRangeSelection() {
        allCheck.setVisibility(View.INVISIBLE);
        oneYearCheck.setVisibility(View.INVISIBLE);
        twoYearCheck.setVisibility(View.INVISIBLE);
        threeYearCheck.setVisibility(View.INVISIBLE);
        fromToCheck.setVisibility(View.INVISIBLE);
        fromToLayout.setVisibility(View.GONE);
        // A switch on a null selectedRange would throw. The listeners and initViews always assign
        // a value before calling this method.
        switch (selectedRange) {
            case ALL:
                allCheck.setVisibility(View.VISIBLE);
                fromDateValue = "";
                toDateValue = "";
                break;
            case ONEYEAR:
                oneYearCheck.setVisibility(View.VISIBLE);
                setYearsRange(1);
                break;
            case TWO_YEAR:
                twoYearCheck.setVisibility(View.VISIBLE);
                setYearsRange(2);
                break;
            case THREE_YEAR:
                threeYearCheck.setVisibility(View.VISIBLE);
                setYearsRange(3);
                break;
            case FROM_TWO:
                fromToCheck.setVisibility(View.VISIBLE);
                fromToLayout.setVisibility(View.VISIBLE);
                parseDatesFromFields();
                break;
        }
    }

    /**
     * Both views must parse with companion's format. A failure on either leaves both static
     * strings as they were. On success, parsing and reformatting makes both strings match that
     * exact format.
     */
    private void parseDatesFromFields() {
        try {
            Date highDate, lowDate;
            highDate = companion.getDateFormat().parse(fromDateView.getText().toString());
            lowDate = companion.getDateFormat().parse(toDateView.getText().toString());
            fromDateValue = companion.getDateFormat().format(highDate);
            toDateValue = companion.getDateFormat().format(lowDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: with years = 3, fromDateValue becomes this same calendar day three years back and
     * toDateValue becomes now, both formatted. The second Calendar.getInstance() is needed because
     * c was already moved back.
     */
    private void setYearsRange(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, -years);
        Date lowDate = c.getTime();
        fromDateValue = companion.getDateFormat().format(lowDate);
        c = Calendar.getInstance();
        Date highDate = c.getTime();
        toDateValue = companion.getDateFormat().format(highDate);
        AppLogger.log("BillingHistory_Filter_Fragment", "high date " + ": " + toDateValue + " low: " + fromDateValue);
    }

    /**
     * Static so the fragment framework can recreate it. For that reason it reaches the outer
     * fragment's state only through the static fields.
     */
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        String dateType;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            dateType = p();
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            Calendar cal = Calendar.getInstance();
            // Only the year changes, so the earliest selectable moment is the current day and time
            // three years ago. That matches the window of the THREE_YEAR preset.
            cal.set(Calendar.YEAR, year - 3);
            // The dialog opens on today, which is also the maximum date, so later days cannot be
            // chosen.
            DatePickerDialog datePickerDialog = new DatePickerDialog(w(), this, year, month, day);
            datePickerDialog.getDatePicker().setMinDate(cal.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            // DatePicker passes a zero-based month, which Calendar.set expects as well. The hour
            // and minute stay at the current time, which the date-only format then drops.
            c.set(year, month, day);
            Date date = c.getTime();
            String formattedDate = companion.getDateFormat().format(date);
            String formattedDateForFrom = companion.getDateFormat().format(date);
            // The "from" field stores into the high date value and the "to" field into the low date value.
            if (dateType.equals("fromDate")) {
                fromDateView.setText("" + formattedDate);
                toDateValue = formattedDateForFrom;
            } else if (dateType.equals("toDate")) {
                toDateView.setText("" + formattedDate);
                fromDateValue = formattedDateForFrom;
            }
        }
    }

    /**
     * Returns true only when fDate is before or equal to sDate under the app's date pattern. Any
     * ParseException, for example from an empty string, leaves the result false. That is why the
     * Done handler skips this check for ALL.
     */
    boolean isValidRange(String fDate, String sDate) {
        boolean validRange = false;
        SimpleDateFormat dfDate = new SimpleDateFormat(DialogUtils.getDateFormatPattern(), Locale.US);
        try {
            if (dfDate.parse(fDate).before(dfDate.parse(sDate))
                    || dfDate.parse(fDate).equals(dfDate.parse(sDate))) {
                validRange = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return validRange;
    }

}

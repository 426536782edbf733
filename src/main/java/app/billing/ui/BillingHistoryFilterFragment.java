/*
 * Shows a billing-history filter screen where the user picks all bills, the last one, two or three
 * years, or a custom from/to range, then opens a new BillingHistoryFragment filtered by that
 * choice. Each option row's click listener sets selectedOption and calls updateFilterUi, which
 * moves the check mark and recomputes the fromDate/toDate strings. Those two strings and the two
 * date views are static, so the nested DatePickerFragment can write the picked dates straight into
 * them. On Done, the range is validated and then passed on as arguments, together with the
 * selected tab and the bill data set received by this fragment.
 */
package app.billing.ui;

import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import app.utils.AppUtils;
import app.utils.DebugLog;
import uiCallbacks.BaseFragment;

public class BillingHistoryFilterFragment extends BaseFragment {
    /**
     * Static so that the static nested DatePickerFragment can update them. They hold text in the
     * shared date format, or empty strings when the ALL option is active.
     */
    static String fromDate, toDate;
    LinearLayout allLayout, oneYearLayout, twoYearLayout, threeYearLayout, fromToYearLayout, fromToLayout;
    TextView allCheck, oneYearCheck, twoYearCheck, threeYearCheck, fromToCheck;
    TextView backText;
    Button doneButton;
    static TextView editModeLabel;
    BillingHistoryFragment.TabType selectedTab;
    private TextView fromLabel, toLabel;
    FilterOption selectedOption;
    static TextView fromDateView, toDateView;
    /**
     * Each row listener ignores taps on the option already selected, so updateFilterUi does not
     * recompute the range or re-parse the custom dates when nothing changed.
     */
    private View.OnClickListener allClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedOption == FilterOption.ALL) return;
            selectedOption = FilterOption.ALL;
            updateFilterUi();
        }
    };
    private View.OnClickListener oneYearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedOption == FilterOption.ONEYEAR) return;
            selectedOption = FilterOption.ONEYEAR;
            updateFilterUi();
        }
    };
    private View.OnClickListener twoYearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedOption == FilterOption.TWO_YEAR) return;
            selectedOption = FilterOption.TWO_YEAR;
            updateFilterUi();
        }
    };
    private View.OnClickListener threeYearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedOption == FilterOption.THREE_YEAR) return;
            selectedOption = FilterOption.THREE_YEAR;
            updateFilterUi();
        }
    };

    private View.OnClickListener fromToYearClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (selectedOption == FilterOption.FROM_TWO) return;
            selectedOption = FilterOption.FROM_TWO;
            updateFilterUi();
        }
    };
    private View.OnClickListener doneClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try{
                // This check runs only for a custom range where both date views hold text. It
                // compares the visible texts, so a from date later than the to date, for example
                // 10 Mar against 5 Mar, shows the alert and stops before any navigation.
                if(selectedOption == FilterOption.FROM_TWO && !toDateView.getText().toString().equalsIgnoreCase("")  && !fromDateView.getText().toString().equalsIgnoreCase("")) {
                    if(new SimpleDateFormat(AppUtils.getDateFormat()).parse(fromDateView.getText().toString()).after(new SimpleDateFormat(AppUtils.getDateFormat()).parse(toDateView.getText().toString()))) {
                        AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                                "Please Select Valid From/To Date", 1,
                                getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                        return;
                    }
                }

                // For ALL both dates are empty strings, so the parse inside isNotAfter fails and
                // returns false. The ALL test is what lets that case through. Any other option
                // needs fromDate on or before toDate.
                if(isNotAfter(fromDate,toDate) || selectedOption == FilterOption.ALL) {
                    FragmentManager fragmentManager = getFragmentManager();
                    Bundle bundle = new Bundle();
                    DebugLog.logDebug("BillingHistory_Filter_Fragment", "On Done..............");
                    AppConfig.Utils utils = AppConfig.utils;
                    // The low due-date key carries fromDate and the high key carries toDate.
                    // bindViews reads the same keys back when this screen is opened with them.
                    bundle.putSerializable(utils.getPaymentStatusKey(), selectedOption);
                    bundle.putString(utils.getPaymentModeHighDueDateKey(), toDate);
                    bundle.putString(utils.getPaymentModeLowDueDateKey(), fromDate);
                    bundle.putSerializable("selectedTabName", selectedTab);
                    // Forwards the bill data set received in this fragment's own arguments, so the
                    // new history fragment can filter it without the data being passed in again.
                    bundle.putSerializable("billhistorydataset", getArguments().getSerializable("billhistorydataset"));
                    bundle.putBoolean("IsFiltered", true);
                    Fragment fragment = new BillingHistoryFragment();
                    fragment.setArguments(bundle);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    // Replaces whatever is shown in the container and adds the change to the back
                    // stack, so Back returns to this filter screen.
                    fragmentTransaction.replace(R.id.li_fragmentlayout, fragment, "billingHistory_All_Fragment");
                    fragmentTransaction
                            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                    fragmentTransaction.addToBackStack("billingHistory_All_Fragment");
                    fragmentTransaction.commit();
                }else{
                    // The localized message holds the literal placeholders \"Date To\" and \"Date
                    // From\", with backslash-escaped quotes. They are replaced with the actual
                    // date strings.
                    AppUtils.showAlertDialog(getActivity(), getDbHelper().getText(getString(R.string.Common_Message), getLanguageCode()),
                            getDbHelper().getText(getString(R.string.Billing_DateFromCantBeLess), getLanguageCode()).replace("\\\"Date To\\\"",toDate).replace("\\\"Date From\\\"", fromDate), 1,
                            getDbHelper().getText(getString(R.string.Common_OK), getLanguageCode()), "");
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
    private View.OnClickListener fromDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The tag passed to show() is read back as dateTarget in the picker and decides which
            // field the chosen date goes into.
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(getFragmentManager(), "fromDate");
        }
    };
    private View.OnClickListener toDateClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            DialogFragment newFragment = new DatePickerFragment();
            newFragment.show(getFragmentManager(), "toDate");
        }
    };

    /**
     * Must run after inflateContent, because every view lookup goes through getContentView(). The
     * edit-mode label and back text are looked up on the activity rather than on this fragment's
     * content.
     */
    private void bindViews() {
        editModeLabel = (TextView) getActivity().findViewById(R.id.tv_editmode);
        backText = (TextView) getActivity().findViewById(R.id.tv_back);

        allLayout = (LinearLayout) getContentView().findViewById(R.id.layAll);
        oneYearLayout = (LinearLayout) getContentView().findViewById(R.id.layOneYear);
        twoYearLayout = (LinearLayout) getContentView().findViewById(R.id.layTwoYear);
        threeYearLayout = (LinearLayout) getContentView().findViewById(R.id.layThreeYear);
        fromToYearLayout = (LinearLayout) getContentView().findViewById(R.id.layFromToYear);
        fromToLayout = (LinearLayout) getContentView().findViewById(R.id.layFromto);

        // check view
        allCheck = (TextView) getContentView().findViewById(R.id.butAllCheck);
        oneYearCheck = (TextView) getContentView().findViewById(R.id.butLastOneYearCheck);
        twoYearCheck = (TextView) getContentView().findViewById(R.id.butLastTwoYearCheck);
        threeYearCheck = (TextView) getContentView().findViewById(R.id.butLastThreeYearCheck);
        fromToCheck = (TextView) getContentView().findViewById(R.id.butFromToCheck);

        // From To
        fromDateView = (TextView) getContentView().findViewById(R.id.tv_fromdate);
        fromLabel = (TextView) getContentView().findViewById(R.id.tv_from);
        toLabel = (TextView) getContentView().findViewById(R.id.tv_to);
        toDateView = (TextView) getContentView().findViewById(R.id.tv_todate);

        // button
        doneButton = (Button) getContentView().findViewById(R.id.bt_done);
        doneButton.setOnClickListener(doneClickListener);
        allLayout.setOnClickListener(allClickListener);
        oneYearLayout.setOnClickListener(oneYearClickListener);
        twoYearLayout.setOnClickListener(twoYearClickListener);
        threeYearLayout.setOnClickListener(threeYearClickListener);
        fromToYearLayout.setOnClickListener(fromToYearClickListener);
        fromDateView.setOnClickListener(fromDateClickListener);
        toDateView.setOnClickListener(toDateClickListener);

        fromLabel.setText(getDbHelper().getText("ML_SrvcRqust_Date", getLanguageCode()) + " " + getDbHelper().getText("ML_Settings_Lbl_From", getLanguageCode()));
        toLabel.setText(getDbHelper().getText("ML_SrvcRqust_Date", getLanguageCode()) + " " + getDbHelper().getText("ML_Settings_Lbl_To", getLanguageCode()));

        try {

            Bundle bundle = getArguments();
            getGlobalAccess().translateViews(getContentView());
            // With arguments that hold a saved filter, the previous option and dates are restored.
            // Without that key, the filter starts at ALL. With no arguments at all, selectedOption
            // is left unset and no option is highlighted.
            if (bundle != null) {
                selectedTab = (BillingHistoryFragment.TabType) bundle.getSerializable("selectedTabName");
                AppConfig.Utils utils = AppConfig.utils;
                if (bundle.containsKey(utils.getPaymentStatusKey())) {
                    selectedOption = (FilterOption) bundle.getSerializable(utils.getPaymentStatusKey());
                    fromDate = bundle.getString(utils.getPaymentModeLowDueDateKey());
                    toDate = bundle.getString(utils.getPaymentModeHighDueDateKey());
                    applyRestoredFilter();
                } else {
                    selectedOption = FilterOption.ALL;
                    updateFilterUi();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Re-parses the texts of the two date views and formats them back into the static fields in
     * the shared format. If either view is empty or unparseable, the ParseException is caught and
     * both fields keep their earlier values.
     */
    private void parseFromToDates() {
        try {
            Date fromDate = getOrCreateDateFormat().parse(fromDateView.getText().toString());
            Date toDate = getOrCreateDateFormat().parse(toDateView.getText().toString());
            this.fromDate = getOrCreateDateFormat().format(fromDate);
            this.toDate = getOrCreateDateFormat().format(toDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets the range from the same calendar day N years ago to now. For example, on 15 June with
     * years = 2, fromDate is 15 June two years earlier and toDate is 15 June of this year.
     */
    private void setRangeFromYearsAgo(int years) {
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.YEAR, -years);
        Date date = cal.getTime();
        fromDate = getOrCreateDateFormat().format(date);

        date = Calendar.getInstance().getTime();
        toDate = getOrCreateDateFormat().format(date);
        DebugLog.logDebug("BillingHistory_Filter_Fragment", "high date : " + toDate + " low: " + fromDate);
    }

    /**
     * For a restored custom range, updateFilterUi runs first, while the date views are still
     * empty. Its parse fails, so the restored fromDate/toDate survive, and only then are they
     * copied into the views. Swapping these steps would leave the views blank.
     */
    private void applyRestoredFilter() {
        updateFilterUi();
        if (selectedOption == FilterOption.FROM_TWO) {
            fromDateView.setText(fromDate);
            toDateView.setText(toDate);
            fromToLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Returns true when date1 is before or equal to date2 under the app date format with
     * Locale.US. It returns false when either string cannot be parsed. A null argument throws past
     * this catch, into the Done listener's catch.
     */
    boolean isNotAfter(String date1, String date2) {
        DateFormat sdf = new SimpleDateFormat(AppUtils.getDateFormat(), Locale.US);
        try {
            return sdf.parse(date1).before(sdf.parse(date2)) || sdf.parse(date1).equals(sdf.parse(date2));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    public void updateFilterUi() {
        // Every check mark is hidden and the custom-range panel collapsed first, so exactly one
        // option appears selected after the switch below.
        allCheck.setVisibility(View.INVISIBLE);
        oneYearCheck.setVisibility(View.INVISIBLE);
        twoYearCheck.setVisibility(View.INVISIBLE);
        threeYearCheck.setVisibility(View.INVISIBLE);
        fromToCheck.setVisibility(View.INVISIBLE);

        fromToLayout.setVisibility(View.GONE);

        switch (selectedOption) {
            case ALL:
                allCheck.setVisibility(View.VISIBLE);
                // ALL clears the range. The Done listener relies on this and lets ALL through
                // without a date comparison.
                fromDate = "";
                toDate = "";
                break;
            case ONEYEAR:
                oneYearCheck.setVisibility(View.VISIBLE);
                setRangeFromYearsAgo(1);
                break;
            case TWO_YEAR:
                twoYearCheck.setVisibility(View.VISIBLE);
                setRangeFromYearsAgo(2);
                break;
            case THREE_YEAR:
                threeYearCheck.setVisibility(View.VISIBLE);
                setRangeFromYearsAgo(3);
                break;
            case FROM_TWO:
                fromToCheck.setVisibility(View.VISIBLE);
                fromToLayout.setVisibility(View.VISIBLE);
                // Takes whatever the date views currently show as the range. The views keep their
                // text while another option is selected, so switching back restores the earlier
                // custom range.
                parseFromToDates();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate, hide edit mode, then bind. bindViews needs the inflated content view.
        inflateContent(inflater, container, R.layout.fragment_billinghistory_filter);
        hideEditMode();
        bindViews();
        return getContentView();
    }

    enum FilterOption {
        ALL, ONEYEAR, TWO_YEAR, THREE_YEAR, FROM_TWO
    }

    /**
     * Date picker dialog shared by both date fields. Its fragment tag decides whether the result
     * goes to the from or the to date.
     */
    @SuppressLint("ValidFragment")
    public static class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
        String dateTarget;

        @Override
        public Dialog onCreateDialog(Bundle savedInstanceState) {
            // The tag is captured when the dialog is created, because onDateSet uses it to route
            // the result.
            dateTarget = getTag();
            // Use the current date as the default date in the picker
            final Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);

            // The earliest selectable day is the same day three years back and the latest is
            // today, which matches the longest preset option.
            final Calendar minDate = Calendar.getInstance();
            minDate.set(Calendar.YEAR, year - 3);

            // Create a new instance of DatePickerDialog and return it
            DatePickerDialog datePickerDialog = new DatePickerDialog(getActivity(),
                    this, year, month, day);

            datePickerDialog.getDatePicker().setMinDate(minDate.getTimeInMillis());
            datePickerDialog.getDatePicker().setMaxDate(c.getTimeInMillis());
            // Shows only the spinner-style picker, without the calendar grid.
            datePickerDialog.getDatePicker().setCalendarViewShown(false);
            return datePickerDialog;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            Calendar c = Calendar.getInstance();
            // The month is zero-based, as both DatePicker and Calendar use it. The hour and minute
            // of now are kept, but only the formatted date is used.
            c.set(year, month, day);

            Date date = c.getTime();
            String newDate = getOrCreateDateFormat().format(date);
            String dateForServer = getOrCreateDateFormat().format(date);

            // The tag given to show() picks the target, so it must stay "fromDate" or "toDate".
            if (dateTarget.equals("fromDate")) {
                // Both the visible text and the static field are set. parseFromToDates later reads
                // the view text, while the Done check reads the fields.
                fromDateView.setText("" + newDate);
                fromDate = dateForServer;
            } else if (dateTarget.equals("toDate")) {
                toDateView.setText("" + newDate);
                toDate = dateForServer;
            }
        }
    }
}

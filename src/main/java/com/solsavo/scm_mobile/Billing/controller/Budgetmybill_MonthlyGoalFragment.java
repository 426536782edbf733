/*
 * Shows a monthly budget screen: it asks the server for the customer's budget record and monthly
 * history, fills a goal field and notification switch, and draws a three-series bar chart of
 * usage, budget and zip average per month with a matching legend. Both requests go through one
 * BillRequestManager, and every reply lands in responseListener, which picks its branch by the tag
 * string sent with the request. The goal field is guarded by two input filters while typing and
 * checked again on submit before the goal is sent with the "SetBudgetBill" tag. After the server
 * confirms, pressing OK reloads the data. Colour strings, the history list and the budget record
 * are fields shared between the reply handler, the chart builder and the legend, and
 * applyColorSettings must run before the chart and legend are built for server colours to show.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.sew.scm.eesl.R;
import com.solsavo.base.NavigationHost;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.room.entity.KeyValueItem;
import com.solsavo.scm_mobile.Billing.model.api.BillingApiClient;
import com.solsavo.scm_mobile.Billing.model.manager.BillRequestManager;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.application.constants.AppConstants;
import com.solsavo.scm_mobile.application.controller.ServiceCallback;
import com.solsavo.scm_mobile.application.response.ServiceResponse;
import com.solsavo.scm_mobile.dataset.BudgetRecord;
import com.solsavo.scm_mobile.parser.BudgetResponse;
import com.solsavo.scm_mobile.switch_button_helper.CustomSwitchButton;
import com.solsavo.scm_mobile.utilities.DecimalRangeFilter;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.VerticalTextView;
import com.solsavo.scm_mobile.utilities.common.CommonUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;

import org.json.JSONException;
import org.json.JSONObject;

public class Budgetmybill_MonthlyGoalFragment extends Fragment {

    //Chart
    private CombinedChart combinedChart;
    /**
     * Record from the most recent GetMyBudgetBillMob reply, read by the info button and to fill
     * the switch and goal field. It is null until that reply arrives; pressing the info button
     * earlier throws inside the click handler, where the exception is caught and printed.
     */
    BudgetRecord budgetData;

    //EditText
    EditText goalInput;

    //SwitchButton
    CustomSwitchButton notifySwitch;

    //LinearLayout
    LinearLayout chartLayout;
    LinearLayout usageLegendLayout;

    //Button
    Button infoButton;
    Button submitButton;

    public TextView moduleNameText;
    public TextView editModeText;
    private TextView dollarSignText;
    public TextView usageValueText;
    public TextView budgetValueText;
    public TextView zipAverageText;

    GlobalAccess globalAccess;
    /**
     * Colour key/value pairs from the same reply; only applyColorSettings reads them.
     */
    private ArrayList<KeyValueItem> settingsList;
    PreferenceHelper preferences;
    String languageCode;
    BillRequestManager billingService;

    ScmDBHelper dbHelper = null;
    VerticalTextView yAxisTitle;
    boolean loaded = false;

    /**
     * One BudgetRecord per month, starting empty and replaced by each GetMyBudgetBillMob reply.
     * Its order sets the x-axis order, and its last element supplies the figures shown under the
     * chart before any bar is tapped.
     */
    ArrayList<BudgetRecord> monthlyHistory = new ArrayList<>();
    /**
     * Filled only when the looked-up label contains a comma, by splitting it into its first three
     * parts; otherwise all four stay empty strings.
     */
    String segmentParams = "", segmentFirst = "", segmentSecond = "", segmentThird = "";

    private RelativeLayout parentLayout;

    /**
     * Set to 1 when the switch is checked at submit time and 0 otherwise, then sent with the
     * SetBudgetBill request.
     */
    int notifyFlag = 0;
    /**
     * Default colours, overwritten by applyColorSettings once a reply arrives. Each user (text
     * views, bar sets, legend dots) parses the string at the moment it runs, so a view coloured
     * before the reply keeps the default.
     */
    private String budgetColor = "#CD5C5C";
    private String usageColor = "#000080";
    private String zipColor = "#008080";
    /**
     * Parsed once in b from getMaxBudget; the submit handler checks the goal against it as an
     * inclusive upper bound with 1 as the lower bound.
     */
    private double maxBudget = 0.0;
    /**
     * A value of "2" makes the range filter use the secondary maximum budget; any other value uses
     * the primary one.
     */
    private String billingType = "0";

    /**
     * Builds the screen: inflates the layout, finds views, starts the budget request when a
     * network is available, installs the goal filters and the three click listeners, then applies
     * style and permissions. Every step sits in one try block, so an exception at any point (for
     * example an unparseable maximum budget) skips all later steps but still returns the inflated
     * view.
     */
    @SuppressWarnings({"WeakerAccess", "unchecked"})
    @Override
    public View b(LayoutInflater inflater, ViewGroup container,
                  Bundle savedInstanceState) {

        ViewGroup rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_budgetmybill_monthly, container, false);

        try {
            // responseListener receives the replies to both requests this manager sends; the tag
            // passed with each call decides how a reply is handled.
            billingService = new BillRequestManager(new BillingApiClient(), responseListener);
            globalAccess = (GlobalAccess) w().getApplicationContext();
            preferences = PreferenceHelper.getInstance(w());
            dbHelper = ((NavigationHost) w()).getDbHelper();
            languageCode = preferences.getPreference(CommonUtils.getLanguageKey());
            combinedChart = (CombinedChart) rootView.findViewById(R.id.chart1);

            // The label is expected to hold comma-separated parts; only the first three are kept.
            segmentParams = dbHelper.getLabelText(c(R.string.Efficiency_my_seg_central), languageCode);
            if (!segmentParams.equalsIgnoreCase("") && segmentParams.contains(",")) {
                String[] parts = segmentParams.split(",");
                segmentFirst = parts[0];
                segmentSecond = parts[1];
                segmentThird = parts[2];
            }

            // These two views are looked up through w() instead of the inflated layout, and the
            // edit-mode text is hidden for this screen.
            moduleNameText = (TextView) w().findViewById(R.id.tv_modulename);
            editModeText = (TextView) w().findViewById(R.id.tv_editmode);
            editModeText.setVisibility(View.GONE);

            dollarSignText = (TextView) rootView.findViewById(R.id.tv_dollervalue);
            dollarSignText.setText(DialogUtils.getCurrencySymbol());

            usageValueText = (TextView) rootView.findViewById(R.id.tv_usage_value);
            budgetValueText = (TextView) rootView.findViewById(R.id.tv_budget_value);
            zipAverageText = (TextView) rootView.findViewById(R.id.tv_zip_average_value);
            submitButton = (Button) rootView.findViewById(R.id.bt_submit);
            parentLayout = (RelativeLayout) rootView.findViewById(R.id.rl_parent);
            goalInput = (EditText) rootView.findViewById(R.id.et_totalsavinggoalvalue);

            notifySwitch = (CustomSwitchButton) rootView.findViewById(R.id.sw_budgetnotification);
            yAxisTitle = (VerticalTextView) rootView.findViewById(R.id.tv_yaxistitle);
            usageLegendLayout = (LinearLayout) rootView.findViewById(R.id.usagelegendlayout);
            chartLayout = (LinearLayout) rootView.findViewById(R.id.li_monthlychart);
            infoButton = (Button) rootView.findViewById(R.id.iv_information);
            moduleNameText.setText(dbHelper.getLabelText(c(R.string.Billing_BudgetMyBill), languageCode));

            // Without a network no request is sent, so the chart, goal field and switch stay empty
            // and the host shows its network error.
            if (DialogUtils.isNetworkAvailable((Context) w()))
                loadBudgetData();
            else
                ((NavigationHost) w()).showNetworkError((Context) w());

            // Uses the colour fields as they stand now, so these three texts keep the default
            // colours even if the reply later changes the fields.
            usageValueText.setTextColor(Color.parseColor(usageColor));
            budgetValueText.setTextColor(Color.parseColor(budgetColor));
            zipAverageText.setTextColor(Color.parseColor(zipColor));

            maxBudget = Double.parseDouble(GlobalAccess.getInstance().getSettings().getMaxBudget());
            billingType = preferences.getPreference(CommonUtils.getBillingTypeKey());

            // The limit for the typing filter depends on billing type, while the submit check
            // always uses maxBudget.
            String budgetLimit = "";
            if (billingType.trim().equalsIgnoreCase("2")) {
                budgetLimit = GlobalAccess.getInstance().getSettings().getSecondaryMaxBudget();
            } else {
                budgetLimit = GlobalAccess.getInstance().getSettings().getMaxBudget();
            }

            // The filters run in array order: the range filter first, then a filter that allows at
            // most two digits after the decimal separator.
            InputFilter[] FilterArray = new InputFilter[2];
            // Wraps the range filter: when the parent rejects an edit, the full value is rebuilt
            // and either rejected with a message or written back into the field.
            FilterArray[0] = new DecimalRangeFilter("0.0", budgetLimit) {

                @Override
                public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                    try {
                        CharSequence filter = super.filter(source, start, end, dest, dstart, dend);
                        // An empty result means the parent rejected the edit (for an InputFilter,
                        // null keeps the change and "" drops it). The candidate is rebuilt by
                        // appending the new characters to the end of the current text, e.g. "60"
                        // plus "0" gives "600".
                        if (filter != null) {
                            if ((filter.toString()).equals("")) {
                                try {
                                    final String newVal = dest.toString() + source.toString();
                                    float budgetValue = Float.parseFloat(newVal);
                                    // The bound here is the primary maximum from getMaxBudget,
                                    // with 0 as the floor, inclusive at both ends. With a maximum
                                    // of 500, "600" shows the maximum-budget message with XXXXX
                                    // replaced by 500 and clears the field; an in-range value is
                                    // written back as a float string, e.g. "12" becomes "12.0".
                                    if (!isWithinRange(Float.parseFloat("0.0"), Float.parseFloat(GlobalAccess.getInstance().getSettings().getMaxBudget()), budgetValue)) {
                                        String maxAlertBudget = dbHelper.getLabelText(c(R.string.Compare_Spending_Alert_Maximum_Budget), languageCode);
                                        maxAlertBudget = maxAlertBudget.replace("XXXXX", GlobalAccess.getInstance().getSettings().getMaxBudget());
                                        CommonUtils.showMessage(w(), maxAlertBudget);
                                        goalInput.setText("");
                                    } else {
                                        goalInput.setText(String.valueOf(budgetValue));
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        return filter;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // If anything above throws, the parent filter's own result is returned
                    // unchanged.
                    return super.filter(source, start, end, dest, dstart, dend);
                }


            };
            FilterArray[1] = new DecimalDigitsFilter(2);
            goalInput.setFilters(FilterArray);
            // Tapping the field moves the cursor to the end, so new characters go where the range
            // filter's append-to-end rebuild assumes they do.
            goalInput.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    goalInput.setSelection(goalInput.getText().length());
                }
            });

            // Shows the info message from budgetData in a dialog that cannot be cancelled from
            // outside and closes on OK.
            infoButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        String message = budgetData.getInfoMessage();
                        AlertDialog.Builder builder = new AlertDialog.Builder(w());
                        builder.setTitle(dbHelper.getLabelText(c(R.string.Common_Message), languageCode));
                        builder.setMessage(message).setCancelable(false).setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.cancel();
                            }
                        });
                        AlertDialog alert = builder.create();
                        alert.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Validates the goal, then sends it. Only a number from 1 to maxBudget, inclusive, is
            // submitted; an empty field shows the minimum-budget message.
            submitButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    try {
                        if (!goalInput.getText().toString().equalsIgnoreCase("")) {
                            // With maxBudget 500: "0.5" fails the range, is not above 500 and is
                            // at most 1, so the minimum message shows; "600" shows the maximum
                            // message; "1" and "500" are submitted. Non-numeric text throws here,
                            // outside the inner try, and the outer catch only prints it.
                            if (!(Double.parseDouble(goalInput.getText().toString()) >= 1 && Double.parseDouble(goalInput.getText().toString()) <= maxBudget)) {
                                try {
                                    if (Double.parseDouble(goalInput.getText().toString()) > maxBudget) {
                                        String maxAlertBudget = dbHelper.getLabelText(c(R.string.Compare_Spending_Alert_Maximum_Budget), languageCode);
                                        maxAlertBudget = maxAlertBudget.replace("XXXXX", GlobalAccess.getInstance().getSettings().getMaxBudget());
                                        CommonUtils.showMessage(w(), maxAlertBudget);
                                    } else if (Double.parseDouble(goalInput.getText().toString()) <= 1){
                                        String minBudget = dbHelper.getLabelText(c(R.string.Compare_Spending_Alert_Minimum_Budget), languageCode);
                                        CommonUtils.showMessage(w(), minBudget);
                                    }
                                } catch (NumberFormatException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                try {
                                    // The switch state is read at submit time, the progress dialog
                                    // is shown, and responseListener hides it when the
                                    // "SetBudgetBill" reply or an error comes back.
                                    if (DialogUtils.isNetworkAvailable((Context) w())) {
                                        if(notifySwitch.isChecked()){
                                            notifyFlag = 1;
                                        } else {
                                            notifyFlag = 0;
                                        }
                                        String gasAccountNo = preferences.getPreference(CommonUtils.getAccountNumberKey());
                                        preferences.getPreference(CommonUtils.getDefaultAccountKey());
                                        ProgressDialogManager.showProgress(w());
                                        // Arguments are the tag, the stored account number, the
                                        // 0/1 notify flag, the goal text exactly as typed, and the
                                        // stored customer number.
                                        billingService.setBudgetBill(
                                                "SetBudgetBill",
                                                gasAccountNo,
                                                notifyFlag,
                                                goalInput.getText().toString(),
                                                preferences.getPreference(CommonUtils.getCustomerNumberKey())
                                        );
                                    } else
                                        ((NavigationHost) w()).showNetworkError((Context) w());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            String minBudget = dbHelper.getLabelText(c(R.string.Compare_Spending_Alert_Minimum_Budget), languageCode);
                            CommonUtils.showMessage(w(), minBudget);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // Runs last because applyPermissions changes goalInput, submitButton and notifySwitch,
            // which must already be found by then.
            globalAccess.applyStyle((ViewGroup) rootView);
            applyPermissions();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return rootView;
    }

    /**
     * Requests the budget record, history and colour settings; the reply is handled under the
     * "GetMyBudgetBillMob" tag, which also hides the progress dialog.
     */
    private void loadBudgetData() {
        ProgressDialogManager.showProgress(w());
        String gasAccountNo = null;
        try {
            // If reading the preference throws, gasAccountNo stays null and the string
            // concatenation below sends the text "null" as the account number.
            gasAccountNo = preferences.getPreference(CommonUtils.getAccountNumberKey());
            preferences.getPreference(CommonUtils.getDefaultAccountKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
        ProgressDialogManager.showProgress(w());
        // The language, customer number and service type are read from preferences at the time of
        // the call, so a reload after submit uses the current stored values.
        billingService.getMyBudgetBill("GetMyBudgetBillMob", "" + gasAccountNo, preferences.getPreference(CommonUtils.getLanguageKey()), preferences.getPreference(CommonUtils.getCustomerNumberKey()), preferences.getPreference(CommonUtils.getServiceTypeKey()));
    }

    /**
     * Inclusive range test that accepts the bounds in either order: (0, 500, 500) is true, (500,
     * 0, 200) is true, (0, 500, 500.5) is false.
     */
    private boolean isWithinRange(float min, float max, float value) {
        if (max > min) {
            return value >= min && value <= max;
        } else {
            return value >= max && value <= min;
        }
    }

    /**
     * Each missing permission restricts one control: the goal field is made read-only through
     * Billing_Screen, the submit button is hidden, and the switch is made read-only. The switch is
     * then hidden whatever the permissions, so the flag sent on submit is the state set from the
     * last reply.
     */
    private void applyPermissions() {
        if (!GlobalAccess.getInstance().hasPermission("Billing.BudgetMyBill.ManualSet.EditOnly")) {
            ((Billing_Screen) w()).setReadable(goalInput);
        }
        if (!GlobalAccess.getInstance().hasPermission("Billing.BudgetMyBill.SetBudgetButton.EditOnly")) {
            submitButton.setVisibility(View.GONE);
        }
        if (!GlobalAccess.getInstance().hasPermission("Billing.BudgetMyBill.NotifyMeRadioButtonButton.EditOnly")) {
            ((Billing_Screen) w()).setReadable(notifySwitch);
        }
        notifySwitch.setVisibility(View.GONE);
    }

    /**
     * Turns the history into three bar data sets: zip average, monthly budget and usage, one entry
     * per month at x index k. Empty strings become 0, and usage is rounded to two decimals through
     * "#0.00" before parsing, e.g. "12.3456" becomes 12.35. A NumberFormatException or missing
     * resource makes it return null; other exceptions reach the caller's catch.
     */
    @SuppressWarnings("unchecked")
    private BarData buildChartData(ArrayList<BudgetRecord> monthlyHistory) {
        BarData data = null;
        try {
            float[] ar_powerusedkwh = null;
            float[] ar_powerusedkwh1 = null;
            // In this method gasList holds zip averages, elecList monthly budgets and averageList
            // usage, which differs from the list names used in onSuccess.
            ArrayList gasList = new ArrayList<>();
            ArrayList elecList = new ArrayList<>();
            ArrayList averageList = new ArrayList<>();

            DecimalFormat dfMonthlyData = new DecimalFormat("#0.00");
            for (int i = 0; i < monthlyHistory.size(); i++) {
                if (!((BudgetRecord) monthlyHistory.get(i)).getZipAverage().equalsIgnoreCase("")) {
                    gasList.add(Float.parseFloat(((BudgetRecord) monthlyHistory.get(i)).getZipAverage()));
                } else {
                    gasList.add(0.0f);
                }
            }

            // count is the number of months, and every array below is indexed by month in history
            // order.
            final int count = gasList.size();
            float[] ar_powerusedkwh3 = new float[count];
            for (int i = 0; i < monthlyHistory.size(); i++) {
                final Float value = (Float) gasList.get(i);
                ar_powerusedkwh3[i] = (value != null ? value.floatValue() : Float.NaN);
            }

            for (int i = 0; i < monthlyHistory.size(); i++) {
                if (!((BudgetRecord) monthlyHistory.get(i)).getMonthlyBudget().equalsIgnoreCase("")) {
                    elecList.add(Float.parseFloat(((BudgetRecord) monthlyHistory.get(i)).getMonthlyBudget()));
                } else {
                    elecList.add(0.0f);
                }
            }

            ar_powerusedkwh = new float[elecList.size()];
            for (int i = 0; i < monthlyHistory.size(); i++) {
                final Float value = (Float) elecList.get(i);
                ar_powerusedkwh[i] = (value != null ? value.floatValue() : Float.NaN);
            }

            for (int i = 0; i < monthlyHistory.size(); i++) {
                if (!((BudgetRecord) monthlyHistory.get(i)).getUsage().equalsIgnoreCase("")) {
                    averageList.add(Float.parseFloat(dfMonthlyData.format(Double.parseDouble(((BudgetRecord) monthlyHistory.get(i)).getUsage()))));
                } else {
                    averageList.add(0.0f);
                }
            }

            ar_powerusedkwh1 = new float[averageList.size()];
            for (int i = 0; i < monthlyHistory.size(); i++) {
                final Float value = (Float) averageList.get(i);
                ar_powerusedkwh1[i] = (value != null ? value.floatValue() : Float.NaN);
            }

            ArrayList<BarEntry> yVals2 = new ArrayList();
            ArrayList<BarEntry> yVals1 = new ArrayList();
            ArrayList<BarEntry> yVals = new ArrayList();

            final int[] colors = new int[count * 4];
            // A value that is not above zero (zero, negative or NaN) is added as -1 instead, so
            // every data set still has exactly one entry per month; e.g. an empty zip average
            // parses as 0 and is plotted as -1.
            for (int k = 0; k < gasList.size(); k++) {
                if (!(ar_powerusedkwh3[k] > 0.0f)) {
                    yVals2.add(new BarEntry(k, -1f));
                } else {
                    if (ar_powerusedkwh3[k] > 0)
                        yVals2.add(new BarEntry(k, ar_powerusedkwh3[k]));
                    try {
                        colors[k] = Color.parseColor(zipColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!(ar_powerusedkwh[k] > 0.0f)) {
                    yVals1.add(new BarEntry(k, -1f));
                } else {
                    if (ar_powerusedkwh[k] > 0)
                        yVals1.add(new BarEntry(k, ar_powerusedkwh[k]));

                    try {
                        colors[k] = Color.parseColor(budgetColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!(ar_powerusedkwh1[k] > 0.0f)) {
                    yVals.add(new BarEntry(k, -1f));
                } else {
                    if (ar_powerusedkwh1[k] > 0)
                        yVals.add(new BarEntry(k, ar_powerusedkwh1[k]));
                    try {
                        colors[k + 1] = Color.parseColor(usageColor);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // Every "$" in the label is replaced with the currency symbol. quoteReplacement is
            // needed because "$" and "\" are special in replacement text, so a symbol containing
            // them would otherwise be read as a group reference or escape.
            final String yAxisTitle = dbHelper.getText("ML_Graph_Lbl_Nrml_Dollar", languageCode);
            this.yAxisTitle.setText(yAxisTitle.replaceAll("\\$", Matcher.quoteReplacement(DialogUtils.getCurrencySymbol())));

            // set2 carries zip averages, set1 budgets and set usage; each colour parse is wrapped
            // so an invalid colour string leaves that set's previous colour in place.
            BarDataSet set2 = new BarDataSet(yVals2, "");
            try {
                set2.d(Color.parseColor(zipColor));
            } catch (Exception e) {
                e.printStackTrace();
            }

            set2.b(true);
            set2.a(0.0f);
            set2.a(YAxis.AxisDependency.LEFT);

            BarDataSet set1 = new BarDataSet(yVals1, "");
            try {
                set1.a(new int[]{Color.parseColor(budgetColor)});
            } catch (Exception e) {
                e.printStackTrace();
            }
            set1.b(true);
            set1.a(0.0f);
            set1.a(YAxis.AxisDependency.LEFT);

            BarDataSet set = new BarDataSet(yVals, "");
            set.b(true);
            set.a(0.0f);
            set.a(YAxis.AxisDependency.LEFT);

            try {
                set.d(Color.parseColor(usageColor));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The sets are passed in the order usage, budget, zip, the same order populateLegend
            // uses for its rows.
            data = new BarData(set, set1, set2);
            data.b(0.0f);

            data.a((float) 0.17);
            data.a(0.0f, (float) .37, (float) 0.04);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * Rebuilds the legend from scratch: removing old rows first keeps a reload from doubling them.
     * Labels and colours are paired by list index, giving three rows of a coloured dot followed by
     * its label, in the order usage, budget, zip average.
     */
    public void populateLegend() {
        try {
            usageLegendLayout.removeAllViews();
            ArrayList<String> arrayList = new ArrayList<>();
            ArrayList<Integer> arrayColor = new ArrayList<>();
            arrayList.add(dbHelper.getText("ML_Budget_My_Lbl_My_Usage", languageCode));
            arrayList.add(dbHelper.getText("ML_Budget_My_Lbl_My_Budget", languageCode));
            arrayList.add(dbHelper.getText("ML_Budget_My_Lbl_Zip_Avg", languageCode));
            arrayColor.add(Color.parseColor(usageColor));
            arrayColor.add(Color.parseColor(budgetColor));
            arrayColor.add(Color.parseColor(zipColor));

            for (int i = 0; i < arrayList.size(); i++) {
                LinearLayout rootLayout = new LinearLayout(w());
                rootLayout.setOrientation(LinearLayout.HORIZONTAL);
                rootLayout.setGravity(Gravity.CENTER_VERTICAL);
                LinearLayout.LayoutParams rootLP = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, CommonUtils.convertDimension(1, 30));
                rootLP.gravity = Gravity.CENTER;
                rootLayout.setLayoutParams(rootLP);

                LinearLayout.LayoutParams imageLP = new LinearLayout.LayoutParams(CommonUtils.convertDimension(1, 10), CommonUtils.convertDimension(1, 10));
                // The circle drawable is recoloured for each row, so each dot shows the colour at
                // the same index.
                GradientDrawable front = (GradientDrawable) z().getDrawable(R.drawable.circle);
                front.setColor(arrayColor.get(i));
                imageLP.leftMargin = CommonUtils.convertDimension(1, 8);
                ImageView imageView = new ImageView(w());
                imageView.setBackgroundDrawable(front);
                imageView.setLayoutParams(imageLP);

                rootLayout.addView(imageView);
                LinearLayout.LayoutParams textViewLP = new LinearLayout.LayoutParams
                        (LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                textViewLP.leftMargin = CommonUtils.convertDimension(1, 3);
                TextView textView = new TextView(w());
                textView.setLayoutParams(textViewLP);
                textView.setTextColor(z().getColor(R.color.black));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
                textView.setText(arrayList.get(i));
                rootLayout.addView(textView);

                usageLegendLayout.addView(rootLayout);
            }

        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Limits how many digits may follow the first '.' or ',' already in the field; returning ""
     * drops an edit and null keeps it.
     */
    public class DecimalDigitsFilter implements InputFilter {
        private final int decimalDigits;

        /**
         * Constructor.
         *
         * @param decimalDigits maximum number of digits after the decimal point
         */
        public DecimalDigitsFilter(int decimalDigits) {
            this.decimalDigits = decimalDigits;
        }

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Only the existing text is searched, so dotPos is -1 while the field has no separator
            // yet, and then any edit is allowed.
            int dotPos = -1;
            int len = dest.length();
            for (int i = 0; i < len; i++) {
                char c = dest.charAt(i);
                if (c == '.' || c == ',') {
                    dotPos = i;
                    break;
                }
            }
            if (dotPos >= 0) {

                // protects against many dots
                if (source.equals(".") || source.equals(","))
                    return "";
                // if the text is entered before the dot
                if (dend <= dotPos)
                    return null;
                // With two decimal digits: for "12.34", len 5 minus dotPos 2 is 3, which is above
                // 2, so more input after the dot is dropped; for "12.3" the difference is 2, so a
                // digit is accepted, giving "12.34". Only the length of the current text is
                // counted, not the length of what is being inserted.
                if (len - dotPos > decimalDigits)
                    return "";
            }
            return null;
        }
    }

    /**
     * Runs super.T() first, then CommonUtils.handleResume(w()) on every call.
     */
    @Override
    public void T() {
        super.T();
        CommonUtils.handleResume(w());
    }

    /**
     * Shared callback for both requests; each path through it hides the progress dialog that the
     * request showed.
     */
    private ServiceCallback responseListener = new ServiceCallback() {

        @Override
        public void onSuccess(ServiceResponse response, String tag) throws JSONException {
            // Handled only when the response and tag are present and the response reports success;
            // any other case hides the progress dialog and shows the response's error message.
            if (response != null && tag != null && response.isSuccess()) {
                switch (tag) {
                    case "SetBudgetBill":
                        // The SetBudgetBill reply data is a JSON string. optString returns "" for
                        // a missing key, so a reply without Status falls through to the
                        // service-unavailable dialog.
                        String result = (String) response.getData();
                        ProgressDialogManager.hideProgress();
                        JSONObject root = new JSONObject(result);
                        String status = root.optString("Status");
                        String message = root.optString("Message");
                        // The goal field is checked again here because it can change while the
                        // request is in flight; an empty field shows the valid-amount message
                        // instead of the server message.
                        if (!goalInput.getText().toString().equalsIgnoreCase("")) {
                            if (status.equalsIgnoreCase("1")) {
                                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(w());
                                builder.setCustomTitle(DialogUtils.createTitleView(w(), dbHelper.getLabelText(c(R.string.Common_Message), languageCode)));
                                builder.setMessage(message).setCancelable(false).setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Pressing OK reloads the budget data, so the chart and
                                        // goal field show the saved values.
                                        if (DialogUtils.isNetworkAvailable((Context) w()))
                                            loadBudgetData();
                                        else
                                            ((NavigationHost) w()).showNetworkError((Context) w());

                                        dialog.cancel();
                                    }
                                });
                                android.app.AlertDialog alert = builder.create();
                                alert.show();
                                // The message view is looked up only after show(), because the
                                // dialog creates its views then; it is resized and centred.
                                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            } else {
                                String heading = dbHelper.getLabelText(c(R.string.Common_Message), languageCode);
                                String messageUn = dbHelper.getLabelText(c(R.string.Common_Service_Unavailable), languageCode);
                                String okBtn = dbHelper.getLabelText(c(R.string.Common_OK), languageCode);
                                DialogUtils.showAlertDialog(w(), heading, messageUn, 1, okBtn, "");
                            }
                        } else {
                            String heading = dbHelper.getLabelText(c(R.string.Common_Message), languageCode);
                            String messageUn = dbHelper.getLabelText(c(R.string.Billing_Msg_Valid_Amount), languageCode);
                            String okBtn = dbHelper.getLabelText(c(R.string.Common_OK), languageCode);
                            DialogUtils.showAlertDialog(w(), heading, messageUn, 1, okBtn, "");
                        }
                        break;
                    case "GetMyBudgetBillMob":
                        try {
                            // The reply fields are stored first and applyColorSettings runs before
                            // anything is drawn, so the chart and legend built below use the
                            // server colours.
                            BudgetResponse budgetResponse = (BudgetResponse) response.getData();
                            ProgressDialogManager.hideProgress();
                            budgetData = budgetResponse.getBudgetRecord();
                            monthlyHistory = budgetResponse.getHistory();
                            settingsList = budgetResponse.getColorSettings();
                            String zipSize = budgetResponse.getStatus();
                            String res_message = budgetResponse.getMessage();
                            applyColorSettings();
                            // A status of "0" or "2" shows the server message, and on OK the whole
                            // parent layout is made read-only through the host; the goal, switch
                            // and chart are not filled in that case.
                            if (zipSize.equalsIgnoreCase("0") || zipSize.equalsIgnoreCase("2")) {
                                final android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(w());
                                builder.setCustomTitle(DialogUtils.createTitleView(w(), dbHelper.getLabelText(c(R.string.Common_Message), languageCode)));
                                builder.setMessage(res_message).setCancelable(false).setPositiveButton(dbHelper.getLabelText(c(R.string.Common_OK), languageCode), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ((NavigationHost) w()).setReadable(parentLayout);
                                        dialog.cancel();
                                    }
                                });
                                android.app.AlertDialog alert = builder.create();
                                alert.show();
                                TextView textView = (TextView) alert.findViewById(android.R.id.message);
                                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, w().getResources().getDimension(R.dimen.thermostat_text_size_regular));
                                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                            } else {
                                if (budgetData != null) {
                                    // The switch is checked only when the notification status is
                                    // exactly "1", ignoring case; any other value unchecks it.
                                    if (budgetData.getNotificationStatus().equalsIgnoreCase("1")) {
                                        notifySwitch.setChecked(true);
                                    } else {
                                        notifySwitch.setChecked(false);
                                    }
                                    // The saved goal is shown with two decimals, e.g. "250"
                                    // becomes "250.00"; an empty goal leaves the field as it is.
                                    if (!budgetData.getBudgetGoal().equalsIgnoreCase("")) {
                                        DecimalFormat df = new DecimalFormat("#0.00");
                                        double budgetVal = Double.parseDouble(budgetData.getBudgetGoal());
                                        String budget = df.format(budgetVal);
                                        goalInput.setText(budget + "");
                                    }
                                }

                                if (monthlyHistory != null && monthlyHistory.size() > 0) {
                                    double[] ar_powerusedkwh = new double[monthlyHistory.size()];
                                    double[] ar_powerusedkwh1 = new double[monthlyHistory.size()];
                                    double[] ar_powerusedkwh2 = new double[monthlyHistory.size()];
                                    List<Float> gasList = new ArrayList<>();
                                    List<Float> elecList = new ArrayList<>();
                                    List<Float> averageList = new ArrayList<>();

                                    // In this method gasList holds monthly budgets, elecList zip
                                    // averages and averageList usage, one entry per month with 0
                                    // for an empty value. The selection listener below reads the
                                    // lists under these meanings.
                                    for (int i = 0; i < monthlyHistory.size(); i++) {
                                        if (!monthlyHistory.get(i).getMonthlyBudget().equalsIgnoreCase("")) {
                                            gasList.add(Float.parseFloat(monthlyHistory.get(i).getMonthlyBudget()));
                                            ar_powerusedkwh[i] = Double.parseDouble(monthlyHistory.get(i).getMonthlyBudget());
                                            AppLogger.log("Budgetmybill_MonthlyGoalFragment", "current value : " + monthlyHistory.get(i).getMonthlyBudget());
                                        } else {
                                            gasList.add(0.0f);
                                        }
                                    }

                                    for (int i = 0; i < monthlyHistory.size(); i++) {
                                        if (!monthlyHistory.get(i).getZipAverage().equalsIgnoreCase("")) {
                                            elecList.add(Float.parseFloat(monthlyHistory.get(i).getZipAverage()));
                                            ar_powerusedkwh1[i] = Double.parseDouble(monthlyHistory.get(i).getZipAverage());
                                            AppLogger.log("Budgetmybill_MonthlyGoalFragment", "previous value : " + monthlyHistory.get(i).getZipAverage());
                                        } else {
                                            elecList.add(0.0f);
                                        }
                                    }

                                    for (int i = 0; i < monthlyHistory.size(); i++) {
                                        if (!monthlyHistory.get(i).getUsage().equalsIgnoreCase("")) {
                                            averageList.add(Float.parseFloat(monthlyHistory.get(i).getUsage()));
                                            ar_powerusedkwh2[i] = Double.parseDouble(monthlyHistory.get(i).getUsage());
                                            AppLogger.log("Budgetmybill_MonthlyGoalFragment", "previous value : " + monthlyHistory.get(i).getUsage());
                                        } else {
                                            averageList.add(0.0f);
                                        }
                                    }

                                    // Collections.max needs a non-empty list. Every month adds one
                                    // entry to each list, with 0 for an empty value, so the lists
                                    // are not empty here.
                                    final float AverageMax = Collections.max(averageList);
                                    final float elecMax = Collections.max(elecList);
                                    final float gasMax = Collections.max(gasList);
                                    // The three maxima are combined into the largest: start with
                                    // the budget maximum, switch to the zip maximum if it is at
                                    // least as large, then to usage if that is larger. For
                                    // example, a budget of 200, zip of 250 and usage of 100 give
                                    // 250.
                                    float elecAverageMax = gasMax;

                                    if (elecMax >= gasMax)
                                        elecAverageMax = elecMax;
                                    if (AverageMax > elecAverageMax)
                                        elecAverageMax = AverageMax;

                                    combinedChart.setDrawValueAboveBar(true);
                                    combinedChart.getDescription().f(false);
                                    combinedChart.setPinchZoom(false);
                                    combinedChart.setDrawGridBackground(false);
                                    combinedChart.setDoubleTapToZoomEnabled(false);
                                    combinedChart.setDrawBarShadow(false);

                                    AppLogger.log("Budgetmybill_MonthlyGoalFragment", "value of i" + (monthlyHistory.size() - 1));
                                    // Until a bar is tapped, the three figures show the last month
                                    // in the history, formatted by CommonUtils.formatAmount with
                                    // the currency symbol in front.
                                    usageValueText.setText(DialogUtils.getCurrencySymbol() + CommonUtils.formatAmount(monthlyHistory.get(monthlyHistory.size() - 1).getUsage()));
                                    budgetValueText.setText(DialogUtils.getCurrencySymbol() + CommonUtils.formatAmount(monthlyHistory.get(monthlyHistory.size() - 1).getMonthlyBudget()));
                                    zipAverageText.setText(DialogUtils.getCurrencySymbol() + CommonUtils.formatAmount(monthlyHistory.get(monthlyHistory.size() - 1).getZipAverage()));

                                    combinedChart.getLegend().f(false);
                                    combinedChart.getAxisRight().f(false);

                                    YAxis leftAxis = combinedChart.getAxisLeft();

                                    leftAxis.a(true);
                                    leftAxis.b(false);

                                    // The axis top is 10% above the largest of the highest monthly
                                    // budget, zip average and usage, e.g. a budget max of 200, a
                                    // zip max of 150 and a usage max of 100 give 220.
                                    double maxYVal = elecAverageMax * 1.1;
                                    leftAxis.e((float) maxYVal);
                                    leftAxis.c(0f);
                                    leftAxis.h(z().getInteger(
                                            R.integer.textsize_usage_axis));
                                    XAxis xAxis = combinedChart.getXAxis();
                                    xAxis.b(false);
                                    xAxis.h(z().getInteger(
                                            R.integer.textsize_usage_axis));
                                    xAxis.a(false);
                                    xAxis.a(XAxis.XAxisPosition.BOTTOM);
                                    // One label per month in history order. The formatter rounds
                                    // the axis value to an index, e.g. 2.0 gives the third month's
                                    // label; an index outside the list, or any other exception,
                                    // gives an empty label.
                                    final ArrayList<String> xAxisLabel = new ArrayList<String>();
                                    for (int i = 0; i < monthlyHistory.size(); i++) {
                                        xAxisLabel.add(i, "" + (monthlyHistory.get(i)).getMonth().toString());
                                    }

                                    xAxis.a(1.0f);
                                    final ArrayList<String> xVals = xAxisLabel;
                                    xAxis.a(new IAxisValueFormatter() {

                                        @Override
                                        public String a(float value,
                                                        AxisBase axis) {
                                            try {
                                                return xVals.get(Math.round(value));
                                            } catch (Exception e) {
                                                return "";
                                            }
                                        }

                                    });
                                    xAxis.c(true);
                                    CombinedData data = new CombinedData();
                                    // buildChartData returns null when a number or resource fails
                                    // inside it, and that null is passed on as is.
                                    data.a(buildChartData(monthlyHistory));
                                    xAxis.d((data.h()) + 1);
                                    combinedChart.setData(data);
                                    combinedChart.invalidate();

                                    combinedChart.b(2.0f,
                                            z().getInteger(R.integer.usagebarnumber));

                                    // Set the custom click listner
                                    combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {

                                        @Override
                                        public void a(Entry e, Highlight h) {
                                            // The tapped entry's position is floored to a month
                                            // index and used to read all three lists, so the texts
                                            // show that month's usage, budget and zip average with
                                            // two decimals.
                                            int pos = (int) Math.floor(e.i());
                                            usageValueText.setText(DialogUtils.getCurrencySymbol() + DialogUtils.formatDecimal("" + String.valueOf(averageList.get(pos)), 2));
                                            budgetValueText.setText(DialogUtils.getCurrencySymbol() + DialogUtils.formatDecimal("" + String.valueOf(gasList.get(pos)), 2));
                                            zipAverageText.setText(DialogUtils.getCurrencySymbol() + DialogUtils.formatDecimal("" + String.valueOf(elecList.get(pos)), 2));
                                        }

                                        @Override
                                        public void a() {
                                        }
                                    });

                                    combinedChart.a(2500);
                                    combinedChart.a(2500, Easing.EasingOption.EaseInOutQuart);
                                    // Built here, after applyColorSettings, so the legend dots
                                    // match the bar colours.
                                    populateLegend();
                                } else {
                                    // A null or empty history shows a not-available message and
                                    // leaves the chart as it was.
                                    CommonUtils.showMessage(w(), dbHelper.getLabelText(c(R.string.SmartHome_Appliance_Detail_Not_Available), languageCode));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                ProgressDialogManager.hideProgress();
                DialogUtils.showErrorMessage(w(), response.getErrorMessage());
            }
        }

        @Override
        public void onError(String error, String tag, int statusCode) {
            // A network error hands off to the host's network error screen; any other error text
            // is shown in a message dialog. Progress is hidden in both cases.
            ProgressDialogManager.hideProgress();
            if (error.equalsIgnoreCase(AppConstants.NETWORK_ERROR)) {
                ((NavigationHost) w()).showNetworkError((Context) w());
                return;
            }
            DialogUtils.showErrorMessage(w(), error);
        }

        @Override
        public void onSessionError(String errMessage, String loggedinToken) {
            // Session and JSON errors only hide the progress dialog; no message is shown to the
            // user.
            ProgressDialogManager.hideProgress();
        }

        @Override
        public void onJsonError(JSONException mE, String tag) {
            ProgressDialogManager.hideProgress();
        }
    };


    // Replaces the default chart colours with the ones sent in the response
    private void applyColorSettings() {
        // Keys are matched ignoring case, unknown keys are ignored, and a later duplicate key
        // overwrites an earlier one. Values are stored without checking and parsed later by
        // Color.parseColor. A null or empty list leaves the current colours unchanged.
        if (settingsList != null && settingsList.size() > 0) {
            for (int i = 0; i < settingsList.size(); i++) {
                KeyValueItem value = settingsList.get(i);
                if (value.getKey().equalsIgnoreCase("MyBudget")) {
                    budgetColor = value.getValue();
                }
                if (value.getKey().equalsIgnoreCase("MyUsage")) {
                    usageColor = value.getValue();
                }
                if (value.getKey().equalsIgnoreCase("ZipAverage")) {
                    zipColor = value.getValue();
                }
            }
        }
    }

}

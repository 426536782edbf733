/*
 * Shows a chart that compares one utility's usage or cost against other series, and lets the user
 * switch units and comparison modes. onCreate builds the views and reads the meter type from the
 * intent. configureOptions then reads feature flags, picks a default unit and calls
 * refreshUsageDisplay, which labels the chart and starts loadCompareData. Responses arrive in
 * onSuccess, which passes them to handleCompareResponse; that stores the record lists, colors and
 * rounding, then calls selectUnit to draw the chosen comparison. Unit buttons refetch data through
 * refreshUsageDisplay, while a dialog choice only redraws the stored records through selectUnit.
 */
package com.solsavo.scm_mobile.Compare.controller;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import comparemodel.CompareDataResponse;
import comparemodel.CompareUsageItem;
import constants.ApiConstants;
import app.binding.CompareSpendingBinding;
import api.response.ServiceResponse;
import app.utils.AppUtils;

import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.regex.Matcher;

import org.json.JSONException;

public class CompareSpendingActivity extends BaseUsageCompareActivity implements View.OnClickListener {
    private Context activityContext;
    private LinearLayout unitLayout, dollarLayout, hcfLayout, gallonLayout;
    private TextView unitTitleText, backText, dollarButtonText, hcfButtonText, gallonButtonText, disclaimerText, readMoreText,unitArrowText;
    private View dollarView, hcfView, gallonView;
    private LinearLayout chartLayout;
    private LinearLayout periodDetailLayout;
    /**
     * Recomputed on every fetch in loadCompareData: true only for water in unit mode 1 or 3 with
     * the water allocation flag on.
     */
    private Boolean applyWaterAllocation = false;
    private CompareSpendingBinding binding;
    /**
     * Localized comparison labels in the fixed order Me, ZIP, Utility, All, filtered by flags in
     * configureOptions; dialog positions and selectedUnitIndex index into this list.
     */
    private ArrayList unitOptions = new ArrayList();
    /**
     * Position of the current comparison in unitOptions, kept across refetches so
     * handleCompareResponse redraws the same comparison.
     */
    private int selectedUnitIndex = 0;

    /**
     * Draws the comparison at the given unitOptions position by matching its label against the
     * four known labels, which sets compareMode 1 to 4 and picks its disclaimer. For example, with
     * only ZIP, Utility and All enabled, unitOptions is [ZIP, Utility, All], so position 0 gives
     * compareMode 2. A position past the end of the list still attaches the chart and shows the
     * legend, but changes nothing else.
     */
    private void selectUnit(int position) {
        legendContainer.setVisibility(View.VISIBLE);

        attachChart(chartLayout);
        if (unitOptions != null && unitOptions.size() > position) {
            selectedUnitIndex = position;
            final String selectedText = (String) unitOptions.get(position);
            unitTitleText.setText(selectedText);

            // Stays empty if the label matches none of the four; compareMode then keeps its
            // previous value.
            String disclaimerText = "";

            // Labels are compared case-insensitively with text fetched for the current language,
            // the same getText calls configureOptions used to fill unitOptions.
            if (selectedText.equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Me), getLanguageCode()))) {
                compareMode = 1;
                disclaimerText = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_CompareMeenablesto), getLanguageCode());
            } else if (selectedText.equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_ZIP), getLanguageCode()))) {
                compareMode = 2;
                disclaimerText = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Disclaimer_Zip), getLanguageCode());
            } else if (selectedText.equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Utility), getLanguageCode()))) {
                compareMode = 3;
                disclaimerText = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Disclaimer_Utility), getLanguageCode());
            } else if (selectedText.equalsIgnoreCase(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_All), getLanguageCode()))) {
                compareMode = 4;
                disclaimerText = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Disclaimer_All), getLanguageCode());
            }
            // Called only after compareMode has been updated for this selection.
            buildLegend(legendContainer);
            if (showDisclaimer) {
                // this.disclaimerText is the TextView field, while the plain disclaimerText is the
                // local message chosen above.
                setupDisclaimer(this.disclaimerText, readMoreText, disclaimerText);
            }
            selectChartSeries();
        }
    }

    /**
     * Shows the loading dialog and requests data under the service name getCompareData, the name
     * onSuccess checks for. The meter type picks the utility code e, w or G.
     */
    private void loadCompareData() {
        ProgressDialogManager.showLoading(activityContext);
        // Unit codes sent to the service: unitMode 1 gives "K", 2 gives "D" and 3 gives "G".
        // Any other value sends an empty code.
        String unitType = "";
        if (unitMode == 1) {
            unitType = "K";
        } else if (unitMode == 2) {
            unitType = "D";
        } else if (unitMode == 3) {
            unitType = "G";
        }
        // Reset on every fetch so a value from an earlier water request does not carry into a
        // power or gas request.
        applyWaterAllocation = false;
        // Only meter types 1 to 3 send a request.
        if (meterType == 1) {
            presenter.fetchCompareData("getCompareData", accountNumber, userId, unitType, "e", getLanguageCode(), applyWaterAllocation);
        } else if (meterType == 2) {
            // Water allocation only applies to the volume units
            if (unitMode == 1 || unitMode == 3) {
                applyWaterAllocation = showWaterAllocation;
            } else {
                applyWaterAllocation = false;
            }
            presenter.fetchCompareData("getCompareData", accountNumber, userId, unitType, "w", getLanguageCode(), showAverage);
        } else if (meterType == 3) {
            presenter.fetchCompareData("getCompareData", accountNumber, userId, unitType, "G", getLanguageCode(), applyWaterAllocation);
        }
    }

    /**
     * Looks up views and stores them in this class's fields and in inherited ones such as
     * chartContainer and legendContainer. It must run before readTabSelection and
     * configureOptions, because those use unitArrowText, the unit layouts and periodDetailLayout.
     * Failures in the microphone, setup or translation step are printed and do not stop the
     * activity.
     */
    private void initViews() {
        // Kept for the loading and no-internet dialogs, which need a Context.
        activityContext = this;
        unitTitleText = findViewById(com.sew.scm.eesl.R.id.txtUnitTital);
        backText = findViewById(com.sew.scm.eesl.R.id.tv_back);
        chartTitleLabel = findViewById(com.sew.scm.eesl.R.id.tv_YAxisTital);
        monthLabel = findViewById(com.sew.scm.eesl.R.id.txtPeriodDetail);
        rangeLabel = findViewById(com.sew.scm.eesl.R.id.tvCalenderIcon);
        disclaimerText = findViewById(com.sew.scm.eesl.R.id.tv_disclaimer);
        dollarButtonText = findViewById(com.sew.scm.eesl.R.id.txtButtonDoller);
        unitArrowText = findViewById(com.sew.scm.eesl.R.id.tv_arrow_unit);
        hcfButtonText = findViewById(com.sew.scm.eesl.R.id.txtButtonHcf);
        gallonButtonText = findViewById(com.sew.scm.eesl.R.id.txtButtongallon);
        readMoreText = findViewById(com.sew.scm.eesl.R.id.tv_read_more);
        chartLayout = findViewById(com.sew.scm.eesl.R.id.ll_drawChartlayout);
        // The inherited chart container is the same layout object as chartLayout.
        chartContainer = chartLayout;
        legendContainer = findViewById(com.sew.scm.eesl.R.id.ll_LegendLayout);
        scrollLeftHint = findViewById(com.sew.scm.eesl.R.id.leftArrow);
        scrollRightHint = findViewById(com.sew.scm.eesl.R.id.rightArrow);
        // Sized here and again in onConfigurationChanged.
        setLayoutHeight(chartLayout);

        unitLayout = findViewById(com.sew.scm.eesl.R.id.ll_unitLayout);
        periodDetailLayout = findViewById(com.sew.scm.eesl.R.id.ll_periodDetail);
        dollarLayout = findViewById(com.sew.scm.eesl.R.id.ll_dollar);
        hcfLayout = findViewById(com.sew.scm.eesl.R.id.ll_hcf);
        gallonLayout = findViewById(com.sew.scm.eesl.R.id.ll_gallon);
        dollarView = findViewById(com.sew.scm.eesl.R.id.viewDoller);
        hcfView = findViewById(com.sew.scm.eesl.R.id.viewHcf);
        gallonView = findViewById(com.sew.scm.eesl.R.id.viewGallon);

        topValueList = findViewById(com.sew.scm.eesl.R.id.rvTopValues);
        topValueList.setHasFixedSize(true);
        LinearLayoutManager horizontalLayoutManager
                = new LinearLayoutManager(activityContext);
        horizontalLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        topValueList.setLayoutManager(horizontalLayoutManager);

        Toolbar toolbar = (Toolbar) findViewById(com.sew.scm.eesl.R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setTitle("");
        TextView toolbarTitle = toolbar.findViewById(com.sew.scm.eesl.R.id.toolbar_title);
        toolbarTitle.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare), getLanguageCode()));
        // This activity is the one click listener for all these views; onClick tells them apart by
        // id.
        unitLayout.setOnClickListener(this);
        dollarLayout.setOnClickListener(this);
        hcfLayout.setOnClickListener(this);
        gallonLayout.setOnClickListener(this);
        rangeLabel.setOnClickListener(this);
        periodDetailLayout.setOnClickListener(this);
        try {
            initMicrophone();
            setupActivity(this);
            View rootView = this.findViewById(android.R.id.content);
            globalAccess.translateViews((ViewGroup) rootView);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Zero decimal places turns rounding off; 1 to 4 pick the matching pattern
    private void updateDecimalFormat() {
        // Any other nonzero value, such as 5, leaves roundedFormat as it was. Example: 2 selects
        // "#0.00", which formats 3.14159 as 3.14.
        if (decimalPlaces != 0) {
            switch (decimalPlaces) {
                case 1: {
                    roundedFormat = new DecimalFormat("#0.0");
                    break;
                }
                case 2: {
                    roundedFormat = new DecimalFormat("#0.00");
                    break;
                }
                case 3: {
                    roundedFormat = new DecimalFormat("#0.000");
                    break;
                }
                case 4: {
                    roundedFormat = new DecimalFormat("#0.0000");
                    break;
                }
            }
        } else {
            roundValues = false;
        }
    }

    private void readTabSelection() {
        // The "TabSelected" extra must be present. CompareSpending_Screen always sets it to
        // "Power", "Water" or "Gas". Any other value leaves meterType unchanged.
        String value = getIntent().getStringExtra("TabSelected");
        if (value.equalsIgnoreCase("Power")) {
            meterType = 1;
        } else if (value.equalsIgnoreCase("Water")) {
            meterType = 2;
        } else if (value.equalsIgnoreCase("Gas")) {
            meterType = 3;
        }
    }

    /**
     * Stores a compare response for drawing. It keeps the main records, and keeps each optional
     * series only if its flag is on, nulling it otherwise. It also stores series colors from each
     * list's first record, current and projected usage with their colors, and the rounding. An
     * exception is printed and the fields set so far are kept. A null response clears all four
     * record lists. Either way it ends by redrawing the current comparison with selectUnit.
     */
    public void handleCompareResponse(CompareDataResponse response) {
        if (response != null) {
            try {
                chartType = response.getChartType();
                usageRecords = response.getUsageRecords();

                // Colors come from the first record, so they are read only when the list has
                // items.
                if (hasItems(usageRecords)) {
                    primaryColor = ((CompareUsageItem) usageRecords.get(0)).getColor();
                }
                if (showPrevious) {
                    previousRecords = response.getPreviousRecords();
                    if (hasItems(previousRecords)) {
                        previousColor = ((CompareUsageItem) previousRecords.get(0)).getColor();
                    }
                } else {
                    previousRecords = null;
                }
                if (showUtilitySeries) {
                    utilityRecords = response.getUtilityRecords();
                    if (hasItems(utilityRecords)) {
                        utilityColor = ((CompareUsageItem) utilityRecords.get(0)).getColor();
                    }
                } else {
                    utilityRecords = null;
                }
                if (showZipSeries) {
                    zipRecords = response.getZipRecords();
                    if (hasItems(zipRecords)) {
                        zipColor = ((CompareUsageItem) zipRecords.get(0)).getColor();
                    }
                } else {
                    zipRecords = null;
                }

                currentUsage = response.getCurrentUsage();
                projectedUsage = response.getProjectedUsage();
                currentUsageColor = response.getCurrentUsageColor();
                projectedUsageColor = response.getProjectedUsageColor();

                // decimalPlaces must be stored before updateDecimalFormat runs, since that method
                // reads it.
                decimalPlaces = response.getDecimalPlaces();
                waterColor = ((CompareUsageItem) usageRecords.get(0)).getWaterColor();
                updateDecimalFormat();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            usageRecords = null;
            previousRecords = null;
            utilityRecords = null;
            zipRecords = null;
        }
        selectUnit(selectedUnitIndex);
    }

    /**
     * Applies unitMode to the screen, then fetches data for it. It hides the title and period row,
     * resets all three unit underlines to white and colors the selected one with the theme color.
     * It then sets unitOfMeasure and the chart title, and calls loadCompareData. For a unitMode
     * outside 1 to 3, no underline or title is set, but the fetch still runs with an empty unit
     * code.
     */
    void refreshUsageDisplay() {
        chartTitleLabel.setVisibility(View.GONE);
        periodDetailLayout.setVisibility(View.GONE);
        dollarView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        hcfView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));
        gallonView.setBackgroundColor(ContextCompat.getColor(getApplicationContext(), android.R.color.white));

        if (unitMode == 2) {
            dollarView.setBackgroundColor(Color.parseColor(getSharedPref().getColorHex()));
            // The currency string ends with a space, while the other unit strings start with one.
            unitOfMeasure = AppUtils.getCurrencyFormat() + " ";
            // Each literal $ in the localized title is replaced with the currency string;
            // quoteReplacement keeps any $ or backslash in that string from being read as a group
            // reference.
            chartTitleLabel.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Usage_NrmlDollar), getLanguageCode()).replaceAll("\\$", Matcher.quoteReplacement(AppUtils.getCurrencyFormat())));
        } else if (unitMode == 1) {
            hcfView.setBackgroundColor(Color.parseColor(getSharedPref().getColorHex()));
            // Unit mode 1 is the meter's own measure: kWh for power, HCF for water and CCF for
            // gas.
            if (meterType == 1) {
                unitOfMeasure = " kWh";
                chartTitleLabel.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Usage_NrmlKwh), getLanguageCode()));
            } else if (meterType == 3) {
                unitOfMeasure = " CCF";
                chartTitleLabel.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Usage_Nrml_Gas), getLanguageCode()));
            } else if (meterType == 2) {
                unitOfMeasure = " HCF";
                chartTitleLabel.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Usage_Nrml_HCF), getLanguageCode()));
            }
        } else if (unitMode == 3) {
            gallonView.setBackgroundColor(Color.parseColor(getSharedPref().getColorHex()));
            unitOfMeasure = " Gal";
            chartTitleLabel.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Usage_Nrml_Galon), getLanguageCode()));
        }
        loadCompareData();
    }

    @Override
    public void onError(String message, String tag, int statuscode) {
        ProgressDialogManager.dismissLoading();
        if (message.equalsIgnoreCase(ApiConstants.NO_INTERNET)) {
            postNoInternetDialog(activityContext);
        }
    }

    @Override
    public void onFailure(JSONException e, String serviceName) {
        ProgressDialogManager.dismissLoading();
    }

    /**
     * Reads feature flags from the database, builds the comparison choices and shows the unit
     * buttons that apply to the meter type. It then picks a default unitMode and starts the first
     * fetch through refreshUsageDisplay. The show fields it sets are read later by
     * handleCompareResponse, loadCompareData and selectUnit.
     */
    public void configureOptions() {
        Boolean powerDollarFlag = getDbHelper().getFlag("Power.$");
        Boolean waterDollarFlag = getDbHelper().getFlag("Water.$");
        Boolean gasDollarFlag = getDbHelper().getFlag("Gas.$");
        Boolean allFlag = getDbHelper().getFlag("Compare.All");
        Boolean ccfFlag = getDbHelper().getFlag("Gas.CCF");
        showPrevious = getDbHelper().getFlag("Compare.Me");
        Boolean kwhFlag = getDbHelper().getFlag("Power.kWh");
        showUtilitySeries = getDbHelper().getFlag("Compare.Utility");
        Boolean hcfFlag = getDbHelper().getFlag("Water.HCF");
        showZipSeries = getDbHelper().getFlag("Compare.Zip");
        Boolean gallonFlag = getDbHelper().getFlag("Water.GAL");
        showWaterAllocation = getDbHelper().getFlag("Water.WaterAllocation");
        showProjectedUsage = getDbHelper().getFlag("ProjectUsage");
        showUsageSummary = getDbHelper().getFlag("Compare.Summary");
        showCurrentUsage = getDbHelper().getFlag("Usage.SoFar");
        showAverage = getDbHelper().getFlag("Water.BiMonthly");
        Boolean monthFlag = getDbHelper().getFlag("Compare.Month");
        if (!monthFlag) {
            periodDetailLayout.setVisibility(View.GONE);
        }
        String premiseType = GlobalAccess.getInstance().getPremiseType();
        // Premise type "0" turns off the dollar option for every utility.
        if (premiseType.equalsIgnoreCase("0")) {
            powerDollarFlag = false;
            waterDollarFlag = false;
            gasDollarFlag = false;
        }
        String meOption = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Me), getLanguageCode());
        String zipOption = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_ZIP), getLanguageCode());
        String utilityOption = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_Utility), getLanguageCode());
        String allOption = getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_All), getLanguageCode());

        // Cleared first so a repeated call does not add duplicate labels.
        unitOptions.clear();

        // This order fixes dialog positions: with every flag on, 0 is Me, 1 is ZIP, 2 is Utility
        // and 3 is All.
        if (showPrevious) {
            unitOptions.add(meOption);
        }
        if (showZipSeries) {
            unitOptions.add(zipOption);
        }
        if (showUtilitySeries) {
            unitOptions.add(utilityOption);
        }
        if (allFlag) {
            unitOptions.add(allOption);
        }
        // Hidden with zero or one option; onClick applies the same test before opening the dialog.
        if (!hasItems(unitOptions) || unitOptions.size() == 1) {
            unitArrowText.setVisibility(View.GONE);
        }

        // The last enabled flag in each branch sets the default unit. Power prefers kWh over
        // dollars; water prefers HCF, then gallons, then dollars. If no flag is enabled,
        // unitMode keeps its previous value.
        if (meterType == 1) {
            if (powerDollarFlag) {
                unitMode = 2;
                dollarLayout.setVisibility(View.VISIBLE);
            }
            if (kwhFlag) {
                hcfLayout.setVisibility(View.VISIBLE);
                unitMode = 1;
                hcfButtonText.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_ViewkWh), getLanguageCode()));
            }
        } else if (meterType == 2) {
            if (waterDollarFlag) {
                dollarLayout.setVisibility(View.VISIBLE);
                unitMode = 2;
            }
            if (gallonFlag) {
                gallonLayout.setVisibility(View.VISIBLE);
                unitMode = 3;
            }
            if (hcfFlag) {
                hcfLayout.setVisibility(View.VISIBLE);
                unitMode = 1;
                hcfButtonText.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_ViewHCF), getLanguageCode()));
            }
        } else if (meterType == 3) {
            if (gasDollarFlag) {
                dollarLayout.setVisibility(View.VISIBLE);
                unitMode = 2;
            }
            if (ccfFlag) {
                hcfLayout.setVisibility(View.VISIBLE);
                unitMode = 1;
                hcfButtonText.setText(getDbHelper().getText(getString(com.sew.scm.eesl.R.string.Compare_ViewCCF), getLanguageCode()));
            }
        }
        // Read before refreshUsageDisplay starts the fetch, because selectUnit checks it once the
        // response arrives.
        showDisclaimer = getDbHelper().getFlag("Compare.Disclaimer");
        refreshUsageDisplay();
    }

    @Override
    public void onSuccess(ServiceResponse serviceResponse, String serviceName) {
        ProgressDialogManager.dismissLoading();
        if (serviceResponse != null && (serviceName != null)
                && serviceResponse.isSucceeded()) {
            if (serviceName.equals("getCompareData")) {
                Object data = serviceResponse.getData();
                if (data != null && (data instanceof CompareDataResponse)) {
                    handleCompareResponse((CompareDataResponse) data);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case com.sew.scm.eesl.R.id.ll_dollar:
                // Unit buttons refetch only when the unit actually changes.
                if (unitMode != 2) {
                    unitMode = 2;
                    refreshUsageDisplay();
                }
                break;
            case com.sew.scm.eesl.R.id.ll_hcf:
                if (unitMode != 1) {
                    unitMode = 1;
                    refreshUsageDisplay();
                }
                break;
            case com.sew.scm.eesl.R.id.ll_gallon:
                if (unitMode != 3) {
                    unitMode = 3;
                    refreshUsageDisplay();
                }
                break;
            case com.sew.scm.eesl.R.id.ll_periodDetail:
            // The period row and the calendar icon both open the month picker.
            case com.sew.scm.eesl.R.id.tvCalenderIcon:
                showMonthPicker();
                break;
            case com.sew.scm.eesl.R.id.ll_unitLayout:
                // The dialog opens only with two or more options, with selectedUnitIndex
                // preselected.
                if (hasItems(unitOptions) && unitOptions.size() != 1) {
                    showOptionDialog(unitSelectionListener, unitOptions, getDbHelper().getText("ML_Selectparameter", getLanguageCode()), selectedUnitIndex);
                    chartTitleLabel.setVisibility(View.GONE);
                    periodDetailLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * The dialog position maps directly into unitOptions; the stored records are redrawn without a
     * new request.
     */
    DialogInterface.OnClickListener unitSelectionListener = new DialogInterface.OnClickListener() {
        public void onClick(DialogInterface dialog, int position) {
            selectUnit(position);
        }
    };

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The top value item widths are recomputed and the list refreshed when the configuration
        // changes.
        RecyclerView.Adapter adapter = topValueList.getAdapter();
        if (adapter != null) {
            TopValueAdapter topValueAdapter = (TopValueAdapter) adapter;
            topValueAdapter.computeItemWidth();
            topValueAdapter.notifyDataSetChanged();
        }
        setLayoutHeight(chartLayout);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = CompareSpendingBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Order matters: views come first, then meterType from the intent, then configureOptions,
        // which uses both to pick the unit and start the first fetch.
        initViews();
        readTabSelection();
        configureOptions();
        // Attached after configureOptions has started the first fetch.
        attachChart(chartLayout);
        try {
            ThemeUtils.setViewBackgroundColor(findViewById(com.sew.scm.eesl.R.id.lnListLayout), getSharedPref().getColorHex());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the binding so the destroyed view tree is not held.
        binding = null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Any menu item, including the toolbar up arrow, closes the screen.
        finish();
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
    }
}

/*
 * Shows one meter type's monthly usage as bars beside a chosen comparison, plus current and
 * projected usage tiles, for one page of the compare pager. onCreateView reads the meter type,
 * builds a CompareMeRequest with this fragment as listener, and wires the unit tabs and comparison
 * buttons. loadCompareData sends the request; onSuccess stores the CompareDataResponse and calls
 * showCompareData to redraw. A unit change refetches, because unitType is part of the request,
 * while a comparison change only redraws from the stored answer. A load asked for before the view
 * exists waits in loadPending and runs at the end of onCreateView.
 */
package app.carousel;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.sew.scm.eesl.R;
import com.solsavo.fontawesome.TextAwesome;
import com.solsavo.scm_mobile.Compare.controller.ComparePagerLabelFormatter;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ProgressDialogManager;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import org.json.JSONException;

import java.text.DecimalFormat;
import java.util.ArrayList;

import api.response.ServiceResponse;
import app.binding.FragmentUsageCompareBinding;
import app.binding.IndicatorTimeBinding;
import app.compare.CompareDataService;
import app.comparison.CompareMeRequest;
import app.model.ThermostatReading;
import app.usage.UsageTopValueAdapter;
import comparemodel.CompareDataResponse;
import comparemodel.CompareUsageItem;
import uiCallbacks.BaseFragment;
import uiCallbacks.ResponseListener;

/**
 * One page of the modern compare screen (ActModernCompare): this usage type's monthly usage drawn
 * as bars beside the chosen comparison (last year, ZIP code neighbours, the utility, or all of
 * them), the unit tabs (units, dollars, and gallons for water) and the summary tiles.
 * CompareMe/GetCompareMe is asked when the page is selected and whenever the unit or comparison
 * changes.
 */
public class UsageCompareFragment extends BaseFragment implements ResponseListener {
    /**
     * Argument key under which newInstance stores the meter type code.
     */
    private static final String TYPE_KEY = "type";
    /**
     * Request tag; onSuccess ignores answers carrying any other tag.
     */
    private static final String COMPARE_TAG = "getCompareData";

    /** The arrows PageScrollListener shows or hides as the summary tiles scroll. */
    public TextAwesome leftArrow, rightArrow;

    /**
     * Null before onCreateView and after onDestroyView; loadCompareData and showCompareData use
     * that to tell whether a view exists.
     */
    private FragmentUsageCompareBinding binding;
    private CompareMeRequest request;
    /**
     * Last successful answer, kept so a comparison change can redraw without a new request.
     */
    private CompareDataResponse compareData;
    private BarChart chart;
    /**
     * Default meter code, replaced from the arguments in onCreateView; it picks the unit label,
     * the feature flags and the request's type.
     */
    private String meterType = "E";
    /** "K" units, "D" dollars, "G" gallons. */
    private String unitType = "K";
    /** 1 me (last year), 2 ZIP, 3 utility, 4 all. */
    private int compareMode = 2;
    /**
     * Set when loadCompareData runs with no view, so onCreateView starts the load once the request
     * and binding exist.
     */
    private boolean loadPending = false;

    /**
     * The type goes into the arguments Bundle rather than a field so it survives the system
     * recreating the fragment.
     */
    public static UsageCompareFragment newInstance(String type) {
        UsageCompareFragment fragment = new UsageCompareFragment();
        Bundle args = new Bundle();
        args.putString(TYPE_KEY, type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getArguments() != null) {
            // Falls back to "E" both when the key is missing and when there are no arguments at
            // all (the default above).
            meterType = getArguments().getString(TYPE_KEY, "E");
        }
        // Must exist before the pending load at the end of this method, which sends through it.
        request = new CompareMeRequest(new CompareDataService(), this);
        binding = FragmentUsageCompareBinding.inflate(inflater, container, false);
        leftArrow = binding.leftArrow;
        rightArrow = binding.rightArrow;

        // The units tab is always visible; the dollar tab needs the type's "$" flag, e.g.
        // "Power.$" for meter "E" or "Gas.$" for "G".
        setupUnitTab(binding.unit1Binding.getRootView(), binding.unit1Binding.unitText, unitLabel("K"), "K", true);
        setupUnitTab(binding.unit2Binding.getRootView(), binding.unit2Binding.unitText,
                getDbHelper().getText(getString(R.string.Usage_NrmlDollar), getLanguageCode()), "D", hasFlag(typeFlag() + ".$"));
        // Gallons show only on water pages whose "Water.GAL" flag is set.
        setupUnitTab(binding.unit3Binding.getRootView(), binding.unit3Binding.unitText,
                getDbHelper().getText(getString(R.string.Usage_Nrml_Galon), getLanguageCode()), "G",
                meterType.equals("W") && hasFlag("Water.GAL"));

        // These mode numbers must match the branches in showCompareData.
        setupCompareType(binding.meBinding, getDbHelper().getText(getString(R.string.Compare_Me), getLanguageCode()), 1);
        setupCompareType(binding.zipBinding, getDbHelper().getText(getString(R.string.Compare_ZIP), getLanguageCode()), 2);
        setupCompareType(binding.utilityBinding, getDbHelper().getText(getString(R.string.Compare_Utility), getLanguageCode()), 3);
        setupCompareType(binding.allBinding, getDbHelper().getText(getString(R.string.Compare_All), getLanguageCode()), 4);

        chart = new BarChart(getActivity());
        chart.setNoDataText(getDbHelper().getText(getString(R.string.Usage_Na), getLanguageCode()));
        // The chart is made in code and spans the full width at a fixed height of 600 pixels.
        binding.llDrawChartLayout.addView(chart, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 600));
        binding.rvMonthlyMaxDemand.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));

        // Runs a load asked for before this view existed, for example when the page was selected
        // before the pager created it.
        if (loadPending) {
            loadCompareData();
        }
        return binding.getRootView();
    }

    /** Asks CompareMe for this page; before the page's view exists the request waits for it. */
    public void loadCompareData() {
        // No view yet: remember the wish instead of calling the server, since the binding needed
        // to draw the answer comes from onCreateView.
        if (binding == null) {
            loadPending = true;
            return;
        }
        loadPending = false;
        ProgressDialogManager.showLoading(getActivity());
        // The request carries the current unitType and meterType, so the answer comes back in the
        // chosen unit for this page's meter.
        request.fetchCompareData(COMPARE_TAG, getSharedPref().getPreference(AppConfig.utils.getAccountNumberKey()),
                getSharedPref().getPreference(AppConfig.utils.getUserIdKey()), unitType, meterType, getLanguageCode(), false);
    }

    private String typeFlag() {
        // "W" maps to Water and "G" to Gas; any other code, "E" included, falls through to Power.
        return meterType.equals("W") ? "Water" : meterType.equals("G") ? "Gas" : "Power";
    }

    private boolean hasFlag(String flag) {
        return getDbHelper().getFlag(flag);
    }

    private String unitLabel(String unit) {
        // Only gallons use a translated label; every other unit, "D" included, gets the meter's
        // native unit, e.g. "CCF" for a gas page.
        if ("G".equals(unit)) {
            return getDbHelper().getText(getString(R.string.Usage_Nrml_Galon), getLanguageCode());
        }
        return meterType.equals("W") ? "HCF" : meterType.equals("G") ? "CCF" : "kWh";
    }

    private void setupUnitTab(View tab, android.widget.TextView label, String text, final String unit, boolean visible) {
        label.setText(text);
        tab.setVisibility(visible ? View.VISIBLE : View.GONE);
        tab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the current unit again does nothing; a new unit triggers a fresh request
                // because the values depend on it.
                if (!unitType.equals(unit)) {
                    unitType = unit;
                    loadCompareData();
                }
            }
        });
    }

    private void setupCompareType(IndicatorTimeBinding item, String text, final int mode) {
        item.tvTime.setText(text);
        item.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No request here: the stored answer already holds every comparison series, so
                // switching only redraws.
                compareMode = mode;
                showCompareData();
            }
        });
    }

    /** Draws my usage beside the chosen comparison series and fills the summary tiles. */
    private void showCompareData() {
        // Nothing to draw before the first answer arrives or after the view is gone.
        if (compareData == null || binding == null) {
            return;
        }
        // Raw list of CompareUsageItem; each record also yields one x-axis label, its month and
        // year joined by a single space.
        ArrayList mine = compareData.getUsageRecords();
        ArrayList<BarDataSet> sets = new ArrayList<>();
        ArrayList<String> labels = new ArrayList<>();
        if (mine != null) {
            for (Object record : mine) {
                CompareUsageItem item = (CompareUsageItem) record;
                labels.add(item.getMonth() + " " + item.getYear());
            }
            // My usage, when present, is the first data set; the comparison sets follow in
            // last-year, ZIP, utility order.
            sets.add(buildSet(mine, getDbHelper().getText(getString(R.string.Compare_Me), getLanguageCode())));
        }
        // Mode 4 passes all three checks, so every non-empty comparison series is drawn; modes 1
        // to 3 add exactly one each.
        if (compareMode == 1 || compareMode == 4) {
            addSet(sets, compareData.getPreviousRecords(), getDbHelper().getText(getString(R.string.Compare_Me), getLanguageCode()));
        }
        if (compareMode == 2 || compareMode == 4) {
            addSet(sets, compareData.getZipRecords(), getDbHelper().getText(getString(R.string.Compare_ZIP), getLanguageCode()));
        }
        if (compareMode == 3 || compareMode == 4) {
            addSet(sets, compareData.getUtilityRecords(), getDbHelper().getText(getString(R.string.Compare_Utility), getLanguageCode()));
        }
        // Labels come only from my records, so a comparison bar at the same index shares my
        // month's label.
        chart.getXAxis().setValueFormatter(new ComparePagerLabelFormatter(labels));
        chart.setData(new BarData(sets));
        // The period caption shows the label of the last of my records and is left unchanged when
        // there are none.
        if (!labels.isEmpty()) {
            binding.txtPeriodDetail.setText(labels.get(labels.size() - 1));
        }

        ArrayList<ThermostatReading> tiles = new ArrayList<>();
        // Dollar values take the currency format as their unit; other units get a space then the
        // unit label, e.g. " kWh" on a power page.
        String unit = unitType.equals("D") ? app.utils.AppUtils.getCurrencyFormat() : " " + unitLabel(unitType);
        tiles.add(new ThermostatReading(getDbHelper().getText(getString(R.string.CurrentUsage), getLanguageCode()),
                compareData.getCurrentUsage(), "", false, compareData.getCurrentUsageColor(), unit));
        tiles.add(new ThermostatReading(getDbHelper().getText(getString(R.string.Usage_ProjectedUsage), getLanguageCode()),
                compareData.getProjectedUsage(), "", false, compareData.getProjectedUsageColor(), unit));
        // A new adapter is built on every redraw, so the tiles always reflect the latest answer
        // and unit.
        binding.rvMonthlyMaxDemand.setAdapter(new UsageTopValueAdapter(getActivity(), tiles, false,
                new DecimalFormat("#0.00"), compareData.getDecimalPlaces(),
                getDbHelper().getText(getString(R.string.Usage_Na), getLanguageCode()), ""));
        binding.rvMonthlyMaxDemand.addOnScrollListener(new PageScrollListener(tiles, tiles.size(), this));
    }

    private void addSet(ArrayList<BarDataSet> sets, ArrayList records, String label) {
        // Null or empty series are skipped, so a comparison with no data adds neither bars nor a
        // legend entry.
        if (records != null && !records.isEmpty()) {
            sets.add(buildSet(records, label));
        }
    }

    private BarDataSet buildSet(ArrayList records, String label) {
        ArrayList<BarEntry> entries = new ArrayList<>();
        ArrayList<Integer> colors = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            CompareUsageItem item = (CompareUsageItem) records.get(i);
            // The x value is the record's index, so the series line up by position in their lists,
            // not by matching months.
            entries.add(new BarEntry(i, ThemeUtils.parseFloat(item.getUsage())));
            // Each bar takes its colour from its record; any string Color.parseColor cannot read
            // falls back to gray, so one bad value does not stop the chart.
            try {
                colors.add(Color.parseColor(item.getColor()));
            } catch (Exception e) {
                colors.add(Color.GRAY);
            }
        }
        BarDataSet set = new BarDataSet(entries, label);
        set.setColors(colors);
        return set;
    }

    @Override
    public void onSuccess(ServiceResponse response, String tag) throws JSONException {
        // The loading spinner is dismissed on every outcome, including answers for another tag.
        ProgressDialogManager.dismissLoading();
        // Only a successful answer with the compare tag and a CompareDataResponse replaces the
        // stored data; anything else leaves the previous chart.
        if (response != null && COMPARE_TAG.equals(tag) && response.isSucceeded()
                && response.getData() instanceof CompareDataResponse) {
            compareData = (CompareDataResponse) response.getData();
            showCompareData();
        }
    }

    @Override
    public void onFailure(JSONException exception, String tag) {
        // Failures only hide the spinner; the previous data and chart stay as they were.
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onError(String message, String tag, int statusCode) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onRequestFailure(String message, String tag) {
        ProgressDialogManager.dismissLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so later loads wait for a new view instead of touching the destroyed one.
        binding = null;
    }
}

/*
 * Shows a dialog listing the tier or hourly rates for one utility. The caller passes an "icon
 * value" argument naming Power, Water or Gas. onCreateView uses it to pick the matching list held
 * by the hosting Billing_Screen, set the localized formula text, hide the tier column header when
 * the list's first entry is Hourly, and attach a RateAdapter. RateAdapter shows tier rows as
 * given, but merges consecutive hourly rows with equal rates into from–to time ranges and wraps
 * the last range onto the first. Localized text comes from ScmDBHelper with the language code
 * loaded in onCreate.
 */
package app.billing.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.PopupListViewBinding;
import app.binding.RatePopupBinding;
import app.utils.AppUtils;
import app.utils.DebugLog;

import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Billing.controller.Billing_Screen;
import com.solsavo.scm_mobile.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.text.DecimalFormat;
import java.text.Format;
import java.util.ArrayList;

public class RateDetailFragment extends DialogFragment {
    private TextView closeIcon;
    private String languageCode;
    private GlobalAccess globalAccess;
    private SharedprefStorage prefs;
    /**
     * Empty until an argument is read; while it stays empty, no adapter is attached and the list
     * shows nothing.
     */
    private String iconType = "";
    private RecyclerView rateList;
    private TextView rateFormula;
    private TextView tierTitle;
    private TextView rangeTitle;
    private TextView rateTitle;
    private TextView headerTitle;
    private ScmDBHelper dbHelper = null;
    /**
     * One adapter field per utility, but only the one matching iconType is created for a given
     * dialog.
     */
    private RateAdapter powerAdapter;
    private RateAdapter waterAdapter;
    private RateAdapter gasAdapter;
    private RatePopupBinding binding;

    /**
     * Called from onCreateView after the binding is inflated; the list gets a vertical
     * LinearLayoutManager before any adapter is set.
     */
    private void bindViews(View view) {
        rateList = view.findViewById(com.sew.scm.eesl.R.id.lv_ratelist);
        rateList.setLayoutManager(new LinearLayoutManager(getActivity()));
        rateFormula = view.findViewById(com.sew.scm.eesl.R.id.tv_rate_formula);
        tierTitle = view.findViewById(com.sew.scm.eesl.R.id.tv_tier_title);
        rangeTitle = view.findViewById(com.sew.scm.eesl.R.id.tv_range_title);
        rateTitle = view.findViewById(com.sew.scm.eesl.R.id.tv_rate_title);
        closeIcon = view.findViewById(com.sew.scm.eesl.R.id.iv_crossicon);
        headerTitle = view.findViewById(com.sew.scm.eesl.R.id.tv_header);
    }

    /**
     * Runs when the dialog window exists: it copies the current window attributes first so that
     * only the width (full screen width) and the height (wrap content) change.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            int width = ViewGroup.LayoutParams.MATCH_PARENT;
            int height = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams params = new WindowManager.LayoutParams();
            Window window = dialog.getWindow();
            params.copyFrom(window.getAttributes());
            params.width = width;
            params.height = height;
            window.setAttributes(params);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            globalAccess = (GlobalAccess) this.getActivity().getApplicationContext();
            prefs = SharedprefStorage.getInstance(getActivity());
            dbHelper = ScmDBHelper.getInstance(getActivity());
            languageCode = prefs.loadPreferences(AppConfig.utils.getLanguageCodeKey());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = RatePopupBinding.inflate(inflater, container, false);
        RelativeLayout view = binding.getRoot();
        globalAccess.translateViews(view);
        try {
            this.getDialog().getWindow().requestFeature(1);
            // With cancel turned off, the dialog is closed only by the close icon's click handler
            // below.
            this.getDialog().setCancelable(false);
            bindViews(view);
            // The four header texts are looked up by resource name in the database for the current
            // language.
            headerTitle.setText(dbHelper.getText(this.getString(com.sew.scm.eesl.R.string.Billing_H1Calculation), languageCode));
            tierTitle.setText(dbHelper.getText(this.getString(com.sew.scm.eesl.R.string.Billing_TierName), languageCode));
            rangeTitle.setText(dbHelper.getText(this.getString(com.sew.scm.eesl.R.string.Billing_Header_Range), languageCode));
            rateTitle.setText(dbHelper.getText(this.getString(com.sew.scm.eesl.R.string.Electric_Vehicle_ChargingStation_Rate), languageCode));
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    getDialog().dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            Bundle bundle = this.getArguments();
            // Without arguments iconType stays empty and the branch below is skipped.
            if (bundle != null) {
                iconType = bundle.getString("icon value");
                DebugLog.logError("type value", "= " + iconType);
            }
            if (!iconType.equalsIgnoreCase("")) {
                // Power uses the host's bill list, water its utility list and gas its recurring
                // list. In each case the first entry's plan type decides whether the tier header
                // shows, so each list needs at least one entry.
                if (iconType.equalsIgnoreCase("Power Icon")) {
                    rateFormula.setText(dbHelper.getText(this.getString(com.sew.scm.eesl.R.string.Billing_Popup_Formula), languageCode));
                    String type = ((Billing_ratepopup_detail_dataset) ((Billing_Screen) this.getActivity()).getBillList().get(0)).getPlanType();
                    DebugLog.logError("PlanType Power", "= " + type);
                    if (type.equalsIgnoreCase("Hourly")) {
                        tierTitle.setVisibility(View.GONE);
                    } else {
                        tierTitle.setVisibility(View.VISIBLE);
                    }
                    powerAdapter = new RateAdapter(this.getActivity(),
                            ((Billing_Screen) this.getActivity()).getBillList());
                    rateList.setAdapter(powerAdapter);
                }
                if (iconType.equalsIgnoreCase("Water Icon")) {
                    rateFormula.setText(dbHelper.getText(this.getString(com.sew.scm.eesl.R.string.Billing_Popup_Water_Formula), languageCode));
                    String type = ((Billing_ratepopup_detail_dataset) ((Billing_Screen) this.getActivity()).getUtilityList().get(0)).getPlanType();
                    DebugLog.logError("PlanType Water", "= " + type);
                    if (type.equalsIgnoreCase("Hourly")) {
                        tierTitle.setVisibility(View.GONE);
                    } else {
                        tierTitle.setVisibility(View.VISIBLE);
                    }
                    waterAdapter = new RateAdapter(this.getActivity(),
                            ((Billing_Screen) this.getActivity()).getUtilityList());
                    rateList.setAdapter(waterAdapter);
                }
                if (iconType.equalsIgnoreCase("Gas Icon")) {
                    rateFormula.setText(dbHelper.getText(this.getString(com.sew.scm.eesl.R.string.Billing_Popup_Water_Gas_Formula),
                            languageCode));
                    String type = ((Billing_ratepopup_detail_dataset) ((Billing_Screen) this.getActivity()).
                            getRecurringList().get(0)).getPlanType();
                    DebugLog.logError("PlanType Gas", "= " + type);
                    if (type.equalsIgnoreCase("Hourly")) {
                        tierTitle.setVisibility(View.GONE);
                    } else {
                        tierTitle.setVisibility(View.VISIBLE);
                    }
                    gasAdapter = new RateAdapter(this.getActivity(),
                            ((Billing_Screen) this.getActivity()).getRecurringList());
                    rateList.setAdapter(gasAdapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }

    /**
     * Adapter shared by all three utilities. The constructor picks the rows once: the list as
     * given, or the merged hourly ranges.
     */
    class RateAdapter extends RecyclerView.Adapter {
        int counter = 0;
        private Context context;
        private ArrayList rates = new ArrayList<>();
        ArrayList hourlyRates = null;
        /**
         * Worked example with hourly rates A, A, B, A at times t0 to t3. At t0 range 1 starts with
         * A. At t2 rate B starts range 2 and closes range 1 at t2. At t3 rate A starts range 3 and
         * closes range 2 at t3. After the loop, range 3 has the same rate as range 1, so it is
         * removed and range 1 starts at t3, giving t3–t2 for A and t2–t3 for B.
         */
        public RateAdapter(Context context, ArrayList rateList) {
            this.context = context;
            String previousRate = "";
            try {
                hourlyRates = new ArrayList();
                // Only a list whose first entry is Hourly is merged; any other list, including a
                // null one, is used as is, so rates can be null.
                if (rateList != null && rateList.size() > 0
                        && ((Billing_ratepopup_detail_dataset) rateList.get(0)).getPlanType().
                        equalsIgnoreCase("Hourly")) {
                    // Collapses consecutive hours with the same rate into time ranges
                    for (int k = 0; k < rateList.size(); k++) {
                        String rate = ((Billing_ratepopup_detail_dataset) rateList.get(k)).getRate();
                        // A new range starts only when the rate differs from the previous row's
                        // rate, so equal consecutive rows are skipped.
                        if (!previousRate.equalsIgnoreCase(rate)) {
                            Billing_ratepopup_detail_dataset range = new Billing_ratepopup_detail_dataset();
                            range.setPlanType("Hourly");
                            range.setRate(rate);
                            range.setFromTime(((Billing_ratepopup_detail_dataset) rateList.get(k)).getCurrentTime());
                            // The new range's start time also becomes the end time of the range
                            // before it.
                            if (hourlyRates != null && hourlyRates.size() > 0) {
                                ((Billing_ratepopup_detail_dataset) hourlyRates.get(hourlyRates.size() - 1)).
                                        setToTime(((Billing_ratepopup_detail_dataset) rateList.get(k)).getCurrentTime());
                            }
                            hourlyRates.add(range);
                            previousRate = rate;
                        }
                    }
                    // Joins the last range with the first one when both have the same rate,
                    // otherwise the last range ends where the first one starts
                    if (hourlyRates != null && hourlyRates.size() > 0) {
                        Billing_ratepopup_detail_dataset LastObj = (Billing_ratepopup_detail_dataset)
                                hourlyRates.get(hourlyRates.size() - 1);
                        // If every hour has one rate, only one range exists and it takes the else
                        // branch, ending at its own start time, for example t0–t0.
                        if (hourlyRates.size() > 1 && LastObj.getRate().equalsIgnoreCase(
                                ((Billing_ratepopup_detail_dataset) hourlyRates.get(0)).
                                        getRate())) {
                            hourlyRates.remove(hourlyRates.size() - 1);
                            ((Billing_ratepopup_detail_dataset) hourlyRates.get(0)).
                                    setFromTime(LastObj.getFromTime());
                        } else {
                            LastObj.setToTime(((Billing_ratepopup_detail_dataset) hourlyRates.get(0)).getFromTime());
                        }
                    }

                    // The merged ranges replace the raw rows; the source list passed in is not
                    // changed.
                    rates = hourlyRates;
                } else {
                    rates = rateList;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public Billing_ratepopup_detail_dataset getItem(int index) {
            return (Billing_ratepopup_detail_dataset) rates.get(index);
        }

        /**
         * For a tier row, the tier cell shows the tier name or, when that is empty, the plan type,
         * and the range shows from-to. For an hourly row, the tier cell is hidden and the range
         * shows the merged time span. Both row kinds format the rate with two decimals, for
         * example 7.5 becomes 7.50, and prefix it with AppUtils.getCurrencyFormat(); an empty rate
         * shows nothing.
         */
        public void bindRow(RateViewHolder holder, int position) {
            Billing_ratepopup_detail_dataset dataItem = getItem(position);
            // Range and rate cells are made visible on every bind, because a recycled holder may
            // be reused.
            holder.rangeValue.setVisibility(View.VISIBLE);
            holder.rateValue.setVisibility(View.VISIBLE);
            if (dataItem != null) {
                DebugLog.logError("PlanType Adapter", "= " + ((Billing_ratepopup_detail_dataset) rates.get(position)).getPlanType());
                if (((Billing_ratepopup_detail_dataset) rates.get(position)).getPlanType().equalsIgnoreCase("Tier")) {
                    holder.tierValue.setVisibility(View.VISIBLE);
                    if (!dataItem.getTierName().equalsIgnoreCase("")) {
                        holder.tierValue.setText("" + dataItem.getTierName());
                    } else {
                        holder.tierValue.setText("" + dataItem.getPlanType());
                    }
                    holder.rangeValue.setText(dataItem.getTierFrom().toString() + "-" + dataItem.getTierTo().toString());
                } else if (((Billing_ratepopup_detail_dataset) rates.get(position)).getPlanType().
                        equalsIgnoreCase("Hourly")) {
                    holder.tierValue.setVisibility(View.GONE);
                    // Binding an hourly row also changes the fragment's range column title and
                    // splits the header and row widths evenly, with weight 50 each.
                    rangeTitle.setText(dbHelper.getText(RateDetailFragment.this.
                            getString(com.sew.scm.eesl.R.string.Billing_Utility_Time_Frame), languageCode));
                    ((LinearLayout.LayoutParams) rangeTitle.getLayoutParams()).weight = 50;
                    ((LinearLayout.LayoutParams) rateTitle.getLayoutParams()).weight = 50;
                    ((LinearLayout.LayoutParams) holder.rangeValue.getLayoutParams()).weight = 50;
                    ((LinearLayout.LayoutParams) holder.rateValue.getLayoutParams()).weight = 50;
                    holder.rangeValue.setText(dataItem.getFromTime() + "-" + dataItem.getToTime());
                }
                Format format = new DecimalFormat("#0.00");
                if (!dataItem.getRate().toString().equalsIgnoreCase("")) {
                    String rate = format.format(Double.
                            parseDouble(dataItem.getRate().
                                    toString()));
                    holder.rateValue.setText(AppUtils.getCurrencyFormat() + rate);
                } else {
                    holder.rateValue.setText(("") + "");
                }
            }
        }

        /**
         * Holds the binding of the most recently created row only; each row keeps its own views in
         * its RateViewHolder.
         */
        private PopupListViewBinding cellBinding;

            @Override
            public RateViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                cellBinding = PopupListViewBinding.inflate(RateDetailFragment.this.getLayoutInflater(), parent, false);
                View view = cellBinding.getRoot();
                return new RateViewHolder(view);
            }

            @Override
            public int getItemCount() {
                // A null or empty row list gives zero rows.
                return rates != null && rates.size() > 0 ? rates.size() : 0;
            }

            @Override
            public long getItemId(int position) {
                // The id is just the row position.
                return position;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
                bindRow((RateViewHolder) holder, position);
            }

            /**
             * Holds the tier, range and rate cells of one row so bindRow can set them without
             * looking them up again.
             */
            public class RateViewHolder extends RecyclerView.ViewHolder {
                TextView tierValue;
                TextView rangeValue;
                TextView rateValue;

                public RateViewHolder(View itemView) {
                    super(itemView);
                    tierValue = itemView.findViewById(com.sew.scm.eesl.R.id.tv_tier_value);
                    rangeValue = itemView.findViewById(com.sew.scm.eesl.R.id.tv_range_value);
                    rateValue = itemView.findViewById(com.sew.scm.eesl.R.id.tv_rate_value);
                }
            }
        }
    }

/*
 * Shows a non-cancellable dialog listing utility rates for one service, chosen by the "icon value"
 * string argument ("Power Icon", "Water Icon" or "Gas Icon", matched ignoring case). The setup
 * method reads the language code and database helper that every label lookup then uses.
 * onCreateView binds the views, localizes the headers and builds a RateAdapter over the matching
 * rate list taken from the hosting Billing_Screen. The adapter shows tier rows as given, but for
 * hourly plans it first collapses consecutive hours with equal rates into time ranges, and it
 * rewrites the fragment's column header weights while binding.
 */
package com.solsavo.scm_mobile.Billing.controller;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.dataset.Billing_ratepopup_detail_dataset;
import com.solsavo.scm_mobile.application.Utility.AppLogger;
import com.solsavo.scm_mobile.application.Utility.DialogUtils;
import com.solsavo.scm_mobile.utilities.AppUtils2;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.PreferenceHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class Billing_Popup_Fragment extends DialogFragment {

    private ScmDBHelper dbHelper = null;
    private RecyclerView rateList;
    private RateAdapter powerAdapter;
    private RateAdapter waterAdapter;
    private RateAdapter gasAdapter;
    /**
     * Starts empty so that, when no arguments arrive, none of the three service branches runs and
     * the list is left without an adapter.
     */
    private String iconType = "";
    private TextView formulaText;
    private TextView closeButton;
    private TextView headerText;
    private TextView tierTitle, rangeTitle, rateTitle;
    private PreferenceHelper settingsHelper;
    private GlobalAccess globalAccess;
    /**
     * Read once from preferences and passed with every getLabelText call, so all labels come out
     * in the same language.
     */
    private String languageCode;

    @Override
    public void b(Bundle savedInstanceState) {
        super.b(savedInstanceState);
        // If any of these lookups throws, the trace is printed and the later fields stay null; the
        // resulting failures in onCreateView are caught by its own try blocks.
        try {
            globalAccess = (GlobalAccess) w()
                    .getApplicationContext();
            settingsHelper = PreferenceHelper
                    .getInstance(w());
            dbHelper = ScmDBHelper.getInstance(w());
            languageCode = settingsHelper.getString(AppUtils2.PreferenceKeys.getLanguageCodeKey());

        } catch (Exception e) {
            e.printStackTrace();

        }
    }


    @Override
    public void j() {
        super.j();
        // Resizes only when a Dialog exists: the window is stretched to full width and sized to
        // its content in height.
        Dialog d = d();
        if (d != null) {
            int screenWidth = ViewGroup.LayoutParams.MATCH_PARENT;
            int screenHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            Window window = d.getWindow();
            // Copying the current attributes first means only width and height change when they
            // are applied back to the window.
            lp.copyFrom(window.getAttributes());
            lp.width = screenWidth;
            lp.height = screenHeight;
            window.setAttributes(lp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Fonts are applied to the freshly inflated tree before any label text is set.
        View rootView = inflater.inflate(R.layout.activity_popup, container, false);
        globalAccess.applyFonts((ViewGroup) rootView);
        try {
            // Android requires window features to be requested before the dialog's content is set,
            // so the no-title request has to happen while the view is being created.
            d().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            // Back presses and outside touches do not dismiss the dialog; the close button below
            // dismisses it.
            d().setCancelable(false);
            // Views must be bound before the header labels below are assigned.
            bindViews(rootView);
            headerText.setText(dbHelper.getLabelText(c(R.string.Billing_H1Calculation), languageCode));
            tierTitle.setText(dbHelper.getLabelText(c(R.string.Billing_TierName), languageCode));
            rangeTitle.setText(dbHelper.getLabelText(c(R.string.Billing_Header_Range), languageCode));
            rateTitle.setText(dbHelper.getLabelText(c(R.string.Electric_Vehicle_ChargingStation_Rate), languageCode));
            closeButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    d().dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        try {
            // If the key is absent, getString yields null, and the equalsIgnoreCase check below
            // then throws into the catch, leaving the list empty.
            Bundle arg = this.q();
            if (arg != null) {
                iconType = arg.getString("icon value");
                AppLogger.debug("type value", "= " + iconType);
            }
            if (!iconType.equalsIgnoreCase("")) {
                // Each branch follows the same steps: set the formula label, read the plan type
                // from the first rate entry, hide the tier header for Hourly plans, then attach an
                // adapter over the full list. An empty rate list makes get(0) throw, which the
                // catch logs.
                if (iconType.equalsIgnoreCase("Power Icon")) {
                    formulaText.setText(dbHelper.getLabelText(c(R.string.Billing_Popup_Formula), languageCode));
                    String planType = (((Billing_ratepopup_detail_dataset) ((Billing_Screen) w()).getPowerRates().get(0)).getPlanType());


                    AppLogger.debug("PlanType Power", "= " + planType);
                    if (planType.equalsIgnoreCase("Hourly")) {
                        tierTitle.setVisibility(View.GONE);


                    } else {
                        tierTitle.setVisibility(View.VISIBLE);
                    }
                    powerAdapter = new RateAdapter(w(), ((Billing_Screen) w()).getPowerRates());
                    rateList.setAdapter(powerAdapter);
                }
                // These are separate if statements rather than else-if, but the three strings
                // differ, so at most one branch matches.
                if (iconType.equalsIgnoreCase("Water Icon")) {
                    formulaText.setText(dbHelper.getLabelText(c(R.string.Billing_Popup_Water_Formula), languageCode));
                    String planType = (((Billing_ratepopup_detail_dataset) ((Billing_Screen) w()).getWaterRates().get(0)).getPlanType());


                    AppLogger.debug("PlanType Water", "= " + planType);
                    if (planType.equalsIgnoreCase("Hourly")) {
                        tierTitle.setVisibility(View.GONE);


                    } else {
                        tierTitle.setVisibility(View.VISIBLE);
                    }
                    waterAdapter = new RateAdapter(w(), ((Billing_Screen) w()).getWaterRates());
                    rateList.setAdapter(waterAdapter);
                }
                if (iconType.equalsIgnoreCase("Gas Icon")) {
                    formulaText.setText(dbHelper.getLabelText(c(R.string.Billing_Popup_Water_Gas_Formula), languageCode));
                    String planType = (((Billing_ratepopup_detail_dataset) ((Billing_Screen) w()).getGasRates().get(0)).getPlanType());


                    AppLogger.debug("PlanType Gas", "= " + planType);
                    if (planType.equalsIgnoreCase("Hourly")) {
                        tierTitle.setVisibility(View.GONE);


                    } else {
                        tierTitle.setVisibility(View.VISIBLE);
                    }
                    gasAdapter = new RateAdapter(w(), ((Billing_Screen) w()).getGasRates());
                    rateList.setAdapter(gasAdapter);
                }


            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return rootView;
    }

    /**
     * Must run before any view field is used; the RecyclerView needs its LinearLayoutManager
     * before it can lay out rows.
     */
    private void bindViews(View view) {
        rateList = (RecyclerView) view.findViewById(R.id.lv_ratelist);
        rateList.setLayoutManager(new LinearLayoutManager(w()));
        formulaText = (TextView) view.findViewById(R.id.tv_rate_formula);
        tierTitle = (TextView) view.findViewById(R.id.tv_tier_title);
        rangeTitle = (TextView) view.findViewById(R.id.tv_range_title);
        rateTitle = (TextView) view.findViewById(R.id.tv_rate_title);
        closeButton = (TextView) view.findViewById(R.id.iv_crossicon);
        headerText = (TextView) view.findViewById(R.id.tv_header);
    }

    /**
     * Backs the list with either the given rates or, for hourly plans, a new list of merged time
     * ranges built in the constructor.
     */
    class RateAdapter extends RecyclerView.Adapter<RateAdapter.RateViewHolder> {
        private Context context;
        private ArrayList<Billing_ratepopup_detail_dataset> items = new ArrayList<>();
        /**
         * Always allocated in the constructor, but it becomes the backing list only when the first
         * entry's plan type is Hourly.
         */
        ArrayList<Billing_ratepopup_detail_dataset> hourlyItems = null;
        int index = 0;

        public RateAdapter(Context context, ArrayList<Billing_ratepopup_detail_dataset> items) {
            super();
            this.context = context;
            try {

                // Holds the rate of the range being extended; starting empty means the first entry
                // with a non-empty rate opens the first range.
                String tempString = "";
                hourlyItems = new ArrayList<>();

                // Hourly plans: merge consecutive entries with the same rate into one time range
                if (items != null && items.size() > 0 && items.get(0).getPlanType().equalsIgnoreCase("Hourly")) {
                    // Example: hours 00:00, 01:00, 02:00 and 03:00 with rates 5, 5, 8 and 5. At
                    // 00:00, range A (5) opens; at 02:00, A is closed as B (8) opens; at 03:00, B
                    // is closed as C (5) opens. Rates are compared as strings ignoring case, so
                    // "5" and "5.0" start separate ranges.
                    for (int i = 0; i < items.size(); i++) {
                        String nowTime = items.get(i).getRate();
                        if (!tempString.equalsIgnoreCase(nowTime)) {
                            Billing_ratepopup_detail_dataset item = new Billing_ratepopup_detail_dataset();
                            item.setPlanType("Hourly");
                            item.setRate(nowTime);
                            item.setStartTime(items.get(i).getTime());
                            if (hourlyItems != null && hourlyItems.size() > 0) {
                                // A new range's start time doubles as the end time of the range
                                // before it.
                                hourlyItems.get(hourlyItems.size() - 1).setEndTime(items.get(i).getTime());
                            }
                            hourlyItems.add(item);

                            tempString = nowTime;
                        }


                    }
                    // Close the last range; if it has the first range's rate, wrap it around into the first one
                    if (hourlyItems != null && hourlyItems.size() > 0) {
                        Billing_ratepopup_detail_dataset lastdata = hourlyItems.get(hourlyItems.size() - 1);
                        // Continuing the example, C has A's rate, so C is dropped and A starts at
                        // 03:00, giving A 03:00-02:00 and B 02:00-03:00. With rates 5 then 8
                        // instead, B simply ends at A's start, 00:00, so the ranges wrap round the
                        // day.
                        if (hourlyItems.size() > 1 && lastdata.getRate().equalsIgnoreCase(hourlyItems.get(0).getRate())) {
                            hourlyItems.remove(hourlyItems.size() - 1);
                            hourlyItems.get(0).setStartTime(lastdata.getStartTime());
                        } else {
                            lastdata.setEndTime(hourlyItems.get(0).getStartTime());
                        }

                    }
                    this.items = hourlyItems;
                } else {
                    // Non-hourly lists, empty lists and null are used as given; a null list makes
                    // getItemCount return 0.
                    this.items = items;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        public Billing_ratepopup_detail_dataset getItem(int index) {
            return items.get(index);
        }

        @Override
        public int getItemCount() {
            if (items != null && items.size() > 0)
                return items.size();
            else
                return 0;
        }

        @Override
        public RateAdapter.RateViewHolder onCreateViewHolder(
                ViewGroup viewGroup, int viewType) {
            View view = LayoutInflater.from(viewGroup.getContext())
                    .inflate(R.layout.popuplistview, viewGroup, false);
            return new RateViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RateViewHolder rateViewHolder,
                                     int position) {

            // Rows are filled by plan type: Tier shows tier name, numeric range and rate, while
            // Hourly hides the tier cell and shows start-end times. Any other plan type updates
            // only the rate, leaving the tier and range text as they were.
            Billing_ratepopup_detail_dataset item = getItem(position);
            rateViewHolder.rangeValue.setVisibility(View.VISIBLE);
            rateViewHolder.rateValue.setVisibility(View.VISIBLE);
            if (item != null) {
                AppLogger.debug("PlanType Adapter", "= " + items.get(position).getPlanType());
                if (items.get(position).getPlanType().equalsIgnoreCase("Tier")) {
                    rateViewHolder.tierValue.setVisibility(View.VISIBLE);
                    // An empty tier name falls back to the plan type text itself.
                    if (!item.getTierName().equalsIgnoreCase("")) {
                        rateViewHolder.tierValue.setText("" + item.getTierName());
                    } else {
                        rateViewHolder.tierValue.setText("" + item.getPlanType());
                    }
                    rateViewHolder.rangeValue.setText(item.getRangeFrom().toString() + "-" + item.getRangeTo().toString());

                } else if (items.get(position).getPlanType().equalsIgnoreCase("Hourly")) {
                    rateViewHolder.tierValue.setVisibility(View.GONE);
                    // The fragment's range header is rewritten to the time-frame label on every
                    // hourly bind, not just once.
                    rangeTitle.setText(dbHelper.getLabelText(Billing_Popup_Fragment.this.c(R.string.Billing_Utility_Time_Frame), languageCode));
                    // Without the tier column, range and rate share the row equally
                    ((LinearLayout.LayoutParams)rangeTitle.getLayoutParams()).weight = 50;
                    ((LinearLayout.LayoutParams)rateTitle.getLayoutParams()).weight = 50;
                    ((LinearLayout.LayoutParams)rateViewHolder.rangeValue.getLayoutParams()).weight = 50;
                    ((LinearLayout.LayoutParams)rateViewHolder.rateValue.getLayoutParams()).weight = 50;
                    rateViewHolder.rangeValue.setText(item.getStartTime() + "-" + item.getEndTime());
                }
                // Formats to two fixed decimals, so "7.5" shows as 7.50 and "12" as 12.00, after
                // the currency symbol. A rate that is not a number makes parseDouble throw
                // NumberFormatException out of this method.
                DecimalFormat df = new DecimalFormat("#0.00");

                if (!item.getRate().toString().equalsIgnoreCase("")) {
                    String data = df.format(Double.parseDouble(item.getRate().toString()));
                    rateViewHolder.rateValue.setText(DialogUtils.getCurrencySymbol() + data);
                } else {
                    rateViewHolder.rateValue.setText("");
                }
            }

        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Holds the three cells of one popuplistview row; tierValue is hidden for hourly rows.
         */
        public class RateViewHolder extends RecyclerView.ViewHolder {

            TextView tierValue;
            TextView rangeValue;
            TextView rateValue;

            public RateViewHolder(View itemView) {
                super(itemView);
                tierValue = (TextView) itemView.findViewById(R.id.tv_tier_value);
                rangeValue = (TextView) itemView.findViewById(R.id.tv_range_value);
                rateValue = (TextView) itemView.findViewById(R.id.tv_rate_value);
            }
        }
    }


}

/*
 * Shows each ThermostatReading as a fixed-width tile in a RecyclerView: its code as the title, its
 * label as the value and its description as the unit. An info marker on the tile, when tapped,
 * shows the item's unit text in an alert. The tile width is computed once in the constructor from
 * the screen width. bindItem rebuilds the value row on every bind because the order of value and
 * unit depends on the item. The context must be an Activity for the width lookup and a
 * BaseActivity for the localized text lookup in bindItem.
 */
package app.usage;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.base.BaseActivity;
import app.model.ThermostatReading;
import app.utils.AppUtils;
import com.sew.scm.eesl.R;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ThemeUtils;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class UsageTopValueAdapter extends RecyclerView.Adapter {

    /**
     * Raw list; bindItem casts each element to ThermostatReading.
     */
    private List items =null;
    private Context context =null;
    /**
     * Pixel width given to every tile; set by calculateItemWidth.
     */
    private int itemWidth =0;
    private boolean compact = false;
    private DecimalFormat decimalFormat;
    private int decimalPlaces;
    private String emptyValueText, notApplicableText;

    /**
     * compact, decimalFormat and decimalPlaces are passed to ThemeUtils.formatAmount for values;
     * emptyValueText replaces a blank label and notApplicableText selects the two-decimal branch.
     */
    public UsageTopValueAdapter(Context context, ArrayList items,boolean compact,DecimalFormat decimalFormat, int decimalPlaces,
                                String emptyValueText, String notApplicableText){
        DecimalFormat format = new DecimalFormat("#0.00");

        this.items = items;
        this.context = context;
        this.compact = compact;
        this.decimalFormat = decimalFormat;
        this.decimalPlaces = decimalPlaces;
        this.emptyValueText = emptyValueText;
        this.notApplicableText = notApplicableText;
        calculateItemWidth();
    }

    @Override
    public UsageTopValueHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.usage_top_value_item, viewGroup, false);
        return new UsageTopValueHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only creates UsageTopValueHolder.
        UsageTopValueHolder holder = (UsageTopValueHolder) viewHolder;
        bindItem(holder,i);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void calculateItemWidth(){
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity)context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // Half the display width plus 20 pixels: on a 1080-pixel-wide display each tile is 540 +
        // 20 = 560 pixels, a little over half the screen.
        itemWidth = metrics.widthPixels/2 +20;
    }

    public void bindItem(UsageTopValueHolder holder, int position){
        try{
            ThermostatReading item = (ThermostatReading) items.get(position);
            String code,value,unit;

            if (!ThemeUtils.isEmpty(item.getCode())) {
                code = item.getCode();
                holder.titleView.setText(code);
            }

            value = item.getLabel();

            // Holders are recycled, so the row is emptied and its children re-added in the order
            // this item needs.
            holder.valueLayout.removeAllViews();
            // A blank label shows only the value view with emptyValueText; the unit view is left
            // out of the row.
            if (ThemeUtils.isEmpty(value)) {
                holder.valueLayout.addView(holder.valueView);
                holder.valueView.setText(emptyValueText);
                holder.valueView.setTextColor(context.getResources().getColor(R.color.white));

            } else {
                unit = item.getDescription();
                // Currency units are shown in front of the value
                if (unit.contains(AppUtils.getCurrencyFormat())) {
                    holder.valueLayout.addView(holder.unitView);
                    holder.valueLayout.addView(holder.valueView);
                } else {
                    holder.valueLayout.addView(holder.valueView);
                    holder.valueLayout.addView(holder.unitView);
                }
                // An item whose code matches notApplicableText is formatted with 2 decimals
                // regardless of decimalPlaces. Otherwise the code is compared with the localized
                // participated text: a match shows the label unformatted, and anything else is
                // formatted with decimalPlaces.
                if (item.getCode().equalsIgnoreCase(notApplicableText)) {
                    holder.valueView.setText(ThemeUtils.formatAmount(value,false, 2,compact, decimalFormat));
                }
                else {
                    // The comparison text is fetched from the database for the current language on
                    // every bind.
                    String enrolled = ((BaseActivity) context).getDbHelper().
                            getText(context.getString(R.string.ML_DR_EVENT_PARTICIPATED),
                            SharedprefStorage.getInstance(context).getString(AppConfig.utils.getLanguageCodeKey()));

                    if (item.getCode().equalsIgnoreCase(enrolled))
                        holder.valueView.setText(value);
                    else holder.valueView.setText(ThemeUtils.formatAmount(value,false,decimalPlaces,compact, decimalFormat));
                }

                if (!ThemeUtils.isEmpty(item.getValue()))
                    holder.valueView.setTextColor(context.getResources().getColor(R.color.white));

                else holder.valueView.setTextColor(context.getResources().getColor(R.color.white));
                // Spaces are stripped from the unit before display, so "kW h" shows as "kWh".
                unit = unit.replaceAll(" ", "");
                holder.unitView.setText(unit);
            }

            // The info marker is shown only for enabled items; its tag is still set from getUnit
            // either way, and onClick reads that tag.
            if (item.getEnabled())
            {
                holder.infoView.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.infoView.setVisibility(View.GONE);
            }

            holder.infoView.setTag(item.getUnit());
            // Fixes every tile's width to itemWidth while letting the height follow the content.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            holder.topLayout.setLayoutParams(params);
        }
        catch (Exception e){
            // An exception, for instance from a null description, ends the bind here; the holder
            // keeps whatever it showed up to that point.
            e.printStackTrace();
        }
    }

    /**
     * Inner class so onClick can reach the adapter's context for the alert.
     */
    public class UsageTopValueHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
        private TextView titleView;
        private TextView valueView;
        private TextView infoView;
        private LinearLayout topLayout;
        private LinearLayout valueLayout;
        private TextView unitView=null;


        public UsageTopValueHolder(View view){
            super(view);
            titleView = view.findViewById(R.id.txtTital);
            valueView = view.findViewById(R.id.txtValue);
            infoView = view.findViewById(R.id.txtInfo);
            topLayout =view.findViewById(R.id.ll_topLaout);
            unitView=view.findViewById(R.id.txtUnit);
            valueLayout=view.findViewById(R.id.llValueLayout);

            infoView.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            // The tag is the unit text set in bindItem; it is cast to String and passed with the
            // context to showAlertDialog.
            AppConfig.utils.showAlertDialog(context, ((String)v.getTag()));
        }
    }
}

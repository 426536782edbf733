/*
 * Builds each day's column in code as a vertical LinearLayout of plain TextViews, without a layout
 * file. A holder keeps only the column. Each bind clears it and adds twelve new cells with the
 * date first, so a recycled column never keeps cells from another day.
 */
package app.adapters;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.usage.data.DailyUsageCharge;

/**
 * Energy calculator columns: one column per day, its values in the order of the fragment's row
 * labels (amount, electricity charges, meter rent, fixed charges, credit/debit, recharge, invoice
 * settlement, adjustments/deferment, balance, current reading, arrears) under the day's date. The
 * values come as the server sent them; the language code is taken for the caller's sake only.
 */
public class UsageEnergyAdapter extends RecyclerView.Adapter<UsageEnergyAdapter.ColumnHolder> {
    private final Context context;
    private final ArrayList items;

    public UsageEnergyAdapter(Context context, ArrayList items, String languageCode) {
        this.context = context;
        // A null list is allowed, and getItemCount then returns 0.
        this.items = items;
    }

    @Override
    public ColumnHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        column.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new ColumnHolder(column);
    }

    @Override
    public void onBindViewHolder(ColumnHolder holder, int position) {
        DailyUsageCharge item = (DailyUsageCharge) items.get(position);
        // The order of this array must match the row labels, with the date on top. A new field has
        // to go in the same slot as its label.
        String[] values = {item.getUsageDate(), item.getAmount(), item.getElectricityCharges(), item.getMeterRent(),
                item.getFixedCharges(), item.getCreditDebit(), item.getRecharge(), item.getInvoiceSettlement(),
                item.getAdjustmentsDeferment(), item.getClosingBalance(), item.getCurrentReading(), item.getArrears()};
        // Without this removal, a recycled column would show the previous day's twelve cells above
        // the new ones.
        holder.column.removeAllViews();
        for (String value : values) {
            TextView cell = new TextView(context);
            // The padding is in raw pixels, so its visible size changes with screen density.
            cell.setPadding(16, 8, 16, 8);
            cell.setText(value);
            holder.column.addView(cell);
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ColumnHolder extends RecyclerView.ViewHolder {
        final LinearLayout column;

        ColumnHolder(LinearLayout column) {
            super(column);
            this.column = column;
        }
    }
}

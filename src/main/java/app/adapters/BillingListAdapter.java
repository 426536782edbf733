/*
 * Binds SummaryRow label and value pairs into bill rows, and adds the due date under the final row
 * only. A null list shows no rows, because getItemCount returns 0.
 */
package app.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;

import app.myaccount.data.SummaryRow;

import java.util.ArrayList;

/**
 * The rows of one bill section (GetBillMobNew): each row's header name and value, in server order.
 * The due date is shown under the last row.
 */
public class BillingListAdapter extends RecyclerView.Adapter<BillingListAdapter.RowHolder> {
    private final Activity activity;
    private final ArrayList<SummaryRow> rows;
    private final String dueDate;

    public BillingListAdapter(Activity activity, ArrayList<SummaryRow> rows, String dueDate) {
        this.activity = activity;
        // The list is stored as given, not copied. Null is allowed because getItemCount checks for
        // it.
        this.rows = rows;
        this.dueDate = dueDate;
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(activity).inflate(R.layout.listview_billinghistory_details, parent, false);
        return new RowHolder(view);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        SummaryRow row = rows.get(position);
        holder.label.setText(row.getHeaderName());
        holder.value.setText(row.getValue());
        // With 4 rows and a due date, only position 3 shows the date. An empty or null due date
        // hides the date view on every row.
        boolean last = position == rows.size() - 1 && dueDate != null && !dueDate.isEmpty();
        // Visibility is set on every bind, both shown and hidden, because a recycled holder may
        // still carry the date from the last row.
        holder.dateValue.setVisibility(last ? View.VISIBLE : View.GONE);
        if (last) {
            holder.dateValue.setText(dueDate);
        }
    }

    @Override
    public int getItemCount() {
        return rows == null ? 0 : rows.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        final TextView label;
        final TextView value;
        final TextView dateValue;

        RowHolder(View view) {
            super(view);
            label = view.findViewById(R.id.tv_billamount_label);
            value = view.findViewById(R.id.tv_billamount_value);
            dateValue = view.findViewById(R.id.tv_paymentdate_value);
        }
    }
}

/*
 * Shows billing history rows, each with a date and an amount. Their labels are looked up through
 * ScmDBHelper.getText, using the language given at construction. A row is labelled as a payment or
 * as a bill according to BillingItem.isPayment. A negative amount gets an adjustment label in
 * front of it. The currency symbol and the two-decimal number come from AppUtils. Rows are never
 * clickable. Exceptions during setup or binding are printed and swallowed, so a failing row keeps
 * whatever fields were set before the error.
 */
package app.adapters;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import app.model.BillingItem;
import app.utils.AppUtils;

import java.util.ArrayList;

public class BillingHistoryAdapter extends RecyclerView.Adapter {
  private Activity activity;
  private ArrayList billList;
  int counter = 0;

  String emptyText = "";
  Dialog dialog = null;
  String language;
  SharedprefStorage prefStorage;
  ScmDBHelper dbHelper = null;

  /**
   * Both singletons are fetched with the activity. If either lookup throws, the error is printed
   * and the remaining fields stay null.
   */
  public BillingHistoryAdapter(Activity act, ArrayList billList,String lang) {

    try {
      activity = act;
      this.billList = billList;
      language=lang;
      prefStorage = SharedprefStorage.getInstance(activity);
      dbHelper = ScmDBHelper.getInstance(activity);
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  // Create a new billing item view
  @Override
  public BillViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = null;
    activity.getLayoutInflater();
    view = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.listview_billinghistory_details, parent, false);
    return new BillViewHolder(view);
  }

  public BillingItem getBill(int index) {
    return ((BillingItem) billList.get(index));
  }

  @Override
  public int getItemCount() {
    // A null list and an empty list both count as zero rows.
    return (billList != null && billList.size() > 0) ? billList.size() : 0;
  }

  @Override
  public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
    bindBill(((BillViewHolder) viewHolder), position);
  }

  public void bindBill(BillViewHolder holder, int position) {
    try {
      BillingItem billingItem = getBill(position);
      // The position tag is set before the null check, so even a row with no item carries it.
      holder.billRow.setTag(position);
      if (billingItem != null) {
        // Each label is found by passing the resource string and the chosen language to
        // dbHelper.getText.
        holder.paymentDateLabel.setText(dbHelper.getText(activity.getString(R.string.ConnectMe_Date), language));
        // Both branches hide the arrow and differ only in the label. A payment shows the payment
        // label, and a bill shows the history header; each is followed by a space and the amount
        // label.
        if (billingItem.isPayment()) {
          holder.arrowView.setVisibility(View.GONE);
          holder.billAmountLabel.setText(dbHelper.getText(activity.getString(R.string.Billing_Span_Payment), language) + " " +
        		  dbHelper.getText(activity.getString(R.string.Billing_Amount), language));
        } else {
          holder.arrowView.setVisibility(View.GONE);
          holder.billAmountLabel.setText(dbHelper.getText(activity.getString(R.string.Billing_History_Header), language) + " "
              + dbHelper.getText(activity.getString(R.string.Billing_Amount), language));
        }

        String amount = billingItem.getAmount();
        // The sign test below uses the raw string, while the shown figure uses the extracted
        // numeric part. For example, "-40.5" takes the adjustment branch: it shows the adjustment
        // label, three spaces, the currency symbol, and then the extracted number formatted to 2
        // decimals.
        String mAmount = AppUtils.extractNumeric(amount);
        // When the amount is null, the value field keeps the text the recycled holder last had.
        if (amount != null) {
          if (amount.startsWith("-")) {
            holder.billAmountValue.setText(dbHelper.getText(activity.getString(R.string.Billing_Adjustment), language) + "   "
                + AppUtils.getCurrencyFormat() + AppUtils.formatNumberWithDecimals("" + mAmount, 2));
          } else {
            holder.billAmountValue.setText(AppUtils.getCurrencyFormat() + AppUtils.formatNumberWithDecimals("" + mAmount, 2));
          }
        }
        if (billingItem.getDate() != null) {
          // The date is also stored on the row under the R.string.Bill_Date tag key. This is kept
          // separate from the plain position tag set above.
          holder.billRow.setTag(R.string.Bill_Date, billingItem.getDate());
          holder.paymentDateValue.setText(billingItem.getDate());
        }
      }
      // Rows are made non-clickable whether or not an item was present.
      holder.billRow.setClickable(false);

    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  /**
   * If a view lookup's cast fails, the exception is printed and the later fields are left null.
   */
  public class BillViewHolder extends RecyclerView.ViewHolder {
    public TextView arrowView, paymentDateLabel, billAmountLabel, billAmountValue, paymentDateValue;
    public RelativeLayout billRow;

    public BillViewHolder(View view) {
      super(view);
      try {
        arrowView = (TextView) view.findViewById(R.id.iv_arrow);
        paymentDateLabel = (TextView) view.findViewById(R.id.tv_paymentdate_label);
        billAmountLabel = (TextView) view.findViewById(R.id.tv_billamount_label);
        billAmountValue = (TextView) view.findViewById(R.id.tv_billamount_value);
        paymentDateValue = (TextView) view.findViewById(R.id.tv_paymentdate_value);
        billRow = (RelativeLayout) view.findViewById(R.id.rel_billrow);
      } catch (Exception ex) {
        ex.printStackTrace();
      }
    }
  }
}

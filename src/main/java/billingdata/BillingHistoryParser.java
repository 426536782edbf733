/*
 * Fills one BillingHistory from a JSON reply: bill rows go to its billing list and payment rows to
 * its payment list. Each row becomes a BillingItem of date, amount and a payment flag. The same
 * read loop serves both arrays; the boolean picks the target list and is also stored in the item.
 */
package billingdata;

import app.model.BillingHistory;
import app.model.BillingItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a GetBillingHistoryList reply: {"BillingDetails":[{"Date":..,"Amount":..}],
 * "PaymentDetails":[{"Date":..,"Amount":..}]}; a missing array gives an empty list.
 */
public class BillingHistoryParser {
    private final BillingHistory history = new BillingHistory();

    public void parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        read(jsonObject.optJSONArray("BillingDetails"), false);
        read(jsonObject.optJSONArray("PaymentDetails"), true);
    }

    private void read(JSONArray rows, boolean payment) throws JSONException {
        // optJSONArray gives null for a missing key, and skipping it leaves that list as it was.
        if (rows == null) return;
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            BillingItem item = new BillingItem(row.optString("Date"), row.optString("Amount"), payment);
            if (payment) {
                history.getPaymentList().add(item);
            } else {
                history.getBillingList().add(item);
            }
        }
    }

    public BillingHistory getHistory() {
        return history;
    }
}

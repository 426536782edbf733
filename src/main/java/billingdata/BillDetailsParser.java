/*
 * Turns a bill-details JSON reply into a list of BillSummary objects plus an optional server
 * message. parse fills the fields that the three getters then return. Calling parse again on the
 * same object adds to the list and keeps any earlier message.
 */
package billingdata;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads a GetBillMob reply: {"objBillDetails":[{"TotalAmount":..,"DueDate":..},..]} or, when there is
 * no bill, {"STATUS":"0","Message":..}.
 */
public class BillDetailsParser {
    private ArrayList<BillSummary> bills = new ArrayList<>();
    private String errorMessage = "";
    private boolean hasMessage;

    public void parse(String json) throws JSONException {
        JSONObject jsonObject = new JSONObject(json);
        // optJSONArray gives null when the key is absent or is not an array, so a no-bill reply
        // leaves the list empty.
        JSONArray array = jsonObject.optJSONArray("objBillDetails");
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                JSONObject row = array.getJSONObject(i);
                BillSummary bill = new BillSummary();
                // optString yields "" for a missing key, so a row without an amount or date still
                // becomes a bill.
                bill.setAmount(row.optString("TotalAmount"));
                bill.setDueDate(row.optString("DueDate"), row.optString("DueDate"));
                bills.add(bill);
            }
        }
        // Any reply with a Message key sets the flag, whatever its STATUS.
        if (jsonObject.has("Message")) {
            hasMessage = true;
            errorMessage = jsonObject.optString("Message");
        }
    }

    public ArrayList<BillSummary> getBills() {
        return bills;
    }

    public boolean hasMessage() {
        return hasMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}

/*
 * Keeps the JSON text of each bank row and each card row of a payment-details reply, one string
 * per row, in two lists that are only ever appended to. A flag passed as false leaves its list
 * untouched.
 */
package com.solsavo.scm_mobile.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Reads a GetPaymentsDetailsMob reply: {"BankDetails":[..],"CardDetails":[..]}, keeping the bank
 * rows and/or the card rows as asked.
 */
public class PaymentDetails implements Serializable {
    private final ArrayList<String> banks = new ArrayList<>();
    private final ArrayList<String> cards = new ArrayList<>();

    /**
     * Repeated calls add the new rows after the old ones, because the lists are never cleared.
     * Text that is not a JSON object throws before either list changes.
     */
    public void parse(String s, boolean showBank, boolean showCard) throws JSONException {
        JSONObject jsonObject = new JSONObject(s);
        if (showBank) read(jsonObject.optJSONArray("BankDetails"), banks);
        if (showCard) read(jsonObject.optJSONArray("CardDetails"), cards);
    }

    private void read(JSONArray rows, ArrayList<String> into) throws JSONException {
        // A missing key, or one that does not hold an array, adds nothing.
        if (rows == null) return;
        for (int i = 0; i < rows.length(); i++) {
            // Each row is kept as its own JSON text. A row that is not an object throws and stops
            // the read, keeping the rows added before it.
            into.add(rows.getJSONObject(i).toString());
        }
    }
}

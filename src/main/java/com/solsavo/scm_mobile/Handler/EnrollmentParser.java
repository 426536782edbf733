/*
 * Keeps the TransactionDetails array as it is for the caller to read. A missing array leaves the
 * earlier result, or the initial empty one.
 */
package com.solsavo.scm_mobile.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a GetTransactionDetailsMob reply: {"TransactionDetails":[..]}; the result is that array.
 */
public class EnrollmentParser {
    private JSONArray result = new JSONArray();

    public void parse(String s) throws JSONException {
        JSONArray rows = new JSONObject(s).optJSONArray("TransactionDetails");
        if (rows != null) {
            result = rows;
        }
    }

    public JSONArray getResult() {
        return result;
    }
}

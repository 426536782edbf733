/*
 * Parses payment-location JSON into TextRecord rows held in one list, which process refills and
 * getResult hands out. The first character after trimming decides the form: a bare array, or an
 * object whose Table key holds the array. Each column lands in a fixed numbered slot, so every
 * reader of the list must use the same numbering.
 */
package com.solsavo.scm_mobile.Handler;

import app.model3.TextRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the payment-location answer: a JSON array of locations, or an object holding it under
 * "Table". Each row becomes a TextRecord.
 */
public class ResponseHandler {

    private final ArrayList<TextRecord> result = new ArrayList<>();

    public void process(String data) throws JSONException {
        // getResult always returns this same list object, so clearing it first leaves only the
        // latest reply's rows. A caller holding the list sees it change.
        result.clear();
        // Trimming lets a reply with leading whitespace, such as " [..]", still be read as an
        // array. A null reply throws NullPointerException here.
        String text = data.trim();
        // An object without Table, or text that is neither form, throws JSONException after the
        // list has been cleared, leaving it empty.
        JSONArray rows = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("Table");
        for (int i = 0; i < rows.length(); i++) {
            // optString gives "" for a missing column, so a row without ZipCode still yields a
            // record, with value9 empty.
            JSONObject row = rows.getJSONObject(i);
            // value1..value16 hold the columns in table order, as the list, detail and map read them.
            TextRecord location = new TextRecord();
            location.setValue1(row.optString("PayLocationId"));
            location.setValue2(row.optString("LocationName"));
            location.setValue3(row.optString("Address1"));
            location.setValue4(row.optString("Address2"));
            location.setValue5(row.optString("Emailid"));
            location.setValue6(row.optString("ContactNo"));
            location.setValue7(row.optString("CityId"));
            location.setValue8(row.optString("Cityname"));
            location.setValue9(row.optString("ZipCode"));
            location.setValue10(row.optString("PaymentFromDay"));
            location.setValue11(row.optString("PaymentToDay"));
            location.setValue12(row.optString("PayTimeFrom"));
            location.setValue13(row.optString("PayTimeTo"));
            location.setValue14(row.optString("PaymentLatitude"));
            location.setValue15(row.optString("PaymentLongitude"));
            location.setValue16(row.optString("PaymentLocWebsite"));
            result.add(location);
        }
    }

    public ArrayList<TextRecord> getResult() {
        return result;
    }
}

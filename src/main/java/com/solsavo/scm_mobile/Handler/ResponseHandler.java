package com.solsavo.scm_mobile.Handler;

import com.solsavo.room.model.PaymentLocation;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Reads the payment-location answer: a JSON array of locations, or an object holding it under
 * "Table". Each row becomes a PaymentLocation.
 */
public class ResponseHandler {

    private final ArrayList<PaymentLocation> result = new ArrayList<>();

    public void process(String data) throws JSONException {
        result.clear();
        String text = data.trim();
        JSONArray rows = text.startsWith("[") ? new JSONArray(text) : new JSONObject(text).getJSONArray("Table");
        for (int i = 0; i < rows.length(); i++) {
            JSONObject row = rows.getJSONObject(i);
            PaymentLocation location = new PaymentLocation();
            location.setId(row.optString("PayLocationId"));
            location.setName(row.optString("LocationName"));
            location.setAddress1(row.optString("Address1"));
            location.setAddress2(row.optString("Address2"));
            location.setEmail(row.optString("Emailid"));
            location.setPhoneNumber(row.optString("ContactNo"));
            location.setCityId(row.optString("CityId"));
            location.setCity(row.optString("Cityname"));
            location.setZipCode(row.optString("ZipCode"));
            location.setFromDay(row.optString("PaymentFromDay"));
            location.setToDay(row.optString("PaymentToDay"));
            location.setFromTime(row.optString("PayTimeFrom"));
            location.setToTime(row.optString("PayTimeTo"));
            location.setLatitude(row.optString("PaymentLatitude"));
            location.setLongitude(row.optString("PaymentLongitude"));
            location.setWebsite(row.optString("PaymentLocWebsite"));
            result.add(location);
        }
    }

    public ArrayList<PaymentLocation> getResult() {
        return result;
    }
}

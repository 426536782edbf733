/*
 * Fills five option lists and two default values for the low-income form from one reply. Zip codes
 * and dwelling types become LookupOption rows, incomes and bills become BillOption rows, and
 * households become SelectableOption rows. The lists are raw ArrayLists, so callers must cast each
 * row to the class its list holds. Lists accumulate across parse calls, and a body or row that is
 * not an object throws JSONException.
 */
package com.solsavo.scm_mobile.Handler;

import app.model.BillOption;
import app.model.LookupOption;
import app.model.SelectableOption;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads a GetAllMastersMob reply, the master lists of the low-income eligibility form:
 * {"ZipCodes":[{"Id":..,"Name":..}],"DwellingTypes":[{"Id":..,"Name":..}],
 * "Households":[{"Value":"shown size","Text":"id"}],"Incomes":[{"Id":..,"Name":..}],
 * "Bills":[{"Id":..,"Name":..}],"DefaultHousehold":"shown size","DefaultBill":"bill name"}.
 */
public class JsonResponseParser {
    private final ArrayList zipCodes = new ArrayList();
    private final ArrayList dwellingTypes = new ArrayList();
    private final ArrayList households = new ArrayList();
    private final ArrayList incomes = new ArrayList();
    private final ArrayList bills = new ArrayList();
    /**
     * Empty until parse runs; after parse, a missing default key also gives an empty string.
     */
    private String defaultHousehold = "";
    private String defaultBill = "";

    public void parse(String s) throws JSONException {
        JSONObject jsonObject = new JSONObject(s);
        readLookups(jsonObject.optJSONArray("ZipCodes"), zipCodes);
        readLookups(jsonObject.optJSONArray("DwellingTypes"), dwellingTypes);
        // Households differ from the other lists: their keys are Value and Text, not Id and Name.
        JSONArray householdRows = jsonObject.optJSONArray("Households");
        if (householdRows != null) {
            for (int i = 0; i < householdRows.length(); i++) {
                SelectableOption option = new SelectableOption();
                option.setValue(householdRows.getJSONObject(i).optString("Value"));
                // In this reply Text holds the id and Value the shown size, so the id is read back
                // through getText.
                option.setText(householdRows.getJSONObject(i).optString("Text"));
                households.add(option);
            }
        }
        readOptions(jsonObject.optJSONArray("Incomes"), incomes);
        readOptions(jsonObject.optJSONArray("Bills"), bills);
        defaultHousehold = jsonObject.optString("DefaultHousehold");
        defaultBill = jsonObject.optString("DefaultBill");
    }

    /**
     * Shared reader for the Id/Name lists; a missing array adds nothing.
     */
    private void readLookups(JSONArray rows, ArrayList list) throws JSONException {
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length(); i++) {
            LookupOption option = new LookupOption();
            option.setId(rows.getJSONObject(i).optString("Id"));
            option.setName(rows.getJSONObject(i).optString("Name"));
            list.add(option);
        }
    }

    /**
     * Reads the same keys as readLookups but builds BillOption rows.
     */
    private void readOptions(JSONArray rows, ArrayList list) throws JSONException {
        if (rows == null) {
            return;
        }
        for (int i = 0; i < rows.length(); i++) {
            BillOption option = new BillOption();
            option.setId(rows.getJSONObject(i).optString("Id"));
            option.setName(rows.getJSONObject(i).optString("Name"));
            list.add(option);
        }
    }

    public ArrayList getZipCodes() {
        return zipCodes;
    }

    public ArrayList getDwellingTypes() {
        return dwellingTypes;
    }

    public ArrayList getHouseholds() {
        return households;
    }

    public ArrayList getIncomes() {
        return incomes;
    }

    public ArrayList getBills() {
        return bills;
    }

    public String getDefaultHousehold() {
        return defaultHousehold;
    }

    public String getDefaultBill() {
        return defaultBill;
    }
}

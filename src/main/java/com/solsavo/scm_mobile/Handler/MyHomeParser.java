/*
 * Turns the My Home reply text into two raw lists: a MyHomeItem for each address object and a
 * CodedValue for each home-type object. Call parse before the getters; until then they return the
 * empty lists the fields start with. Each call swaps in fresh lists, so a list a caller fetched
 * earlier keeps the older rows. Every text field goes through text, which turns a missing key or a
 * JSON null into an empty string.
 */
package com.solsavo.scm_mobile.Handler;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import app.model.CodedValue;
import model.MyHomeItem;

/**
 * Reads the My Home answer (Account/GetMyHome, tag GET_MY_HOME):
 * {"Addresses":[{AccountId, AccountNumber, Address, HomeType, NoOfResidents, HomeSize, Floor,
 * YearBuilt, Bathrooms, HighEfficiencyAppliances, LotSize, LandscapeArea, SpecialLandscapeArea,
 * NoOfSolarPanels, ElectricVehicle, Pool}], "HomeTypes":[{HomeTypeId, HomeType}]}. The address
 * fields carry the names Account/SetMyHome sends them under. Text that is not this JSON leaves
 * both lists empty.
 */
public class MyHomeParser {

    private ArrayList addressList = new ArrayList();
    private ArrayList homeTypeList = new ArrayList();

    public void parse(String data) {
        // Fresh lists on every call, so a second parse does not append to the first one's rows,
        // and lists already handed out are left unchanged.
        addressList = new ArrayList();
        homeTypeList = new ArrayList();
        try {
            // Text that is not a JSON object throws here and is caught below, leaving both lists
            // empty. A row that is not an object fails at getJSONObject, which keeps the rows read
            // before it.
            JSONObject root = new JSONObject(data);
            // optJSONArray gives null when the key is missing or is not an array. The loop test
            // checks for null on each pass, so a missing array reads no rows.
            JSONArray addresses = root.optJSONArray("Addresses");
            for (int i = 0; addresses != null && i < addresses.length(); i++) {
                JSONObject o = addresses.getJSONObject(i);
                MyHomeItem item = new MyHomeItem();
                item.setAccountId(text(o, "AccountId"));
                item.setAccountNumber(text(o, "AccountNumber"));
                item.setAddress(text(o, "Address"));
                // The reply's HomeType value goes into the home type id slot. Several setters use
                // names that differ from their keys, for example Bathrooms goes into
                // NoOfBathrooms.
                item.setHomeTypeId(text(o, "HomeType"));
                item.setNoOfResidents(text(o, "NoOfResidents"));
                item.setHomeSize(text(o, "HomeSize"));
                item.setFloor(text(o, "Floor"));
                item.setYearBuilt(text(o, "YearBuilt"));
                item.setNoOfBathrooms(text(o, "Bathrooms"));
                item.setNoOfHighEffAppliances(text(o, "HighEfficiencyAppliances"));
                item.setLotSize(text(o, "LotSize"));
                item.setLandscapeArea(text(o, "LandscapeArea"));
                item.setSplLandscapeArea(text(o, "SpecialLandscapeArea"));
                item.setSolarPanels(text(o, "NoOfSolarPanels"));
                item.setElectricVehicle(text(o, "ElectricVehicle"));
                item.setPool(text(o, "Pool"));
                addressList.add(item);
            }
            JSONArray homeTypes = root.optJSONArray("HomeTypes");
            for (int i = 0; homeTypes != null && i < homeTypes.length(); i++) {
                JSONObject o = homeTypes.getJSONObject(i);
                CodedValue homeType = new CodedValue();
                // optInt gives 0 when HomeTypeId is missing or not numeric, so such a row is still
                // added, with code 0.
                homeType.setCode(o.optInt("HomeTypeId"));
                homeType.setText(text(o, "HomeType"));
                homeTypeList.add(homeType);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * isNull is true for both a missing key and a JSON null, and either one gives "". Any other
     * value comes back as optString's text, so the number 3 becomes "3".
     */
    private static String text(JSONObject object, String key) {
        return object.isNull(key) ? "" : object.optString(key);
    }

    public ArrayList getAddressList() {
        return addressList;
    }

    public ArrayList getHomeTypeList() {
        return homeTypeList;
    }
}

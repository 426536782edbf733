/*
 * Builds each settings reply into a ServiceResponse whose data depends on the tag, so callers must
 * know the tag to know what getData holds. For the settings list, parseSettings accepts a bare
 * array or an object holding objSettingData. It builds each entry, including its language and car
 * lists from nested arrays.
 */
package com.solsavo.scm_mobile.sidedrawer.setting.model.parser;

import com.solsavo.scm_mobile.dataset.Setting_Laguage_Dataset;
import com.solsavo.scm_mobile.sidedrawer.setting.model.data.SettingDataSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import api.response.ServiceResponse;
import app.model.TitledParcel;
import service.BaseCompareService;

/**
 * Parser of the settings replies, chosen by the request tag SettingFragment sends:
 * GETSETTINGDATA_TAG gives an ArrayList of SettingDataSet (one an array item), saveSettingData
 * hands the reply text on as it is (SettingFragment reads its "objUserData"), and
 * changePaymentConfig gives the reply's "Message" (or the reply text when it has none).
 */
public class SettingParser extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse response = new ServiceResponse();
        // A null tag or reply returns an empty ServiceResponse instead of throwing.
        if (tag == null || data == null) {
            return response;
        }
        // A switch on a String uses equals, so the tag must match exactly, case included.
        // "getsettingdata_tag" falls to the default, and the reply text is passed on unchanged.
        switch (tag) {
            case "GETSETTINGDATA_TAG":
                response.setData(parseSettings(data));
                break;
            case "changePaymentConfig":
                String message = data;
                // Only text that starts with { after trimming is parsed; a plain-text reply is
                // used as the message as it is. An object without Message falls back to the whole
                // reply through optString's default. Text that starts with { but is not valid JSON
                // throws JSONException to the caller.
                if (data.trim().startsWith("{")) {
                    message = new JSONObject(data).optString("Message", data);
                }
                response.setData(message);
                break;
            default:
                response.setData(data);
                break;
        }
        return response;
    }

    private ArrayList<SettingDataSet> parseSettings(String data) throws JSONException {
        ArrayList<SettingDataSet> entries = new ArrayList<>();
        // An array reply is used directly. For an object, a missing or non-array objSettingData
        // returns the empty list instead of throwing.
        JSONArray array = data.trim().startsWith("[") ? new JSONArray(data)
                : new JSONObject(data).optJSONArray("objSettingData");
        if (array == null) {
            return entries;
        }
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // Elements that are not objects are skipped, so [null, {...}] yields one entry.
            if (item == null) {
                continue;
            }
            SettingDataSet entry = new SettingDataSet();
            // optString turns missing keys into "", so an item with only LanguageCode still gives
            // an entry with every other field empty.
            entry.setPaperlessBill(item.optString("Paperless"));
            entry.setLoginType(item.optString("LoginType"));
            entry.setQuietHoursFrom(item.optString("HoursFrom"));
            entry.setQuietHoursTo(item.optString("HoursTo"));
            entry.setHcf(item.optString("IsShowHCF"));
            entry.setGallon(item.optString("IsShowGallon"));
            entry.setUsageType(item.optString("UsageType"));
            entry.setPaymentType(item.optString("PaymentConfig"));
            entry.setLanguageCode(item.optString("LanguageCode"));
            ArrayList languages = new ArrayList();
            JSONArray languageArray = item.optJSONArray("LanguageList");
            // The null check in the loop test gives an item without LanguageList an empty language
            // list. An element that is not an object throws JSONException and stops the whole
            // parse.
            for (int j = 0; languageArray != null && j < languageArray.length(); j++) {
                JSONObject languageItem = languageArray.getJSONObject(j);
                Setting_Laguage_Dataset language = new Setting_Laguage_Dataset();
                language.LanguageCode = languageItem.optString("LanguageCode");
                language.LanguageName = languageItem.optString("LanguageName");
                language.LanguageDescription = languageItem.optString("LanguageDescription");
                languages.add(language);
            }
            entry.setLanguageList(languages);
            ArrayList cars = new ArrayList();
            JSONArray carArray = item.optJSONArray("CarList");
            for (int j = 0; carArray != null && j < carArray.length(); j++) {
                JSONObject carItem = carArray.getJSONObject(j);
                TitledParcel car = new TitledParcel();
                // CarId is read as text, so a numeric id 7 is stored as "7".
                car.setId(carItem.optString("CarId"));
                car.setTitle(carItem.optString("CarName"));
                cars.add(car);
            }
            entry.setCarList(cars);
            entries.add(entry);
        }
        return entries;
    }
}

/*
 * Turns the rate reply into RateItem objects for the getRateData tag and hands any other tag's
 * data back as the raw string. parseRates keeps the reply's order, copies seven text fields
 * through text() and resolves Color to an int.
 */
package repository;

import android.graphics.Color;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import api.response.ServiceResponse;
import com.solsavo.scm_mobile.sidedrawer.rate.model.data.RateItem;
import service.BaseCompareService;

/**
 * Parser of the usage rate answer (request in presenter.RatePresenter): the Data array becomes
 * the ArrayList of RateItem that UsageRate_Screen hands to popup.UsageRatePopupFragment.
 */
public class RateRepository extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse response = new ServiceResponse();
        // The constant comes first, so a null tag goes to the raw branch instead of throwing.
        if ("getRateData".equals(tag)) {
            response.setData(parseRates(new JSONArray(data)));
        } else {
            response.setData(data);
        }
        return response;
    }

    /**
     * A missing key and a JSON null both give an empty string; optString alone would turn a JSON
     * null into the text "null".
     */
    private static String text(JSONObject object, String key) {
        return object.isNull(key) ? "" : object.optString(key);
    }

    private ArrayList<RateItem> parseRates(JSONArray array) throws JSONException {
        ArrayList<RateItem> rates = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            RateItem rate = new RateItem();
            rate.setRateType(text(o, "RateType"));
            rate.setMeridiem(text(o, "Meridiem"));
            rate.setTime(text(o, "Time"));
            rate.setRate(text(o, "Rate"));
            rate.setTierName(text(o, "TierName"));
            rate.setRangeFrom(text(o, "RangeFrom"));
            rate.setRangeTo(text(o, "RangeTo"));
            // Color.parseColor throws on text it can't read, including the empty string text()
            // gives for an absent Color; either way the item turns gray rather than the whole list
            // failing.
            try {
                rate.setColor(Color.parseColor(text(o, "Color")));
            } catch (IllegalArgumentException | IndexOutOfBoundsException e) {
                rate.setColor(Color.GRAY);
            }
            rates.add(rate);
        }
        return rates;
    }
}

/*
 * Reads a footprint answer's Data JSON into two lists for the footprint screens: places as
 * FootprintInfo holders and place types as enabled filter options. The service-level parse(String,
 * String) only wraps the text in a ServiceResponse, and a caller then passes that text to
 * parse(String) or parse(String, Activity), which rebuild both lists. The Activity set by the
 * constructor or by parse(String, Activity) goes into every FootprintInfo made afterwards, so it
 * must be set before parsing.
 */
package footprintParser;

import android.app.Activity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import api.response.ServiceResponse;
import app.footprint.model.FootprintInfo;
import app.footprint.model.ParcelableOption;
import service.BaseCompareService;

/**
 * Footprint answers (FootPrint/GetGPSMyFootPrint, FootPrint/SearchMyFootPrint). As the request
 * parser it hands the Data text on unchanged; parse(String) then reads it into the places and the
 * place types the filter offers.
 * <p>
 * Data: {"FootPrints":[{FootPrintId, Name, Address1, Address2, Distance, Latitude, Longitude,
 * MerchantTypeId, MerchantType, Phone}], "MerchantTypes":[{MerchantTypeId, MerchantType}]}.
 * <p>
 * FootprintInfo is a generic holder; the footprint screens read it as: subtitle = name, unit =
 * address line 1, detail = address line 2, summary = distance, status = latitude, description =
 * longitude, note = merchant type id, category = merchant type name (picks the icon), code = phone,
 * title = the place's id. A type option's name is the type name and its value the type id.
 */
public class FootprintParser extends BaseCompareService {

    /**
     * Null after the no-argument constructor until parse(String, Activity) stores one, and each
     * FootprintInfo gets whatever is held at that moment.
     */
    private Activity activity;
    private ArrayList<FootprintInfo> footprints = new ArrayList<>();
    private ArrayList<ParcelableOption> types = new ArrayList<>();

    public FootprintParser() {
    }

    public FootprintParser(Activity activity) {
        this.activity = activity;
    }

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        // The tag is ignored and the text is stored unparsed, so malformed JSON shows up only when
        // parse(String) reads it.
        ServiceResponse response = new ServiceResponse();
        response.setData(data);
        return response;
    }

    public void parse(String data, Activity activity) throws JSONException {
        this.activity = activity;
        parse(data);
    }

    public void parse(String data) throws JSONException {
        // New lists are assigned instead of clearing the old ones, so a list taken from a getter
        // earlier keeps the earlier results. If getJSONObject throws on a non-object element, the
        // lists hold only the entries read before it.
        footprints = new ArrayList<>();
        types = new ArrayList<>();
        JSONObject root = new JSONObject(data);
        // optJSONArray gives null for a missing or non-array key, and the loop then runs zero
        // times, leaving that list empty.
        JSONArray places = root.optJSONArray("FootPrints");
        for (int i = 0; places != null && i < places.length(); i++) {
            JSONObject o = places.getJSONObject(i);
            FootprintInfo info = new FootprintInfo(activity);
            // optString returns an empty string for a missing key, so a place with absent fields
            // is still added with blank values.
            info.setTitle(o.optString("FootPrintId"));
            info.setSubtitle(o.optString("Name"));
            info.setUnit(o.optString("Address1"));
            info.setDetail(o.optString("Address2"));
            info.setSummary(o.optString("Distance"));
            info.setStatus(o.optString("Latitude"));
            info.setDescription(o.optString("Longitude"));
            info.setNote(o.optString("MerchantTypeId"));
            info.setCode(o.optString("Phone"));
            info.setCategory(o.optString("MerchantType"));
            footprints.add(info);
        }
        JSONArray merchantTypes = root.optJSONArray("MerchantTypes");
        for (int i = 0; merchantTypes != null && i < merchantTypes.length(); i++) {
            JSONObject o = merchantTypes.getJSONObject(i);
            ParcelableOption option = new ParcelableOption();
            option.setName(o.optString("MerchantType"));
            option.setValue(o.optString("MerchantTypeId"));
            option.setEnabled(true);
            types.add(option);
        }
    }

    public ArrayList<FootprintInfo> getAllFootprintData() {
        return footprints;
    }

    public ArrayList<FootprintInfo> getFootprintList() {
        return footprints;
    }

    public ArrayList<ParcelableOption> getAllDataFilteredList() {
        return types;
    }
}

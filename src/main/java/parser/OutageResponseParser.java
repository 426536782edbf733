/*
 * Turns an outage reply into two results the map screens read: a list of DetailRecord, one per
 * outage in reply order, and a map from outage id to that outage's area points. The request-path
 * parse only passes the text through; the one-argument parse must then be called to fill what the
 * getters return, and each call starts both collections anew.
 */
package parser;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;

import api.response.ServiceResponse;
import datamodel.DetailRecord;
import datamodel.ItemInfo;
import service.BaseCompareService;

/**
 * Outage answers (Outage/GetOutageData). As the request parser it hands the Data text on
 * unchanged; parse(String) then reads it into the outage records and each outage's area points.
 * <p>
 * Data: {"Outages":[{OutageId, Area, CityName, ZipCode, Latitude, Longitude, CustomerAffected,
 * Cause, Status, OutageStartTime, EstimatedRestorationTime, ServiceType?, ReportInfo?,
 * AreaPoints?:[{Latitude, Longitude}]}], "SearchError"?, "ErrorMessage"?}.
 * <p>
 * DetailRecord is a generic holder; the outage screens read it as: code = title (area), label =
 * city, zip, name/address = "area, city", type = status, phone = start time, city = estimated
 * restoration, country = customers affected, state = cause (circuit), email = report info,
 * amount/balance = latitude/longitude, status = service type, fax = the record's index.
 */
public class OutageResponseParser extends BaseCompareService {

    /**
     * Raw map from outage id, or the outage's index when the id is absent, to its ArrayList of
     * ItemInfo points.
     */
    private HashMap areaPoints = new HashMap();
    private ArrayList<DetailRecord> outageDetails = new ArrayList<>();
    /**
     * Null only when the reply's ErrorMessage is missing or JSON null; otherwise the reply's text,
     * or the JSON error's message when parsing fails.
     */
    private String errorMessage;
    private String searchError = "";

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse response = new ServiceResponse();
        response.setData(data);
        return response;
    }

    /**
     * Text that is not the expected JSON leaves no outages and the reason in getErrorMessage.
     */
    public void parse(String data) {
        // Only the two collections are reset; when the text is not a JSON object, searchError
        // keeps the previous call's value, and records read before a malformed outage stay in the
        // list.
        areaPoints = new HashMap();
        outageDetails = new ArrayList<>();
        try {
            read(new JSONObject(data));
        } catch (JSONException e) {
            errorMessage = e.getMessage();
        }
    }

    private void read(JSONObject root) throws JSONException {
        searchError = root.optString("SearchError", "");
        // isNull is also true for a missing key, so both cases give null rather than an empty
        // string.
        errorMessage = root.isNull("ErrorMessage") ? null : root.optString("ErrorMessage");
        JSONArray outages = root.optJSONArray("Outages");
        // A missing Outages array leaves the list empty.
        for (int i = 0; outages != null && i < outages.length(); i++) {
            JSONObject o = outages.getJSONObject(i);
            DetailRecord record = new DetailRecord();
            String area = o.optString("Area");
            String city = o.optString("CityName");
            record.setCode(area);
            record.setLabel(city);
            record.setZip(o.optString("ZipCode"));
            record.setName(area + ", " + city);
            record.setAddress(area + ", " + city);
            record.setType(o.optString("Status"));
            record.setPhone(o.optString("OutageStartTime"));
            record.setCity(o.optString("EstimatedRestorationTime"));
            record.setCountry(o.optString("CustomerAffected"));
            record.setState(o.optString("Cause"));
            record.setEmail(o.optString("ReportInfo"));
            // Non-numeric or missing coordinates become 0.0 on the record, while the area points
            // below keep the raw text.
            record.setAmount(o.optDouble("Latitude", 0.0));
            record.setBalance(o.optDouble("Longitude", 0.0));
            // A missing ServiceType defaults to 1, and that value also tags every point of this
            // outage.
            record.setStatus(o.optInt("ServiceType", 1));
            // The record's position as text, e.g. "0" for the first outage.
            record.setFax(String.valueOf(i));
            outageDetails.add(record);

            // The outage's area: its AreaPoints, or else its own location as a one-point area.
            ArrayList<ItemInfo> points = new ArrayList<>();
            JSONArray pointArray = o.optJSONArray("AreaPoints");
            if (pointArray != null) {
                for (int j = 0; j < pointArray.length(); j++) {
                    points.add(point(pointArray.getJSONObject(j).optString("Latitude"),
                            pointArray.getJSONObject(j).optString("Longitude"), record.getStatus()));
                }
            } else {
                points.add(point(o.optString("Latitude"), o.optString("Longitude"), record.getStatus()));
            }
            // Outages sharing an id overwrite each other here, so the map can hold fewer entries
            // than the list; an outage with no id at index 2 is stored under "2".
            areaPoints.put(o.optString("OutageId", String.valueOf(i)), points);
        }
    }

    /** key = latitude, value = longitude, count = the service type that colours the area. */
    private static ItemInfo point(String latitude, String longitude, int serviceType) {
        ItemInfo info = new ItemInfo();
        info.setKey(latitude);
        info.setValue(longitude);
        info.setCount(serviceType);
        return info;
    }

    public HashMap getAreaPoints() {
        return areaPoints;
    }

    public ArrayList<DetailRecord> getOutageDetails() {
        return outageDetails;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public String getSearchError() {
        return searchError;
    }
}

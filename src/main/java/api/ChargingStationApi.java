/*
 * Turns the raw reply text of electric vehicle requests into the model objects the screens read,
 * choosing the parser by request tag. Each list parser walks the JSON array, skips entries that
 * are not objects, and copies fields with optString or optInt. A missing key therefore gives an
 * empty string or 0 instead of an error. Top-level JSON that does not parse is not caught, so
 * parse throws JSONException to its caller.
 */
package api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import api.response.ServiceResponse;
import app.model2.BaseModel;
import app.model2.DetailRecord;
import app.model2.RecordFields;
import service.BaseCompareService;

/**
 * Parser of the ElectricVehicle replies (app.electricvehicle.ElectricVehicleService), by request tag:
 * charging stations (nearby or searched) as DetailRecord lists, the account's vehicles as RecordFields,
 * the vehicle master list as BaseModel, and the save reply as its JSON object.
 */
public class ChargingStationApi extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse response = new ServiceResponse();
        // A null body or tag returns an empty ServiceResponse with no data set, instead of
        // throwing.
        if (data == null || tag == null) {
            return response;
        }
        switch (tag) {
            // Both station requests share one parser, so nearby and searched results come back in
            // the same DetailRecord form.
            case "GET_ELECTRIC_VEHICLE_CHARGING_STATION":
            case "GET_ELECTRIC_VEHICLE_SEARCH_CHARGING_STATION":
                response.setData(parseStations(new JSONArray(data)));
                break;
            case "GET_ALL_ELECTRIC_VEHICLE":
                response.setData(parseVehicles(new JSONArray(data)));
                break;
            case "GET_ALL_ELECTRIC_VEHICLE_LIST":
                response.setData(parseVehicleMaster(new JSONArray(data)));
                break;
            default:
                // Any other tag, the save reply among them, must have a JSON object body. An array
                // body here makes parse throw JSONException.
                response.setData(new JSONObject(data));
                break;
        }
        return response;
    }

    /**
     * The station fields sit in DetailRecord's slots the screens read: code = location name,
     * name/address = address lines, state = rate, zip = rate unit, meterId = distance, notes = the
     * search status ("0" = nothing found).
     */
    private ArrayList parseStations(JSONArray array) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            // optJSONObject returns null for an entry that is a string, number or null, and such
            // entries are skipped. The result list can therefore be shorter than the array.
            if (item == null) continue;
            DetailRecord station = new DetailRecord();
            station.setCode(item.optString("LocationName"));
            station.setName(item.optString("Address1"));
            station.setAddress(item.optString("Address2"));
            station.setState(item.optString("Rate"));
            station.setZip(item.optString("RateUnit"));
            station.setMeterId(item.optString("Distance"));
            // When Status is absent it defaults to "1", so only an explicit "0" from the server
            // marks a search with nothing found.
            station.setNotes(item.optString("Status", "1"));
            station.setLatitude(item.optString("Latitude"));
            station.setLongitude(item.optString("Longitude"));
            station.setMessage(item.optString("Message"));
            list.add(station);
        }
        return list;
    }

    private ArrayList parseVehicles(JSONArray array) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            RecordFields car = new RecordFields();
            // optInt gives 0 when ElectricVehicleId is missing or not numeric.
            car.setCount(item.optInt("ElectricVehicleId"));
            // The vehicle fields are placed in RecordFields slots whose names do not match them:
            // the vehicle name goes into region, the monthly cost into id, the image name into
            // date. Any reader must use these same slots.
            car.setRegion(item.optString("VehicleName"));
            car.setType(item.optString("ChargePlan"));
            car.setTime(item.optString("InteriorTemperature"));
            car.setMeter(item.optString("DrivingRange"));
            car.setNote(item.optString("Mileage"));
            car.setReading(item.optString("ChargeStatus"));
            car.setAddress(item.optString("DailyChargeTime"));
            car.setId(item.optString("MonthlyCost"));
            car.setUnit(item.optString("RecommendedChargeTime"));
            car.setAccount(item.optString("MonthlySaving"));
            car.setCode(item.optString("VehicleInfo"));
            car.setReference(item.optString("VehicleUrl"));
            car.setRoute(item.optString("ScheduleChargeTime"));
            car.setSource(item.optString("IsScheduleCharge"));
            car.setDate(item.optString("ImageName"));
            list.add(car);
        }
        return list;
    }

    /** title = vehicle name, subtitle = its id, description = "true" when the account has it. */
    private ArrayList parseVehicleMaster(JSONArray array) {
        ArrayList list = new ArrayList();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            BaseModel car = new BaseModel();
            car.setTitle(item.optString("VehicleName"));
            // The id is read as a string here, while parseVehicles reads the same key with optInt.
            car.setSubtitle(item.optString("ElectricVehicleId"));
            // optString turns a JSON boolean into "true" or "false", and turns a missing key into
            // an empty string.
            car.setDescription(item.optString("IsSelected"));
            list.add(car);
        }
        return list;
    }
}

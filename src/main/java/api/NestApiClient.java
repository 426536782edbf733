/*
 * Turns thermostat replies relayed by the server into typed results, chosen by request tag. The
 * results are a pair of URLs, a list of Thermostat objects, a token record, a bare access token, a
 * location list, or one device's settings. A top-level body that does not parse throws
 * JSONException to the caller. Fields missing inside a parsed body fall back to empty strings or 0
 * through the opt readers.
 */
package api;

import com.solsavo.smarthome.nestlibrary.dataset_honeywell.HoneywellAllLocationResult;
import com.solsavo.smarthome.nestlibrary.dataset_honeywell.HoneywellDeviceDetailDataSet;
import com.solsavo.smarthome.nestlibrary.dataset_honeywell.HoneywellExistingTokenResult;
import com.solsavo.smarthome.nestlibrary.dataset_new.ThermostatUrlData;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import api.response.ServiceResponse;
import app.model.Thermostat;
import service.BaseCompareService;

/**
 * Parser of the Nest and Honeywell replies that the utility's server relays
 * (controller.NestRequestController), by request tag. Replies the screens read themselves are
 * handed on as their JSON text.
 */
public class NestApiClient extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse response = new ServiceResponse();
        // A null body or tag returns an empty ServiceResponse with no data, instead of throwing.
        if (data == null || tag == null) {
            return response;
        }
        switch (tag) {
            case "GET_THERMOSTAT_URL": {
                JSONObject obj = new JSONObject(data);
                // Both URLs are read with optString, so a missing URL arrives as an empty string,
                // not null.
                response.setData(new ThermostatUrlData(obj.optString("HoneywellUrl"), obj.optString("NestUrl")));
                break;
            }
            case "GET_NEST_ALL_DEVICE":
            case "GET_THERMOSTATS": {
                // The account's Nest thermostats, read like the other vendors' thermostats.
                JSONArray array = new JSONArray(data);
                ArrayList<Object> devices = new ArrayList<>();
                for (int i = 0; i < array.length(); i++) {
                    // Every element is passed on, including the null that optJSONObject returns
                    // for a non-object entry, so the list always has the same length as the array.
                    devices.add(new Thermostat(array.optJSONObject(i)));
                }
                response.setData(devices);
                break;
            }
            case "GET_HONEYWELL_EXISTING_TOKEN": {
                JSONObject obj = new JSONObject(data);
                HoneywellExistingTokenResult token = new HoneywellExistingTokenResult();
                token.accessToken = obj.optString("AccessToken");
                token.refreshToken = obj.optString("RefreshToken");
                response.setData(token);
                break;
            }
            // Consumers of this tag receive a String as data, not a token object. A missing
            // AccessToken gives an empty string.
            case "GET_HONEYWELL_REFRESH_TOKEN":
                // The new access token itself.
                response.setData(new JSONObject(data).optString("AccessToken"));
                break;
            case "GET_HONEYWELL_ALL_LOCATION":
                response.setData(parseLocations(new JSONArray(data)));
                break;
            case "GET_HONEYWELL_FOR_LOCATION":
                response.setData(parseDevice(new JSONObject(data)));
                break;
            default:
                response.setData(data);
                break;
        }
        return response;
    }

    private HoneywellAllLocationResult parseLocations(JSONArray array) {
        HoneywellAllLocationResult result = new HoneywellAllLocationResult();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.optJSONObject(i);
            if (item == null) continue;
            HoneywellAllLocationResult.Location location = new HoneywellAllLocationResult.Location();
            // optLong gives 0 when LocationId is missing.
            location.locationId = item.optLong("LocationId");
            location.name = item.optString("Name");
            // The reply's DeviceId field is stored in deviceSwitchMapId.
            location.deviceSwitchMapId = item.optString("DeviceId");
            result.locations.add(location);
        }
        // The first location becomes the default locationId. With no locations, locationId keeps
        // whatever value the result class starts it with.
        if (!result.locations.isEmpty()) {
            result.locationId = result.locations.get(0).locationId;
        }
        return result;
    }

    private HoneywellDeviceDetailDataSet parseDevice(JSONObject obj) {
        HoneywellDeviceDetailDataSet device = new HoneywellDeviceDetailDataSet();
        // Units is the only field that defaults to null instead of an empty string, so a missing
        // unit reads as null.
        device.units = obj.optString("Units", null);
        // Setpoints and temperature are read as ints. optInt truncates a fractional value, so 72.5
        // becomes 72, and it gives 0 when the key is absent.
        device.minCoolSetpoint = obj.optInt("MinCoolSetpoint");
        device.maxCoolSetpoint = obj.optInt("MaxCoolSetpoint");
        device.minHeatSetpoint = obj.optInt("MinHeatSetpoint");
        device.maxHeatSetpoint = obj.optInt("MaxHeatSetpoint");
        device.indoorTemperature = obj.optInt("IndoorTemperature");
        device.mode = obj.optString("Mode");
        HoneywellDeviceDetailDataSet.SetPoints setPoints = new HoneywellDeviceDetailDataSet.SetPoints();
        // The current heat and cool targets go into a separate SetPoints object attached to the
        // device.
        setPoints.heatSetpoint = obj.optInt("HeatSetpoint");
        setPoints.coolSetpoint = obj.optInt("CoolSetpoint");
        device.setPoints = setPoints;
        return device;
    }
}

/*
 * Builds request bodies for the electric-vehicle endpoints and hands each one to the inherited
 * postData method. Each public method packs its arguments into a fresh HashMap under fixed key
 * names and appends an endpoint path to the base API URL from AppConfig.utils. It also passes the
 * caller's requestTag along, so replies can be matched to calls. Nothing is kept between calls, so
 * the methods may be called in any order.
 */
package app.electricvehicle;

import app.network2.RequestManager;
import service.BaseCompareService;
import uiCallbacks.ResponseListener;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.util.HashMap;

public class ElectricVehicleService extends RequestManager {

    /**
     * Passes both collaborators straight to RequestManager; this class adds no state of its own.
     */
    public ElectricVehicleService(BaseCompareService compareService, ResponseListener listener) {
        super(compareService, listener);
    }

    // Fetch EV charging stations within a radius of the given point
    public void fetchNearbyChargingStations(String requestTag, String AccountNumber, String latitude, String longitude, String NoofRecords, String Radius) {
        // A new map is built on every call, so parameters from one request never leak into the
        // next.
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", AccountNumber);
        // The keys are sent exactly as written, and their capitalisation differs ("latitude" and
        // "Longitude").
        params.put("latitude", latitude);
        params.put("Longitude", longitude);
        params.put("NoofRecords", NoofRecords);
        params.put("Radius", Radius);
        // Every method in this class passes null, false, false as the second, fifth and sixth
        // arguments; only the tag, endpoint path and map differ.
        postData(requestTag, null, AppConfig.utils.getBaseUrlApi() + "ElectricVehicle/GetGPSChargingStation", params, false, false);
    }

    // Fetch details of an electric vehicle
    public void fetchElectricVehicle(String requestTag, String AccountNumber, String LanguageCode, String Userid, int ElectricVehicleId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", AccountNumber);
        params.put("LanguageCode", LanguageCode);
        params.put("Userid", Userid);
        // Here ElectricVehicleId goes in as a boxed Integer, whereas addUpdateElectricVehicle
        // sends the same key as a String.
        params.put("ElectricVehicleId", ElectricVehicleId);
        postData(requestTag, null, AppConfig.utils.getBaseUrlApi() + "ElectricVehicle/GetElectricVehicle", params, false, false);
    }

    // Fetch electric vehicle master data
    public void fetchElectricVehicleMaster(String requestTag, String AccountNumber, String LanguageCode, String Userid, int ElectricVehicleId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", AccountNumber);
        params.put("LanguageCode", LanguageCode);
        params.put("Userid", Userid);
        params.put("ElectricVehicleId", ElectricVehicleId);
        // The body matches fetchElectricVehicle exactly; only the endpoint path differs.
        postData(requestTag, null, AppConfig.utils.getBaseUrlApi() + "ElectricVehicle/GetElectricVehicleMaster", params, false, false);
    }

    // Search charging stations by text
    public void searchChargingStations(String requestTag, String AccountNumber, String LanguageCode, String SearchText) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", AccountNumber);
        params.put("LanguageCode", LanguageCode);
        params.put("SearchText", SearchText);
        postData(requestTag, null, AppConfig.utils.getBaseUrlApi() + "ElectricVehicle/SearchChargingStations", params, false, false);
    }

    // Add or update a user's electric vehicle
    public void addUpdateElectricVehicle(String requestTag, String AccountNumber, String UserID, String ElectricVehicleId, String IsShow, String LanguageCode) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", AccountNumber);
        // This key is "UserID", while both fetch methods send "Userid"; the server sees them as
        // written.
        params.put("UserID", UserID);
        params.put("ElectricVehicleId", ElectricVehicleId);
        params.put("IsShow", IsShow);
        params.put("LanguageCode", LanguageCode);
        postData(requestTag, null, AppConfig.utils.getBaseUrlApi() + "ElectricVehicle/AddUpdateElectricVehicle", params, false, false);
    }
}

/*
 * Builds a parameter map for each thermostat request and sends it through post, which adds the
 * server base address and the SmartHome/ prefix. Parsing and delivery of the reply are left to
 * RequestManager with the parser and listener given to the constructor. The caller's tag travels
 * with each request so one listener can tell the replies apart. None of these methods waits for a
 * reply.
 */
package controller;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.util.HashMap;

import app.network2.RequestManager;
import service.BaseCompareService;
import uiCallbacks.ResponseListener;

/**
 * Requests for the Nest and Honeywell thermostats and the Ecobee PIN connection. Each goes to the
 * utility's server (SmartHome/*), which holds the vendor tokens and talks to the vendor; the reply
 * reaches the listener under the caller's tag.
 */
public class NestRequestController extends RequestManager {

    /**
     * The parser and listener go to RequestManager, which uses them for every reply of this
     * controller.
     */
    public NestRequestController(BaseCompareService parser, ResponseListener listener) {
        super(parser, listener);
    }

    /**
     * Builds the full address from the base URL, for example base + "SmartHome/GetThermostats".
     * The extra arguments are always null and false for every request here.
     */
    private void post(String tag, String path, HashMap<String, Object> params) {
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "SmartHome/" + path, params, false, false);
    }

    /** The vendors' sign-in pages (HoneywellUrl, NestUrl). */
    public void requestThermostatUrl(String tag) {
        // Sends an empty map, so this is a POST with no parameters.
        post(tag, "GetThermostatUrl", new HashMap<String, Object>());
    }

    /** A new Ecobee PIN to enter on the thermostat ([{"ecobeePin", "code"}]). */
    public void requestPin(String tag) {
        post(tag, "RequestPinMob", new HashMap<String, Object>());
    }

    /** Exchanges the Ecobee code of an entered PIN for the account's tokens. */
    public void requestToken(String tag, String accountNumber, String code, int utilityId, int deviceId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("Code", code);
        params.put("UtilityId", utilityId);
        // Key names go out exactly as written. Note DeviceID here versus DeviceId in the Honeywell
        // requests; keep each spelling as it is.
        params.put("DeviceID", deviceId);
        post(tag, "RequestTokenMob", params);
    }

    /** Exchanges the code from the Honeywell sign-in page for tokens. */
    public void requestHoneywellToken(String tag, String code) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("Code", code);
        post(tag, "GetHoneywellToken", params);
    }

    public void saveRefreshToken(String tag, String userId, String accountNumber, String refreshToken, String accessToken,
                                 String customerName) {
        // Sends the access and refresh tokens together with the user, account and customer name.
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("AccountNumber", accountNumber);
        params.put("RefreshToken", refreshToken);
        params.put("AccessToken", accessToken);
        params.put("CustomerName", customerName);
        post(tag, "SaveHoneywellRefreshToken", params);
    }

    public void getHoneywellExistingToken(String tag, String userId, String accountNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("UserID", userId);
        params.put("AccountNumber", accountNumber);
        // Identifies the account by user id and account number only.
        post(tag, "GetHoneywellExistingToken", params);
    }

    public void refreshHoneywellToken(String tag, String refreshToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("RefreshToken", refreshToken);
        // Sends only the refresh token.
        post(tag, "RefreshHoneywellToken", params);
    }

    public void getHoneywellAllLocations(String tag, String accessToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccessToken", accessToken);
        post(tag, "GetHoneywellLocations", params);
    }

    /** One Honeywell thermostat's state. */
    public void requestLocation(String tag, String deviceId, String accessToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("DeviceId", deviceId);
        params.put("AccessToken", accessToken);
        post(tag, "GetHoneywellDevice", params);
    }

    public void setHoneywellThermostat(String tag, String deviceId, String systemId, String thermostatId, String mode,
                                       String heatSetpoint, String coolSetpoint, String fanMode) {
        // Every value, including the set points and fan mode, is sent as a String.
        HashMap<String, Object> params = new HashMap<>();
        params.put("DeviceId", deviceId);
        params.put("SystemId", systemId);
        params.put("ThermostatId", thermostatId);
        params.put("Mode", mode);
        params.put("HeatSetpoint", heatSetpoint);
        params.put("CoolSetpoint", coolSetpoint);
        params.put("FanMode", fanMode);
        post(tag, "SetHoneywellThermostat", params);
    }

    /** The account's Nest thermostats; with a code from the Nest sign-in page, connects them first. */
    public void getNestAllDevices(String tag, String accountNumber, String customerName, String userId, String authCode,
                                  String refresh) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("CustomerName", customerName);
        params.put("UserID", userId);
        params.put("AuthCode", authCode);
        // The refresh argument is sent as the string it is, under IsRefresh.
        params.put("IsRefresh", refresh);
        post(tag, "GetNestAllDevices", params);
    }

    /** The account's thermostats of one brand (NEST, Honeywell), in the common thermostat form. */
    public void getThermostats(String tag, String accountNumber, String brand) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("Brand", brand);
        post(tag, "GetThermostats", params);
    }

    /** Sets a thermostat's mode, set points and fan timer (minutes; 0 leaves the fan on auto). */
    public void setThermostat(String tag, String accountNumber, String brand, String thermostatId, String mode,
                              String heatSetpoint, String coolSetpoint, int fanTimerMinutes) {
        HashMap<String, Object> params = new HashMap<>();
        // Brand chooses which vendor the server addresses, with the same parameters for both.
        params.put("AccountNumber", accountNumber);
        params.put("Brand", brand);
        params.put("ThermostatId", thermostatId);
        params.put("Mode", mode);
        params.put("HeatSetpoint", heatSetpoint);
        params.put("CoolSetpoint", coolSetpoint);
        // The fan timer goes as an int, unlike the set points, which are Strings.
        params.put("FanTimerMinutes", fanTimerMinutes);
        post(tag, "SetThermostat", params);
    }
}

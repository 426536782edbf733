/*
 * Wraps each smart-home endpoint in one method that puts the caller's values into a map under the
 * server's field names and posts it through post, which prefixes the base API address and
 * SmartHome/. No state is kept between calls. The vendor calls need an access token, which comes
 * from the thermostat rows of getThermostatsInDb or from the token calls, so those run first.
 */
package service;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.util.HashMap;

import app.network2.RequestManager;
import uiCallbacks.ResponseListener;

/**
 * Smart-home requests for the Ecobee and Wink thermostats and the device list. Every call goes to
 * the utility's server (SmartHome/*), which talks to the vendor; the reply reaches the listener
 * under the caller's tag.
 */
public class AccountService extends RequestManager {

    public AccountService(BaseCompareService parser, ResponseListener listener) {
        super(parser, listener);
    }

    private void post(String tag, String path, HashMap<String, Object> params) {
        // For example, the path "RefreshToken" goes to getBaseUrlApi() followed by
        // SmartHome/RefreshToken; the other postData arguments are the same for every call here.
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "SmartHome/" + path, params, false, false);
    }

    /** The smart-home device types the utility offers ("Table" rows with DeviceID). */
    public void getSmartHomeDevices(String tag) {
        // Takes no values; an empty map is sent.
        post(tag, "GetSmartHomeDevices", new HashMap<String, Object>());
    }

    /** The account's connected thermostats ("Table" rows with DeviceID, tokens, client ids). */
    public void getThermostatsInDb(String tag, String accountNumber, int utilityId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UtilityId", utilityId);
        post(tag, "GetThermostatsInDb", params);
    }

    /**
     * Sends the stored refresh token with the account, the utility and the numeric device id;
     * reading the reply is left to the parser.
     */
    public void refreshToken(String tag, String accountNumber, int utilityId, int deviceId, String refreshToken) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("UtilityId", utilityId);
        params.put("DeviceID", deviceId);
        params.put("RefreshToken", refreshToken);
        post(tag, "RefreshToken", params);
    }

    public void getEcobeeDevices(String tag, String accessToken, String accountNumber) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccessToken", accessToken);
        params.put("AccountNumber", accountNumber);
        post(tag, "GetEcobeeDevices", params);
    }

    /**
     * The caller's deviceId travels under the field name ThermostatId.
     */
    public void getEcobeeThermostat(String tag, String accessToken, String deviceId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccessToken", accessToken);
        params.put("ThermostatId", deviceId);
        post(tag, "GetEcobeeThermostat", params);
    }

    /**
     * All settings go as text exactly as passed, with no range or format check here, so set points
     * must already be in the form the server expects.
     */
    public void saveEcobeeSettings(String tag, String accessToken, String coolSetPoint, String fanMode, String heatSetPoint,
                                   String holdType, String mode, String deviceId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccessToken", accessToken);
        params.put("CoolSetPoint", coolSetPoint);
        params.put("FanMode", fanMode);
        params.put("HeatSetPoint", heatSetPoint);
        params.put("HoldType", holdType);
        params.put("Mode", mode);
        params.put("ThermostatId", deviceId);
        post(tag, "SaveEcobeeSettings", params);
    }

    /**
     * Here the device id is text while the utility id is a number, as in the other account calls;
     * the password and email go into the map as passed.
     */
    public void requestWinkToken(String tag, String accountNumber, String deviceId, int utilityId, String password, String email) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccountNumber", accountNumber);
        params.put("DeviceID", deviceId);
        params.put("UtilityId", utilityId);
        params.put("Password", password);
        params.put("Email", email);
        post(tag, "GetUserWinkToken", params);
    }

    /**
     * Unlike requestWinkToken, this call sends client credentials with account and user ids
     * instead of an email and password.
     */
    public void createWinkToken(String tag, String clientId, String clientSecret, int utilityId, String accountId, String userId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ClientId", clientId);
        params.put("ClientSecret", clientSecret);
        params.put("UtilityId", utilityId);
        params.put("AccountId", accountId);
        params.put("UserID", userId);
        post(tag, "CreateWinkToken", params);
    }

    /**
     * The token goes under AccessToken, the same field the other vendor calls use.
     */
    public void getAllWinkDevices(String tag, String token) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("AccessToken", token);
        post(tag, "GetAllWinkDevices", params);
    }

    /**
     * Every value, including the powered and away flags, is sent as text, and token is sent as
     * AccessToken.
     */
    public void saveWinkDevices(String tag, String thermostatId, String objectType, String fanAuto, String coolSetPoint,
                                String heatSetPoint, String mode, String powered, String token, String away) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("ThermostatId", thermostatId);
        params.put("ObjectType", objectType);
        params.put("FanAuto", fanAuto);
        params.put("CoolSetPoint", coolSetPoint);
        params.put("HeatSetPoint", heatSetPoint);
        params.put("Mode", mode);
        params.put("Powered", powered);
        params.put("AccessToken", token);
        params.put("Away", away);
        post(tag, "SaveWinkDevices", params);
    }
}

/*
 * Each public request method builds a fresh parameter map for one usage or demand-response
 * endpoint, then posts it through the inherited postData with the configured server URL plus a
 * route, a null second argument and two false flags. The methods share no request state, so they
 * can be called in any order. The caller's tag or name goes first to postData, so responses can be
 * told apart by that value. Some fields are converted to the codes the server expects, for example
 * meter type numbers to letters and booleans to "1"/"0".
 */
package app.usage2;

import android.util.Log;

import service.BaseCompareService;
import app.network2.RequestManager;
import com.solsavo.scm_mobile.utilities.AppConfig;
import uiCallbacks.ResponseListener;

import java.util.HashMap;

/**
 * Builds the parameter map for each usage endpoint and sends it through postData. The first
 * argument of each method is passed on as the request tag.
 */
public class UsageApi extends RequestManager {

    /**
     * Only read and written by getTag/setTag; the request methods use their own tag argument
     * instead.
     */
    private Object tag = null;

    public UsageApi(BaseCompareService baseCompareService, ResponseListener responseListener) {
        super(baseCompareService, responseListener);
    }

    /**
     * Mode "1" stores HighUsageSetting. getHighUsageData calls the same endpoint with Mode "2"
     * and no setting.
     */
    public void setHighUsageData(String tag, String accountNUmber, String UserID, String language, int meterType, String highUsage) {
        {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Concatenating with "" turns the value into a String, so a null account number is
            // sent as the text "null".
            params.put("AccountNumber", "" + accountNUmber);
            params.put("UserId", UserID);
            params.put("LanguageCode", language);
            params.put("Mode", "1");
            params.put("HighUsageSetting", highUsage);
            // Meter types 1, 2 and 3 become E, W and G; any other number sends no MeterType key at
            // all.
            if (meterType == 1) {
                params.put("MeterType", "E");
            } else if (meterType == 2) {
                params.put("MeterType", "W");
            } else if (meterType == 3) {
                params.put("MeterType", "G");
            }
            // Endpoint paths are the server URL followed by the route, e.g. server URL +
            // "Usage/GetMultiMeter".
            String version = AppConfig.utils.getServerUrl();
            postData(tag,
                    null,
                    "" + version + "Usage/GetSetHighUsageAlert",
                    params, false, false);
        }
    }


    public void getMultiMeter(String tagFirst, String accountNumber, String meterType, String userid) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("AccountNumber", "" + accountNumber);
        // The meter type is sent as the caller's string, with the user id under the key "UserID".
        params.put("MeterType", meterType);
        params.put("UserID", userid);
        String version = AppConfig.utils.getServerUrl();
        postData(tagFirst,
                null,
                "" + version + "Usage/GetMultiMeter",
                params, false, false);
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    public void getOptInCampaigns(String callerName, String accountNumber, String offset) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // The offset goes out unchanged under the key "offSet", in the same way as in
        // getActualVsExpectedUsage.
        params.put("offSet", offset);
        params.put("AccountNumber", accountNumber);
        String version = AppConfig.utils.getServerUrl();
        postData(callerName,
                null,
                "" + version + "DR/GetOptInCampaigns",
                params, false, false);
    }

    public void getActualVsExpectedUsage(String callerName, String accountNumber, String offset, String campaignId, String startDate, String endDate) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("offSet", offset);
        params.put("AccountNumber", accountNumber);
        params.put("CampaignId", campaignId);
        params.put("StartDate", startDate);
        params.put("EndDate", endDate);
        String version = AppConfig.utils.getServerUrl();
        postData(callerName,
                null,
                "" + version + "DR/GetActualVsExpectedUsage",
                params, false, false);
    }

    public void requestEnergyCalculation(String callerName, String utilityAccountNumber, String languageCode) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("LanguageCode", languageCode);
        String version = AppConfig.utils.getServerUrl();
        postData(callerName,
                null,
                "" + version + "Usage/EnergyCalculation",
                params, false, false);
    }

    public void exportToExcelUsage(String callerName, boolean weatherOverlay, String accountNumber, String type, String mode, String meterNumber,
                                   String userId, String languageCode, int meterType, Boolean isNetMetering, String currentDate,
                                   String utilityAccountNumber, String selectedAddressNickName) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        // Calling toString requires a non-null account number, otherwise this throws before any
        // request is sent.
        params.put("AccountNumber", accountNumber.toString());
        params.put("UserId", userId);
        params.put("Type", type);
        params.put("Mode", mode);
        params.put("date", currentDate);
        // The season type is always the string "0" for exports.
        params.put("SeasonType", "0");
        params.put("MeterNumber", meterNumber);
        params.put("LanguageCode", languageCode);
        params.put("SelectedAddress", selectedAddressNickName);
        // This endpoint takes the flags as "1"/"0" strings, unlike getUsageGeneration, which sends
        // a Boolean object.
        if (weatherOverlay) {
            params.put("WeatherOverlay", "1");
        } else {
            params.put("WeatherOverlay", "0");
        }
        params.put("UtilityAccountNumber", utilityAccountNumber);
        // isNetMetering is unboxed here, so a null Boolean throws.
        if (isNetMetering) {
            params.put("IsNetUsage", "1");
        } else {
            params.put("IsNetUsage", "0");
        }
        String version = AppConfig.utils.getServerUrl();
        postData(callerName,
                null,
                "" + version + "Usage/ExportToExcelUsage",
                params, false, false);
    }

    public void getHighUsageData(String tag, String accountNUmber, String UserID, String language, int meterType) {
        {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("AccountNumber", "" + accountNUmber);
            params.put("UserId", UserID);
            params.put("LanguageCode", language);
            // Mode "2" reads the stored setting, so unlike the Mode "1" call no HighUsageSetting
            // is sent.
            params.put("Mode", "2");
            if (meterType == 1) {
                params.put("MeterType", "E");
            } else if (meterType == 2) {
                params.put("MeterType", "W");
            } else if (meterType == 3) {
                params.put("MeterType", "G");
            }
            String version = AppConfig.utils.getServerUrl();
            postData(tag,
                    null,
                    "" + version + "Usage/GetSetHighUsageAlert",
                    params, false, false);
        }
    }

    public void getMaxDemandCompareData(String tag, String accountNUmber, String meterNumber, String userId, String languageCode, String UtilityAccountNumber) {
        {
            HashMap<String, Object> params = new HashMap<String, Object>();
            // Same account number string conversion as in setHighUsageData.
            params.put("AccountNumber", "" + accountNUmber);
            params.put("MeterNumber", meterNumber);
            params.put("UserId", userId);
            params.put("LanguageCode", languageCode);
            params.put("UtilityAccountNumber", UtilityAccountNumber);
            String version = AppConfig.utils.getServerUrl();
            postData(tag,
                    null,
                    "" + version + "Usage/GetMaxDemandComapareData",
                    params, false, false);
        }

    }

    public void getUsageGeneration(String tag, String accNo, String type, String mode, String meterNumber, String userid, String languageCode,
                                   int usageType, Boolean isNetMetering, String currentDate, String UtilityAccountNumber) {

        HashMap<String, Object> params = new HashMap<String, Object>();
        Log.e("durationSelected 33: ", mode);
        params.put("AccountNumber", "" + accNo);
        params.put("Type", type);
        params.put("Mode", mode);
        params.put("MeterNumber", meterNumber);
        params.put("userid", userid);
        params.put("LanguageCode", languageCode);
        // Types 1 and 2 send E and W, and type 3 sends a lowercase g. Any other number is a PV
        // request: it adds IsLastTendays, sends an empty Mode and drops MeterNumber.
        if (usageType == 1) {
            params.put("UsageType", "E");
        } else if (usageType == 2) {
            params.put("UsageType", "W");
        } else if (usageType == 3) {
            params.put("UsageType", "g");
        } else {
            params.put("UsageType", "PV");
            params.put("IsLastTendays", true);
            params.put("Mode", "");
            params.remove("MeterNumber");
        }
        // The checks below use the mode argument, not the map entry, so a PV request is still
        // filtered by the caller's mode. Example: mode "D" with a non-empty date sends "date",
        // while mode "S" or "M" never does.
        if (!mode.equalsIgnoreCase("S") && !mode.equalsIgnoreCase("M") && !currentDate.equalsIgnoreCase("")) {
            params.put("date", currentDate);
        }
        if (mode.equalsIgnoreCase("S")) {
            // Season mode adds SeasonType as the integer 0, not the string used in exports.
            params.put("SeasonType", 0);
        }
        // IsNetUsage is sent only when it is true and the mode is not "MI"; a false value is never
        // sent.
        if (isNetMetering && !mode.equalsIgnoreCase("MI")) {
            params.put("IsNetUsage", isNetMetering);
        }
        // Added for every usage type, PV included.
        params.put("UtilityAccountNumber", UtilityAccountNumber);
        String version = AppConfig.utils.getServerUrl();
        postData(tag, null,
                "" + version + "Usage/GetUsageGeneration",
                params, false, false);

    }

    public void getWeatherData(String tag, String weatherType, String zipcode,
                               String fromDate, String toDate, String cityName, String
                                       stateName, String countryName, String UtilityAccountNumber) {


        HashMap<String, Object> params = new HashMap<String, Object>();
        // Both date values are sent twice, as WeatherFromDate/WeatherToDate and as
        // FromDate/ToDate. The account key here starts with a lowercase "u".
        params.put("WeatherType", "" + weatherType);
        params.put("ZipCode", zipcode);
        params.put("WeatherFromDate", fromDate);
        params.put("WeatherToDate", toDate);
        params.put("CityName", cityName);
        params.put("StateName", stateName);
        params.put("CountryName", countryName);
        params.put("utilityAccountNumber", UtilityAccountNumber);
        params.put("FromDate", fromDate);
        params.put("ToDate", toDate);
        String version = AppConfig.utils.getServerUrl();
        postData(tag, null, "" + version + "Usage/GetWeatherData",
                params, false, false);
    }
}

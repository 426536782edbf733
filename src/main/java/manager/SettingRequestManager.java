/*
 * Each method copies its arguments into a new HashMap under fixed server key names. It then hands
 * that map to the inherited postData, together with the caller's tag and an endpoint URL, always
 * passing null, false and false as the other arguments. No value is checked; themeMode is the only
 * value converted. A null argument goes into the map as a null value. The service and listener are
 * only passed to the superclass.
 */
package manager;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.util.HashMap;

import app.network2.RequestManager;
import service.BaseCompareService;
import uiCallbacks.ResponseListener;

/**
 * Requests of the settings screen (SettingFragment): read the settings, save them, change the
 * payment configuration. Each posts a flat string map under AppConfig.utils.getBaseUrlApi().
 */
public class SettingRequestManager extends RequestManager {

    public SettingRequestManager(BaseCompareService service, ResponseListener listener) {
        super(service, listener);
    }

    public void getSettingData(String tag, String languageCode, String accountNumber, String userId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AccountNumber", accountNumber);
        map.put("LanguageCode", languageCode);
        map.put("UserID", userId);
        // The endpoint is the base URL from getBaseUrlApi() with a relative path appended and no
        // separator added, so the base must already end where the path can follow.
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Setting/GetSettingData", map, false, false);
    }

    public void saveSettingData(String tag, String languageCode, String accountNumber, String userId,
                                String paymentType, String paperless, int themeMode, String hoursFrom,
                                String showHcf, String showGallon, String hoursTo, String loginType,
                                String externalId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AccountNumber", accountNumber);
        map.put("LanguageCode", languageCode);
        map.put("UserID", userId);
        // This uses the same PaymentConfig key that changePaymentConfig uses, so both requests
        // name the payment setting the same way.
        map.put("PaymentConfig", paymentType);
        map.put("Paperless", paperless);
        // themeMode is the only int parameter; String.valueOf turns 2, for example, into "2".
        map.put("ThemeMode", String.valueOf(themeMode));
        map.put("HoursFrom", hoursFrom);
        map.put("IsShowHCF", showHcf);
        map.put("IsShowGallon", showGallon);
        map.put("HoursTo", hoursTo);
        map.put("LoginType", loginType);
        map.put("ExternalId", externalId);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Setting/SaveSettingData", map, false, false);
    }

    public void changePaymentConfig(String tag, String accountNumber, String userId, String paymentType,
                                    String languageCode) {
        HashMap<String, String> map = new HashMap<>();
        map.put("AccountNumber", accountNumber);
        map.put("UserID", userId);
        map.put("PaymentConfig", paymentType);
        map.put("LanguageCode", languageCode);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Setting/ChangePaymentConfig", map, false, false);
    }
}

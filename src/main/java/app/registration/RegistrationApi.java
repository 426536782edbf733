/*
 * Builds request maps for notification preferences and for OTP registration, then posts each one
 * through RequestManager.postData to a path under AppConfig.utils.getServerUrl(). Each call builds
 * a new raw HashMap; nothing is kept between calls.
 */
package app.registration;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.util.HashMap;

import service.BaseCompareService;

import uiCallbacks.ResponseListener;

import app.network2.RequestManager;

import app.utils.AppUtils;

public class RegistrationApi extends RequestManager {

    public RegistrationApi(BaseCompareService baseCompareService, ResponseListener listener) {
        super(baseCompareService, listener);
    }

    /**
     * Uses the same endpoint as saveNotificationPreferences but sends Mode "1" instead of "2".
     * Prefixing with "" turns a null account number into the text "null".
     */
    public void fetchNotificationPreferences(String tag, String accountNumber, String userId, String languageCode) {
        HashMap hashMap = new HashMap();
        hashMap.put("AccountNumber", "" + accountNumber);
        hashMap.put("UserId", userId);
        hashMap.put("LanguageCode", languageCode);
        hashMap.put("Mode", "1");

        postData(tag, null, AppConfig.utils.getServerUrl()+"account/GetSetNotificationPreference", hashMap, false, false);
    }

    /**
     * Sends the mobile number and email together, with IsValidate as an empty string.
     */
    public void validateMobileEmailOtp(String tag, String emailId, String mobileNumber, String utilityAccountNumber, HashMap map, boolean flag, String option, String secondOption, String languageCode) {
        HashMap params = new HashMap();
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("IsValidate", "");
        params.put("MobileNumber", mobileNumber);
        params.put("EmailID", emailId);
        params.put("LanguageCode", languageCode);
        postData(tag, null, AppConfig.utils.getServerUrl() + "Registration/ValidateOTPMobileEmail_V1", params, false, false);
    }

    /**
     * Same fields as validateMobileEmailOtp, but MobileNumber is empty and no LanguageCode is
     * sent.
     */
    public void sendEmailOtp(String tag, String emailId, String utilityAccountNumber, HashMap hashMap, boolean flag, String option, String secondOption) {
        HashMap params = new HashMap();
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("IsValidate", "");
        params.put("MobileNumber", "");
        params.put("EmailID", emailId);

        postData(tag, null, AppConfig.utils.getServerUrl() + "Registration/SendEmailMOTP_V1", params, false, false);
    }

    /**
     * Email is left empty and a fixed add-account flag of "0" is sent.
     */
    public void validateMobileOtp(String tag, String mobileNumber, String utilityAccountNumber, HashMap map, boolean flag, String option, String secondOption, String languageCode) {
        HashMap params = new HashMap();
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("IsValidate", "");
        params.put("MobileNumber", mobileNumber);
        params.put("EmailID", "");
        params.put("Flagforaddaccount ", "0");
        params.put("LanguageCode", languageCode);
        postData(tag, null, AppConfig.utils.getServerUrl() + "Registration/ValidateOTP_V1", params, false, false);

    }

    /**
     * Sends both codes together. The IP address is read from AppUtils at the moment of the call.
     */
    public void verifyEmailMobileOtp(String tag, String mobileOtp, String emailOtp, String utilityAccountNumber, HashMap map, boolean flag, String option, String secondOption, String languageCode) {
        HashMap params = new HashMap();
        params.put("OTPEmail", emailOtp);
        params.put("OTPMobile", mobileOtp);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("LanguageCode", languageCode);
        params.put("IPAddress", AppUtils.getLocalIpAddress());

        postData(tag, null, AppConfig.utils.getServerUrl() + "Registration/verifyOTPEmailMobile", params, false, false);
    }

     /**
      * The single-code form of verifyEmailMobileOtp, posted to Registration/verifyOTP.
      */
     public void verifyOtp(String tag, String otp, String utilityAccountNumber, HashMap map, boolean flag, String option, String secondOption, String languageCode) {
        HashMap params = new HashMap();
        params.put("OTP", otp);
        params.put("UtilityAccountNumber", utilityAccountNumber);
        params.put("LanguageCode", languageCode);
        params.put("IPAddress", AppUtils.getLocalIpAddress());

         postData(tag, null, AppConfig.utils.getServerUrl() + "Registration/verifyOTP", params, false, false);
    }

    /**
     * Posts Mode "2" to the endpoint that fetchNotificationPreferences reads with Mode "1". The
     * fields prefixed with "" become "null" when they are null; the others are put as given.
     */
    public void saveNotificationPreferences(String tag, String accountNumber, String userId, String budgetFiftyNotify, String budgetSeventyFiveNotify, String budgetNinetyNotify, String budgetOtherNotify, String hoursFrom, String hoursTo, String isQuietHours, String xml, String languageCode, String mobilePhone, String emailId) {
        HashMap map = new HashMap();
        map.put("AccountNumber", "" + accountNumber);
        map.put("UserID", "" + userId);
        map.put("BudgetFiftyNotify", budgetFiftyNotify);
        map.put("BudgetSeventyFiveNotify", budgetSeventyFiveNotify);
        map.put("BudgetNinetyNotify", budgetNinetyNotify);
        map.put("BudgetOtherNotify", budgetOtherNotify);
        map.put("HoursFrom", "" + hoursFrom);
        map.put("HoursTo", "" + hoursTo);
        map.put("IsQuietHours", isQuietHours);
        map.put("LanguageCode", languageCode);
        map.put("Xml", "" + xml);
        map.put("Mode", "2");
        map.put("MobilePhone", mobilePhone);
        map.put("EmailId", emailId);

        postData(tag, null, AppConfig.utils.getServerUrl() + "account/GetSetNotificationPreference", map, false, false);
    }
}

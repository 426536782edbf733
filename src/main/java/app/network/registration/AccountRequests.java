/*
 * Builds request bodies for registration, OTP, login, password, lookup and status calls, and most
 * methods hand each body to an inherited send method with a URL built from getBaseUrlApi or
 * getBaseUrl in AppConfig.utils. A typical method starts a new HashMap, fills it from its
 * arguments, fixed flags and values read from SharedprefStorage (language code, user id, offset),
 * then calls postData, asyncPostData or asyncGetData, always with null as the second argument. The
 * two registration-validation methods add fields to the caller's map instead of building their
 * own. In this class, every getBaseUrl request passes true as the first boolean flag and every
 * getBaseUrlApi request passes false.
 */
package app.network.registration;

import android.text.TextUtils;

import service.BaseCompareService;
import app.model3.FormRecord;
import app.network2.RequestManager;
import app.utils.AppUtils;
import com.solsavo.scm_mobile.utilities.AppConfig;
import app.network.AesEncryptor;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import uiCallbacks.ResponseListener;

import java.util.HashMap;

/**
 * @brief: Centralizes account registration, OTP, session, and password related requests.
 */
public class AccountRequests extends RequestManager {

    /**
     * Passes both the service and the UI listener to RequestManager. This class keeps no fields of
     * its own, so each request method depends only on its arguments and global storage.
     */
    public AccountRequests(BaseCompareService baseService, ResponseListener uiCallbacks) {
        super(baseService, uiCallbacks);
    }

    public void validateRegistrationOtp(String TAG, String number, String accountNumber, HashMap<String, String> data, boolean showLoader, String isValidate, String isShow, String language) {
        // Sends the account and mobile number with EmailID empty and the add-account flag fixed at
        // "0" to the V1 registration OTP endpoint.
        HashMap<String, String> params = new HashMap<>();
        params.put("UtilityAccountNumber", accountNumber);
        params.put("IsValidate", "");
        params.put("MobileNumber", number);
        params.put("EmailID", "");
        params.put("Flagforaddaccount ", "0");
        params.put("LanguageCode", language);
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "Registration/ValidateOTP_OnRegistration_V1", params, false, false);
    }

    public void verifyOtp(String TAG, String otp, String accountNumber, HashMap<String, String> data, boolean showLoader, String isValidate, String isShow, String language) {
        HashMap<String, String> params = new HashMap<>();
        params.put("OTP", otp);
        params.put("UtilityAccountNumber", accountNumber);
        params.put("LanguageCode", language);
        // The local IP address is read from AppUtils each time the method is called and is sent
        // along with the OTP and account.
        params.put("IPAddress", AppUtils.getLocalIpAddress());
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "Registration/verifyOTP", params, false, false);
    }

    /**
     * Changes the caller's map in place: it adds or overwrites the IP, verification flag, stored
     * language code, customer type, OS and CSR flag, so the map must be non-null and mutable, and
     * the caller sees these keys afterwards. IsCSRUser can hold the integer 0 because the map is
     * raw-typed.
     */
    public void setCustomerRegistration(String TAG, String customerType, HashMap data, boolean showLoader, String loginId, String isVerification) {
        data.put("IPAddress", AppConfig.utils.getLocalIpAddress());
        data.put("IsVerfication", isVerification);
        data.put("LanguageCode", SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
        data.put("CustomerType", customerType);
        data.put("OSType", "Android");
        data.put("IsCSRUser", 0);
        // A non-empty loginId adds an empty ExternalLoginId and LoginMode "1". A null or empty
        // loginId leaves both keys as the caller set them.
        if (null != loginId && loginId.length() > 0) {
            data.put("ExternalLoginId", "");
            data.put("LoginMode", "1");
        }
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "Registration/SetCustomerRegistration", data, false, false);
    }

    /**
     * Sends an empty body to the .svc service under getBaseUrl.
     */
    public void getSecurityQuestion(String TAG) {
        HashMap<String, String> hashData = new HashMap<>();
        postData(TAG, null, AppConfig.utils.getBaseUrl() + "UserLogin.svc/GetSecurityQuestionMob", hashData, true, false);
    }

    /**
     * Adds the same fields with the same in-place change and the same loginId rule as
     * setCustomerRegistration, but sends to the single-page validation endpoint.
     */
    public void validateSinglePageRegistration(String TAG, String customerType, HashMap data, boolean showLoader, String loginId, String isVerification) {
        data.put("IPAddress", AppConfig.utils.getLocalIpAddress());
        data.put("IsVerfication", isVerification);
        data.put("LanguageCode", SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
        data.put("CustomerType", customerType);
        data.put("OSType", "Android");
        data.put("IsCSRUser", 0);
        if (null != loginId && loginId.length() > 0) {
            data.put("ExternalLoginId", "");
            data.put("LoginMode", "1");
        }
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "/Registration/ValidateSinglePageRegistration", data, false, false);
    }

    /**
     * Uses asyncPostData rather than postData; the body holds only the language and the caller's
     * last-updated date.
     */
    public void getValidationSettings(String TAG, String lastUpdated, String language) {
        HashMap<String, String> data = new HashMap<>();
        data.put("LanguageCode", language);
        data.put("LastUpdatedDate", lastUpdated);
        asyncPostData(TAG, null, AppConfig.utils.getBaseUrlApi() + "Account/GetSetValidationMob", data, false, false);
    }

    /**
     * The map holds Object values, so IsShow goes as a Boolean and PlaceHolderId, RequestType and
     * ProblemTypeId go as Integers, not strings.
     */
    public void createUserNotification(String TAG, int contactType, int problemTypeId, String contactValue, String contract, String messageBody, String accountNumber) {
        HashMap<String, Object> hashData = new HashMap<>();
        hashData.put("LanguageCode", SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
        // A contactType of 1 sends contactValue as Email with ContactType "1". Any other value,
        // such as 0 or 2, sends it as PhoneNumber with ContactType "2", and the other contact
        // field goes as an empty string.
        if (contactType == 1) {
            hashData.put("Email", contactValue);
            hashData.put("PhoneNumber", "");
            hashData.put("ContactType", "1");
        } else {
            hashData.put("Email", "");
            hashData.put("PhoneNumber", contactValue);
            hashData.put("ContactType", "2");
        }
        hashData.put("IsShow", false);
        hashData.put("MessageBody", messageBody);
        hashData.put("UtilityAccountNumber", accountNumber);
        hashData.put("PlaceHolderId", 6);
        hashData.put("RequestType", 0);
        hashData.put("ProblemTypeId", problemTypeId);
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/CreateUserNotification", hashData, false, false);
    }

    public void buildSessionParams(String TAG, String userId, String screenResolution, String accountNumber, String screenName, String destinationUrl, String countryCode, String country) {
        HashMap<String, String> data = new HashMap<>();
        data.put("UserID", userId);
        data.put("AccountNumber", accountNumber);
        data.put("ScreenName", screenName);
        data.put("OS", "3");
        data.put("OSVersion", android.os.Build.VERSION.RELEASE);
        data.put("ScreenResolution", screenResolution);
        data.put("DestinationURL", destinationUrl);
        data.put("CountryCode", countryCode);
        data.put("CountryName", country);
        data.put("Browser", "0");
        data.put("OSName", "Android");
    }

    /**
     * Free-text fields (names, user id, passwords, answers, addresses) go through urlEncode.
     * Email, ids, postal code, phone numbers, SSN and account number are only joined to "", which
     * turns a null argument into the four-letter string "null".
     */
    public void setCustomerRegistrationMob(String TAG, String firstName, String middleName, String lastName, String email, String user, String password, String passwordRetype, String securityQuestionId1, String securityAnswer, String address1, String city, String postalCode, String mobilePhone, String securityQuestionId2, String securityAnswer2, String address2, String isBillingAddressOnly, String defaultUsageView, String defaultPaymentType, String ssnNumber, String accountNumber, String homePhone, String sessionCode, String altEmailId) {
        HashMap<String, String> hashData = new HashMap<>();
        hashData.put("FirstName", "" + urlEncode(firstName));
        hashData.put("MiddleName", "" + urlEncode(middleName));
        hashData.put("LastName", "" + urlEncode(lastName));
        hashData.put("EmailId", "" + email);
        hashData.put("Userid", "" + urlEncode(user));
        hashData.put("Password", "" + urlEncode(password));
        hashData.put("ConfirmPassword", "" + urlEncode(passwordRetype));
        hashData.put("SecurityQuestionId", "" + securityQuestionId1);
        hashData.put("HintAns", "" + urlEncode(securityAnswer));
        hashData.put("Address1", "" + urlEncode(address1));
        hashData.put("CityId", "" + city);
        hashData.put("PostalCode", "" + postalCode);
        hashData.put("MobileNumber", "" + mobilePhone);
        hashData.put("SSNNumber", "" + ssnNumber);
        hashData.put("AlternateEmailId", altEmailId);
        hashData.put("UtilityAccountNumber", "" + accountNumber);
        hashData.put("SessionCode", sessionCode);
        hashData.put("IPAddress", AppConfig.utils.getLocalIpAddress());
        // UserId comes from stored preferences and is separate from the Userid key set from the
        // user argument above; the two keys differ only in letter case.
        hashData.put("UserId", SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getUserIdKey()));
        hashData.put("IsVerfication", "0");
        // HomePhone and SecurityQuestionId2 are null-checked, so a missing value is sent as ""
        // rather than "null".
        if (null == homePhone)
            hashData.put("HomePhone", "");
        else hashData.put("HomePhone", "" + homePhone);
        if (null == securityQuestionId2)
            hashData.put("SecurityQuestionId2", "");
        else hashData.put("SecurityQuestionId2", "" + securityQuestionId2);
        hashData.put("HintsAns2", "" + urlEncode(securityAnswer2));
        hashData.put("Address2", "" + urlEncode(address2));
        hashData.put("BillingAddress", "" + isBillingAddressOnly);
        hashData.put("DefaultUsageView", "" + defaultUsageView);
        hashData.put("DefaultpaymentType", "" + defaultPaymentType);
        // Posts to the .svc registration service under getBaseUrl with the first flag true.
        postData(TAG, null, AppConfig.utils.getBaseUrl() + "UserLogin.svc/SetCustomerRegistrationMob", hashData, true, false);
    }

    /**
     * Sends the old and new passwords for the given user id, with the stored language code and the
     * local IP read at call time.
     */
    public void changeUsersPassword(String TAG, String userId, String oldPassword, String newPassword) {
        HashMap<String, String> data = new HashMap<>();
        data.put("LanguageCode", SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
        data.put("oldpassword", oldPassword);
        data.put("IPAddress", AppUtils.getLocalIpAddress());
        data.put("newpassword", newPassword);
        data.put("UserID", userId);
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/ChangeUsersPassword", data, false, false);
    }

    public void changePassword(String TAG, String username, String encUsername, String accountNumber, String password, String language) {
        HashMap<String, String> data = new HashMap<>();
        // The user name passes through stripPhoneFormatting before it is sent; the encrypted copy
        // below is sent separately.
        data.put("UserName", AppConfig.utils.stripPhoneFormatting(username));
        data.put("LanguageCode", language);
        // Spaces in encUsername and accountNumber become "+", so "a b c" is sent as "a+b+c". Both
        // must be non-null, or replace throws NullPointerException.
        data.put("UserNameEncpt", encUsername.replace(" ", "+"));
        data.put("UtilityAccountNumber", accountNumber.replace(" ", "+"));
        data.put("NewPassword", password);
        data.put("IPAddress ", AppUtils.getLocalIpAddress());
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/ChangePassword_V1", data, false, false);
    }

    public void updateUserId(String TAG, String newId, String oldId) {
        HashMap<String, String> data = new HashMap<>();
        // UserID is the id stored in preferences, sent with the caller's old and new ids.
        data.put("UserID", SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getUserIdKey()));
        data.put("LanguageCode", SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
        data.put("NewUserId", newId);
        data.put("OldUserId", oldId);
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/UpdateUserIdNet", data, false, false);
    }

    /**
     * isExternalLogin is a Boolean that the if below unboxes, so a null value throws
     * NullPointerException.
     */
    public void validateUserLogin(String TAG, String user, String password, String deviceId, String ipAddress, String updateHideShow, String timezoneOffset, String language, Boolean isExternalLogin, String externalLoginId, String updatedDate, String sessionCode) {
        HashMap<String, String> hashData = new HashMap<>();
        FormRecord dbRecord = new FormRecord();
        AesEncryptor encrHelp = new AesEncryptor();
        hashData.put("UserId", user);
        hashData.put("Deviceid", deviceId);
        hashData.put("IPAddress", ipAddress);
        // Both parts of the condition must hold, so only a null updatedDate gets the fixed date.
        // An empty string is sent as it is.
        if (updatedDate == null && TextUtils.isEmpty(updatedDate))
            hashData.put("UpdatedDate", "12/12/2014");
        else hashData.put("UpdatedDate", updatedDate);
        hashData.put("TimeOffSet", timezoneOffset);
        hashData.put("LUpdHideShow", updateHideShow);
        hashData.put("LanguageCode", language);
        hashData.put("SessionCode", sessionCode);
        // An external login sends the external id, LoginMode "2" and an empty password. Otherwise
        // the given password goes with LoginMode "1" and no ExternalLoginId key.
        if (isExternalLogin) {
            hashData.put("ExternalLoginId", externalLoginId);
            hashData.put("LoginMode", "2");
            hashData.put("password", "");
        } else {
            hashData.put("password", password);
            hashData.put("LoginMode", "1");
        }
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/ValidateUserLogin", hashData, false, false);
    }

    /**
     * isEmpty is called directly on the stored user id, so that value must be non-null. Once a
     * user id is stored, the stored offset key is used instead of value9 from the DB record.
     */
    public void getOutageData(String TAG) {
        String offset;
        // Without a stored user id, fall back to the default offset
        if (SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getUserIdKey()).isEmpty())
            offset = GlobalAccess.getInstance().getDbRecord().getValue9();
        else
            offset = SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getOffsetKey());
        HashMap<String, String> data = new HashMap<>();
        data.put("LanguageCode", SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
        data.put("IsPlannedOutage", "0");
        data.put("offset", offset);
        data.put("Mode", "0");
        data.put("IspreLogin", "1");
        data.put("SearchString", "");
        // Sent through asyncPostData with IspreLogin "1", IsPlannedOutage "0", Mode "0" and an
        // empty search string.
        asyncPostData(TAG, null, AppConfig.utils.getBaseUrlApi() + "Outage/GetOutageData", data, false, false);
    }

    public void getRegistrationForm(String TAG, String lang, String customerType) {
        HashMap<String, String> data = new HashMap<>();
        data.put("LanguageCode", lang);
        data.put("CustomerType", customerType);
        // Sends only the language and customer type and gets back the form definition for that
        // type.
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "Registration/GetRegistrationForm", data, false, false);
    }

    public void getForceUpgradeDetails(String TAG) {
        HashMap<String, String> data = new HashMap<>();
        // Issues a GET through asyncGetData with no parameters.
        asyncGetData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/GetForceUpgradeDetails", false, false);
    }

    public void getSiteStatus(String TAG, String offset, String serviceUrl) {
        HashMap<String, String> data = new HashMap<>();
        // A null or empty offset is replaced by the fixed default "+330". Any non-empty value,
        // even a blank one, is sent as given.
        if (offset != null && !offset.isEmpty())
            data.put("offset", offset);
        else
            data.put("offset", "+330");
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/GetSiteStatus", data, false, false);
    }

    public void getMasterDataStatus(String TAG) {
        HashMap<String, String> data = new HashMap<>();
        // Posts an empty body.
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/GetMasterDataStatus", data, false, false);
    }

    /**
     * encResetData goes in the OTP field and username in UtilityAccountNumber. Type and
     * IsForgotPassword are strings here, while IsShow is a Boolean in the Object map.
     */
    public void getPasswordResetPage(String TAG, String email, String username, String lang, String mobilePhone, String encResetData) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("OTP", encResetData);
        data.put("Email", email);
        data.put("Type", "1");
        data.put("LanguageCode", lang);
        data.put("UtilityAccountNumber", username);
        data.put("IPAddress ", AppUtils.getLocalIpAddress());
        data.put("IsForgotPassword", "1");
        data.put("MobileNumber", mobilePhone);
        data.put("IsShow", false);
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/GetPasswordResetPage_V1", data, false, false);
    }

    /**
     * Shares one endpoint with getPaymentLocationByZip. The two differ only in IsPreLogin ("0"
     * here, "1" there) and in sending UserId or ZipCode.
     */
    public void getPaymentLocationByUser(String TAG, String lang, String userId) {
        HashMap<String, String> data = new HashMap<>();
        data.put("LanguageCode", lang);
        data.put("IsPreLogin", "0");
        data.put("UserId", userId);
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "Billing/GetPaymentLocation", data, false, false);
    }

    public void getPaymentLocationByZip(String TAG, String lang, String zip) {
        HashMap<String, String> data = new HashMap<>();
        data.put("LanguageCode", lang);
        data.put("IsPreLogin", "1");
        data.put("ZipCode", zip);
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "Billing/GetPaymentLocation", data, false, false);
    }

    /**
     * Issues a GET through asyncGetData with no parameters.
     */
    public void getPreLoginToken(String TAG) {
        HashMap<String, String> data = new HashMap<>();
        asyncGetData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/GetPreLoginToken", false, false);
    }

    public void getCities(String TAG) {
        HashMap<String, String> data = new HashMap<>();
        // Posts an empty body to the .svc service under getBaseUrl with the first flag true.
        postData(TAG, null, AppConfig.utils.getBaseUrl() + "UserLogin.svc/GetCityMob", data, true, false);
    }

    public void getSetFeature(String TAG, String lastUpdatedDate) {
        // Sends an empty LastUpdatedDate, Mode "0" and FeatureId "0" through asyncPostData.
        HashMap<String, String> data = new HashMap<>();
        data.put("LastUpdatedDate", "");
        data.put("Mode", "0");
        data.put("FeatureId", "0");
        asyncPostData(TAG, null, AppConfig.utils.getBaseUrlApi() + "userlogin/GetSetFeature", data, false, false);
    }

    public void loadApplicationLabels(String TAG) {
        HashMap<String, String> data = new HashMap<>();
        // Posts an empty body to the multilingual labels endpoint.
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "Multilingual/LoadApplicationLabels", data, false, false);
    }

    public void getRegValidation(String TAG) {
        HashMap<String, String> data = new HashMap<>();
        data.put("Mode", "0");
        // Sends only Mode "0" to the .svc validation service under getBaseUrl.
        postData(TAG, null, AppConfig.utils.getBaseUrl() + "UserLogin.svc/GetSetRegValidationMob", data, true, false);
    }

    public void getAllUrlInfo(String TAG, String lastUpdatedDate) {
        HashMap<String, String> data = new HashMap<>();
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/GetAllUrlInfo", data, false, false);
    }

    public void validateForgotPasswordContact(String TAG, String email, String accountNumber, String mobile) {
        // IsForgotPassword, UtilityId and Type go as Integers here, while getPasswordResetPage
        // sends IsForgotPassword and Type as strings. The Object-valued map keeps each value's
        // type as given.
        HashMap<String, Object> data = new HashMap<>();
        data.put("Email", email);
        data.put("IsForgotPassword", 1);
        data.put("LanguageCode", SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
        data.put("IPAddress", AppUtils.getLocalIpAddress());
        data.put("UtilityId", 0);
        data.put("UtilityAccountNumber", accountNumber);
        data.put("Type", 1);
        data.put("Reason", "");
        data.put("IsShow", false);
        data.put("MobileNumber", mobile);
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/ValidateEmailMobileForForgotPassword", data, false, false);
    }

    public void getAutoFillZipCode(String TAG, String zip) {
        HashMap<String, String> data = new HashMap<>();
        // Joining to "" sends the string "null" when zip is null.
        data.put("ZipCode", "" + zip);
        postData(TAG, null, AppConfig.utils.getBaseUrl() + "UserAccount.svc/GetAutoFillZipCodeMob", data, true, false);
    }

    public void getLoginHelp(String TAG, String email, String mobile, String ip, String accountNumber) {
        // Compared with validateForgotPasswordContact, this body sends Type 2, IsForgotPassword
        // "0", RequestType 2 and no MobileNumber. The IP comes from AppUtils at call time.
        HashMap<String, Object> data = new HashMap<>();
        data.put("LanguageCode", SharedprefStorage.from(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey()));
        data.put("Email", email);
        data.put("IPAddress", AppUtils.getLocalIpAddress());
        data.put("IsForgotPassword", "0");
        data.put("IsShow", false);
        data.put("Type", 2);
        data.put("UtilityAccountNumber", accountNumber);
        data.put("Reason", "");
        data.put("UtilityId", 0);
        data.put("RequestType", 2);
        postData(TAG, null, AppConfig.utils.getBaseUrlApi() + "UserLogin/GetLoginHelp", data, false, false);
    }

}

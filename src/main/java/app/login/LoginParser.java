/*
 * Turns the JSON body of each login, registration and start-up service reply into a
 * ServiceResponse, choosing the parser by the request tag passed to parse. Many parsers also write
 * shared state on the way: they replace cached tables through the ScmDBHelper singleton, store
 * values in SharedprefStorage, or save tokens and the chosen account through AppUtils. Most
 * parsers catch their own exceptions and put the localized service-unavailable text into the error
 * message instead of throwing. Callers read the data, message or error fields, and which of them a
 * tag fills differs from parser to parser.
 */
package app.login;

import android.net.Uri;
import android.util.Log;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Handler.AccountListResponse;
import com.solsavo.scm_mobile.Handler.DashboardOrderHandler;
import com.solsavo.scm_mobile.Handler.PropertyDetailHandler;
import com.solsavo.scm_mobile.Handler.ResponseHandler;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import api.response.ServiceResponse;

import service.BaseCompareService;
import app.database.tasks.DatabaseOps;
import app.info.PasswordResetData;
import app.info.VersionInfo;
import app.model.KeyValue2;
import app.model3.ExtendedRecord;
import app.model3.FormRecord;
import app.model3.IndexedRecord;
import app.model3.QuadRecord;
import app.model3.RangeRecord;
import app.model3.SettingsRecord;
import app.model3.StatusRecord;
import app.model3.TaggedRecord;
import app.model3.TripleRecord;
import app.registration.SecurityQuestion;
import app.registration.ZipCodeDetail;
import app.registration.ZipCodeInfo;
import app.utils.AppUtils;
import app.utils.DateUtils;
import app.utils.DebugLog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Holds no fields of its own; every parser is a private method reached only through parse. All
 * state it touches lives in process-wide singletons (the database helper, preference storage, the
 * global session cache), so the order in which replies are parsed decides what ends up stored.
 */
public class LoginParser extends BaseCompareService {

    /**
     * Matches the tag by exact, case-sensitive string comparison. Java throws NullPointerException
     * when a switch is given a null string, so the tag must be non-null. LOGIN_SUPPORT_TAG and
     * FORGOT_PASSEORD_TAG share one parser, and the two dynamic registration tags share another
     * that takes a boolean.
     */
    @Override
    public ServiceResponse parse(String data, String tag) {
        // Writes both the tag and the whole raw body to the debug log before dispatch, so every
        // reply handled here appears in the log in full.
        DebugLog.logInfo("LoginParser", "Request Tag" + tag);
        DebugLog.logInfo("LoginParser", "Response " + data);
        // Stays null and is returned as-is when the tag matches no case, so a caller passing an
        // unknown tag gets null rather than an empty response.
        ServiceResponse serviceResponse = null;
        switch (tag) {
            case "PRELOGIN_TOKEN_TAG":
                return parseLoginToken(data);
            case "TAG_PRELOGIN_TOKEN":
                return parsePreloginToken(data);
            case "CITY_NAME_TAG":
                return parseCityNames(data);
            case "BIND_COLOR_CODE_TAG":
                return parseColorCodes(data);

            case "LOGIN_TAG":
                return parseLogin(data);
            case "MASTER_URL_TAG":
                return parseMasterUrls(data);
            case "CHANGE_PASSWORD":
                return parseChangePassword(data);
            case "GET_PASSWORD_RESET_PAGE":
                return parsePasswordReset(data);

            case "PAYMENT_LOCATION_TAG":
                return parsePaymentLocation(data);
            case "APP_VERSION_TAG":
                return parseAppVersion(data);
            case "CHECK_VERSION_TAG":
                return parseCheckVersion(data);
            case "OTHER_LOGIN_PROBLEM":
                return parseOtherLoginProblem(data);
            case "LOGIN_SUPPORT_TAG":
                return parseForgotPassword(data);
            case "FORGOT_PASSEORD_TAG":
                return parseForgotPassword(data);
            case "DYNAMIC_LABELS":
                return parseDynamicLabels(data);
            case "OUTAGE_COUNT_TAG":
                return parseOutageCount(data);
            case "DYNAMIC_HIDE_SHOW_TAG":
                return parseHideShowFeatures(data);
            case "LOGOUT_SAVE_DATA_TAG":
                return parseLogoutSaveData(data);
            // These two tags ignore the body completely and return a fresh response with nothing
            // set, whatever the server sent.
            case "ERROR_FILE_LOG_TAG":
                return new ServiceResponse();
            case "SET_AUDIT_TAG":
                return new ServiceResponse();
            case "DYNAMIC_URL_TAG":
                return parseDynamicUrls(data);
            // Both registration tags reach the same parser; only the boolean differs, and it is
            // passed straight to AccountListResponse.load.
            case "GET_DYNAMIC_REG_EMAIL_TAG":
                return parseDynamicRegistration(data, false);
            case "GET_DYNAMIC_REG_FACEBOOK_TAG":
                return parseDynamicRegistration(data, true);
            case "GET_METER_DETAILS_TAG":
                return parseMeterDetails(data);
            case "VALIDATION_TAG":
                return parseValidationRules(data);
            case "SAVE_USER_DETAIL_TAG":
                return parseSaveUserDetail(data);
            case "DYNAMIC_REG_TASK":
                return parseRegValidation(data);

            case "ACCOUNT_ZIP_FETCH_TAG":
                return parseAccountZipCodes(data);

            case "SECURITY_QUESTION_TAG":
                return parseSecurityQuestions(data);

            case "MAINTAINANCE_TAG":
                return parseMaintenance(data);
            case "SIGN_UP_TAG":
                return parseSignUp(data);
            case "ZIP_CODE":
                return parseZipCodes(data);
            case "REG_STEP_VERIFICIATION_ONE_TAG":
                return parseRegStepOneResponse(data);
            case "REG_STEP_VERIFICIATION_TWO_TAG":
                return parseRegStepTwoResponse(data);
            case "GET_DYNAMIC_REG_VERIFY_OTP_TAG":
                return parseRegVerifyOtp(data);
            case "GET_DYNAMIC_REG_VALIDATE_OTP_TAG":
                return parseOtpValidation(data);

        }
        return serviceResponse;

    }

    /**
     * Stores the Token value as the pre-login token and returns a response with no data. Callers
     * must read the token back from storage, not from the response.
     */
    private ServiceResponse parseLoginToken(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString gives an empty string when Token is absent, so a reply without the key
            // still stores "" as the token and reports no error.
            String token = jsonObject.optString("Token");
            AppUtils.savePreLoginToken(token);
        } catch (Exception e) {
            // Error text is fetched from the database helper, keyed by the app's
            // service-unavailable string resource, in the language whose code is kept in
            // preferences. Every other parser in this class builds its error text the same way.
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            e.printStackTrace();
        }

        return serviceResponse;
    }

    /**
     * Builds a list with one ZipCodeInfo per element of the GetAutoFillZipCodeMobResult array,
     * keeping only the ZipCode field. For example, a reply whose result holds two objects with
     * ZipCode "A1" and "B2" gives a two-item list in that order.
     */
    private ServiceResponse parseZipCodes(String data) {
        List<ZipCodeInfo> result;
        ServiceResponse serviceResponse = new ServiceResponse();
        ZipCodeInfo zipCodeInfo = null;
        result = new ArrayList<>();
        try {
            JSONObject jsnrootObj = new JSONObject(data);
            // getString throws when the key is missing, which lands in the catch and sets the
            // error message. When the value is JSON null, org.json turns it into the text "null".
            String GetAutoFillZipCodeMobResult = jsnrootObj
                    .getString("GetAutoFillZipCodeMobResult");
            // A JSON null result leaves data unset without any error message, so the caller sees
            // neither a list nor an error for that case.
            if (!GetAutoFillZipCodeMobResult.equalsIgnoreCase("null")) {

                JSONArray jArray = new JSONArray(GetAutoFillZipCodeMobResult);
                for (int i = 0; i < jArray.length(); i++) {

                    JSONObject jsnobject = jArray.getJSONObject(i);
                    zipCodeInfo = new ZipCodeInfo();
                    zipCodeInfo.setZipCode(jsnobject.optString("ZipCode"));
                    result.add(zipCodeInfo);
                    DebugLog.logDebug("LoginParser", zipCodeInfo.getZipCode().toString() + "");
                }
                // Data is set after the loop even when the array is empty, so an empty result
                // gives an empty list rather than null.
                serviceResponse.setData(result);
                DebugLog.logDebug("LoginParser",
                        ">>>>>>>>>>>>>>>>>>>>>>>>...result is" + result);
            }
        } catch (Exception e) {
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }

        return serviceResponse;
    }

    /**
     * Returns the Status field as a String in data when the body is a JSON object.
     */
    private ServiceResponse parseAppVersion(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            // An empty body counts as a status of "1" rather than a failure. A null body makes
            // this call throw, and the catch turns that into the error message.
            if (!data.equalsIgnoreCase("")) {
                JSONObject rootObj = new JSONObject(data);
                    // A well-formed object without Status sets neither data nor an error, so
                    // callers must handle a response that carries nothing.
                    if (rootObj.has("Status")) {
                        String status = rootObj.getString("Status");
                        serviceResponse.setData(status);
                    }
            } else {
                serviceResponse.setData("1");
            }
        } catch (Exception exp) {
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return serviceResponse;
    }

    /**
     * Produces a VersionInfo from the two Android fields. An empty object {} leaves data unset
     * with no error, while malformed text sets the error message.
     */
    private ServiceResponse parseCheckVersion(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.length() > 0) {
                VersionInfo versionInfo = new VersionInfo();
                // Both fields are kept as strings, and a missing key gives "", so callers compare
                // the text themselves.
                versionInfo.setAndroidEnabled(jsonObject.optString("IsAndroidEnabled"));
                versionInfo.setAndroidVersion(jsonObject.optString("AndroidVersion"));
                serviceResponse.setData(versionInfo);
            }
        } catch (Exception ex) {
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            ex.printStackTrace();
        }

        return serviceResponse;
    }

    /**
     * Passes the GetUserAddressMobResult text to PropertyDetailHandler.parseProperties and puts
     * nothing into the response on success. Callers therefore detect success only by the absence
     * of an error message.
     */
    private ServiceResponse parseMeterDetails(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            // An empty body, a JSON null result or an empty array "[]" each set the generic error
            // text. Other text reaches the handler unchecked.
            if (!data.equalsIgnoreCase("")) {
                JSONObject jsonObject = new JSONObject(data);
                String GetUserAddressMobResult = jsonObject.getString("GetUserAddressMobResult");
                // The comparison is on the exact text, so an empty array written with inner spaces
                // such as "[ ]" does not match and is handed to the handler.
                if (!GetUserAddressMobResult.equalsIgnoreCase("null") && !GetUserAddressMobResult.equalsIgnoreCase("[]")) {
                    PropertyDetailHandler handler = new PropertyDetailHandler();
                    handler.parseProperties(GetUserAddressMobResult);
                } else {
                    serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                            GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));

                }

            } else {
                serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            }
        } catch (Exception e) {
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return serviceResponse;
    }

    /**
     * Reads the outage count and the account-number flag from listTotalOutage. Only JSONException
     * is caught here; any other exception reaches the caller of parse.
     */
    private ServiceResponse parseOutageCount(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            JSONObject root = new JSONObject(data);
            // When listTotalOutage is missing, optString gives "" rather than "null", so execution
            // goes on and getJSONArray throws, which sets the error message.
            if (!root.optString("listTotalOutage").equalsIgnoreCase("null")) {
                JSONArray arr = root.getJSONArray("listTotalOutage");
                if (arr != null && arr.length() > 0) {
                    // Each element overwrites both the response data and the stored preference.
                    // For example, with elements whose TotalOutage is "3" and then "5", the
                    // response carries "5", and the preference holds the last element's
                    // AccountNumberIsNumeric.
                    for (int i = 0; i < arr.length(); i++) {
                        if (!arr.getJSONObject(i).optString("TotalOutage")
                                .equals(null)) {
                            serviceResponse.setData(arr.getJSONObject(i).optString("TotalOutage"));
                        }
                        if (!arr.getJSONObject(i).optString("AccountNumberIsNumeric")
                                .equals(null)) {
                            // The flag is written to preferences under the AppConfig key as the
                            // raw string from the reply, with no parsing or validation.
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .putString(AppConfig.utils.getAccountNumberIsNumericKey(),
                                            arr.getJSONObject(i)
                                                    .optString("AccountNumberIsNumeric"));
                        }
                    }
                }
            }
        } catch (JSONException e) {
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return serviceResponse;
    }

    /**
     * Replaces the stored validation settings with one row per rule found in each element of the
     * top-level array. Each row is keyed by the element's MLControlType and the rule name. For
     * example, {"MLControlType":"Email","Min_Length":"5","Mandatory":"1"} gives the rows (Email,
     * Min_Length, 5) and (Email, Mandatory, 1).
     */
    private ServiceResponse parseValidationRules(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        try {
            // This marker value is written before the body is parsed, so it is recorded even when
            // the JSON turns out to be malformed.
            dbHelper.saveKeyValue("6");
            JSONArray jsonArray = new JSONArray(data);
            List<RangeRecord> entities = new ArrayList<>();
            // An empty array leaves the existing settings untouched and reports no error, because
            // both the clear and the save happen only inside this branch.
            if (jsonArray.length() > 0) {
                // The old rows are cleared before the loop builds the new ones, and the new rows
                // are saved only after the loop ends. An exception inside the loop therefore
                // leaves the table cleared without new rows.
                dbHelper.clearSettingRecords();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each rule key gets its own presence check, and the order of these checks
                    // sets the order of the rows. A new rule key needs another block of this
                    // shape. MLControlType itself only labels the rows and never becomes a row.
                    if (jsonArray.optJSONObject(i).has("SCPControlType")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("SCPControlType");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("SCPControlType"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i)
                            .has("MultiLingual")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("MultiLingual");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("MultiLingual"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("Min_Length")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("Min_Length");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("Min_Length"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("Max_Length")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("Max_Length");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("Max_Length"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("Type")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("Type");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("Type"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("Mandatory")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("Mandatory");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("Mandatory"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("InvalidErrorMessageEN")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("InvalidErrorMessageEN");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("InvalidErrorMessageEN"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("InvalidErrorMessageES")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("InvalidErrorMessageES");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("InvalidErrorMessageES"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("InvalidErrorMessageFR")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("InvalidErrorMessageFR");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("InvalidErrorMessageFR"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("ParameterName")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("ParameterName");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("ParameterName"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("Use_Email_ID_as_User_ID")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("Use_Email_ID_as_User_ID");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("Use_Email_ID_as_User_ID"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("Alphabet")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("Alphabet");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("Alphabet"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("Number")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("Number");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("Number"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("Security_Level")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("Security_Level");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("Security_Level"));
                        entities.add(entity);
                    }
                    // The key name is stored literally, digits and hyphen included, so lookups
                    // elsewhere must use the same text.
                    if (jsonArray.optJSONObject(i)
                            .has("8-15_Characters")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("8-15_Characters");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("8-15_Characters"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("Uppercase")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("Uppercase");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("Uppercase"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("Special_Character")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("Special_Character");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("Special_Character"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("URL_Link")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("URL_Link");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("URL_Link"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("Choose")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("Choose");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("Choose"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("HelpIconTextEN")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("HelpIconTextEN");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("HelpIconTextEN"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("HelpIconTextES")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("HelpIconTextES");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("HelpIconTextES"));
                        entities.add(entity);
                    }
                    if (jsonArray.optJSONObject(i).has("HelpIconTextFR")) {
                        RangeRecord entity = new RangeRecord();
                        entity.setValue1(jsonArray.optJSONObject(i).optString("MLControlType"));
                        entity.setValue2("HelpIconTextFR");
                        entity.setValue3(jsonArray.optJSONObject(i).optString("HelpIconTextFR"));
                        entities.add(entity);
                    }
                }
                // All rows from every element are written in one call after the whole array has
                // been read.
                dbHelper.saveSettings(entities);

            }
        } catch (Exception e) {
            // Error code 0 is set together with the localized text. Success leaves the error code
            // untouched.
            serviceResponse.setErrorCode(0);
            serviceResponse.setErrorMessage(dbHelper.getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return serviceResponse;
    }

    /**
     * Turns each entry of objFeatureEnable into a QuadRecord holding id, name and status, and
     * replaces the stored feature flags with them. Nothing is placed in the response data, so
     * callers read the flags from the database.
     */
    private ServiceResponse parseHideShowFeatures(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        QuadRecord quadRecord;
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The marker is written only after the body has parsed as a JSON object, unlike the
            // validation parser, which writes its marker before parsing.
            dbHelper.saveKeyValue("4");
            // getJSONArray throws when objFeatureEnable is missing or not an array, which ends in
            // error code 0 and the localized text.
            JSONArray jsonArray = jsonObject.getJSONArray("objFeatureEnable");
            if (jsonArray.length() > 0) {
                List<QuadRecord> entities = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    // optJSONObject returns null for an element that is not an object, so such an
                    // element throws here and aborts the whole list.
                    quadRecord = new QuadRecord();
                    Log.e("HideShow : ", jsonArray.optJSONObject(i).optString("FeatureName") + "");
                    quadRecord.setValue1(jsonArray.optJSONObject(i).optString("FeatureId"));
                    quadRecord.setValue2(jsonArray.optJSONObject(i).optString("FeatureName"));
                    quadRecord.setValue3(jsonArray.optJSONObject(i).optString("Status"));
                    // LastUpdated is copied only when the key exists; otherwise the fourth field
                    // keeps the QuadRecord default.
                    if (jsonArray.optJSONObject(i).has("LastUpdated"))
                        quadRecord.setValue4(jsonArray.optJSONObject(i).optString("LastUpdated"));
                    entities.add(quadRecord);
                }
                // The cache is cleared only when there is something to save, so the old flags are
                // never wiped by an empty list.
                if (entities.size() > 0)
                    dbHelper.clearSettingsCache();

                dbHelper.setFlags(entities);
            }
        } catch (Exception e) {
            serviceResponse.setErrorCode(0);
            serviceResponse.setErrorMessage(dbHelper.getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));

        }
        return serviceResponse;
    }

    /**
     * Fills one SettingsRecord from the first row of GetUtilityData and from optional sections of
     * the root (read rights, theme colours, metric data, banner), then saves it and returns it as
     * data. When GetUtilityData is JSON null, an empty SettingsRecord is still saved and returned.
     */
    private ServiceResponse parseDynamicUrls(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        try {
            JSONObject root = new JSONObject(data);
            // GetUtilityData is required: if it is missing, getString throws and the whole reply
            // becomes error code 0.
            String result = root.getString("GetUtilityData");
            SettingsRecord settingsRecord = new SettingsRecord();
            // The marker is recorded before the null check, so it is written whether or not any
            // utility data follows.
            dbHelper.saveKeyValue("3");
            if (!result.equalsIgnoreCase("null")) {
                DebugLog.logDebug("LoginParser", "decrypted result : " + result);
                // The stored items are cleared before the array is parsed. A failure anywhere
                // after this point skips saveItem at the end, leaving the items cleared.
                dbHelper.clearItems();
                JSONArray array = new JSONArray(result);
                // Only the first element is read, and an empty array throws here, which ends in
                // the error path.
                JSONObject res = array.getJSONObject(0);
                settingsRecord.setValue15(res.optString("GreenButtonUrl"));
                settingsRecord.setValue16(res.optString("UploadURL"));
                settingsRecord.setValue17(res.optString("DownloadURL"));
                settingsRecord.setValue18(res.optString("PaymentGetwayURL"));

                // A question mark is always appended, so a missing PdfBillUrl is stored as "?",
                // and a value "bill" becomes "bill?".
                settingsRecord.setValue19(res.optString("PdfBillUrl") + "?");
                settingsRecord.setValue20(res.optString("FAQ"));
                settingsRecord.setValue21(res.optString("HelpUrl"));
                settingsRecord.setValue22(res.optString("CustomerServiceNumber"));

                settingsRecord.setEnabled(res.optString("IsExternalCrashLog"));
                settingsRecord.setValue1(res.optString("MonthlyBudgetMaxLimit"));
                settingsRecord.setValue2(res.optString("IMonthlyBudgetMaxLimit"));
                // This field is set to the constant "0" on every parse and is not read from the
                // reply.
                settingsRecord.setValue4("0");
                DebugLog.logDebug("LoginParser", "PdfBillUrl: " + settingsRecord.getValue19());

                settingsRecord.setValue23(res.optString("Facebook"));
                settingsRecord.setValue24(res.optString("Twitter"));
                settingsRecord.setValue25(res.optString("Youtube"));
                settingsRecord.setValue26(res.optString("InstagramURL"));
                settingsRecord.setValue27(res.optString("CompanyUrl"));
                settingsRecord.setValue9(res.optString("TimeOffset"));

                settingsRecord.setValue7(res.optString("TermsAndCondition"));
                settingsRecord.setValue8(res.optString("PrivacyPolicy"));

                settingsRecord.setValue12(res.optString("SBPDCLURL"));
                settingsRecord.setValue13(res.optString("NBPDCLURL"));
                settingsRecord.setValue14(res.optString("OTPEXPIRETIME"));

                // Because optString yields "" for a missing FAQ, an absent, empty or literal
                // "null" value falls back to the FAQ URL from AppConfig.
                if (settingsRecord.getValue20() == null || settingsRecord.getValue20().equalsIgnoreCase("") || settingsRecord.getValue20().equalsIgnoreCase("null")) {
                    settingsRecord.setValue20(AppConfig.utils.getFaqUrl());
                }

                // Stored read-right entries are replaced only when the array exists and is
                // non-empty. A missing or empty array leaves the earlier entries in place.
                if (root.has("GetReadRightRoleData")) {
                    if (root.optJSONArray("GetReadRightRoleData") != null && root.optJSONArray("GetReadRightRoleData").length() > 0) {
                        JSONArray readArray = root.optJSONArray("GetReadRightRoleData");
                        dbHelper.clearEntries();
                        // This inner try keeps a bad entry from failing the whole reply. However,
                        // the entries were already cleared just above and are saved only after the
                        // loop, so one entry missing RoleID or RightName leaves no read-right
                        // entries stored.
                        try {
                            List<IndexedRecord> indexs = new ArrayList<>();
                            for (int i = 0; i < readArray.length(); i++) {
                                JSONObject readRightRoleObj = readArray.getJSONObject(i);
                                IndexedRecord index = new IndexedRecord();
                                index.setValue1(readRightRoleObj.getString("RoleID"));
                                index.setValue2(readRightRoleObj.getString("RightName"));
                                indexs.add(index);
                            }
                            if (indexs.size() > 0) {
                                dbHelper.saveEntries(indexs);
                            }
                        } catch (Exception exp) {
                            exp.printStackTrace();
                        }
                    }

                }
                // For each theme entry, the ConfigID is compared, ignoring case, with two values
                // from AppConfig; a match stores ConfigValue as the button colour or the theme
                // colour. Entries matching neither are only logged. A missing ConfigID or
                // ConfigValue throws and sends the whole reply to the error path.
                if (root.has("GetThemeConfiguration")) {
                    JSONArray configArr = root.getJSONArray("GetThemeConfiguration");
                    SharedprefStorage sharedPreferences = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext());
                    for (int i = 0; i < configArr.length(); i++) {
                        JSONObject config = configArr.getJSONObject(i);
                        String configId = config.getString("ConfigID");
                        String configValue = config.getString("ConfigValue");
                        if (configId.equalsIgnoreCase(AppConfig.utils.getSizeValue48())) {
                            sharedPreferences.putString(AppConfig.utils.getButtonColorKey(), configValue);
                        } else if (configId.equalsIgnoreCase(AppConfig.utils.getFiftyValueAlt())) {
                            sharedPreferences.putString(AppConfig.utils.getThemeColorKey(), configValue);
                        }
                        DebugLog.logInfo("WebServicePost",
                                "Inside getdynamicurls colorValue:" + configValue);
                    }
                }
                // getJSONArray throws rather than returning null when the value is not an array,
                // so such a value fails the whole reply before the record is saved.
                if (root.has("GetMetricSystemData")) {
                    JSONArray matrixArray = root.getJSONArray("GetMetricSystemData");
                    if (matrixArray != null)
                        AppUtils.saveMatrixSystemData(matrixArray);
                }
                // Only the first banner entry is used. An empty GetBannerURLInfo array throws and
                // sends the reply to the error path.
                if (root.has("GetBannerURLInfo")) {
                    JSONArray bannerArray = root.getJSONArray("GetBannerURLInfo");
                    JSONObject bannerObj = bannerArray.getJSONObject(0);
                    settingsRecord.setValue10(bannerObj.optString("BannerContent"));
                    settingsRecord.setValue11(bannerObj.optString("NavigationMode"));
                }
            }
            // The record is saved and returned only when every step above has succeeded; otherwise
            // the catch leaves the earlier saved record in place.
            dbHelper.saveItem(settingsRecord);
            serviceResponse.setData(settingsRecord);
        } catch (Exception e) {
            serviceResponse.setErrorCode(0);
            serviceResponse.setErrorMessage(dbHelper.getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return serviceResponse;
    }

    /**
     * Replaces the stored text labels with the rows of the Table array, keeping ControlGuId,
     * ControlId, placeholder, text, error message, title, language, module and LastUpdated for
     * each. Nothing goes into the response data.
     */
    private ServiceResponse parseDynamicLabels(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        JSONArray jsonArray;
        ExtendedRecord extendedRecord;
        try {
            JSONObject jsonObject = new JSONObject(data);
            // The marker is written after the body has parsed as an object but before Table is
            // checked.
            dbHelper.saveKeyValue("8");
            // optJSONArray returns null when Table is missing, so the length call just below
            // throws NullPointerException. The catch turns that into error code 0 with the
            // localized text.
            jsonArray = jsonObject.optJSONArray("Table");
            int cnt = jsonArray.length();
            if (cnt > 0) {
                List<ExtendedRecord> list = new ArrayList<>();
                // The global session cache is emptied before the rows are read, so it stays empty
                // even if a later row fails.
                GlobalAccess.getInstance().getSessionCache().clear();
                // A non-object element makes optJSONObject return null, and the first optString
                // call on it then throws, aborting the whole label list.
                for (int i = 0; i < cnt; i++) {
                    extendedRecord = new ExtendedRecord();
                    JSONObject object = jsonArray.optJSONObject(i);
                    String ControlGuId = object.optString("ControlGuId");
                    String ControlId = object.optString("ControlId");
                    String ControlPlaceHolder = object.optString("ControlPlaceHolder");
                    String ControlText = object.optString("ControlText");
                    String ErrorMessage = object.optString("ErrorMessage");
                    String InvalidErrorMessage = object.optString("InvalidErrorMessage");
                    String ControlTitle = object.optString("ControlTitle");
                    String LanguageCode = object.optString("LanguageCode");
                    String ModuleGuId = object.optString("ModuleGuId");
                    String LastUpdated = object.optString("LastUpdated");
                    extendedRecord.setValue2(ControlId);
                    extendedRecord.setValue1(ControlGuId);
                    extendedRecord.setValue3(ControlPlaceHolder);
                    extendedRecord.setValue4(ControlText);
                    extendedRecord.setErrorMessage(ErrorMessage);
                    extendedRecord.setValue6(ControlTitle);
                    extendedRecord.setValue7(LanguageCode);
                    extendedRecord.setValue8(ModuleGuId);
                    extendedRecord.setValue9(LastUpdated);
                    list.add(extendedRecord);
                }
                // The old labels are cleared only when new ones were built; inside this branch the
                // list always has cnt entries.
                if (list.size() > 0) {
                    dbHelper.clearTextItems();
                }
                dbHelper.saveStrings(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
            serviceResponse.setErrorCode(0);
            serviceResponse.setErrorMessage(dbHelper.getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return serviceResponse;
    }

    /**
     * Delegates the parse to AccountListResponse, passing the flag through. A status of 0 puts the
     * whole object into data; any other status gives only the generic error text. There is no try
     * block, so anything thrown by load reaches the caller of parse.
     */
    private ServiceResponse parseDynamicRegistration(String data, boolean isFacebook) {
        ServiceResponse serviceResponse = new ServiceResponse();
        AccountListResponse accountListResponse = new AccountListResponse();
        accountListResponse.load(data, isFacebook); // true for facebook.
        if (accountListResponse.getStatus() == 0) {
            serviceResponse.setData(accountListResponse);
        } else {
            // The status value itself is not copied into the response, so callers cannot tell the
            // different non-zero statuses apart.
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return serviceResponse;
    }

    /**
     * Parses a login reply. It refreshes the stored text labels from Table2, replaces the stored
     * accounts with the rows of Table, and picks one account as the current one. An empty body
     * returns an empty response without an error.
     */
    private ServiceResponse parseLogin(String data) {
        ServiceResponse response = new ServiceResponse();
        JSONArray jsonArray = null;
        ArrayList<ExtendedRecord> extendedRecords;
        ArrayList<FormRecord> userAccounts;
        if (!data.equalsIgnoreCase("")) {
            // The already-logged-in flag is read before anything is written, so it reflects the
            // state before this login.
            boolean alreadyLoggedIn = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getBoolean(AppConfig.utils.getIsAlreadyLoggedKey());
            // A new ten-character session code is stored for every non-empty body, before parsing,
            // so it changes even when the login parse then fails.
            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).putString(AppConfig.utils.getSessionCodeKey(),
                    AppUtils.generateRandomString(10));
            try {
                JSONObject root = new JSONObject(data);
                // optString gives "" when Table2 is missing, and JSONTokener.nextValue throws on
                // empty input, so a reply without Table2 fails as a whole and gets the error
                // message.
                String dtMultilingual = root.optString("Table2");
                Object multilingualValue = new JSONTokener(dtMultilingual).nextValue();
                DebugLog.logError("LoginParser", "Multilingual ....." + multilingualValue);
                // Only an array value refreshes the labels. An object or another value in Table2
                // leaves jsonArray null, and the label step is skipped.
                if (multilingualValue instanceof JSONArray) {
                    jsonArray = new JSONArray(dtMultilingual);
                }
                if (jsonArray != null && jsonArray.length() > 0) {
                    extendedRecords = new ArrayList<ExtendedRecord>();
                    ExtendedRecord extendedRecord;
                    for (int i = 0; i < jsonArray.length(); i++) {
                        extendedRecord = new ExtendedRecord();
                        extendedRecord.setValue1(jsonArray.getJSONObject(i).optString("ControlGuId"));
                        extendedRecord.setValue2(jsonArray.getJSONObject(i).optString("ControlId"));
                        extendedRecord.setValue4(jsonArray.getJSONObject(i).optString("ControlText"));
                        extendedRecord.setValue7(jsonArray.getJSONObject(i).optString("LanguageCode"));
                        extendedRecords.add(extendedRecord);
                    }
                    // Each label row keeps only ControlGuId, ControlId, ControlText and
                    // LanguageCode. resetTextItems gets the whole list at once, and the current
                    // UTC time is then stored as the time of the label update.
                    ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).resetTextItems(extendedRecords);
                    String multilingualTimestamp = DateUtils.getCurrentUtcTimestamp();
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
                            .putString(AppConfig.utils.getMultilingualUpdateKey(), multilingualTimestamp);

                    DebugLog.logDebug("LoginParser",
                            "Login Async :: total updated labels are =" + 0);
                }
                userAccounts = new ArrayList<FormRecord>();
                // Table is required. Its text is tokenized so that both a single account object
                // and an array of accounts are accepted. Any other kind of value leaves the list
                // empty, which leads to the error branch below.
                String table = root.getString("Table");
                Object tableValue = new JSONTokener(table).nextValue();
                if (tableValue instanceof JSONArray) {
                    JSONArray array = new JSONArray(table);
                    if (array.length() > 0) {
                        for (int i = 0; i < array.length(); i++) {
                            userAccounts.add(parseUserAccount(array.getJSONObject(i)));
                        }
                    }
                } else if (tableValue instanceof JSONObject) {
                    userAccounts.add(parseUserAccount(new JSONObject(table)));
                }
                // The stored accounts are cleared and saved again only when at least one row was
                // parsed. Everything from here to the flag update sits in its own try.
                if (userAccounts.size() > 0) {
                    try {
                        ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).clearEntities();
                        ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).saveRecords(userAccounts);
                        // When there are several accounts, the first whose IsDefaultAccount equals
                        // "true", ignoring case, becomes current. For example, flags "false",
                        // "True", "true" select the second account. When none matches, the first
                        // account is used.
                        if (userAccounts.size() > 1) {
                            for (FormRecord account : userAccounts) {
                                if (account.getValue1() != null && !account.getValue1().isEmpty()
                                        && account.getValue1().equalsIgnoreCase("true")) {
                                    AppUtils.saveUserAccount(account);
                                    response.setData(account);
                                    break;
                                }
                            }
                            // This check works because a fresh response has no data, so data is
                            // null only when the loop found no default account.
                            if (response.getData() == null) {
                                AppUtils.saveUserAccount(userAccounts.get(0));
                                response.setData(userAccounts.get(0));
                            }
                        } else {
                            AppUtils.saveUserAccount(userAccounts.get(0));
                            response.setData(userAccounts.get(0));
                        }

                        // The flag is set to true only once; later logins find it already true and
                        // skip the write.
                        if (!alreadyLoggedIn) {
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext())
                                    .putBoolean(AppConfig.utils.getIsAlreadyLoggedKey(), true);
                        }
                    } catch (Exception e) {
                        // A failure while storing accounts blanks the stored login token and user
                        // id, and also the preference under the literal key "sessioncode". No
                        // error message is set, and data may or may not have been set before the
                        // failure.
                        e.printStackTrace();
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).putString(AppConfig.utils.getLoginTokenKey(),
                                "");
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).putString(AppConfig.utils.getUserIdKey(),
                                "");
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).putString("sessioncode",
                                "");
                    }

                } else {
                    // Reached when Table held no account rows; nothing in storage changes in this
                    // case apart from the session code and labels written earlier.
                    response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                            GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
                }
            } catch (Exception e) {
                e.printStackTrace();
                response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            }

        }
        return response;
    }

    /**
     * Maps one account object onto a FormRecord. Most fields are copied unconditionally, and
     * optString supplies "" for any missing key. Some setters carry Encoded or Decoded in their
     * names; what they do with the value is decided inside FormRecord.
     */
    private FormRecord parseUserAccount(JSONObject jsonObject) {
        FormRecord formRecord = new FormRecord();
        formRecord.setEncodedValue36(jsonObject.optString("UserID"));
        formRecord.setValue59(jsonObject.optString("IsCSRFirstLogin"));
        formRecord.setValue37(jsonObject.optString("Name"));
        formRecord.setEncodedValue41(jsonObject.optString("Addressid"));
        formRecord.setEncodedValue42(jsonObject.optString("Address"));
        formRecord.setValue43(jsonObject.optString("UtilityPackages"));
        formRecord.setValue44(jsonObject.optString("SwipScreen"));
        formRecord.setEncodedValue45(jsonObject.optString("AccountNumber"));
        formRecord.setEncodedValue46(jsonObject.optString("TokenValue"));
        // All spaces are removed from the meter type, so "Electric Water" is stored as
        // "ElectricWater".
        formRecord.setValue47(jsonObject.optString("MeterType").replaceAll(" ", ""));
        formRecord.setValue53(jsonObject.optString("CustomerType"));
        formRecord.setEncodedValue57(jsonObject.optString("EmailID"));
        formRecord.setValue58(jsonObject.optString("CityName"));
        formRecord.setValue61(jsonObject.optString("StateName"));
        formRecord.setValue62(jsonObject.optString("CountryName"));
        formRecord.setValue2(jsonObject.optString("Offset"));
        formRecord.setValue4(jsonObject.optString("TimeZoneId"));
        formRecord.setValue35(jsonObject.optString("UptoDecimalPlaces"));
        formRecord.setValue5(jsonObject.optString("TemplateTypeId_HomeBusiness"));
        formRecord.setValue34(jsonObject.optString("ModuleId_HomeBusiness"));
        formRecord.setValue7(jsonObject.optString("PremiseAttribute3"));
        formRecord.setValue8(jsonObject.optString("STATUS"));
        formRecord.setValue9(jsonObject.optString("ClosureDate"));
        formRecord.setValue10(jsonObject.optString("IsPrepaidAccount"));
        formRecord.setValue30(jsonObject.optString("IsConnected"));
        formRecord.setValue1(jsonObject.optString("IsDefaultAccount"));
        formRecord.setEncodedValue6(jsonObject.optString("CustomerNo"));
        formRecord.setValue38(jsonObject.optString("PremiseAttribute1"));
        formRecord.setEncodedValue40(jsonObject.optString("ZipCode"));
        formRecord.setValue11(jsonObject.optString("CustomerTypeDesc"));
        // optBoolean returns false when the key is missing or its value cannot be read as a
        // boolean, and the same holds for IsModernStyle below.
        formRecord.setValue31(jsonObject.optBoolean("MinLengthStatus"));
        formRecord.setValue49(jsonObject.optString("HomeInfoStatus"));
        // UserName and MarketPlaceEmailID are copied only when present and non-empty according to
        // ThemeUtils.isEmpty. An empty value therefore leaves the field at its FormRecord default.
        if (jsonObject.has("UserName")) {
            if (!ThemeUtils.isEmpty(jsonObject.optString("UserName"))) {
                formRecord.setEncodedValue32(jsonObject.optString("UserName"));
            }
        }

        if (jsonObject.has("MarketPlaceEmailID")) {
            if (!ThemeUtils.isEmpty(jsonObject.optString("MarketPlaceEmailID"))) {
                formRecord.setValue33(jsonObject.optString("MarketPlaceEmailID"));
            }
        }
        // PaymentMode, AccountID and RoleId need only the key to be present, so an empty string in
        // the reply is still copied.
        if (jsonObject.has("PaymentMode")) {
            formRecord.setValue56(jsonObject.optString("PaymentMode"));
        }
        if (jsonObject.has("AccountID")) {
            formRecord.setEncodedValue13(jsonObject.optString("AccountID"));
        }
        // The fields below are copied only when their text is non-empty, so a missing key and an
        // empty value are treated the same.
        if (!jsonObject.optString("DefaultPaymentType").equalsIgnoreCase("")) {
            formRecord.setValue12(jsonObject.optString("DefaultPaymentType"));
        }
        if (!jsonObject.optString("LoginToken").equalsIgnoreCase("")) {
            formRecord.setDecodedValue51(jsonObject.optString("LoginToken"));
        }
        if (!jsonObject.optString("IsEnableHideShow").equalsIgnoreCase("")) {
            formRecord.setValue52(jsonObject.optString("IsEnableHideShow"));
        }
        if (!jsonObject.optString("IsShowGallon").equalsIgnoreCase("")) {
            formRecord.setValue54(jsonObject.optString("IsShowGallon"));
        }
        if (!jsonObject.optString("IsShowHCF").equalsIgnoreCase("")) {
            formRecord.setValue55(jsonObject.optString("IsShowHCF"));
        }
        if (!jsonObject.optString("LanguageCode").equalsIgnoreCase("")) {
            formRecord.setValue50(jsonObject.optString("LanguageCode"));
        }
        if (!jsonObject.optString("UtilityAccountNumber").equalsIgnoreCase("")) {
            formRecord.setEncodedValue3(jsonObject.optString("UtilityAccountNumber"));
        }
        if (!jsonObject.optString("BillingId").equalsIgnoreCase("")) {
            formRecord.setEncodedValue48(jsonObject.optString("BillingId"));
        }

        // All four link blocks write the same two fields, so when several flags are non-empty, the
        // last in the order power, water, gas, payment decides both values.
        if (!jsonObject.optString("IsExternalPowerRateLink").equalsIgnoreCase("")) {
            formRecord.setValue14(jsonObject.optString("IsExternalPowerRateLink"));
            formRecord.setValue20(jsonObject.optString("ExternalPowerRateLink"));
        }
        if (!jsonObject.optString("IsExternalWaterRateLink").equalsIgnoreCase("")) {
            formRecord.setValue14(jsonObject.optString("IsExternalWaterRateLink"));
            formRecord.setValue20(jsonObject.optString("ExternalWaterRateLink"));
        }
        if (!jsonObject.optString("IsExternalGasRateLink").equalsIgnoreCase("")) {
            formRecord.setValue14(jsonObject.optString("IsExternalGasRateLink"));
            formRecord.setValue20(jsonObject.optString("ExternalGasRateLink"));
        }
        if (!jsonObject.optString("IsExternalPaymentLink").equalsIgnoreCase("")) {
            formRecord.setValue14(jsonObject.optString("IsExternalPaymentLink"));
            formRecord.setValue20(jsonObject.optString("ExternalPaymentLink"));
        }
        // These two string fields and IsModernStyle are copied whether or not the keys exist.
        formRecord.setValue19(jsonObject.optString("ThermostatVersion"));
        formRecord.setValue18(jsonObject.optString("DashboardView"));
        formRecord.setValue25(jsonObject.optBoolean("IsModernStyle"));

        if (jsonObject.has("RoleId")) {
            formRecord.setValue24(jsonObject.optString("RoleId"));
        }
        formRecord.setValue26(jsonObject.optString("FirstName"));
        formRecord.setValue27(jsonObject.optString("LastName"));
        formRecord.setEncodedValue28(jsonObject.optString("PrimeryContactNumber"));
        formRecord.setEncodedValue29(jsonObject.optString("AlternateContactNumber"));
        return formRecord;
    }

    /**
     * Returns a list of KeyValue2 pairs (CityId to CityName) from the GetCityMobResult array.
     */
    private ServiceResponse parseCityNames(String data) {
        List<KeyValue2> keyValues;
        ServiceResponse serviceResponse = new ServiceResponse();
        // The raw body is placed in data first. A JSON null result, an empty array or a parse
        // failure therefore leaves data as the original string instead of a list, and only the
        // failure also sets an error.
        serviceResponse.setData(data);
        try {
            keyValues = new ArrayList<>();
            // An empty body keeps the raw empty string in data and also sets the error text.
            if (!data.equalsIgnoreCase("")) {
                JSONObject jsnrootObj = new JSONObject(data);
                String wholeresult = jsnrootObj.getString("GetCityMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    DebugLog.logDebug("LoginParser", "wholeresult : " + wholeresult);
                    if (!wholeresult.equalsIgnoreCase("null")) {
                        JSONArray jArray = new JSONArray(wholeresult);
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsnobject = jArray.getJSONObject(i);
                            KeyValue2 keyValue = new KeyValue2();
                            keyValue.setKey(jsnobject.optString("CityId"));
                            keyValue.setValue(jsnobject.optString("CityName"));
                            keyValues.add(keyValue);
                            DebugLog.logDebug("LoginParser", keyValue.getValue().toString() + "");
                            // Data is set again on each iteration with the same list object, so
                            // after the loop it holds every pair parsed.
                            serviceResponse.setData(keyValues);
                        }
                    }
                }
            } else {
                serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            }
        } catch (Exception e) {
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return serviceResponse;
    }

    /**
     * Reads the maintenance notice from the first rows of Table1 and Table2, saves it as the only
     * StatusRecord, and returns it as data. Both tables must be present as arrays, or the reply
     * fails.
     */
    private ServiceResponse parseMaintenance(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        StatusRecord statusRecord = new StatusRecord();
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray table1 = jsonObject.getJSONArray("Table1");
            JSONArray table2 = jsonObject.getJSONArray("Table2");
            ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
            // The marker is recorded after both tables have been found but before their contents
            // are checked.
            dbHelper.saveKeyValue("1");
            // When either table is empty, the fields stay at their defaults, and that empty record
            // still replaces the stored one.
            if (table1 != null && table1.length() > 0 && table2 != null && table2.length() > 0) {
                statusRecord.setValue1(table2.getJSONObject(0).optString("MDate"));
                statusRecord.setValue4(table2.getJSONObject(0).optBoolean("IsEnable"));
                // A duration that is not a whole number is replaced by "0": "30" stays "30", while
                // "abc", "" or "1.5" become "0".
                String maintainanceDuration = table2.getJSONObject(0).optString("MDuration");
                try {
                    Integer.parseInt(maintainanceDuration);
                } catch (Exception e1) {
                    maintainanceDuration = "0";
                }
                statusRecord.setValue5(maintainanceDuration);
                statusRecord.setValue2(
                        table2.getJSONObject(0).optString("MDetail"));
                statusRecord.setValue3(
                        table1.getJSONObject(0).getString("Status"));
            }
            // The lookup table is cleared and then the single record is saved, so only the latest
            // notice is kept.
            dbHelper.clearLookupTable();
            dbHelper.saveRecord(statusRecord);
            serviceResponse.setData(statusRecord);
        } catch (Exception e) {
            // The catch sets the status only on the local record, which is neither saved nor
            // returned. The response comes back with no data and no error message.
            statusRecord.setValue3("1");
            e.printStackTrace();
        }
        return serviceResponse;
    }

    /**
     * Expects Message to be an array whose first object has a Message string, for example
     * {"Message":[{"Message":"Sent"}]}, which yields the message "Sent". The text "null" is
     * treated as a failure. Both LOGIN_SUPPORT_TAG and FORGOT_PASSEORD_TAG use this parser.
     */
    private ServiceResponse parseForgotPassword(String data) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONObject root = new JSONObject(data);
            // When Message is a plain string, or the array is empty or lacks the inner key, the
            // call throws, and the catch sets the error text.
            if (root.has("Message")
                    && !root.getJSONArray("Message").getJSONObject(0).getString("Message").equalsIgnoreCase("null")) {
                response.setMessage(root.getJSONArray("Message").getJSONObject(0).getString("Message"));
            } else {
                response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            }
        } catch (Exception e) {
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Expects a top-level array and returns the first element's Message as the message. A missing
     * Message or the text "null" gives the generic error, and so does an empty array, because
     * getJSONObject throws on it.
     */
    private ServiceResponse parseOtherLoginProblem(String data) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONArray array = new JSONArray(data);
            JSONObject jsonObject = array.getJSONObject(0);
            if (jsonObject.has("Message")
                    && !jsonObject.getString("Message").equalsIgnoreCase("null")) {
                response.setMessage(array.getJSONObject(0).getString("Message"));
            } else {
                response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            }
        } catch (Exception e) {
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Joins the key and tokenId fields with a colon into one string in data. For example,
     * {"key":"k","tokenId":"t"} gives "k:t", and a missing tokenId gives "k:". An empty object
     * sets neither data nor an error.
     */
    private ServiceResponse parsePreloginToken(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(data);
            if (jsonObject.length() > 0) {
                String key = jsonObject.optString("key");
                String token = jsonObject.optString("tokenId");
                serviceResponse.setData(key + ":" + token);
            }
        } catch (Exception e) {
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            e.printStackTrace();
        }
        return serviceResponse;
    }

    /**
     * Returns one TaggedRecord per array element, with ConfigOption as title, ModuleName as key
     * and ConfigValue as tag. The records are only returned, not saved to the database.
     */
    private ServiceResponse parseColorCodes(String data) {
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        ServiceResponse response = new ServiceResponse();
        try {
            JSONArray jsonArray = new JSONArray(data);
            List<TaggedRecord> entities = new ArrayList<>();
            if (jsonArray.length() > 0) {
                // The marker is written only for a non-empty array, so an empty reply leaves it
                // unchanged and returns no data.
                dbHelper.saveKeyValue("2");
                for (int i = 0; i < jsonArray.length(); i++) {
                    TaggedRecord entity = new TaggedRecord();
                    // A field that is missing or empty leaves the TaggedRecord's own default in
                    // place, and the record is still added, so the list has one entry per element.
                    if (!jsonArray.getJSONObject(i).optString("ConfigOption")
                            .equals("")) {
                        entity.setTitle(
                                jsonArray.getJSONObject(i).optString("ConfigOption"));
                    }
                    if (!jsonArray.getJSONObject(i).optString("ModuleName")
                            .equals("")) {
                        entity.setKey(jsonArray.getJSONObject(i).optString("ModuleName"));
                    }
                    if (!jsonArray.getJSONObject(i).optString("ConfigValue")
                            .equals("")) {
                        entity.setTag(jsonArray.getJSONObject(i).optString("ConfigValue"));
                    }
                    entities.add(entity);
                }
                response.setData(entities);
            }
        } catch (Exception e) {
            response.setErrorMessage(dbHelper.getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Hands the whole body to DashboardOrderHandler.parseOrders and returns its list as data. Any
     * exception from the handler becomes the generic error.
     */
    private ServiceResponse parseLogoutSaveData(String data) {
        ServiceResponse response = new ServiceResponse();
        try {
            DashboardOrderHandler dashboardObj = new DashboardOrderHandler();
            List<KeyValue2> order = dashboardObj.parseOrders(data);
            response.setData(order);
        } catch (Exception e) {
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return response;
    }

    /**
     * Replaces the stored master list with one TripleRecord per element (MasterID, ServiceName,
     * LastUpdated). It also checks the row whose MasterID is "7" for a change in LastUpdated.
     * Success sets nothing in the response.
     */
    private ServiceResponse parseMasterUrls(String data) {
        ServiceResponse response = new ServiceResponse();
        try {
            // The whole body is written to the log at error level on every call.
            Log.e("LoginParser","On Parse multilingual response "+data);
            List<TripleRecord> masterItems = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(data);

            for (int i = 0; i < jsonArray.length(); i++) {
                TripleRecord item = new TripleRecord();
                JSONObject object = jsonArray.getJSONObject(i);
                // All three keys are read with getString, so one element missing any of them
                // aborts the whole reply with the error text.
                item.setValue1(object.getString("MasterID"));
                item.setValue2(object.getString("ServiceName"));
                item.setValue3(object.getString("LastUpdated"));
                masterItems.add(item);
                // The check runs inside the loop, before the options are saved. The database may
                // therefore already be cleared by the time a later element fails to parse.
                if (item.getValue1().equalsIgnoreCase("7")) {
                    updateLanguageIfChanged(item);
                }

            }

            // An empty array keeps the stored options, because the clear and the save happen only
            // when rows were parsed.
            if (masterItems.size() > 0) {
                ScmDBHelper scmDbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
                scmDbHelper.clearOptions();
                scmDbHelper.saveOptions(masterItems);
            }

        } catch (Exception e) {
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            e.printStackTrace();

        }
        return response;
    }

    /**
     * Compares the stored value with the row's LastUpdated, ignoring case. When they differ, the
     * whole database is cleared through DatabaseOps. The new value is then stored in either case,
     * so the same value on the next call causes no clear.
     */
    private void updateLanguageIfChanged(TripleRecord item) {
        String prevLanguage = SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getEfficiencyLastApiUpdatedTimeKey());
        String currentLanguage = item.getValue3();
        // Only a text difference triggers the clear, so "2020A" and "2020a" count as equal.
        if (!prevLanguage.equalsIgnoreCase(currentLanguage)) {
            DatabaseOps.clearDatabase(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()));
        }
        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).putString(AppConfig.utils.getEfficiencyLastApiUpdatedTimeKey(), currentLanguage);
    }

    /**
     * Reads STATUS and Message from the first element of a top-level array. A STATUS of "1" gives
     * the Integer 1 in data, and any other value gives 0; the message is set in both cases.
     */
    private ServiceResponse parseSignUp(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            if (!data.equalsIgnoreCase("")) {
                JSONArray rootArray = new JSONArray(data);
                // optJSONObject returns null for an empty array or a non-object element. The next
                // call then throws, and the catch sets the error text.
                JSONObject rootObj = rootArray.optJSONObject(0);
                String status = rootObj.optString("STATUS");
                if (status.equalsIgnoreCase("1")) {
                    serviceResponse.setMessage(rootObj.optString("Message"));
                    serviceResponse.setData(1);
                } else {
                    serviceResponse.setMessage(rootObj.optString("Message"));
                    serviceResponse.setData(0);
                }
            } else {
                serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            }
        } catch (Exception exp) {
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return serviceResponse;
    }

    /**
     * Delegates to ResponseHandler and returns whatever getResult produces. A failure in process
     * or getResult gives the generic error text.
     */
    private ServiceResponse parsePaymentLocation(String data) {
        ServiceResponse response = new ServiceResponse();
        try {
            ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());

            ResponseHandler handler = new ResponseHandler();
            handler.process(data);
            response.setData(handler.getResult());
        } catch (Exception e) {
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Like the plain zip code parser, but keeps city and state names and ids as well, and treats a
     * JSON null result as an error. An empty body returns a response with neither data nor an
     * error.
     */
    private ServiceResponse parseAccountZipCodes(String data) {
        List<ZipCodeDetail> result;
        ServiceResponse serviceResponse = new ServiceResponse();
        ZipCodeDetail item = null;
        result = new ArrayList<>();
        try {
            if (!data.equalsIgnoreCase("")) {
                JSONObject root = new JSONObject(data);
                String GetAutoFillZipCodeMobResult = root
                        .getString("GetAutoFillZipCodeMobResult");
                if (!GetAutoFillZipCodeMobResult.equalsIgnoreCase("null")) {
                    JSONArray jArray = new JSONArray(GetAutoFillZipCodeMobResult);
                    for (int i = 0; i < jArray.length(); i++) {
                        JSONObject jsnobject = jArray.getJSONObject(i);
                        item = new ZipCodeDetail();
                        item.setZipCode(jsnobject.optString("ZipCode"));
                        item.setCityId(jsnobject.optString("CityID"));
                        item.setCityName(jsnobject.optString("CityName"));
                        item.setState(jsnobject.optString("State"));
                        item.setStateId(jsnobject.optString("StateID"));
                        result.add(item);
                    }
                    // An empty array still yields an empty list in data, unlike the JSON null case
                    // handled just below.
                    serviceResponse.setData(result);
                } else {
                    serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                            GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
                }
                DebugLog.logDebug("LoginParser",
                        ">>>>>>>>>>>>>>>>>>>>>>>>...result is" + result);
            }
        } catch (Exception e) {
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));

        }
        return serviceResponse;
    }

    /**
     * Checks the Status of a single JSON object. A Status of "1" puts the whole JSONObject in
     * data. Any other status gives error code 3 and the server's Message, or "" when there is
     * none.
     */
    private ServiceResponse parseRegStepOneResponse(String data) {
        ServiceResponse parser = new ServiceResponse();
        try {
            JSONObject object = new JSONObject(data);
            // Status is required; when it is missing, getString throws, and the reply takes the
            // code-1 path below.
            String status = object.getString("Status");
            String message = "";
            if (object.has("Message")) {
                message = object.getString("Message");
            }
            if (status.equalsIgnoreCase("1")) {
                parser.setData(object);
            } else {
                parser.setErrorCode(3);
                parser.setMessage(message);
            }
        } catch (Exception e) {
            ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
            // Error code 1 marks an unreadable reply, so callers can tell it apart from code 3,
            // which means the server refused the step.
            parser.setErrorCode(1);

            parser.setErrorMessage(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return parser;
    }

    /**
     * Reads Message from the first element of a top-level array. Whatever happens, the raw body is
     * returned as data, so callers detect failure through the error message and not through data.
     */
    private ServiceResponse parseRegStepTwoResponse(String data) {
        ServiceResponse parser = new ServiceResponse();
        String message = "";
        if (!data.equalsIgnoreCase("")) {
            try {
                JSONArray array = new JSONArray(data);
                // getJSONObject throws instead of returning null, so an empty array or a
                // non-object element goes to the catch and sets the error text.
                JSONObject object = array.getJSONObject(0);
                if (object != null) {
                    if (object.has("Message")) {
                        message = object.getString("Message");
                    }
                    parser.setMessage(message);
                } else {
                    parser.setErrorCode(2);
                    parser.setMessage(message);
                }
            } catch (Exception e) {
                parser.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));

            }
        }
        // The raw string is set as data on every path, even for an empty body or after a parse
        // error.
        parser.setData(data);
        return parser;
    }

    /**
     * Returns the whole root object as data when GetSetRegValidationMobResult is present and not
     * JSON null. An empty body, a JSON null result, a missing key or malformed JSON all return a
     * response with neither data nor error.
     */
    private ServiceResponse parseRegValidation(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            if (!data.equalsIgnoreCase("")) {
                JSONObject jsnrootObj = new JSONObject(data);
                // getString throws when the key is missing; the outer catch below takes the
                // exception and sets nothing.
                String wholeresult = jsnrootObj
                        .getString("GetSetRegValidationMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    try {
                        DebugLog.logError("LoginParser", "wholeresult : " + wholeresult);
                        // data holds the root object, not just the inner result, so callers read
                        // GetSetRegValidationMobResult from it themselves.
                        serviceResponse.setData(jsnrootObj);

                    } catch (Exception e) {
                        serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                                GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
                    }
                }
            }
        } catch (Exception e) {

        }
        return serviceResponse;
    }

    /**
     * Builds SecurityQuestion items (id and text) from the GetSecurityQuestionMobResult array. A
     * JSON null result or malformed JSON sets the error text, while an empty body returns an empty
     * response.
     */
    private ServiceResponse parseSecurityQuestions(String data) {
        List<SecurityQuestion> result;
        SecurityQuestion securityQuestion;
        ServiceResponse serviceResponse = new ServiceResponse();
        result = new ArrayList<>();
        if (!data.equalsIgnoreCase("")) {
            try {
                JSONObject jsnrootObj = new JSONObject(data);
                String wholeresult = jsnrootObj.getString("GetSecurityQuestionMobResult");
                if (!wholeresult.equalsIgnoreCase("null")) {
                    DebugLog.logDebug("LoginParser", "wholeresult : " + wholeresult);
                    if (!wholeresult.equalsIgnoreCase("null")) {
                        JSONArray jArray = new JSONArray(wholeresult);
                        // data is set inside the loop, so an empty array leaves it unset, and the
                        // response carries neither a list nor an error.
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject jsnobject = jArray.getJSONObject(i);
                            securityQuestion = new SecurityQuestion();
                            securityQuestion.setQuestionId(jsnobject.optString("QuestionId"));
                            securityQuestion.setQuestion(jsnobject.optString("Question"));
                            result.add(securityQuestion);
                            DebugLog.logDebug("LoginParser", securityQuestion.getQuestion().toString() + "");
                            serviceResponse.setData(result);
                        }
                    }
                } else {
                    serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                            GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                            SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
                }
            } catch (Exception e) {
                serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            }
        }
        return serviceResponse;
    }

    /**
     * Checks that the body parses as a JSON object and sets the error text when it does not. In
     * every case, data ends up as the raw string.
     */
    private ServiceResponse parseRegVerifyOtp(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        if (!data.equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                // The JSONObject stored here is replaced by the raw body just below, so callers
                // receive the string form and not the parsed object.
                serviceResponse.setData(jsonObject);
            } catch (Exception e) {
                serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            }
        }
        serviceResponse.setData(data);
        return serviceResponse;
    }

    /**
     * Copies the Message field, or "" when the key is missing, into the message and returns the
     * raw body as data. Malformed JSON also sets the error text, but data is still the raw string.
     */
    private ServiceResponse parseOtpValidation(String data) {
        ServiceResponse response = new ServiceResponse();
        if (!data.equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                String message = "";
                // getString on a JSON null value returns the text "null", so that text reaches the
                // message unchanged.
                if (jsonObject.has("Message")) {
                    message = jsonObject.getString("Message");
                }

                response.setMessage(message);
            } catch (Exception e) {
                response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            }
        }
        response.setData(data);
        return response;
    }

    /**
     * Builds PasswordResetData from the reset link's query string and from the first UserInfo row.
     * An empty body returns an empty response.
     */
    private ServiceResponse parsePasswordReset(String data) {
        ServiceResponse response = new ServiceResponse();
        if (!data.equalsIgnoreCase("")) {
            try {
                JSONObject jsonObject = new JSONObject(data);
                PasswordResetData resetData = new PasswordResetData();
                // The link is read only when present and non-empty. Its u and uan query parameters
                // fill the user id and account number. For a link ending "?u=abc&uan=123" they are
                // "abc" and "123", and an absent parameter gives null.
                if (jsonObject.has("PasswordResetLink")) {
                    String passwordResetLink = jsonObject.optString("PasswordResetLink");
                    if (passwordResetLink != null && passwordResetLink.length() > 0) {
                        Uri uri = Uri.parse(passwordResetLink);
                        if (uri != null) {
                            resetData.setUserId(uri.getQueryParameter("u"));
                            resetData.setAccountNumber(uri.getQueryParameter("uan"));
                        }
                    }
                }

                // UserInfo is required. If it is missing, the whole reply becomes the error text,
                // and the link values read above are dropped with it.
                JSONArray array = jsonObject.getJSONArray("UserInfo");
                // An empty UserInfo array is accepted; the name, email and token fields then stay
                // at their defaults.
                if (array.length() > 0) {
                    JSONObject firstRow = array.getJSONObject(0);
                    resetData.setUserName(firstRow.optString("UserName"));
                    resetData.setUserEmail(firstRow.optString("UserEmail"));
                    resetData.setFullName(firstRow.optString("FullName"));
                    resetData.setResetToken(firstRow.optString("Token"));

                }
                response.setData(resetData);
            } catch (Exception e) {
                response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            }
        }

        return response;
    }

    /**
     * Returns the first array element's Message as the message. An empty body gives the error
     * text. A missing Message inside an element also gives the error text, through the inner
     * catch.
     */
    private ServiceResponse parseChangePassword(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            if (!data.equalsIgnoreCase("")) {
                JSONArray jsnrootObj = new JSONArray(data);
                // An empty array or a non-object element throws here, and the outer catch sets
                // nothing, so such a reply returns with neither message nor error.
                JSONObject firstRow = jsnrootObj.getJSONObject(0);
                if (firstRow != null) {
                    try {
                        DebugLog.logDebug("LoginParser", "wholeresult : " + firstRow);
                        serviceResponse.setMessage(firstRow.getString("Message"));
                    } catch (Exception e) {
                        serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                                GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                                SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
                    }
                }
            } else {
                serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                        GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                        SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
            }
        } catch (Exception exp) {

        }
        return serviceResponse;
    }

    /**
     * Returns the SetMyAccountProfileMobResult value as a String in data; a missing key or
     * malformed JSON gives the generic error text instead.
     */
    private ServiceResponse parseSaveUserDetail(String data) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            JSONObject jsnrootObj = new JSONObject(data);
            serviceResponse.setData(jsnrootObj.getString("SetMyAccountProfileMobResult"));
        } catch (Exception e) {
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(
                    GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable),
                    SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageCodeKey())));
        }
        return serviceResponse;
    }

}

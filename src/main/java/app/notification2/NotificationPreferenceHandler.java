/*
 * Converts the text returned by notification-preference calls into ServiceResponse objects, with
 * parse picking one of five paths by the request tag. The preferences reply is read into a
 * NotificationPreferenceData. Its category lists hold SessionState rows, and its account setting
 * list holds AccountInfo rows. The OTP replies mostly pass the raw text through, adding an error
 * message when the text is not a JSON object. The only state kept across calls is the
 * connectMeSeen counter, which parseNotificationPreference resets on entry, so calls for different
 * tags need no set order.
 */
package app.notification2;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import service.BaseCompareService;
import api.response.ServiceResponse;
import app.model.AccountInfo;
import app.model.SessionState;
import preferences.NotificationPreferenceData;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Turns raw notification-preference service responses into ServiceResponse objects, chosen by the
 * request tag. The field `connectMeSeen` lives on the instance and is reset for each preferences response,
 * so a reload labels the ConnectMe profile rows as the first load did.
 */
public class NotificationPreferenceHandler extends BaseCompareService {

    // 0 until a response's first ConnectMe entry has been parsed; picks the text or email profile row
    private int connectMeSeen = 0;

    /**
     * Returns null when the tag or the response is null, or when the tag matches no case. Tag
     * matching is exact and case-sensitive, so "getnotificationpreference" falls through to null.
     */
    @Override
    public ServiceResponse parse(String response, String tag) {
        ServiceResponse objserviceResponse = null;
        if (tag != null && response != null) {
            switch (tag) {
                case "getNotificationPreference":
                    objserviceResponse = parseNotificationPreference(response);
                    break;
                // The save reply is not parsed at all; the raw text becomes the data as it
                // arrived.
                case "setNotificationPreference":
                    objserviceResponse = new ServiceResponse();
                    objserviceResponse.setData(response);
                    break;
                // Both tags share one parser, so any change to parseVerifyOtpResponse affects both
                // flows.
                case "NOTIFICATION_PREFERENCE_VERIFY_OTP_TAG":
                case "NOTIFICATION_PREFERENCE_VALIDATE_OTP_MOBILE_EMAIL_TAG":
                    objserviceResponse = parseVerifyOtpResponse(response);
                    break;
                case "NOTIFICATION_PREFERENCE_VALIDATE_OTP_TAG":
                    objserviceResponse = parseValidateOtpResponse(response);
                    break;
                case "NOTIFICATION_PREFERENCE_VERIFY_OTP_MOBILE_EMAIL_TAG":
                    objserviceResponse = parseVerifyOtpMobileEmailResponse(response);
                    break;
            }
        }
        return objserviceResponse;
    }

    /**
     * Builds the whole NotificationPreferenceData or nothing. Any exception is swallowed and the
     * method returns null, dropping rows already parsed. That includes a missing
     * objAccountNotificationData or objAccountSettingData array, where optJSONArray gives null and
     * length() throws. Because it writes connectMeSeen, two calls running at once on one instance
     * would share that counter.
     */
    private ServiceResponse parseNotificationPreference(String response) {
        try {
            NotificationPreferenceData notifcationPreferenceData = new NotificationPreferenceData();
            connectMeSeen = 0; // each response starts with the text profile row
            JSONObject jsonObject = new JSONObject(response);
            // Each category gets its own list, but the local names do not match their categories:
            // endDateList holds OUTAGE rows, dueDateList BILLING, bufferList BUDGET, imgPathList
            // SERVICE and visibleList LEAKALERT. imgPathList is SERVICE and visibleList is
            // LEAKALERT.
            ArrayList<SessionState> highUsageList, endDateList, dueDateList, drList, connectMeList, imgPathList, bufferList, visibleList;
            highUsageList = new ArrayList<>();
            endDateList = new ArrayList<>();
            dueDateList = new ArrayList<>();
            drList = new ArrayList<>();
            connectMeList = new ArrayList<>();
            imgPathList = new ArrayList<>();
            bufferList = new ArrayList<>();
            visibleList = new ArrayList<>();

            JSONArray dataArray = null;
            dataArray = jsonObject.optJSONArray("objAccountNotificationData");
            for (int i = 0; i < dataArray.length(); i++) {

                SessionState objSessionState = new SessionState();
                // optJSONObject gives null for an element that is not an object, so the next
                // optString throws and the whole method returns null.
                JSONObject temp = dataArray.optJSONObject(i);
                // optString gives "" for a missing key, so a missing key still calls the setter
                // with "". A value that reads as the text "null" is skipped, and the field keeps
                // its default.
                if (!temp.optString("AccountNotificationTypeID").equals("null"))
                    objSessionState.setUserName(temp.optString("AccountNotificationTypeID"));
                if (!temp.optString("AccountNotificationDetailID").equals("null"))
                    objSessionState.setNickname(temp.optString("AccountNotificationDetailID"));
                if (!temp.optString("AccountNumber").equals("null")) {
                    objSessionState.setToken(temp.optString("AccountNumber"));
                }
                if (!temp.optString("EmailORPhone").equals("null")) {
                    objSessionState.setDeviceId(temp.optString("EmailORPhone"));
                }
                // IsNotify of "1" after trimming turns both flags on. Any other value, including
                // "" from a missing key, turns both off. Only the text "null" leaves them at their
                // defaults.
                String IsNotify = temp.optString("IsNotify");
                if (!IsNotify.toString().equals("null")) {

                    if (IsNotify.trim().equalsIgnoreCase("1")) {
                        objSessionState.setActive(true);
                        objSessionState.setRemember(true);
                    } else {
                        objSessionState.setActive(false);
                        objSessionState.setRemember(false);
                    }

                }

                // Entries with no AccountNotificationType, or with a type that matches no category
                // below, are still built. They are added to no list, so they vanish from the
                // result.
                if (temp.has("AccountNotificationType")) {
                    String type = temp.optString("AccountNotificationType");
                    objSessionState.setSessionId(type);

                    // The first word found wins, checked case-insensitively in the order Text,
                    // Email, IVR, Push. "ConnectMeText" becomes TEXT, while
                    // "OutagePushNotification" contains no "text" and falls through to PUSH. A
                    // type containing none of the words keeps the default locale.
                    if (isTextType(type)) {
                        objSessionState.setLocale("TEXT");
                    } else if (isEmailType(type)) {
                        objSessionState.setLocale("EMAIL");
                    } else if (isIvrType(type)) {
                        objSessionState.setLocale("IVR");
                    } else if (isPushType(type)) {
                        objSessionState.setLocale("PUSH");
                    }

                    // Each ConnectMe entry adds two rows to connectMeList: the entry itself and a
                    // synthesized profile row. Two ConnectMe entries therefore yield four rows, in
                    // the order entry, Text Profile, entry, Email Profile.
                    if (type.equalsIgnoreCase("ConnectMeText") || type.equalsIgnoreCase("ConnectMeEmail")) {

                        // Here setEmail holds the category label, not an address; every row in a
                        // category list carries the same label.
                        objSessionState.setEmail("CONNECTME");
                        connectMeList.add(objSessionState);
                        // Profile row that follows each ConnectMe entry
                        SessionState profileState = new SessionState();
                        // The profile row gets fixed IDs, an empty contact and both flags off. It
                        // therefore reads as not notifying, whatever the IsNotify of the ConnectMe
                        // entry before it.
                        profileState.setUserName("18");
                        profileState.setNickname("1");
                        profileState.setToken("13");
                        profileState.setDeviceId("");
                        profileState.setActive(false);
                        profileState.setRemember(false);
                        profileState.setSessionId("1");
                        // Only the first ConnectMe entry of a response gets "19"/"Text
                        // Profile". Every later one gets "20"/"Email Profile", because `connectMeSeen` is
                        // set to 1 below and reset when a response starts.
                        // The earlier user name "18" is always replaced here.
                        if (connectMeSeen == 0) {
                            profileState.setUserName("19");
                            profileState.setLocale("Text Profile");
                        } else {
                            profileState.setUserName("20");
                            profileState.setLocale("Email Profile");

                        }

                        connectMeList.add(profileState);
                        // Setting the same list reference on every match leaves the data object
                        // holding the full list. A category with no matching entry never has its
                        // setter called, so it keeps whatever NotificationPreferenceData starts
                        // with.
                        notifcationPreferenceData.setConnectMeList(connectMeList);
                        connectMeSeen = 1;
                    }
                    else if (type.equalsIgnoreCase("OutageText") ||
                            type.equalsIgnoreCase("OutageEmail") ||
                            type.equalsIgnoreCase("OutagePushNotification") ||
                            type.equalsIgnoreCase("OutageIVR")) {
                        // Matching is case-insensitive but must equal a listed name exactly, so an
                        // unlisted variant such as "OutageAlert" is dropped.
                        objSessionState.setEmail("OUTAGE");
                        endDateList.add(objSessionState);
                        notifcationPreferenceData.setOutageList(endDateList);
                    } else if (type.equalsIgnoreCase("BillingText") ||
                            type.equalsIgnoreCase("BillingEmail") ||
                            type.equalsIgnoreCase("BillingPushNotification") ||
                            type.equalsIgnoreCase("BillingIVR")) {
                        // Billing rows gather in dueDateList in the order the entries appear in
                        // the array.
                        objSessionState.setEmail("BILLING");
                        dueDateList.add(objSessionState);
                        notifcationPreferenceData.setBillingList(dueDateList);
                    } else if (type.equalsIgnoreCase("BudgetText") ||
                            type.equalsIgnoreCase("BudgetEmail") ||
                            type.equalsIgnoreCase("BudgetPushNotification") ||
                            type.equalsIgnoreCase("BudgetIVR")) {
                        objSessionState.setEmail("BUDGET");
                        bufferList.add(objSessionState);
                        notifcationPreferenceData.setBudgetList(bufferList);
                    } else if (type.equalsIgnoreCase("DRText") ||
                            type.equalsIgnoreCase("DREmail") ||
                            type.equalsIgnoreCase("DRPushNotification") ||
                            type.equalsIgnoreCase("DRIVR")) {
                        objSessionState.setEmail("DR");
                        drList.add(objSessionState);
                        notifcationPreferenceData.setDrList(drList);
                    } else if (type.equalsIgnoreCase("ServiceText") ||
                            type.equalsIgnoreCase("ServiceEmail") ||
                            type.equalsIgnoreCase("ServicePushNotification") ||
                            type.equalsIgnoreCase("ServiceIVR")) {
                        objSessionState.setEmail("SERVICE");
                        imgPathList.add(objSessionState);
                        notifcationPreferenceData.setServiceList(imgPathList);
                    } else if (type.equalsIgnoreCase("LeakAlertText") ||
                            type.equalsIgnoreCase("LeakAlertEmail") ||
                            type.equalsIgnoreCase("LeakAlertPushNotification") ||
                            type.equalsIgnoreCase("LeakAlertIVR")) {
                        objSessionState.setEmail("LEAKALERT");
                        visibleList.add(objSessionState);
                        notifcationPreferenceData.setLeakAlertList(visibleList);
                    } else if (type.equalsIgnoreCase("HighUsageText") ||
                            type.equalsIgnoreCase("HighUsageEmail") ||
                            type.equalsIgnoreCase("HighUsagePushNotification") ||
                            type.equalsIgnoreCase("HighUsageIVR")) {
                        objSessionState.setEmail("HIGHUSAGE");
                        highUsageList.add(objSessionState);
                        notifcationPreferenceData.setHighUsageList(highUsageList);
                    }
                }
            }

            JSONArray dateArray = null;
            // Each settings object becomes one AccountInfo, stored through setters whose names do
            // not follow the JSON keys. Keep each key paired with its setter as written, because
            // the setter, not the key name, decides where the value lands.
            dateArray = jsonObject.optJSONArray("objAccountSettingData");
            ArrayList<AccountInfo> invoicePicklist = new ArrayList<>();
            for (int i = 0; i < dateArray.length(); i++) {
                final AccountInfo objAccountInfo = new AccountInfo();
                JSONObject temp = dateArray.optJSONObject(i);
                if (!temp.optString("FullName").equals("null"))
                    objAccountInfo.setStartDate(temp.optString("FullName"));
                if (!temp.optString("HomePhone").equals("null"))
                    objAccountInfo.setEndDate(temp.optString("HomePhone"));
                if (!temp.optString("EmailID").equals("null"))
                    objAccountInfo.setDueDate(temp.optString("EmailID"));
                if (!temp.optString("EmailNotify").equals("null"))
                    objAccountInfo.setAmountDue(temp.optString("EmailNotify"));
                String mobileStatus = "";
                // BudgetFiftyNotify enables the account when it is "1" or "true" in any case after
                // trimming. "0", "false", or "" from a missing key disables it; the text "null"
                // leaves the default.
                mobileStatus = temp.optString("BudgetFiftyNotify");
                if (!mobileStatus.toString().equals("null")) {
                    if (mobileStatus.trim().equalsIgnoreCase("1") || mobileStatus.trim().equalsIgnoreCase("true")) {
                        objAccountInfo.setEnabled(true);

                    } else {
                        objAccountInfo.setEnabled(false);
                    }
                }
                if (!temp.optString("BudgetSeventyFiveNotify").equals("null"))
                    objAccountInfo.setPaymentMethod(temp.optString("BudgetSeventyFiveNotify"));
                if (!temp.optString("BudgetNinetyNotify").equals("null"))
                    objAccountInfo.setLastPayment(temp.optString("BudgetNinetyNotify"));
                if (!temp.optString("BudgetOtherNotify").equals("null"))
                    objAccountInfo.setLastPaymentDate(temp.optString("BudgetOtherNotify"));
                if (!temp.optString("PaymentConfig").equals("null"))
                    objAccountInfo.setBalance2(temp.optString("PaymentConfig"));
                if (!temp.optString("HoursFrom").equals("null"))
                    objAccountInfo.setUsageKwh(temp.optString("HoursFrom"));
                if (!temp.optString("HoursTo").equals("null"))
                    objAccountInfo.setUsageUnit(temp.optString("HoursTo"));
                if (!temp.optString("Paperless").equals("null"))
                    objAccountInfo.setMeterType(temp.optString("Paperless"));
                if (!temp.optString("RecurringPayStatus").equals("null"))
                    objAccountInfo.setRegion(temp.optString("RecurringPayStatus"));
                if (!temp.optString("setDefaultLanguageCode").equals("null"))
                    objAccountInfo.resetPreviousBalance(temp.optString("setDefaultLanguageCode"));
                if (!temp.optString("UserFont").equals("null"))
                    objAccountInfo.setNotes(temp.optString("UserFont"));
                if (!temp.optString("DashboardOption").equals("null"))
                    objAccountInfo.setReference(temp.optString("DashboardOption"));
                if (!temp.optString("IsQuietHours").equals("null"))
                    objAccountInfo.setAccountNumber(temp.optString("IsQuietHours"));
                if (!temp.optString("GraphMode").equals("null"))
                    objAccountInfo.setBalance(temp.optString("GraphMode"));
                if (!temp.optString("IsShowGallon").equals("null"))
                    objAccountInfo.setServiceType(temp.optString("IsShowGallon"));
                if (!temp.optString("IsShowHCF").equals("null"))
                    objAccountInfo.setMeterNumber(temp.optString("IsShowHCF"));
                if (!temp.optString("ZipCode").equals("null"))
                    objAccountInfo.setTariffName(temp.optString("ZipCode"));

                if (!temp.optString("MobilePhone").equals("null"))
                    objAccountInfo.setPremiseId(temp.optString("MobilePhone"));

                if (!temp.optString("IsModernStyle").equals("null"))
                    objAccountInfo.setCustomerName(temp.optString("IsModernStyle"));

                if (!temp.optString("TimeZoneId").equals("null"))
                    objAccountInfo.setStatusCode(temp.optString("TimeZoneId"));

                if (!temp.optString("Offset").equals("null"))
                    objAccountInfo.setPhone(temp.optString("Offset"));


                // MobilePhoneType has no "null" guard, so it is always written: a missing key
                // gives "", and a value reading as "null" is stored as that text.
                objAccountInfo.setEmail(temp.optString("MobilePhoneType"));


                invoicePicklist.add(objAccountInfo);

            }
            // The settings list is set even when the array is empty, unlike the category lists,
            // which are set only on a match.
            notifcationPreferenceData.setAccountSettingList(invoicePicklist);

            ServiceResponse objserviceResponse = new ServiceResponse();
            objserviceResponse.setData(notifcationPreferenceData);
            return objserviceResponse;
        } catch (Exception ex) {
        }

        return null;
    }

    /**
     * Lowercases both sides and tests containment, so "BillingEMAIL" matches. The Boolean result
     * is unboxed at the call site, and the input is never null because optString does not return
     * null.
     */
    private Boolean isEmailType(String input) {
        if (input.toLowerCase().contains(("Email".toLowerCase())))
            return true;
        return false;
    }

    /**
     * Same containment test for "text"; checked first, so it wins over the others when a type
     * contains several of the words.
     */
    private Boolean isTextType(String input) {
        if (input.toLowerCase().contains(("Text".toLowerCase())))
            return true;
        return false;
    }

    /**
     * Same containment test for "ivr", reached only when neither "text" nor "email" was found.
     */
    private Boolean isIvrType(String input) {
        if (input.toLowerCase().contains(("IVR".toLowerCase())))
            return true;
        return false;
    }

    /**
     * Same containment test for "push", checked last, so it decides only when no earlier word
     * matched.
     */
    private Boolean isPushType(String input) {
        if (input.toLowerCase().contains(("Push".toLowerCase())))
            return true;
        return false;
    }

    /**
     * Empty text skips parsing and leaves the message "". Otherwise the Message field becomes the
     * message, or "" if the field is absent. Text that is not a JSON object sets a
     * service-unavailable error instead. That text is looked up from ScmDBHelper by the shared
     * string resource and the value stored under AppConfig.utils.getPrefKey().
     */
    private ServiceResponse parseValidateOtpResponse(String response) {
        ServiceResponse objserviceResponse = new ServiceResponse();
        String message = "";
        if (!response.equalsIgnoreCase("")) {

            try {
                JSONObject notificationpreforjsonobject = new JSONObject(response);

                if (notificationpreforjsonobject.has("Message"))
                    message = notificationpreforjsonobject.getString("Message");
                objserviceResponse.setMessage(message);
            } catch (Exception e) {
                String msg = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getPrefKey()));
                objserviceResponse.setErrorMessage(msg);

            }
        }
        // The data is the raw response in every branch, including "" and unparsable text.
        objserviceResponse.setData(response);
        return objserviceResponse;

    }


    /**
     * Parsing here only decides whether the error message is set. The JSONObject stored on success
     * is replaced by the raw text at the end, so callers always receive the string.
     */
    private ServiceResponse parseVerifyOtpResponse(String response) {
        ServiceResponse objserviceResponse = new ServiceResponse();
        if (!response.equalsIgnoreCase("")) {
            try {
                JSONObject notificationpreforjsonobject = new JSONObject(response);
                objserviceResponse.setData(notificationpreforjsonobject);
            } catch (Exception e) {
                String msg = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getPrefKey()));
                objserviceResponse.setErrorMessage(msg);

            }
        }
        objserviceResponse.setData(response);
        return objserviceResponse;

    }

    /**
     * Follows the same steps as parseVerifyOtpResponse, reached by a different tag. On failure it
     * sets the same service-unavailable text, and the data again ends as the raw string.
     */
    private ServiceResponse parseVerifyOtpMobileEmailResponse(String response) {
        ServiceResponse objserviceResponse = new ServiceResponse();
        if (!response.equalsIgnoreCase("")) {
            try {
                JSONObject notificationpreforjsonobject = new JSONObject(response);
                objserviceResponse.setData(notificationpreforjsonobject);
            } catch (Exception e) {
                String msg = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getPrefKey()));
                objserviceResponse.setErrorMessage(msg);

            }
        }
        objserviceResponse.setData(response);
        return objserviceResponse;

    }

}

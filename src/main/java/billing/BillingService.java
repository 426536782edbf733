/*
 * Builds request bodies for billing, payment and contact calls and sends each one through
 * postData, which it inherits from RequestManager. Each request method fills a fresh HashMap with
 * the caller's values under fixed key names, appends an endpoint path to
 * AppConfig.utils.getBaseUrlApi(), and passes its tag, null, the map and two false flags to
 * postData. The class declares no fields of its own, so the request methods carry nothing from one
 * call to the next. setPaymentInfo is the most involved method, since the keys it sends depend on
 * the selected package and the payment type.
 */
package billing;

import service.BaseCompareService;

import app.model.SessionData;
import app.network2.RequestManager;
import app.utils.AppUtils;

import com.solsavo.scm_mobile.utilities.AppConfig;

import java.util.HashMap;

import uiCallbacks.ResponseListener;

import model.PaymentMethod;

public class BillingService extends RequestManager {
    /**
     * Hands the service and listener straight to RequestManager; the class keeps no copy of its
     * own.
     */
    public BillingService(BaseCompareService service, ResponseListener listener) {
        super(service, listener);
    }

    /**
     * Posts an empty map, so the request carries no body keys, only the tag and URL.
     */
    public void getPaymentVendors(String tag) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/GetPaymentVendors", kvmapNew, false, false);
    }

    /**
     * Posts to the same EnrollLevelPlan endpoint as enrollLevelPlan and adds IsAverageBilling.
     * mode and IsAverageBilling go into the map as boxed Integers, not strings.
     */
    public void enrollLevelPlanWithAverage(String tag, String accountNo, String languagecode, int mode, int IsAverageBilling) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("AccountNumber", accountNo);
        kvmapNew.put("LanguageCode", languagecode);
        kvmapNew.put("mode", mode);
        kvmapNew.put("IsAverageBilling", IsAverageBilling);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/EnrollLevelPlan", kvmapNew, false, false);
    }

    /**
     * Shares its SetAccountRecurringPayment endpoint with setRecurringPayment. This variant sends
     * IsDeleted and Id rather than the pay type, pay id and date.
     */
    public void setAccountRecurringPayment(String tag, String AccountNumber, String IsDeleted, String Id, String LanguageCode, String UserID) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("AccountNumber", AccountNumber);
        kvmapNew.put("IsDeleted", IsDeleted);
        kvmapNew.put("Id", Id);
        kvmapNew.put("LanguageCode", LanguageCode);
        kvmapNew.put("UserID", UserID);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/SetAccountRecurringPayment", kvmapNew, false, false);
    }

    /**
     * Map keys are case-sensitive, so Userid here is a different key from the UserID and UserId
     * spellings other methods use. Each method's spelling is exactly what gets sent.
     */
    public void getAccountDetail(String tag, String AccountNumber, String IsBillPDF, String LanguageCode, String Userid) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        // Concatenating with "" turns the value into a String; a null account number becomes the
        // text null, not a missing value.
        kvmapNew.put("AccountNumber", "" + AccountNumber);
        kvmapNew.put("IsBillPDF", IsBillPDF);
        kvmapNew.put("LanguageCode", LanguageCode);
        kvmapNew.put("Userid", Userid);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/GetAccountDetail", kvmapNew, false, false);
    }

    /**
     * Sends the same keys as getAccountDetail plus UtilityAccountNumber, to the
     * GetLastRechargeDetails endpoint.
     */
    public void getLastRechargeDetails(String tag, String AccountNumber, String IsBillPDF, String LanguageCode, String Userid, String UtilityAccountNumber) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("AccountNumber", "" + AccountNumber);
        kvmapNew.put("IsBillPDF", IsBillPDF);
        kvmapNew.put("LanguageCode", LanguageCode);
        kvmapNew.put("Userid", Userid);
        kvmapNew.put("UtilityAccountNumber", UtilityAccountNumber);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/GetLastRechargeDetails", kvmapNew, false, false);
    }

    /**
     * Unlike the detail calls, the user key here is spelled UserId.
     */
    public void getAccountRecurringPayment(String tag, String AccountNumber, String LanguageCode, String UserId, String UtilityAccountNumber) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("AccountNumber", AccountNumber);
        kvmapNew.put("LanguageCode", LanguageCode);
        kvmapNew.put("UserId", UserId);
        kvmapNew.put("UtilityAccountNumber", UtilityAccountNumber);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/GetAccountRecurringPayment", kvmapNew, false, false);
    }

    /**
     * The account number is stored as given, with no "" concatenation, so a null value stays null
     * in the map.
     */
    public void getBillingHistoryList(String tag, String AccountNumber, String UserID, String LanguageCode) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("AccountNumber", AccountNumber);
        kvmapNew.put("UserID", UserID);
        kvmapNew.put("LanguageCode", LanguageCode);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/GetBillingHistoryList", kvmapNew, false, false);
    }

    /**
     * getRateAnalysisForPlan posts to this same GetRateAnalysis endpoint and differs only by an
     * extra PlanId key.
     */
    public void getRateAnalysis(String tag, String accountNo, String UserID, String LanguageCode, String IsCompare) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("AccountNumber", "" + accountNo);
        kvmapNew.put("Userid", UserID);
        kvmapNew.put("LanguageCode", LanguageCode);
        kvmapNew.put("IsCompare", IsCompare);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/GetRateAnalysis", kvmapNew, false, false);
    }

    /**
     * Same keys and endpoint as getRateAnalysis, with PlanId added.
     */
    public void getRateAnalysisForPlan(String tag, String accountNo, String UserID, String LanguageCode, String IsCompare, String planId) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("AccountNumber", "" + accountNo);
        kvmapNew.put("Userid", UserID);
        kvmapNew.put("LanguageCode", LanguageCode);
        kvmapNew.put("IsCompare", IsCompare);
        kvmapNew.put("PlanId", planId);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/GetRateAnalysis", kvmapNew, false, false);
    }

    /**
     * Builds the same key set as getLastRechargeDetails but posts to GetBill.
     */
    public void getBill(String tag, String AccountNumber, String IsBillPDF, String LanguageCode, String Userid, String UtilityAccountNumber) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("AccountNumber", "" + AccountNumber);
        kvmapNew.put("IsBillPDF", IsBillPDF);
        kvmapNew.put("LanguageCode", LanguageCode);
        kvmapNew.put("Userid", Userid);
        kvmapNew.put("UtilityAccountNumber", UtilityAccountNumber);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/GetBill", kvmapNew, false, false);
    }

    /**
     * Uses the SetAccountRecurringPayment endpoint, like setAccountRecurringPayment, but with
     * PayTypeId, PayId and RecPaymentDate in place of IsDeleted and Id.
     */
    public void setRecurringPayment(String tag, String AccountNumber, String PayTypeId, String PayId, String RecPaymentDate, String LanguageCode, String UserID) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("AccountNumber", AccountNumber);
        kvmapNew.put("PayTypeId", PayTypeId);
        kvmapNew.put("PayId", PayId);
        kvmapNew.put("RecPaymentDate", RecPaymentDate);
        kvmapNew.put("LanguageCode", LanguageCode);
        kvmapNew.put("UserID", UserID);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/SetAccountRecurringPayment", kvmapNew, false, false);
    }

    /**
     * Reads the utility account number from mSelectedAccount.getSessionName(), so mSelectedAccount
     * must be non-null. MobilePhone and Mode are fixed values, not taken from the caller.
     */
    public void oneTimePaymentVerification(String tag, SessionData mSelectedAccount, String languageCode) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("UtilityAccountNumber", mSelectedAccount.getSessionName());
        kvmapNew.put("MobilePhone", "");
        kvmapNew.put("LanguageCode", languageCode);
        kvmapNew.put("Mode", "0");
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/OneTimePaymentVerification_V1", kvmapNew, false, false);
    }

    /**
     * Only UtilityName and UtilityAccountNumber go into the body.
     */
    public void getBillPdf(String tag, String accountNo, String UtilityName, String LanguageCode, String UtilityAccountNumber) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("UtilityName", UtilityName);
        kvmapNew.put("UtilityAccountNumber", UtilityAccountNumber);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/GetBillPDF", kvmapNew, false, false);
    }

    /**
     * Posts to the ContactUs controller, not Billing. Reason, TopicId, IsPreLogin, IsBillingQuery
     * and UtilityId are fixed strings, and the rest come from the caller.
     */
    public void setConnectMeRequest(String tag, String Subject, String MessageBody, String AttachmentName, String AccountNumber, String UtilityAccountNumber, String UserId, String LanguageCode, String AttachmentXML) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("Reason", "Billing");
        kvmapNew.put("Subject", Subject);
        kvmapNew.put("AccountNumber", AccountNumber);
        kvmapNew.put("MessageBody", MessageBody);
        kvmapNew.put("TopicId", "1");
        kvmapNew.put("AttachmentName", AttachmentName);
        kvmapNew.put("IsPreLogin", "false");
        kvmapNew.put("UtilityAccountNumber", UtilityAccountNumber);
        kvmapNew.put("LanguageCode", LanguageCode);
        kvmapNew.put("AttachmentXML", AttachmentXML);
        kvmapNew.put("UserID", UserId);
        kvmapNew.put("IsBillingQuery", "1");
        kvmapNew.put("UtilityId", "0");
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "ContactUs/SetConnectMeRequest", kvmapNew, false, false);
    }

    /**
     * Notify is stored as an Integer, while AccountNumber and Amount are turned into Strings by
     * concatenation. A null Amount becomes the text null.
     */
    public void setBudgetBill(String tag, String AccountNumber, int Notify, String Amount, String UserID) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("AccountNumber", AccountNumber + "");
        kvmapNew.put("Amount", "" + Amount + "");
        kvmapNew.put("Notify", Notify);
        kvmapNew.put("UserID", UserID);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/SetBudgetBill", kvmapNew, false, false);
    }

    /**
     * Same endpoint and keys as enrollLevelPlanWithAverage, minus IsAverageBilling.
     */
    public void enrollLevelPlan(String tag, String accountNo, String languagecode, int mode) {
        HashMap<String, Object> kvmapNew = new HashMap<>();
        kvmapNew.put("AccountNumber", accountNo);
        kvmapNew.put("LanguageCode", languagecode);
        kvmapNew.put("mode", mode);
        postData(tag, null, AppConfig.utils.getBaseUrlApi() + "Billing/EnrollLevelPlan", kvmapNew, false, false);
    }

    /**
     * Only the account number and user id are sent; no language code.
     */
    public void getAvgBill(String tag, String accountNumber, String userId) {
        HashMap<String, Object> attributesMap = new HashMap();
        attributesMap.put("AccountNumber", accountNumber);
        attributesMap.put("UserID", userId);
        postData(tag, null,  AppConfig.utils.getBaseUrlApi()+ "Billing/GetAvgBill", attributesMap, false, false);
    }

    /**
     * Sends both AccountNumber and UtilityAccountNumber to GetMyBudgetBill.
     */
    public void getMyBudgetBill(String tag, String accountNumber, String languageCode, String UserId, String UtilityAccountNumber) {
        HashMap<String, Object> attributesMap = new HashMap();
        attributesMap.put("AccountNumber", accountNumber);
        attributesMap.put("LanguageCode", languageCode);
        attributesMap.put("UserId", UserId);
        attributesMap.put("UtilityAccountNumber", UtilityAccountNumber);
        postData(tag, null,  AppConfig.utils.getBaseUrlApi()+ "Billing/GetMyBudgetBill", attributesMap, false, false);
    }

    /**
     * BillingId identifies which bill the extension is for.
     */
    public void setPaymentExtension(String tag, String accountNumber, String billingId, String languageCode, String userId) {
        HashMap<String, Object> attributesMap = new HashMap();
        attributesMap.put("AccountNumber", accountNumber);
        attributesMap.put("BillingId", billingId);
        attributesMap.put("LanguageCode", languageCode);
        attributesMap.put("UserID", userId);
        postData(tag, null,  AppConfig.utils.getBaseUrlApi()+ "Billing/SetPaymentExtension", attributesMap, false, false);
    }

    /**
     * ModuleID and AccountNumber are always sent; UserID is optional.
     */
    public void configureNetBilling(String tag, String moduleId, String userId, String accountNumber) {
        HashMap<String, Object> attributesMap = new HashMap();
        attributesMap.put("ModuleID",  moduleId);
        // A null or empty userId leaves UserID out of the map entirely rather than sending it
        // blank.
        if (userId != null && userId.length() > 0) {
            attributesMap.put("UserID",  userId);
        }
        attributesMap.put("AccountNumber", accountNumber);
        postData(tag, null,  AppConfig.utils.getBaseUrlApi() + "Billing/NetConfigureBilling", attributesMap, false, false);
    }

    /**
     * Two layouts are chosen by AppConfig.utils.getSelectedPackage(): "2" sends the stored payment
     * profile and masked digits, and any other value sends a fixed PaymentTypeId. paymentType is
     * compared case-insensitively against PAY_BY_CRADIT_CARD and PAY_BY_BANK. accountNumberr feeds
     * UtilityAccountNumber and accountNumber feeds AccountNumber. Several parameters, such as the
     * labels, notes and secondAmount through fourthAmount, are not read here.
     */
    public void setPaymentInfo(String tag, String paymentType, PaymentMethod paymentMethod, String accountNumber, String accountLabel, String billingId, String billLabel, String billNote, float totalpayment, float secondAmount, float thirdAmount, float fourthAmount, String ScheduledPaymentDate, String scheduleNote, String EmailID, String name, String userid, String languageCode, String accountNumberr) {
        String lastDigits;
        HashMap<String, Object> attributesMap = new HashMap();
        // PayID is sent as the Integer 0 in every branch that includes it.
        Integer PayID = 0;
        // getSelectedPackage() must be non-null, because equalsIgnoreCase is called on it.
        if (AppConfig.utils.getSelectedPackage().equalsIgnoreCase("2")) {
            attributesMap.put("AccountNumber", accountNumber);
            attributesMap.put("name",  name);
            attributesMap.put("EmailID", EmailID);
            attributesMap.put("LanguageCode",   languageCode);
            attributesMap.put("BillingId",   billingId);
            attributesMap.put("IsPreLogin",  "0");
            attributesMap.put("ScheduledPaymentDate", ScheduledPaymentDate);
            attributesMap.put("UserProfileId", "" + paymentMethod.getPaymentProfileId());
            // The float becomes text through Float.toString, so 100f is sent as "100.0" and 12.5f
            // as "12.5".
            attributesMap.put("totalpayment", totalpayment +"");
            attributesMap.put("UserID", userid);
            // If paymentType matches neither constant, this branch adds no CCNumber,
            // PaymentTypeId, PayID or PaymentMode.
            if (paymentType.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
                // getCardNumber() must be non-null, since length() is called on it.
                lastDigits = paymentMethod.getCardNumber();
                // keep only the last four digits; shorter numbers are dropped
                if (lastDigits.length() > 4) {
                    lastDigits = lastDigits.substring(lastDigits.length() - 4);
                } else if (lastDigits.length() != 4) {
                    lastDigits = "";
                }
                // PaymentSubType is sent only for cards; the bank branch has no equivalent key.
                attributesMap.put("PaymentSubType", AppUtils.getCardType(paymentMethod.getCardType()));
                attributesMap.put("CCNumber", lastDigits+ "");
                attributesMap.put("PaymentTypeId", paymentMethod.getPaymentType() +"");
                attributesMap.put("PayID", PayID);
                // PaymentMode here is always "2", because this branch runs only when the package
                // equals "2" ignoring case.
                attributesMap.put("PaymentMode",  AppConfig.utils.getSelectedPackage() +"");
            } else if (paymentType.equalsIgnoreCase("PAY_BY_BANK")) {
                // Same trimming as the card branch: "0012345678" becomes "5678", exactly four
                // characters are kept unchanged, and anything shorter becomes "".
                lastDigits = paymentMethod.getBankAccountNumber();
                if (lastDigits.length() > 4) {
                    lastDigits = lastDigits.substring(lastDigits.length() - 4);
                } else if (lastDigits.length() != 4) {
                    lastDigits = "";
                }
                attributesMap.put("CCNumber", lastDigits+ "");
                attributesMap.put("PaymentTypeId", paymentMethod.getPaymentType() + "");
                attributesMap.put("PayID",  PayID);
                attributesMap.put("PaymentMode", AppConfig.utils.getSelectedPackage()+ "");
            }
        } else {
            // Every call that takes this branch sends PayID 0 and PaymentMode set to the selected
            // package. No payment profile or card digits are included.
            attributesMap.put("ScheduledPaymentDate",  ScheduledPaymentDate);
            attributesMap.put("name", name);
            attributesMap.put("AccountNumber", accountNumber);
            attributesMap.put("UserID", userid);
            attributesMap.put("PayID", PayID);
            attributesMap.put("EmailID", EmailID);
            attributesMap.put("LanguageCode",  languageCode);
            attributesMap.put("PaymentMode",  AppConfig.utils.getSelectedPackage() +"");
            attributesMap.put("BillingId", billingId);
            attributesMap.put("totalpayment", totalpayment + "");
            // Credit card maps to PaymentTypeId "1" and bank to "2". Any other paymentType sends
            // no PaymentTypeId at all.
            if (paymentType.equalsIgnoreCase("PAY_BY_CRADIT_CARD")) {
                attributesMap.put("PaymentTypeId", "1");
            } else if (paymentType.equalsIgnoreCase("PAY_BY_BANK")) {
                attributesMap.put("PaymentTypeId", "2");
            }
        }
        // Added after both branches, so UtilityAccountNumber is present whichever layout was
        // built.
        attributesMap.put("UtilityAccountNumber", accountNumberr);
        postData(tag, null,  AppConfig.utils.getBaseUrlApi() + "Billing/SetPaymentInfo", attributesMap, false, false);
    }
}

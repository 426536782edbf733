/*
 * Turns raw billing and payment service response bodies into ServiceResponse objects for the rest
 * of the app. The single public entry, parse, picks one private method by the operation tag and
 * hands it the body. Each method builds a fresh ServiceResponse and fills either its data or its
 * error message, so no state is shared between calls. Most methods read fields with org.json, a
 * few hand the body to dedicated parser classes, and some pass the body through unchanged. Parse
 * failures become a localized "service unavailable" text looked up through ScmDBHelper with the
 * language key held in SharedprefStorage, instead of being thrown.
 */
package app.billing;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.Handler.BillingRatepopupparser;
import com.solsavo.scm_mobile.Handler.EnrollmentParser;
import com.solsavo.scm_mobile.Handler.MyBudgetBillParser;
import com.solsavo.scm_mobile.Handler.OneTimePaymentHandler;
import com.solsavo.scm_mobile.Handler.PaymentDetails;
import com.solsavo.scm_mobile.Handler.RecurringDetailHandler;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;

import service.BaseCompareService;

import billingdata.BillDetailsParser;
import billingdata.BillingConfigSetting;
import billingdata.BillingHistoryParser;
import billingdata.RateAnalysisResult;
import billingdata.RetailerLocation;
import billingdata.UsageRecord;

import app.model.ControlPlan;
import app.model.SessionData;
import app.model.StatusFlags;
import app.model.UtilityPlans;

import app.model3.TaggedRecord;

import app.utils.DebugLog;

import api.response.ServiceResponse;

import app.myaccount.data.SummaryParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Overrides parse from BaseCompareService and declares no fields, so one instance can handle any
 * number of responses.
 */
public class BillingResponseParser extends BaseCompareService {


    /**
     * Returns the "configSettings" array as data. When the JSON value is null, optString yields
     * the text "null" and the data is set to null. When the key is missing, optString yields an
     * empty string, the JSONArray constructor throws, and the catch sets the service-unavailable
     * message.
     */
    private ServiceResponse parseConfigSettings(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject != null) {

                String configSetting = jsonObject.optString("configSettings");
                JSONArray configSettingArray = null;
                // equalsIgnoreCase catches the "null" text that org.json returns for a JSON null
                // value; parsing that text as an array would throw.
                if (!configSetting.equalsIgnoreCase("null")) {
                    configSettingArray = new JSONArray(configSetting);
                }
                response.setData(configSettingArray);
            }
        } catch (Exception e) {
            // Message text: the Common_Service_Unavailable resource string and the language key
            // stored in SharedprefStorage are passed to ScmDBHelper.getText; the catch blocks
            // below repeat the same lookup.
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Builds one StatusFlags per entry of "ListPaymentVendorsProxy". An empty top-level object
     * gives the service-unavailable message. A missing array makes getJSONArray throw, and the
     * catch gives the same message.
     */
    private ServiceResponse parsePaymentVendors(String s) {
        ArrayList<StatusFlags> paymentVendorList = new ArrayList<>();
        ServiceResponse response = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject.length() > 0) {
                JSONArray jsonArray = jsonObject.getJSONArray("ListPaymentVendorsProxy");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        StatusFlags paymentVendor = new StatusFlags();
                        // ShowPaymentVendors is read from the top-level object, not from the
                        // vendor entry, so every StatusFlags in the list gets the same enabled
                        // value; label and flagged come from the entry itself.
                        paymentVendor.setEnabled(jsonObject.optBoolean("ShowPaymentVendors"));
                        paymentVendor.setLabel(jsonArray.getJSONObject(i).optString("PaymentVendorName"));
                        paymentVendor.setFlagged(jsonArray.getJSONObject(i).optBoolean("IsEnabled"));
                        paymentVendorList.add(paymentVendor);

                    }
                }
                // Set even when the array is empty, so a response with no vendors yields an empty
                // list rather than an error.
                response.setData(paymentVendorList);
            } else {
                response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
            }

        } catch (Exception e) {
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }


    /**
     * Delegates to RecurringDetailHandler and sets the cards it collects as data; any exception it
     * throws becomes the service-unavailable message.
     */
    private ServiceResponse parseAccountRecurringPaymentMob(String s) {
        ServiceResponse response = new ServiceResponse();

        try {
            RecurringDetailHandler recurringDetailHandler = new RecurringDetailHandler();
            recurringDetailHandler.parseRecurringCards(s);
            response.setData(recurringDetailHandler.getCards());

        } catch (Exception e) {
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }

        return response;
    }


    /**
     * Data is the string under "SetAccountRecurringPaymentMobResult", or an empty string when that
     * key is absent, since optString does not throw. Only a body that is not a JSON object reaches
     * the catch.
     */
    private ServiceResponse parseAccountRecurringPaymentResult(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(s);
            if (jsonObject != null) {
                String result = jsonObject.optString("SetAccountRecurringPaymentMobResult");
                response.setData(result);
            }
        } catch (JSONException e) {
            // SERVICE UNAVAILABLE
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Sets the body as data unparsed, with no check that it is JSON.
     */
    private ServiceResponse wrapPlainResult(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            response.setData(s);
        } catch (Exception e) {
            // SERVICE UNAVAILABLE
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Has no try block: the body becomes the data as is, with no error path.
     */
    private ServiceResponse wrapBudgetBillResult(String s) {
        ServiceResponse response = new ServiceResponse();
        response.setData(s);
        return response;
    }
    /**
     * Data is the raw body, not the parsed object; parsing only decides between data and the error
     * message. For example, "{}" gives data "{}", while "[1]" or "ok" fails the JSONObject
     * constructor and gives the service-unavailable message.
     */
    private ServiceResponse parseExtensionString(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            // only checks that the response is valid JSON
            final JSONObject resObj = new JSONObject(s);
            response.setData(s);
        } catch (JSONException e) {
            //SERVICE UNAVAILABLE message
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Same pass-through as wrapPlainResult, reached by the "SetPaymentMob" tag.
     */
    private ServiceResponse wrapRawResult(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            response.setData(s);
        } catch (Exception e) {
            // SERVICE UNAVAILABLE
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }


    /**
     * Hands the body to EnrollmentParser and sets whatever getResult returns as data; any
     * exception from parse gives the service-unavailable message.
     */
    private ServiceResponse parseTransactionDetails(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            EnrollmentParser enrollmentParser = new EnrollmentParser();
            enrollmentParser.parse(s);
            response.setData(enrollmentParser.getResult());
        } catch (Exception e) {
            // SERVICE UNAVAILABLE
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Data is the "ValidatePasswordMobResult" string, or empty when the key is missing; only a
     * body that is not a JSON object gives the error message.
     */
    private ServiceResponse parseValidatePassword(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(s);

            String message = jsonObject.optString("ValidatePasswordMobResult");
            response.setData(message);

        } catch (JSONException e) {
            e.printStackTrace();
            // SERVICE UNAVAILABLE
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Expects the body to be a JSON array rather than an object. The first element's "Message"
     * becomes the data. An empty array, a first element that is not an object, or a missing
     * "Message" key each throw JSONException and give the service-unavailable message.
     */
    private ServiceResponse parseDeleteRecurringPayment(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONArray jsonArray = new JSONArray(s);
            String message = jsonArray.getJSONObject(0).getString("Message");
            response.setData(message);
        } catch (JSONException e) {
            //SERVICE UNAVAILABLE message
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }


    /**
     * getJSONArray throws when "AccountResponseDetails" is missing, which gives the error message.
     * An empty array sets neither data nor error, so the caller gets a response with both unset.
     */
    private ServiceResponse parseAccountDetail(String s) {

        ServiceResponse response = new ServiceResponse();

        try {
            JSONObject data = new JSONObject(s);
            JSONArray responseDetail = data.getJSONArray("AccountResponseDetails");
            if (responseDetail != null && responseDetail.length() > 0) {
                response.setData(responseDetail);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            //SERVICE UNAVAILABLE message
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Unlike parseAccountDetail, this sets the "PaymentReconLogResponseDetails" array as data even
     * when it is empty; a missing key throws and gives the error message.
     */
    private ServiceResponse parseLastRechargeDetails(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONObject data = new JSONObject(s);
            JSONArray responseDetail = data.getJSONArray("PaymentReconLogResponseDetails");
            response.setData(responseDetail);
        } catch (JSONException e) {
            e.printStackTrace();
            //SERVICE UNAVAILABLE message
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Data is the first row of the "Table" array as a JSONObject. A missing or empty table sets
     * nothing. Any exception goes through reportError, which sets the same message as the inline
     * catch blocks elsewhere.
     */
    private ServiceResponse parseBillingQueries(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // Read as JSONArray
            JSONArray jsonArray = jsonObject.optJSONArray("Table");
            if (jsonArray != null && jsonArray.length() > 0) {
                response.setData(jsonArray.optJSONObject(0));
            }
        } catch (Exception e) {
            reportError(response, e);
        }
        return response;
    }


    /**
     * Three outcomes, checked in order. A non-empty bill list from BillDetailsParser becomes the
     * data. Otherwise a non-empty error message held by the parser becomes the error. Otherwise
     * the localized No_bill_this_period text is used, so a body with no bills and no message ends
     * with that text, not with service unavailable.
     */
    private ServiceResponse parseBill(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            BillDetailsParser billDetailsParser = new BillDetailsParser();
            billDetailsParser.parse(s);
            if (billDetailsParser.getBills() != null && billDetailsParser.getBills().size() > 0) {
                response.setData(billDetailsParser.getBills());
            } else if (billDetailsParser.hasMessage() && billDetailsParser.getErrorMessage() != null && !billDetailsParser.getErrorMessage().isEmpty()) {
                // hasMessage must be true and the text non-empty; an empty message falls through
                // to No_bill_this_period.
                response.setErrorMessage(billDetailsParser.getErrorMessage());
            } else {
                response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.No_bill_this_period), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
            }
        } catch (Exception e) {
            // SERVICE UNAVAILABLE
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }

        return response;
    }


    /**
     * "objEnrollLevelPlan" is read as a string and parsed again, so it may arrive either as a
     * nested object or as JSON text. When it is missing, optString yields an empty string and the
     * inner constructor throws, which gives the error message.
     */
    private ServiceResponse parseEnrollLevelPlan(String json) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(json);

            JSONObject objEnrollLevelPlan = new JSONObject(jsonObject.optString("objEnrollLevelPlan"));
            String status = objEnrollLevelPlan.optString("STATUS");
            String strMessage = objEnrollLevelPlan.optString("Message");
            String IsAverageBilling = objEnrollLevelPlan.optString("IsAverageBilling");
            // Success is "1" or "true" in any case. Both branches set the server message, but only
            // success also sets IsAverageBilling as data. A failed status therefore gives a
            // message with no data and no error message.
            if (status.equalsIgnoreCase("1") || status.equalsIgnoreCase("true")) {
                response.setMessage(strMessage);
                response.setData(IsAverageBilling);
            } else {
                response.setMessage(strMessage);
            }

        } catch (JSONException e) {
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Parses with PaymentDetails, both boolean flags true, and returns the PaymentDetails object
     * itself as data.
     */
    private ServiceResponse parsePaymentDetailsString(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            PaymentDetails paymentDetails = new PaymentDetails();
            paymentDetails.parse(s, true, true);
            response.setData(paymentDetails);
        } catch (Exception e) {
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Same steps as parsePaymentDetailsString, reached by the "GetPaymentsDetailsMob" tag.
     */
    private ServiceResponse parsePaymentDetails(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            PaymentDetails paymentDetails = new PaymentDetails();
            paymentDetails.parse(s, true, true);
            response.setData(paymentDetails);
        } catch (Exception e) {
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }


    /**
     * Builds a RateAnalysisResult from the "GetLandingRateAnalysis" and "GetPlan" arrays. If
     * either array is absent, calling length on it throws and the catch gives the
     * service-unavailable message.
     */
    private ServiceResponse parseRateAnalysis(String s) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            RateAnalysisResult rateAnalysisResult = new RateAnalysisResult();
            JSONObject jsonObject = new JSONObject(s);
            JSONArray landingRateArray = jsonObject.optJSONArray("GetLandingRateAnalysis");
            JSONArray plansArray = jsonObject.optJSONArray("GetPlan");
            // Needs more than two rows across both arrays. One landing row and two plans (1 + 2 =
            // 3) pass, while one landing row and one plan (1 + 1 = 2) fall through to
            // NO_DATA_AVAILABLE.
            if ((landingRateArray.length() + plansArray.length()) > 2) {
                List<ControlPlan> plans = new ArrayList<>();
                // Only the first landing row is read; it supplies the plan ids tested below.
                UtilityPlans utilityData = new UtilityPlans(landingRateArray.optJSONObject(0));
                rateAnalysisResult.setUtilityPlans(utilityData);
                // The plan count is the raw length of "GetPlan", and it is set even when the plan
                // list stays empty because no plan id is present.
                rateAnalysisResult.setPlanCount(plansArray.length());
                // Plans are built only when at least one of the power, gas, water or EV plan ids
                // is non-empty. Otherwise an empty list is set, and the result still carries the
                // utility data.
                if (utilityData.getPowerPlanId().length() > 0 || utilityData.getGasPlanId().length() > 0 || utilityData.getWaterPlanId().length() > 0 || utilityData.getEvPlanId().length() > 0) {
                    for (int i = 0; i < plansArray.length(); i++) {
                        ControlPlan controlPlan = new ControlPlan(plansArray.optJSONObject(i));
                        plans.add(controlPlan);
                    }
                }
                rateAnalysisResult.setPlans(plans);
                serviceResponse.setData(rateAnalysisResult);
            } else {
                serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.NO_DATA_AVAILABLE), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
            }

        } catch (Exception e) {
            // SERVICE UNAVAILABLE
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return serviceResponse;
    }

    /**
     * When "objResponseProxy" is present, its first element's Status decides the outcome. A Status
     * of "1", in any case, lets SummaryParser build the data from the whole body; any other value
     * sets the server Message as the error. When the key is absent, the body goes straight to
     * SummaryParser. The "GetBillMobNew" tag also uses this method.
     */
    private ServiceResponse parsePaymentResult(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(s);
            // has and isNull together treat a missing key and a JSON null alike, both taking the
            // plain summary path.
            if (jsonObject.has("objResponseProxy") && !jsonObject.isNull("objResponseProxy")) {
                JSONArray objResponseArray = jsonObject.getJSONArray("objResponseProxy");
                JSONObject statusRecord = objResponseArray.getJSONObject(0);
                String Status = statusRecord.optString("Status");
                String Message = statusRecord.optString("Message");
                if (!Status.equalsIgnoreCase("1")) {
                    response.setErrorMessage(Message);
                } else {
                    response.setData(SummaryParser.parseSummary(s));
                }
            } else {
                response.setData(SummaryParser.parseSummary(s));
            }
        } catch (Exception e) {
            // SERVICE UNAVAILABLE
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Produces a list of RetailerLocation, one per row of "Table2", each stamped with a latitude
     * and longitude taken from "Table1". Both tables are optional.
     */
    private ServiceResponse parsePayNearMe(String s) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            List<RetailerLocation> retailerLocations = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(s);
            JSONArray table1 = null;
            if (jsonObject.has("Table1"))
                table1 = jsonObject.getJSONArray("Table1");
            JSONArray table2 = null;
            if (jsonObject.has("Table2"))
                table2 = jsonObject.getJSONArray("Table2");
            String latitude = null, Longitude = null;
            // Each Table1 row overwrites the two values, so with several rows the last row's
            // latitude and longitude are copied into every retailer. With no rows, both stay null.
            if (table1 != null && table1.length() > 0) {

                for (int i = 0; i < table1.length(); i++) {
                    JSONObject innerJsonObject = table1.getJSONObject(i);
                    latitude = innerJsonObject.optString("Latitude");
                    Longitude = innerJsonObject.optString("Longitude");
                }
            }
            if (table2 != null && table2.length() > 0) {
                // getString throws for any missing attribute, and the catch then replaces the
                // whole list with the service-unavailable message, so one incomplete row fails the
                // call.
                for (int i = 0; i < table2.length(); i++) {
                    JSONObject innerJsonObject = table2.getJSONObject(i);
                    RetailerLocation retailerLocation = new RetailerLocation();
                    retailerLocation.setLatitude(latitude);
                    retailerLocation.setLongitude(Longitude);
                    retailerLocation.setCoordinate(innerJsonObject.getString("@latitude"));
                    retailerLocation.setCoordinate(innerJsonObject.getString("@longitude"));
                    retailerLocation.setCity(innerJsonObject.getString("@city"));
                    retailerLocation.setState(innerJsonObject.getString("@state"));
                    retailerLocation.setRetailer(innerJsonObject.getString("@retailer"));
                    retailerLocation.setDistance(innerJsonObject.getString("@distance"));
                    retailerLocation.setPnmRetailerId(innerJsonObject.getString("@pnm_retailer_identifier"));
                    retailerLocation.setPhone(innerJsonObject.getString("@phone"));
                    retailerLocation.setStreet(innerJsonObject.getString("@street"));
                    retailerLocations.add(retailerLocation);
                }
            }
            // Set even when empty, for example when Table2 is missing.
            serviceResponse.setData(retailerLocations);
        } catch (JSONException e) {
            // SERVICE UNAVAILABLE
            e.printStackTrace();
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }

        return serviceResponse;
    }

    /**
     * Data is a three-item list in a fixed order: index 0 holds the "Current" UsageRecord list,
     * index 1 the "Compared" list, and index 2 the "GetColorCode" TaggedRecord list, so readers
     * must take items by position. If any of the three arrays is missing, length on it throws and
     * the catch gives the service-unavailable message.
     */
    private ServiceResponse parseRateAnalysisByCompare(String s) {
        ServiceResponse serviceResponse = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(s);
            List<Object> compareList = new ArrayList<>();
            JSONArray currentArray = jsonObject.optJSONArray("Current");
            JSONArray comparedArray = jsonObject.optJSONArray("Compared");
            List<UsageRecord> currentList = new ArrayList<>(currentArray.length());
            List<UsageRecord> comparedList = new ArrayList<>(comparedArray.length());
            JSONArray colorCodeArray = jsonObject.optJSONArray("GetColorCode");
            List<TaggedRecord> colorCodeTypeList = new ArrayList<>(colorCodeArray.length());
            for (int i = 0; i < colorCodeArray.length(); i++) {
                TaggedRecord tag = new TaggedRecord();
                // ConfigValue goes to the tag and ConfigOption to the title of each color-code
                // entry.
                tag.setTag(colorCodeArray.getJSONObject(i).optString("ConfigValue"));
                tag.setTitle(colorCodeArray.getJSONObject(i).optString("ConfigOption"));
                colorCodeTypeList.add(tag);
            }
            for (int i = 0; i < currentArray.length(); i++) {
                currentList.add(new UsageRecord(currentArray.optJSONObject(i)));
            }
            for (int i = 0; i < comparedArray.length(); i++) {
                comparedList.add(new UsageRecord(comparedArray.optJSONObject(i)));
            }
            compareList.add(currentList);
            compareList.add(comparedList);
            compareList.add(colorCodeTypeList);
            serviceResponse.setData(compareList);
        } catch (Exception e) {
            e.printStackTrace();
            // SERVICE UNAVAILABLE
            serviceResponse.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return serviceResponse;
    }

    /**
     * Sets the raw body as data for "SetPaymentInfo"; parsePaymentInfoCca does the same for
     * "SetPaymentInfoCCA".
     */
    private ServiceResponse parsePaymentInfo(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            response.setData(s);
        } catch (Exception e) {
            e.printStackTrace();
            // SERVICE UNAVAILABLE
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    private ServiceResponse parsePaymentInfoCca(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            response.setData(s);
        } catch (Exception e) {
            // SERVICE UNAVAILABLE
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Gathers the handler's one-time payment results into a SessionData, then reads the
     * verification block from the same body.
     */
    private ServiceResponse parseOneTimePaymentVerification(String s) {
        ServiceResponse response = new ServiceResponse();
        try {

            OneTimePaymentHandler oneTimePaymentHandler = new OneTimePaymentHandler();
            oneTimePaymentHandler.parseOneTimePayments(s);
            SessionData data = new SessionData();
            // Items are stored before the verification block is read, so they remain in the data
            // when that block is "null".
            data.setItems(oneTimePaymentHandler.getResults());
            JSONObject jsonObject1 = new JSONObject(s);
            // getString throws when the key is missing, which sends the whole call to the catch
            // even though the handler has already parsed the items.
            String objOneTimePaymentVerificationResponse = jsonObject1.getString("objOneTimePaymentVerificationResponse");
            // A JSON null reads back as the text "null"; the data then keeps the items but is not
            // marked active.
            if (!objOneTimePaymentVerificationResponse.equalsIgnoreCase("null")) {
                JSONArray jsonArray = new JSONArray(objOneTimePaymentVerificationResponse);
                JSONObject statusObject = jsonArray.getJSONObject(0);
                // The first array element either carries STATUS, whose status and message go into
                // region and title, or carries a login token and user id; both branches mark the
                // data active. For example, {"STATUS":"0","Message":"x"} gives region "0" and
                // title "x" with no token.
                if (statusObject.has("STATUS")) {
                    String status = statusObject.optString("STATUS");
                    String message = statusObject.optString("Message");
                    data.setRegion(status);
                    data.setTitle(message);
                } else {

                    // optJSONObject(0) is the same element already held as statusObject; absent
                    // keys give empty strings.
                    data.setTokenValue(jsonArray.optJSONObject(0).optString("LoginToken"));
                    data.setUserId(jsonArray.optJSONObject(0).optString("userId"));
                }
                data.setActive(true);
            }

            response.setData(data);
        } catch (Exception e) {
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));

        }
        return response;
    }

    /**
     * Data is the "ByteValueBaseStr" string, or empty when it is absent. The whole body is passed
     * to DebugLog.logError before parsing.
     */
    private ServiceResponse parseViewBill(String s) {
        ServiceResponse response = new ServiceResponse();
        DebugLog.logError("Data is ", s);
        try {
            JSONObject jsonObject = new JSONObject(s);
            String url = jsonObject.optString("ByteValueBaseStr");
            response.setData(url);
        } catch (JSONException e) {
            e.printStackTrace();
            //SERVICE UNAVAILABLE message
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }


    /**
     * Same three-way outcome as parseBill, for the "GetBillMobString" tag: bills first, then the
     * parser's message, then No_bill_this_period.
     */
    private ServiceResponse parseBillString(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            BillDetailsParser billDetailsParser = new BillDetailsParser();
            billDetailsParser.parse(s);
            if (billDetailsParser.getBills() != null && billDetailsParser.getBills().size() > 0) {
                response.setData(billDetailsParser.getBills());
            } else if (billDetailsParser.hasMessage() && billDetailsParser.getErrorMessage() != null && !billDetailsParser.getErrorMessage().isEmpty()) {
                response.setErrorMessage(billDetailsParser.getErrorMessage());
            } else {
                response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.No_bill_this_period), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
            }
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }

        return response;
    }

    /**
     * Delegates to BillingHistoryParser and sets its history as data; any exception gives the
     * service-unavailable message.
     */
    private ServiceResponse parseBillingHistory(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            BillingHistoryParser billingHistoryParser = new BillingHistoryParser();
            billingHistoryParser.parse(s);
            response.setData(billingHistoryParser.getHistory());
        } catch (Exception e) {
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));

        }
        return response;
    }

    /**
     * Reads only IsAverageBilling from "objEnrollLevelPlan", with no STATUS check, unlike
     * parseEnrollLevelPlan. A missing block passes an empty string to the inner constructor, which
     * throws and yields the error message.
     */
    private ServiceResponse parseAverageBillingFlag(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONObject mainObject = new JSONObject(s);
            JSONObject jsonObject = new JSONObject(mainObject.optString("objEnrollLevelPlan"));
            response.setData(jsonObject.optString("IsAverageBilling"));
        } catch (JSONException e) {
            e.printStackTrace();
            //SERVICE UNAVAILABLE message
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * "objGetAvgBill" is read as text and parsed as an array, and the data is the "AvgBilling"
     * string of its first element. A missing key gives an empty string, which the JSONArray
     * constructor rejects, so the error message is set.
     */
    private ServiceResponse parseAverageBill(String s) {

        ServiceResponse response = new ServiceResponse();

        try {
            JSONObject mainObject = new JSONObject(s);
            JSONArray array = new JSONArray(mainObject.optString("objGetAvgBill"));
            response.setData(array.optJSONObject(0).optString("AvgBilling"));
        } catch (JSONException e) {
            e.printStackTrace();
            //SERVICE UNAVAILABLE message
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }

        return response;
    }

    /**
     * Data is the "objSetPaymentExtension" value as a string, or empty when absent; a nested
     * object or array comes back as its JSON text.
     */
    private ServiceResponse parsePaymentExtension(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            JSONObject jsonObject = new JSONObject(s);
            response.setData(jsonObject.optString("objSetPaymentExtension"));
        } catch (JSONException e) {
            e.printStackTrace();
            //SERVICE UNAVAILABLE message
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Has no try block, so an exception from BillingRatepopupparser.parse reaches the caller of
     * parse instead of becoming an error message.
     */
    private ServiceResponse parseUsageRatePlan(String s) {
        ServiceResponse response = new ServiceResponse();
        BillingRatepopupparser billingRatepopupparser = new BillingRatepopupparser();
        billingRatepopupparser.parse(s);
        response.setData(billingRatepopupparser.getResult());
        return response;
    }

    /**
     * Data is the MyBudgetBillParser itself, so its parsed fields are read from that object.
     */
    private ServiceResponse parseMyBudgetBill(String s) {
        ServiceResponse response = new ServiceResponse();
        try {
            MyBudgetBillParser myBudgetBillParser = new MyBudgetBillParser();
            myBudgetBillParser.parse(s);
            response.setData(myBudgetBillParser);
        } catch (Exception e) {
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Keeps only the five config types tested below, matched case-insensitively and in input
     * order. Any other entry, and any entry without ConfigType, is dropped. For example,
     * [{"ConfigType":"processing fee","ConfigValue":"2"},{"ConfigType":"Other"}] gives one setting
     * with value "2".
     */
    private ServiceResponse parseDeferredConfig(String s) {
        ServiceResponse response = new ServiceResponse();

        try {
            List<BillingConfigSetting> settings = new ArrayList<>();
            JSONObject jsonObject = new JSONObject(s);
            // Unlike parseConfigSettings, this does not special-case a JSON null: the text "null"
            // is not an array, so the constructor throws and the error message is set. A missing
            // key fails the same way, while an empty array gives an empty settings list as data.
            JSONArray mainObject = new JSONArray(jsonObject.optString("configSettings"));
            if (mainObject.length() > 0) {
                for (int i = 0; i < mainObject.length(); i++) {
                    JSONObject json = mainObject.getJSONObject(i);
                    if (json.has("ConfigType")) {
                        String ConfigType = json.optString("ConfigType");
                        // The type names are distinct, so at most one of these checks matches and
                        // each entry adds at most one setting. The stored type keeps the server's
                        // casing.
                        if (ConfigType.equalsIgnoreCase("Enable Deferred Days")) {
                            String ConfigValue = json.optString("ConfigValue");
                            BillingConfigSetting setting = new BillingConfigSetting();
                            setting.setConfigType(ConfigType);
                            setting.setConfigValue(ConfigValue);
                            settings.add(setting);
                        }
                        if (ConfigType.equalsIgnoreCase("Payment Deferred Days")) {
                            String ConfigValue = json.optString("ConfigValue");
                            BillingConfigSetting setting = new BillingConfigSetting();
                            setting.setConfigType(ConfigType);
                            setting.setConfigValue(ConfigValue);
                            settings.add(setting);
                        }
                        if (ConfigType.equalsIgnoreCase("Maximum Payment Amount")) {
                            String ConfigValue = json.optString("ConfigValue");
                            BillingConfigSetting setting = new BillingConfigSetting();
                            setting.setConfigType(ConfigType);
                            setting.setConfigValue(ConfigValue);
                            settings.add(setting);
                        }
                        if (ConfigType.equalsIgnoreCase("Payment Extension Days")) {
                            String ConfigValue = json.optString("ConfigValue");
                            BillingConfigSetting setting = new BillingConfigSetting();
                            setting.setConfigType(ConfigType);
                            setting.setConfigValue(ConfigValue);
                            settings.add(setting);
                        }
                        if (ConfigType.equalsIgnoreCase("Processing Fee")) {
                            String ConfigValue = json.optString("ConfigValue");
                            BillingConfigSetting setting = new BillingConfigSetting();
                            setting.setConfigType(ConfigType);
                            setting.setConfigValue(ConfigValue);
                            settings.add(setting);
                        }
                    }
                }
            }
            // Set even when no entry matched, so an empty list means no relevant settings, not a
            // failure.
            response.setData(settings);
        } catch (JSONException e) {
            e.printStackTrace();
            response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
        }
        return response;
    }

    /**
     * Routes the body by operation tag, matching tags by exact, case-sensitive string equality. A
     * null tag, a null body or an unknown tag returns null rather than a ServiceResponse, so
     * callers must check for null.
     */
    @Override
    public ServiceResponse parse(String s, String operationTag) {
        if (operationTag != null) {
            if (s != null) {

                switch (operationTag) {
                    case "NetConfigureBillingString":
                        return parseConfigSettings(s);
                    case "GetBillingHistoryList":
                        return parseBillingHistory(s);
                    case "SetAccountRecurringPaymentMob":
                        return wrapPlainResult(s);
                    case "ValidateOnetimepaymentMob":
                        return parseOneTimePaymentVerification(s);
                    case "SetPaymentMob":
                        return wrapRawResult(s);
                    case "GetBillMob":
                        return parseBill(s);
                    case "GetUsageRatePlanMob":
                        return parseUsageRatePlan(s);
                    case "GetAccountRecurringPaymentMob":
                        return parseAccountRecurringPaymentMob(s);
                    case "GetPaymentVendors":
                        return parsePaymentVendors(s);
                    case "GetMyBudgetBillMob":
                        return parseMyBudgetBill(s);
                    // Reads the "SetAccountRecurringPaymentMobResult" field, while the
                    // "SetAccountRecurringPaymentMob" tag above returns the raw body.
                    case "SetAccountRecurringPayment":
                        return parseAccountRecurringPaymentResult(s);
                    case "RateAnalysis":
                        return parseRateAnalysis(s);
                    case "SetPaymentInfo":
                        return parsePaymentInfo(s);
                    case "SetPaymentInfoCCA":
                        return parsePaymentInfoCca(s);
                    case "NetConfigureBilling":
                        return parseDeferredConfig(s);
                    case "GetTransactionDetailsMob":
                        return parseTransactionDetails(s);
                    case "SetPayment":
                        return parsePaymentResult(s);
                    case "GetPaymentsDetailsMobStr":
                        return parsePaymentDetailsString(s);
                    case "EnrollLevelPlanMobStr":
                        return parseEnrollLevelPlan(s);
                    case "GetLastRechargeDetails":
                        return parseLastRechargeDetails(s);
                    // Goes to parsePaymentResult, not to the bill parsers, so its data is the
                    // SummaryParser result.
                    case "GetBillMobNew":
                        return parsePaymentResult(s);
                    case "GetPaymentsDetailsMob":
                        return parsePaymentDetails(s);
                    case "SetBudgetBill":
                        return wrapBudgetBillResult(s);
                    case "GetViewBill":
                        return parseViewBill(s);
                    case "GetAvgBillMob":
                        return parseAverageBill(s);
                    case "EnrollLevelPlanMob":
                        return parseAverageBillingFlag(s);
                    case "RateAnalysisByComapre":
                        return parseRateAnalysisByCompare(s);
                    case "SetPaymentExtensionMob":
                        return parsePaymentExtension(s);
                    case "SetPaymentExtensionMobStr":
                        return parseExtensionString(s);
                    case "GetAccountDetail":
                        return parseAccountDetail(s);
                    case "DELETE_RECURING_PAYMENT":
                        return parseDeleteRecurringPayment(s);
                    case "validatePasswordMob":
                        return parseValidatePassword(s);
                    case "GetBillMobString":
                        return parseBillString(s);
                    case "Billing_Queries":
                        return parseBillingQueries(s);
                    case "PAY_NEAR_ME_TAG": {
                        return parsePayNearMe(s);
                    }
                }
            }
        }
        // Reached when either argument is null or no case matched.
        return null;
    }

    /**
     * Prints the stack trace and sets the same localized service-unavailable text that the inline
     * catch blocks use; within this class only parseBillingQueries calls it.
     */
    public void reportError(ServiceResponse response, Exception e) {
        e.printStackTrace();
        // SERVICE UNAVAILABLE
        response.setErrorMessage(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).getString(AppConfig.utils.getLanguageKey())));
    }
}

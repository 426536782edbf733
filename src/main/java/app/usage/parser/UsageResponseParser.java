/*
 * Turns JSON text returned by usage-related service calls into ServiceResponse objects, and parse
 * picks the parser for each call by its task name. Each private parser builds its own
 * ServiceResponse, reads the JSON with org.json, copies fields into model objects, and stores the
 * finished object as the response data. On failure, each parser stores a localized
 * service-unavailable message instead. Most parsers catch any exception, but parseHighUsageData
 * catches only JSONException. Nested result sets are often read as text, compared with the string
 * "null", then parsed again as arrays, and several summary sets contribute only their first
 * element.
 */
package app.usage.parser;

import android.util.Log;

import com.sew.scm.eesl.R;
import com.solsavo.room.db.ScmDBHelper;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import com.solsavo.scm_mobile.utilities.SharedprefStorage;
import com.solsavo.scm_mobile.utilities.AppConfig;
import com.solsavo.scm_mobile.utilities.ThemeUtils;

import app.model.ListingItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.usage.data.ActualExpectedUsage;
import app.usage.data.UsageEntry;
import app.usage.data.DailyUsageCharge;
import app.usage.data.ServiceUsageLimits;
import app.usage.data.MultiMeterDetails;
import app.usage.data.UsageGenerationItem;
import app.usage.data.MaxDemandCompareData;
import app.usage.data.MeterInfo;
import app.usage.data.CampaignItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.BaseCompareService;
import app.usage.data.MeterUsageLimit;
import api.response.ServiceResponse;

/**
 * Overrides the parse hook of BaseCompareService and declares no fields. Each call depends only on
 * its arguments and on the app-wide singletons it looks up, ScmDBHelper, GlobalAccess and
 * SharedprefStorage.
 */
public class UsageResponseParser extends BaseCompareService {
    @Override
    public ServiceResponse parse(String output, String taskName) {
        // Returns null when either argument is null or when the task name matches no case. The
        // switch compares strings exactly, so letter case matters. Every parser reached here
        // returns a non-null ServiceResponse, so a null result always means the input was rejected
        // at this point.
        if ((taskName != null) && (output != null)) {
            // This response object is used only by the GetMultiMeter case. Every other case builds
            // its own response inside its parser.
            ServiceResponse serviceResponse = new ServiceResponse();
            switch (taskName) {
                case "GETUSAGEDATA_TAG":
                    return parseUsageData(output);
                case "GETHIGNUSAGEDATA_TAG":
                    return parseHighUsageData(output);
                case "SETHIGHUSAGEDATA_TAG":
                    return parseHighUsageMessage(output);
                case "GETWHETHERdATA_TAG":
                    return parseWeatherData(output);
                case "USAGE_ENERGY_CALCULATOR_TAG":
                    return parseDailyUsageCharges(output);
                case "GET_EXPORT_TO_EXCEL":
                    return parseExportToExcel(output);
                case "GetMultiMeter":
                    // GetMultiMeter hands back the raw response text unparsed. GetMultiMeterNew,
                    // below, builds MultiMeterDetails from the same kind of call.
                    serviceResponse.setData(output);
                    return serviceResponse;
                case "GetMultiMeterNew":
                    return parseMultiMeter(output);
                case "MaxDemandCompareData":
                    return parseMaxDemandCompare(output);
                case "DR_CAMPAIN_TAG":
                    return parseCampaigns(output);
                case "DRACTUAL_EXPECTED_USAGE_TAG":
                    return parseActualExpectedUsage(output);
                default:
                    return null;
            }
        } else
            return null;
    }

    /**
     * Builds an ActualExpectedUsage from a date range, two arrays of daily entries and four
     * totals. The expected list it stores is rebuilt to line up index by index with the actual
     * list.
     */
    private ServiceResponse parseActualExpectedUsage(String output) {
        ServiceResponse serviceItem = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        try {
            ActualExpectedUsage item = new ActualExpectedUsage();
            JSONObject jsonRootObject = new JSONObject(output);
            // Table1 must be a JSON object holding FromDate and ToDate. If the object or either
            // key is missing, getJSONObject or getString throws, and the catch turns the whole
            // call into an error.
            JSONObject optArray = jsonRootObject.getJSONObject("Table1");
            item.setFromDate(optArray.getString("FromDate"));
            item.setToDate(optArray.getString("ToDate"));
            // Both the Expected and Actual arrays are required. Inside them, each field is read
            // with optString, which yields an empty string for a missing key instead of throwing.
            JSONArray jsonArrayExpected = jsonRootObject.getJSONArray("Expected");
            JSONArray jsonArrayActual = jsonRootObject.getJSONArray("Actual");
            ArrayList<UsageEntry> expectedList = new ArrayList<>();
            ArrayList<UsageEntry> usgListActualMatch = new ArrayList<>();
            ArrayList<UsageEntry> actualList = new ArrayList<>();
            for (int i = 0; i < jsonArrayExpected.length(); i++) {
                JSONObject jsonObject = jsonArrayExpected.getJSONObject(i);
                UsageEntry expectedEntry = new UsageEntry();
                expectedEntry.setColor(jsonObject.optString("color"));
                expectedEntry.setLabel(jsonObject.optString("Label"));
                expectedEntry.setExpectedUsage(jsonObject.optString("ExpectedUsage"));
                expectedEntry.setUsageDate(jsonObject.optString("UsageDate"));
                expectedList.add(expectedEntry);
            }
            for (int i = 0; i < jsonArrayActual.length(); i++) {
                JSONObject jsonObject = jsonArrayActual.getJSONObject(i);
                UsageEntry actualEntry = new UsageEntry();
                actualEntry.setColor(jsonObject.optString("color"));
                actualEntry.setLabel(jsonObject.optString("Label"));
                actualEntry.setTotalUsages(jsonObject.optString("TotalUsages"));
                actualEntry.setUsageDate(jsonObject.optString("UsageDate"));
                actualList.add(actualEntry);
            }
            // Pair every actual entry with the expected entry of the same date, or a zero entry if none exists
            for (UsageEntry strActual : actualList) {
                // The first expected entry whose date equals the actual date, ignoring case, wins.
                // A duplicate expected date after it is never used.
                UsageEntry matchedUsageEntry = null;
                for (UsageEntry strExpected : expectedList) {
                    if (strActual.getUsageDate().equalsIgnoreCase(strExpected.getUsageDate())) {
                        matchedUsageEntry = strExpected;
                        break;
                    }
                }
                // Expected entries whose date appears in no actual entry are dropped. For example,
                // actual dates D1, D2 and expected dates D2, D3 give the expected list [filler for
                // D1 with 0.0, expected D2]. D3 is lost.
                if ((matchedUsageEntry != null)) {
                    usgListActualMatch.add(matchedUsageEntry);
                } else {
                    // The filler carries only the date and an expected usage of "0.0". Its color
                    // and label stay at whatever UsageEntry holds by default.
                    UsageEntry fillerEntry = new UsageEntry();
                    fillerEntry.setUsageDate(strActual.getUsageDate());
                    fillerEntry.setExpectedUsage("0.0");
                    usgListActualMatch.add(fillerEntry);
                }
            }
            // After the pairing loop, both lists have the same length, and the entry at index i in
            // one matches the date at index i in the other.
            item.setActualUsageList(actualList);
            item.setExpectedUsageList(usgListActualMatch);
            // The totals are optional: optString gives an empty string for a missing key. It gives
            // the text "null" when the server sends a JSON null.
            item.setTotalActualUsage(jsonRootObject.optString("TotalActualUsage"));
            item.setTotalExpected(jsonRootObject.optString("TotalExpected"));
            item.setNumberOfEventParticipated(jsonRootObject.optString("NumberOfEventParticipated"));
            item.setTotalSaving(jsonRootObject.optString("TotalSaving"));
            serviceItem.setData(item);
        } catch (Exception e) {
            // The error text is produced by passing the Common_Service_Unavailable resource string
            // and the stored meter-type preference to ScmDBHelper.getText. The other parsers'
            // catch blocks repeat this same pattern.
            serviceItem.setErrorMessage(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getMeterTypeKey())));
            e.printStackTrace();
        }
        return serviceItem;
    }

    /**
     * Stores the export response text unchanged as the response data. No parsing happens here.
     */
    private ServiceResponse parseExportToExcel(String output) {
        ServiceResponse serviceItem = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        if ((output != null)) {
            try {
                serviceItem.setData(output);
            } catch (Exception e) {
                serviceItem.setErrorMessage(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getMeterTypeKey())));
                e.printStackTrace();
            }
        }
        return serviceItem;
    }

    /**
     * Builds MaxDemandCompareData from up to three nested result sets. It fills a month-by-month
     * demand list, the date range with the net-usage flag, and the colour summary.
     */
    private ServiceResponse parseMaxDemandCompare(String output) {
        ServiceResponse serviceItem = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        MaxDemandCompareData item = new MaxDemandCompareData();
        if ((output != null)) {
            try {
                JSONObject commonMobileObject = new JSONObject(output);
                ArrayList<UsageGenerationItem> listData = new ArrayList<>();
                // The nested array is read as text and parsed again below. A JSON null arrives as
                // the string "null" and is skipped. A missing key gives an empty string, which
                // does not parse as an array, so the call ends in the catch.
                String objUsageGenerationResultSetTwo = commonMobileObject.optString("objUsageGenerationResultSetTwo");
                if ((objUsageGenerationResultSetTwo != null) && !objUsageGenerationResultSetTwo.equalsIgnoreCase("null")) {
                    JSONArray jsonarray = new JSONArray(objUsageGenerationResultSetTwo);
                    ArrayList<UsageGenerationItem> usgListCompare = new ArrayList<UsageGenerationItem>();
                    if ((jsonarray.length() > 0)) {
                        for (int i = 0; i < jsonarray.length(); i++) {
                            UsageGenerationItem UsgLstRate = new UsageGenerationItem();
                            JSONObject jsonOpj = jsonarray.optJSONObject(i);
                            UsgLstRate.setMonth(jsonOpj.optString("Month"));
                            UsgLstRate.setYear(jsonOpj.optString("Year"));
                            UsgLstRate.setUsageDate(jsonOpj.optString("UsageDate"));
                            // A JSON null demand or sanction value is stored as "0" rather than as
                            // the text "null". Any other text, including an empty string, is
                            // copied as it is.
                            if (!jsonOpj.optString("DemandValue").equalsIgnoreCase("null")) {
                                UsgLstRate.setDemandValue(jsonOpj.optString("DemandValue"));
                            } else {
                                UsgLstRate.setDemandValue("0");
                            }
                            if (!jsonOpj.optString("SanctionValue").equalsIgnoreCase("null")) {
                                UsgLstRate.setSanctionValue(jsonOpj.optString("SanctionValue"));
                            } else {
                                UsgLstRate.setSanctionValue("0");
                            }
                            UsgLstRate.setDemandColorCode(jsonOpj.optString("DemandColorCode"));
                            UsgLstRate.setSanctionColorCode(jsonOpj.optString("SanctionColorCode"));
                            usgListCompare.add(UsgLstRate);
                        }
                    }
                    // The usage list is set only when this result set is present, so otherwise the
                    // item keeps its default list.
                    item.setUsageList(usgListCompare);
                }
                String objUsageGenerationResultSetThree = commonMobileObject.optString("objUsageGenerationResultSetThree");
                if ((objUsageGenerationResultSetThree != null) && !objUsageGenerationResultSetThree.equalsIgnoreCase("null")) {
                    JSONArray jsonarray = new JSONArray(objUsageGenerationResultSetThree);
                    if ((jsonarray.length() > 0)) {
                        // Only the first element of this set is read. ShowNetUsage falls back to
                        // false when the key is missing or not a boolean.
                        JSONObject jsonOpj = jsonarray.optJSONObject(0);
                        item.setFromDate(jsonOpj.optString("FromDate"));
                        item.setToDate(jsonOpj.optString("ToDate"));
                        item.setShowNetUsage(jsonOpj.optBoolean("ShowNetUsage"));
                    }
                }
                String summeryDataList = commonMobileObject.optString("SummeryDataList");
                if ((summeryDataList != null) && !summeryDataList.equalsIgnoreCase("null")) {
                    JSONArray jsonarray = new JSONArray(summeryDataList);
                    if ((jsonarray.length() > 0)) {
                        // Only the first summary entry is read. It supplies the unit and the three
                        // colour codes used for demand, sanction and exceeded demand.
                        JSONObject jsonOpj = jsonarray.optJSONObject(0);
                        item.setUnitValue(jsonOpj.optString("UnitValue"));
                        item.setDemandColorCode(jsonOpj.optString("DemandColorCode"));
                        item.setSanctionColorCode(jsonOpj.optString("SanctionColorCode"));
                        item.setDemandExceedColorCode(jsonOpj.optString("DemandExceedColorCode"));
                    }
                }
                serviceItem.setData(item);
            } catch (Exception e) {
                serviceItem.setErrorMessage(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getMeterTypeKey())));
                e.printStackTrace();
            }
        }
        return serviceItem;
    }

    /**
     * Expects the whole response to be a top-level JSON array of campaign objects.
     */
    private ServiceResponse parseCampaigns(String output) {
        ServiceResponse serviceItem = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        try {
            List<CampaignItem> campaignItems = new ArrayList<>();
            JSONArray jsonArray = new JSONArray(output);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CampaignItem campaignItem = new CampaignItem();
                // getString throws when CampaignId or CampaignName is missing. That throw drops
                // the whole list, and the response carries only the error message.
                campaignItem.setCampaignId(jsonObject.getString("CampaignId"));
                campaignItem.setCampaignName(jsonObject.getString("CampaignName"));
                campaignItems.add(campaignItem);
            }
            serviceItem.setData(campaignItems);
        } catch (Exception e) {
            serviceItem.setErrorMessage(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getMeterTypeKey())));
            e.printStackTrace();
        }
        return serviceItem;
    }

    /**
     * Converts the DailyUsageChargesData array into one DailyUsageCharge per element, keeping the
     * server's order.
     */
    private ServiceResponse parseDailyUsageCharges(String output) {
        ServiceResponse serviceItem = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        if ((output != null)) {
            try {
                JSONObject jsonObject = new JSONObject(output);
                // The array is required, so a missing key throws and is reported as the
                // service-unavailable error.
                JSONArray jsonArray = jsonObject.getJSONArray("DailyUsageChargesData");
                ArrayList<DailyUsageCharge> listDailyUsageCharge = new ArrayList<>();
                for (int i = 0; i < jsonArray.length(); i++) {
                    DailyUsageCharge item = new DailyUsageCharge();
                    JSONObject jsonObject1 = jsonArray.optJSONObject(i);
                    // ConsumptionRecordedMsg is read from the root object, not from the row, so
                    // every item gets the same message.
                    item.setConsumptionRecordedMsg(jsonObject.optString("ConsumptionRecordedMsg"));
                    // Each field below is copied only when its text is non-empty, so a missing key
                    // leaves that property at the item's default. A JSON null arrives as the text
                    // "null", which is non-empty and is copied as it is.
                    if ((jsonObject1.optString("UtilityAccountNumber") != null) && !jsonObject1.optString("UtilityAccountNumber").equalsIgnoreCase("")) {
                        item.setUtilityAccountNumber(jsonObject1.optString("UtilityAccountNumber"));
                    }
                    if ((jsonObject1.optString("InstallationNumber") != null) && !jsonObject1.optString("InstallationNumber").equalsIgnoreCase("")) {
                        item.setInstallationNumber(jsonObject1.optString("InstallationNumber"));
                    }
                    if ((jsonObject1.optString("Meter_Number") != null) && !jsonObject1.optString("Meter_Number").equalsIgnoreCase("")) {
                        item.setMeterNumber(jsonObject1.optString("Meter_Number"));
                    }
                    if ((jsonObject1.optString("UsageDate") != null) && !jsonObject1.optString("UsageDate").equalsIgnoreCase("")) {
                        item.setUsageDate(jsonObject1.optString("UsageDate"));
                    }
                    if ((jsonObject1.optString("AMOUNT") != null) && !jsonObject1.optString("AMOUNT").equalsIgnoreCase("")) {
                        item.setAmount(jsonObject1.optString("AMOUNT"));
                    }
                    if ((jsonObject1.optString("ELECTRICITY_CHARGES") != null) && !jsonObject1.optString("ELECTRICITY_CHARGES").equalsIgnoreCase("")) {
                        item.setElectricityCharges(jsonObject1.optString("ELECTRICITY_CHARGES"));
                    }
                    if ((jsonObject1.optString("METER_RENT") != null) && !jsonObject1.optString("METER_RENT").equalsIgnoreCase("")) {
                        item.setMeterRent(jsonObject1.optString("METER_RENT"));
                    }
                    if ((jsonObject1.optString("FIXED_CHARGES") != null) && !jsonObject1.optString("FIXED_CHARGES").equalsIgnoreCase("")) {
                        item.setFixedCharges(jsonObject1.optString("FIXED_CHARGES"));
                    }
                    if ((jsonObject1.optString("CREDIT_DEBIT") != null) && !jsonObject1.optString("CREDIT_DEBIT").equalsIgnoreCase("")) {
                        item.setCreditDebit(jsonObject1.optString("CREDIT_DEBIT"));
                    }
                    if ((jsonObject1.optString("OPENING_BAL") != null) && !jsonObject1.optString("OPENING_BAL").equalsIgnoreCase("")) {
                        item.setOpeningBalance(jsonObject1.optString("OPENING_BAL"));
                    }
                    if ((jsonObject1.optString("CLOSING_BAL") != null) && !jsonObject1.optString("CLOSING_BAL").equalsIgnoreCase("")) {
                        item.setClosingBalance(jsonObject1.optString("CLOSING_BAL"));
                    }
                    if ((jsonObject1.optString("CURRENT_READING") != null) && !jsonObject1.optString("CURRENT_READING").equalsIgnoreCase("")) {
                        item.setCurrentReading(jsonObject1.optString("CURRENT_READING"));
                    }
                    if ((jsonObject1.optString("PREVIOUS_READING") != null) && !jsonObject1.optString("PREVIOUS_READING").equalsIgnoreCase("")) {
                        item.setPreviousReading(jsonObject1.optString("PREVIOUS_READING"));
                    }
                    if ((jsonObject1.optString("ARREARS") != null) && !jsonObject1.optString("ARREARS").equalsIgnoreCase("")) {
                        item.setArrears(jsonObject1.optString("ARREARS"));
                    }
                    if ((jsonObject1.optString("CreateDate") != null) && !jsonObject1.optString("CreateDate").equalsIgnoreCase("")) {
                        item.setCreateDate(jsonObject1.optString("CreateDate"));
                    }
                    if ((jsonObject1.optString("Recharge") != null) && !jsonObject1.optString("Recharge").equalsIgnoreCase("")) {
                        item.setRecharge(jsonObject1.optString("Recharge"));
                    }
                    if ((jsonObject1.optString("Invoice_Settlement") != null) && !jsonObject1.optString("Invoice_Settlement").equalsIgnoreCase("")) {
                        item.setInvoiceSettlement(jsonObject1.optString("Invoice_Settlement"));
                    }
                    if ((jsonObject1.optString("Adjustments_Deferment") != null) && !jsonObject1.optString("Adjustments_Deferment").equalsIgnoreCase("")) {
                        item.setAdjustmentsDeferment(jsonObject1.optString("Adjustments_Deferment"));
                    }
                    // Every element becomes an item, even when none of its fields were copied.
                    listDailyUsageCharge.add(item);
                }
                serviceItem.setData(listDailyUsageCharge);
            } catch (Exception e) {
                serviceItem.setErrorMessage(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getMeterTypeKey())));
                e.printStackTrace();
            }
        }
        return serviceItem;
    }

    /**
     * Builds MultiMeterDetails: a meter list led by an "All" entry, a flag saying whether any
     * meter is AMI, and an optional high-usage colour.
     */
    private ServiceResponse parseMultiMeter(String result) {
        ServiceResponse item = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        try {
            MultiMeterDetails meterDetail = new MultiMeterDetails();
            List<MeterInfo> meterList = new ArrayList<>();
            JSONObject soapResult = new JSONObject(result);
            // optJSONArray returns null when MeterDetails is missing. Calling length on it then
            // throws, and the catch turns the call into an error. An empty array instead leaves
            // the meter list empty, with no "All" entry.
            JSONArray meterDetails = soapResult.optJSONArray("MeterDetails");
            if (meterDetails.length() > 0) {
                // Leading "All" entry; it is marked AMI only when every meter is AMI
                MeterInfo allMeterInfo = new MeterInfo();
                // The "All" label is the Usage_All resource string, passed through
                // ScmDBHelper.getText with the stored meter-type preference, the same lookup used
                // for error messages.
                allMeterInfo.setMeterNumber(ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext()).getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Usage_All), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getMeterTypeKey())));
                // The false set here is temporary. It is replaced after the loop by the combined
                // AMI result.
                allMeterInfo.setIsAmi(false);
                allMeterInfo.setStatus("0");
                allMeterInfo.setMeterType("");
                allMeterInfo.setAddress("");
                meterList.add(0, allMeterInfo);
                // Starts true and turns false at the first non-AMI meter. A missing IsAMI key
                // counts as false.
                boolean IsAMIall = true;
                for (int j = 0; j < meterDetails.length(); j++) {
                    JSONObject e = meterDetails.optJSONObject(j);
                    MeterInfo meterInfo = new MeterInfo();
                    meterInfo.setIsAmi(e.optBoolean("IsAMI"));
                    meterInfo.setMeterNumber(e.optString("MeterNumber"));
                    meterInfo.setMeterType(e.optString("MeterType"));
                    meterInfo.setStatus(e.optString("Status"));
                    meterInfo.setAddress(e.optString("Address"));
                    meterList.add(meterInfo);
                    // The hasAmi flag is set once any meter is AMI. For example, meters with IsAMI
                    // true and false give hasAmiMeter true, while the "All" entry ends up false.
                    if (e.optBoolean("IsAMI")) {
                        meterDetail.setHasAmiMeter(true);
                    }
                    if (!e.optBoolean("IsAMI"))
                        IsAMIall = false;
                }
                // Index 0 is always the "All" entry here, because it was inserted before any real
                // meter.
                meterList.get(0).setIsAmi(IsAMIall);
            }
            meterDetail.setMeterList(meterList);
            // HighUsage is optional. Only the first element's colour code is used, and a missing
            // or empty array leaves the colour unset.
            JSONArray jaMeterDetails = soapResult.optJSONArray("HighUsage");
            if ((jaMeterDetails != null) && (jaMeterDetails.length() > 0)) {
                meterDetail.setHighUsageColorCode(jaMeterDetails.getJSONObject(0).optString("HighUsageColorCode"));
            }
            item.setData(meterDetail);
        } catch (Exception e) {
            item.setErrorMessage(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getMeterTypeKey())));
            e.printStackTrace();
        }
        return item;
    }

    /**
     * Returns the server's Message text as the response data. The text is empty when the key is
     * missing and "null" when the value is a JSON null.
     */
    private ServiceResponse parseHighUsageMessage(String output) {
        ServiceResponse serviceItem = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        if ((output != null)) {
            try {
                JSONObject jsonRootObject = new JSONObject(output);
                serviceItem.setData(jsonRootObject.optString("Message"));
            } catch (Exception e) {
                serviceItem.setErrorMessage(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getMeterTypeKey())));
                e.printStackTrace();
            }
        }
        return serviceItem;
    }

    /**
     * Builds ServiceUsageLimits from two optional arrays: per-meter limits and per-service-type
     * unit entries. Both lists are always set, even when empty.
     */
    private ServiceResponse parseHighUsageData(String output) {
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        ServiceResponse serviceItem = new ServiceResponse();
        if ((output != null)) {
            try {
                ServiceUsageLimits item = new ServiceUsageLimits();
                ArrayList<MeterUsageLimit> objServiceUnitHighLimit = new ArrayList<>();
                ArrayList<MeterUsageLimit> objServiceTypeHighLimit = new ArrayList<>();

                JSONObject root = new JSONObject(output);
                JSONArray serviceUnitDataArray = root.optJSONArray("serviceUnitData");
                // optJSONArray returns null both for a missing key and for a value that is not an
                // array. That null case skips the loop and leaves the list empty.
                if ((serviceUnitDataArray != null) && (serviceUnitDataArray.length() > 0) && !serviceUnitDataArray.toString().equalsIgnoreCase("null")) {
                    for (int i = 0; i < serviceUnitDataArray.length(); i++) {
                        MeterUsageLimit objServiceUnitLimit = new MeterUsageLimit();
                        JSONObject jsonObjServiceUnitLimit = serviceUnitDataArray.getJSONObject(i);
                        objServiceUnitLimit.setMeterNumber(jsonObjServiceUnitLimit.optString("MeterNumber"));
                        objServiceUnitLimit.setIsAmi(jsonObjServiceUnitLimit.optBoolean("IsAMI"));
                        objServiceUnitLimit.setDailyLimit(jsonObjServiceUnitLimit.optString("DayLimit"));
                        // MonthLimit is read with getString, so a missing key throws JSONException
                        // and the whole response becomes the error. When the text passes
                        // ThemeUtils.isNullOrEmpty, it is turned into a double and then a
                        // BigDecimal string. For example, "150" becomes "150.0" and "150.5" stays
                        // "150.5".
                        if (!ThemeUtils.isNullOrEmpty(jsonObjServiceUnitLimit.getString("MonthLimit")))
                            objServiceUnitLimit.setMonthlyLimit("" + BigDecimal.valueOf(jsonObjServiceUnitLimit.optDouble("MonthLimit")));
                        objServiceUnitLimit.setUnitType(jsonObjServiceUnitLimit.optString("UnitCode"));
                        objServiceUnitLimit.setUnitId(jsonObjServiceUnitLimit.optString("UnitID"));
                        objServiceUnitHighLimit.add(objServiceUnitLimit);
                    }
                }
                // Service-type entries carry only the unit code and unit id. No limits are read
                // for them.
                JSONArray serviceTypeDataArray = root.optJSONArray("serviceTypeData");
                if ((serviceTypeDataArray != null) && (serviceTypeDataArray.length() > 0) && !serviceTypeDataArray.toString().equalsIgnoreCase("null")) {
                    for (int i = 0; i < serviceTypeDataArray.length(); i++) {
                        JSONObject jsonObjServiceTypeLimit = serviceTypeDataArray.getJSONObject(i);
                        MeterUsageLimit objServiceTypeLimit = new MeterUsageLimit();
                        objServiceTypeLimit.setUnitType(jsonObjServiceTypeLimit.optString("UnitCode"));
                        objServiceTypeLimit.setUnitId(jsonObjServiceTypeLimit.optString("UnitID"));
                        objServiceTypeHighLimit.add(objServiceTypeLimit);
                    }
                }
                item.setServiceTypeLimits(objServiceTypeHighLimit);
                item.setServiceUnitLimits(objServiceUnitHighLimit);
                serviceItem.setData(item);
            } catch (JSONException e) {
                serviceItem.setErrorMessage(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getMeterTypeKey())));
                e.printStackTrace();
            }
        }
        return serviceItem;
    }

    /**
     * Maps each weather object onto the generic ListingItem fields. Title is the date, subtitle
     * the high °F, and author the low °F. Date holds the minimum humidity, url the maximum
     * humidity, and summary the average humidity. Category is the icon name and link the icon URL.
     * Readers of these items must use this mapping.
     */
    private ServiceResponse parseWeatherData(String result) {
        ServiceResponse item = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        if ((result != null)) {
            try {
                // The response must be a top-level JSON array. Anything else throws, and the catch
                // stores the error message.
                JSONArray weatherJsonArray = new JSONArray(result);
                ArrayList<ListingItem> listWeatherHost = new ArrayList<>();
                for (int i = 0; i < weatherJsonArray.length(); i++) {
                    ListingItem weatherHost = new ListingItem();
                    JSONObject weatherData = weatherJsonArray.optJSONObject(i);
                    weatherHost.setTitle(weatherData.optString("Weatherdate"));
                    weatherHost.setSubtitle(weatherData.optString("High_fahrenheit"));
                    weatherHost.setAuthor(weatherData.optString("Low_fahrenheit"));
                    weatherHost.setDate(weatherData.optString("Minhumidity"));
                    weatherHost.setUrl(weatherData.optString("Maxhumidity"));
                    weatherHost.setSummary(weatherData.optString("Avehumidity"));
                    weatherHost.setCategory(weatherData.optString("Icon"));
                    weatherHost.setLink(weatherData.optString("Icon_url"));
                    listWeatherHost.add(weatherHost);
                }
                item.setData(listWeatherHost);
            } catch (Exception e) {
                item.setErrorMessage(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getMeterTypeKey())));
                e.printStackTrace();
            }
        }
        return item;
    }

    /**
     * Builds MaxDemandCompareData for the main usage view from five optional sections: the
     * tentative summary, usage colours, location, the per-period usage list and the date range. It
     * also derives the average and highest values when the summary leaves them out.
     */
    private ServiceResponse parseUsageData(String output) {
        ServiceResponse serviceItem = new ServiceResponse();
        ScmDBHelper dbHelper = ScmDBHelper.getInstance(GlobalAccess.getInstance().getApplicationContext());
        MaxDemandCompareData item = new MaxDemandCompareData();
        if ((output != null)) {
            try {
                JSONObject jsonRootObject = new JSONObject(output);
                // The tentative section is read as text and logged as it is, before the null
                // check. A missing key gives an empty string, which fails to parse as an array and
                // ends in the catch.
                String tentativeImportData = jsonRootObject.optString("getTentativeData");
                Log.e("tentativeData : ", tentativeImportData);
                if ((tentativeImportData != null) && !tentativeImportData.equalsIgnoreCase("null")) {
                    JSONArray jsonarray = new JSONArray(tentativeImportData);
                    if ((jsonarray.length() > 0)) {
                        JSONObject jsonObj = jsonarray.optJSONObject(0);
                        // SoFar is stored as an empty string whenever the server sends an empty
                        // value or a JSON null. Code reading it therefore sees "" rather than the
                        // text "null".
                        if ((jsonObj.optString("SoFar") != null) && !(jsonObj.optString("SoFar") != null && jsonObj.optString("SoFar").equalsIgnoreCase("")) && !jsonObj.optString("SoFar").equalsIgnoreCase("null"))
                            item.setSoFar(jsonObj.optString("SoFar"));
                        else
                            item.setSoFar("");
                        item.setExpectedUsage(jsonObj.optString("ExpectedUsage"));
                        item.setPeakLoad(jsonObj.optString("PeakLoad"));
                        item.setLoadFactor(jsonObj.optString("LoadFactor"));
                        item.setAverage(jsonObj.optString("Average"));
                        item.setHighest(jsonObj.optString("Highest"));
                        item.setSoFarColorCode(jsonObj.optString("SoFarColorCode"));
                        item.setExpectedUsageColorCode(jsonObj.optString("ExpectedUsageColorCode"));
                        item.setPeakLoadColorCode(jsonObj.optString("PeakLoadColorCode"));
                        item.setLoadFactorColorCode(jsonObj.optString("LoadFactorColorCode"));
                        item.setAverageColorCode(jsonObj.optString("AverageColorCode"));
                        item.setHighestColorCode(jsonObj.optString("HighestColorCode"));
                        item.setCurrentReading(jsonObj.optString("CurrentReading"));
                        // IsMeterKWHType defaults to 0 when missing or not numeric.
                        // UpToDecimalPlaces defaults to 2.
                        item.setIsMeterKwhType(jsonObj.optInt("IsMeterKWHType"));
                        item.setUpToDecimalPlaces(jsonObj.optInt("UpToDecimalPlaces", 2));
                    }
                }
                // Only the first colour entry is read. It supplies the low, mid and high usage
                // colours plus the water-allocation and solar-generation colours.
                String listUsageColor = jsonRootObject.optString("listUsageColor");
                if ((listUsageColor != null) && !listUsageColor.equalsIgnoreCase("null")) {
                    JSONArray jsonarray = new JSONArray(listUsageColor);
                    if ((jsonarray.length() > 0)) {
                        JSONObject jsonOpj = jsonarray.optJSONObject(0);
                        item.setLowColor(jsonOpj.optString("LowColor"));
                        item.setHighColor(jsonOpj.optString("HighColor"));
                        item.setMidColor(jsonOpj.optString("MidColor"));
                        item.setWaterAllocationColor(jsonOpj.optString("WaterAllocationColor"));
                        item.setSolarGenerationColor(jsonOpj.optString("SolarGenerationColor"));
                    }
                }
                // Location fields come from the first element only. Its FromDate and ToDate go to
                // the location dates, kept apart from the chart range set from result set three.
                String objUsageGenerationResuleSetOne = jsonRootObject.optString("objUsageGenerationResultSetOne");
                if ((objUsageGenerationResuleSetOne != null) && !objUsageGenerationResuleSetOne.equalsIgnoreCase("null")) {
                    JSONArray jsonarray = new JSONArray(objUsageGenerationResuleSetOne);
                    if ((jsonarray.length() > 0)) {
                        JSONObject jsonOpj = jsonarray.optJSONObject(0);
                        item.setCityName(jsonOpj.optString("CityName"));
                        item.setStateName(jsonOpj.optString("StateName"));
                        item.setCountryName(jsonOpj.optString("CountryName"));
                        item.setLocationFromDate(jsonOpj.optString("FromDate"));
                        item.setLocationToDate(jsonOpj.optString("ToDate"));
                        item.setZipcode(jsonOpj.optString("Zipcode"));
                    }
                }
                double avg = ThemeUtils.parseDouble(item.getAverage()).doubleValue();
                // Collects one float per usage row. The average and highest fallbacks below are
                // computed from these values.
                ArrayList<Float> usgListMultiRate = new ArrayList<>();
                String objUsageGenerationResultSetTwo = jsonRootObject.optString("objUsageGenerationResultSetTwo");
                if ((objUsageGenerationResultSetTwo != null) && !objUsageGenerationResultSetTwo.equalsIgnoreCase("null")) {
                    JSONArray jsonarray = new JSONArray(objUsageGenerationResultSetTwo);
                    ArrayList<UsageGenerationItem> usgListCompare = new ArrayList<UsageGenerationItem>();
                    if ((jsonarray.length() > 0)) {
                        for (int i = 0; i < jsonarray.length(); i++) {
                            UsageGenerationItem UsgLstRate = new UsageGenerationItem();
                            JSONObject jsonOpj = jsonarray.optJSONObject(i);
                            UsgLstRate.setMonth(jsonOpj.optString("Month"));
                            UsgLstRate.setYear(jsonOpj.optString("Year"));
                            UsgLstRate.setUsageDate(jsonOpj.optString("UsageDate"));
                            // Status flags: 1 = value present, 2 = value missing, 0 = value is zero
                            if (!jsonOpj.optString("UsageValue").equalsIgnoreCase("null") && !jsonOpj.optString("UsageValue").equalsIgnoreCase("0")) {
                                UsgLstRate.setUsageValueStatus(1);
                                UsgLstRate.setUsageValue(jsonOpj.optString("UsageValue"));
                            } else if (jsonOpj.optString("UsageValue").equalsIgnoreCase("null")) {
                                UsgLstRate.setUsageValue("0.0");
                                UsgLstRate.setUsageValueStatus(2);
                            } else if (jsonOpj.optString("UsageValue").equalsIgnoreCase("0")) {
                                UsgLstRate.setUsageValueStatus(0);
                                UsgLstRate.setUsageValue("0.0");
                            }
                            // Rows whose usage was a JSON null or zero already hold "0.0", so they
                            // add 0.0 and still count toward the list size. For example, values
                            // "4", "null" and "2" add 4.0, 0.0 and 2.0. Non-numeric text makes
                            // parseFloat throw, which sends the whole call to the catch.
                            if ((UsgLstRate.getUsageValue() != null) && !(UsgLstRate.getUsageValue() != null && UsgLstRate.getUsageValue().equalsIgnoreCase("null")) && !UsgLstRate.getUsageValue().isEmpty()) {
                                usgListMultiRate.add(Float.parseFloat(UsgLstRate.getUsageValue()));
                            } else if (!UsgLstRate.getUsageValue().equalsIgnoreCase("null")) {
                                usgListMultiRate.add(0f);
                            }
                            // Demand values follow the same three-way rule as usage: present text
                            // is kept with status 1, JSON null becomes "0.0" with status 2, and
                            // "0" becomes "0.0" with status 0.
                            if (!jsonOpj.optString("DemandValue").equalsIgnoreCase("null") && !jsonOpj.optString("DemandValue").equalsIgnoreCase("0")) {
                                UsgLstRate.setDemandValueStatus(1);
                                UsgLstRate.setDemandValue(jsonOpj.optString("DemandValue"));
                            } else if (jsonOpj.optString("DemandValue").equalsIgnoreCase("null")) {
                                UsgLstRate.setDemandValue("0.0");
                                UsgLstRate.setDemandValueStatus(2);
                            } else if (jsonOpj.optString("DemandValue").equalsIgnoreCase("0")) {
                                UsgLstRate.setDemandValueStatus(0);
                                UsgLstRate.setDemandValue("0.0");
                            }
                            // Generation values use the same rule again. They are not added to the
                            // float list, so they never affect the average or highest fallback.
                            if (!jsonOpj.optString("GenerationValue").equalsIgnoreCase("null") && !jsonOpj.optString("GenerationValue").equalsIgnoreCase("0")) {
                                UsgLstRate.setGenerationValueStatus(1);
                                UsgLstRate.setGenerationValue(jsonOpj.optString("GenerationValue"));
                            } else if (jsonOpj.optString("GenerationValue").equalsIgnoreCase("null")) {
                                UsgLstRate.setGenerationValue("0.0");
                                UsgLstRate.setGenerationValueStatus(2);
                            } else if (jsonOpj.optString("GenerationValue").equalsIgnoreCase("0")) {
                                UsgLstRate.setGenerationValueStatus(0);
                                UsgLstRate.setGenerationValue("0.0");
                            }
                            UsgLstRate.setDateOfReading(jsonOpj.optString("DateOfReading"));
                            UsgLstRate.setHourly(jsonOpj.optString("Hourly"));
                            UsgLstRate.setToDate(jsonOpj.optString("ToDate"));
                            UsgLstRate.setWeatherUsageDate(jsonOpj.optString("WeatherUsageDate"));
                            UsgLstRate.setDemandColorCode(jsonOpj.optString("DemandColorCode"));
                            UsgLstRate.setSeasonName(jsonOpj.optString("SeasonName"));
                            UsgLstRate.setGenerationDate(jsonOpj.optString("GenerationDate"));
                            UsgLstRate.setGenerationValueColorCode(jsonOpj.optString("GenerationValueColorCode"));
                            usgListCompare.add(UsgLstRate);
                        }
                    }
                    // Fall back to values computed from the usage list when the summary omits them
                    if ((item.getAverage() == null) || ((item.getAverage() != null) && (item.getAverage().isEmpty() || item.getAverage().equalsIgnoreCase("null")))) {
                        // The average fallback is ThemeUtils.sumFloats of the collected values
                        // divided by the list size, turned into text. It runs only when the
                        // summary average is null, empty or "null".
                        item.setAverage("" + ThemeUtils.sumFloats(usgListMultiRate) / usgListMultiRate.size());
                    }
                    // The highest fallback runs only when the list has values and the summary's
                    // Highest is null, empty or "null". For example, values 0.0, 3.5 and 2.0 set
                    // Highest to "3.5".
                    if (!usgListMultiRate.isEmpty() && ((item.getHighest() == null) || ((item.getHighest() != null) && (item.getHighest().isEmpty() || item.getHighest().equalsIgnoreCase("null"))))) {
                        item.setHighest("" + (Float) Collections.max(usgListMultiRate));
                    }
                    // The usage list is set only when result set two is present, even if the array
                    // is empty.
                    item.setUsageList(usgListCompare);
                }
                String objUsageGenerationResultSetThree = jsonRootObject.optString("objUsageGenerationResultSetThree");
                // Result set three supplies the chart's date range and the net-usage flag from its
                // first element. ShowNetUsage defaults to false.
                if ((objUsageGenerationResultSetThree != null) && !objUsageGenerationResultSetThree.equalsIgnoreCase("null")) {
                    JSONArray jsonarray = new JSONArray(objUsageGenerationResultSetThree);
                    if ((jsonarray.length() > 0)) {
                        JSONObject jsonOpj = jsonarray.optJSONObject(0);
                        item.setFromDate(jsonOpj.optString("FromDate"));
                        item.setToDate(jsonOpj.optString("ToDate"));
                        item.setShowNetUsage(jsonOpj.optBoolean("ShowNetUsage"));
                    }
                }
                serviceItem.setData(item);
            } catch (Exception e) {
                serviceItem.setErrorMessage(dbHelper.getText(GlobalAccess.getInstance().getApplicationContext().getString(R.string.Common_Service_Unavailable), SharedprefStorage.getInstance(GlobalAccess.getInstance().getApplicationContext()).loadPreferences(AppConfig.utils.getMeterTypeKey())));
                e.printStackTrace();
            }
        }
        return serviceItem;
    }
}

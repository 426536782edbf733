/*
 * Turns demand-response JSON replies into ServiceResponse objects, picking the format by request
 * tag in parse. Grid-data and active-event replies become a list of DemandResponseItem built by
 * parseProgramEvents. Past-event replies become one DemandResponseSubDataSet from
 * parseSavingsSummary, holding yearly and monthly savings, opt-in and opt-out counts, a CO2
 * summary and per-event savings. Unenroll replies give an empty ServiceResponse, and any other tag
 * gives null. Missing string fields read as empty strings through optString rather than failing.
 */
package src.app.demandresponse4;

import java.util.ArrayList;
import java.util.Objects;

import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseItem;
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseSubDataSet;
import com.solsavo.scm_mobile.demandResponse.model.data.DemandResponseSummary;
import com.solsavo.scm_mobile.demandResponse.model.data.EventSaving;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import service.BaseCompareService;
import api.response.ServiceResponse;
import app.utils.DebugLog;
import app.demandresponse2.DemandResponseKeys;

public final class DemandResponseParser extends BaseCompareService {
    public static final Companion Companion = new Companion();
    
    /**
     * Log tag for the request-tag and raw-response lines written in parse.
     */
    private static final String TAG = "demandresponseparser";

    /**
     * Needs an "r1" array at the top level: optJSONArray returns null when it is absent, and the
     * length call then throws. Each element must be an object, since getJSONObject throws
     * JSONException otherwise.
     */
    private final ServiceResponse parseProgramEvents(String data) throws JSONException {
        ServiceResponse serviceResponse = new ServiceResponse();
        ArrayList arrayList = new ArrayList();
        JSONArray eventsJson = new JSONObject(data).optJSONArray("r1");
        int length = eventsJson.length();
        for (int i = 0; i < length; i++) {
            JSONObject eventJson = eventsJson.getJSONObject(i);
            DemandResponseItem demandResponseItem = new DemandResponseItem();
            String programName = eventJson.optString("ProgramName");
            demandResponseItem.setEventName(programName);
            String campaignUserEventId = eventJson.optString("CampaignUserEventId");
            demandResponseItem.setEventId(campaignUserEventId);
            String eventDate = eventJson.optString("EventDate");
            demandResponseItem.setEventDate(eventDate);
            // Countdown, status and duration are kept as the raw strings sent, with no parsing;
            // absent keys give empty strings.
            String countDown = eventJson.optString("CountDown");
            demandResponseItem.setCountDown(countDown);
            String optStatus = eventJson.optString("OptStatus");
            demandResponseItem.setOptStatus(optStatus);
            String duration = eventJson.optString("Duration");
            demandResponseItem.setDuration(duration);
            arrayList.add(demandResponseItem);
        }
        serviceResponse.setData(arrayList);
        return serviceResponse;
    }

    /**
     * The "AccountYearlySaving" and "AccountMonthlySaving" objects and the "r1" array must all be
     * present, because each is dereferenced without a null check.
     */
    private final ServiceResponse parseSavingsSummary(String data) throws JSONException {
        ServiceResponse serviceResponse = new ServiceResponse();
        ArrayList arrayList = new ArrayList();
        DemandResponseSubDataSet demandResponseSubDataSet = new DemandResponseSubDataSet();
        EventSaving yearlySaving = new EventSaving();
        EventSaving monthlySaving = new EventSaving();
        JSONObject rootJson = new JSONObject(data);
        JSONObject yearlySavingJson = rootJson.optJSONObject("AccountYearlySaving");
        JSONObject monthlySavingJson = rootJson.optJSONObject("AccountMonthlySaving");
        String yearlySavedUnits = yearlySavingJson.optString("SavedUnits");
        yearlySaving.setKwhSavings(yearlySavedUnits);
        String yearlySavedAmount = yearlySavingJson.optString("SavedAmount");
        yearlySaving.setDollarSavings(yearlySavedAmount);
        String yearlyIncentiveEarned = yearlySavingJson.optString("IncentiveEarned");
        yearlySaving.setIncentive(yearlyIncentiveEarned);
        String monthlySavedUnits = monthlySavingJson.optString("SavedUnits");
        monthlySaving.setKwhSavings(monthlySavedUnits);
        String monthlySavedAmount = monthlySavingJson.optString("SavedAmount");
        monthlySaving.setDollarSavings(monthlySavedAmount);
        String monthlyIncentiveEarned = monthlySavingJson.optString("IncentiveEarned");
        monthlySaving.setIncentive(monthlyIncentiveEarned);
        // Counters use optInt, so a missing or non-numeric value becomes 0, and a missing
        // enrollment flag reads as false.
        demandResponseSubDataSet.setTotalValue(rootJson.optInt("CurrentYearPassed"));
        demandResponseSubDataSet.setOptInValue(rootJson.optInt("TotalOptIn"));
        demandResponseSubDataSet.setOptOutValue(rootJson.optInt("TotalOptOut"));
        demandResponseSubDataSet.setEnrolledInDR(rootJson.optBoolean("IsEnrolledInDR"));
        DemandResponseSummary summary = new DemandResponseSummary();
        summary.setCo2Emission(rootJson.optString("CO2Emission"));
        demandResponseSubDataSet.setSummary(summary);
        demandResponseSubDataSet.setYearlySavings(yearlySaving);
        demandResponseSubDataSet.setMonthlySavings(monthlySaving);
        JSONArray eventsJson = rootJson.optJSONArray("r1");
        int length = eventsJson.length();
        for (int i = 0; i < length; i++) {
            JSONObject eventJson = eventsJson.getJSONObject(i);
            // Each event also needs its own "EventSaving" object; its three fields fill an
            // EventSaving that is attached to the item as its detail.
            JSONObject eventSavingJson = eventJson.optJSONObject("EventSaving");
            DemandResponseItem demandResponseItem = new DemandResponseItem();
            EventSaving eventSaving = new EventSaving();
            String eventSavedUnits = eventSavingJson.optString("SavedUnits");
            eventSaving.setKwhSavings(eventSavedUnits);
            String eventSavedAmount = eventSavingJson.optString("SavedAmount");
            eventSaving.setDollarSavings(eventSavedAmount);
            String eventIncentiveEarned = eventSavingJson.optString("IncentiveEarned");
            eventSaving.setIncentive(eventIncentiveEarned);
            String programName = eventJson.optString("ProgramName");
            demandResponseItem.setEventName(programName);
            String endDate = eventJson.optString("EndDate");
            // For past events the item's date comes from "EndDate", whereas the event list in
            // parseProgramEvents uses "EventDate".
            demandResponseItem.setEventDate(endDate);
            String curtailment = eventJson.optString("Curtailment");
            demandResponseItem.setCurtailment(curtailment);
            demandResponseItem.setDetail(eventSaving);
            arrayList.add(demandResponseItem);
        }
        demandResponseSubDataSet.setItems(arrayList);
        serviceResponse.setData(demandResponseSubDataSet);
        return serviceResponse;
    }

    /**
     * The unenroll reply carries nothing the caller reads, so the data is ignored and an empty
     * response is returned.
     */
    private final ServiceResponse emptyResult(String data) {
        return new ServiceResponse();
    }

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        DebugLog.logDebug(TAG, "Request Tag" + tag);
        DebugLog.logDebug(TAG, "Response " + data);
        // Tags are compared with Objects.equals in this order; a tag matching none of the four
        // checks reaches the end and gets null, which callers must handle.
        if (Objects.equals(tag, DemandResponseKeys.tags.getGridDataTag())) {
            return parseProgramEvents(data);
        }
        if (Objects.equals(tag, DemandResponseKeys.tags.getActiveTag())) {
            return parseProgramEvents(data);
        }
        if (Objects.equals(tag, DemandResponseKeys.tags.getPastTag())) {
            return parseSavingsSummary(data);
        }
        if (Objects.equals(tag, DemandResponseKeys.tags.getUnenrollTag())) {
            return emptyResult(data);
        }
        return null;
    }

    /**
     * Holder with a private constructor whose single instance is the Companion field; it declares
     * no members.
     */
    public static final class Companion {
        private Companion() {
        }
    }
}

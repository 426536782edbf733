/*
 * Parses the dashboard replies by switching on the request tag, after first deciding whether the
 * data is empty. For each tag, an empty reply yields a default (0, an empty string, an empty order
 * or an error message) instead of being parsed. The JSON helpers below therefore only see
 * non-empty text. The user settings branch has a side effect: it replaces the shared property list
 * in GlobalAccess and sets no data.
 */
package requests;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import api.response.ServiceResponse;
import app.model.WeatherForecast;
import com.solsavo.scm_mobile.Handler.PropertyDetailHandler;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import data.BillSummary;
import data.DashboardData;
import data.DashboardData2;
import model.DashboardOrder;
import notification.NotificationCounts;
import service.BaseCompareService;

/**
 * Parser of the modern dashboard's requests (dashboard.DashboardApi), by request tag.
 */
public class RequestFactory extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse response = new ServiceResponse();
        // Blank text and the literal null in any case count as empty, e.g. " NULL " after
        // trimming.
        boolean empty = data == null || data.trim().isEmpty() || data.trim().equalsIgnoreCase("null");
        // tag must not be null: a switch on a null String throws NullPointerException.
        switch (tag) {
            case "USER_SETTING_TAG":
                if (!empty) {
                    PropertyDetailHandler handler = new PropertyDetailHandler();
                    handler.parseProperties(data);
                    // Only a non-empty reply overwrites the global properties; an empty one keeps
                    // the previous list.
                    GlobalAccess.getInstance().userProperties = handler.getProperties();
                }
                break;
            case "MAIL_COUNT_TAG":
                response.setData(empty ? 0 : NotificationCounts.parse(data).getInboxCount());
                break;
            case "CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG":
                // The first record's summary holds the module order; no record gives an empty
                // order, which loads the default menu.
                ArrayList orders = new ArrayList();
                // The list always holds exactly one WeatherForecast, so readers can take element 0
                // even when no order came back.
                WeatherForecast order = new WeatherForecast();
                if (!empty) {
                    ArrayList records = parseOrderRecords(data);
                    if (!records.isEmpty()) {
                        order.setSummary(((DashboardOrder) records.get(0)).getModuleOrder());
                    }
                }
                orders.add(order);
                response.setData(orders);
                break;
            case "GET_TEMPLETE_ID_TAG":
                response.setData(empty ? "" : parseTemplateId(data));
                break;
            case "GET_MODERN_DASHBOARD_DATA_TAG":
                if (empty) {
                    response.setErrorMessage("No data");
                } else {
                    response.setData(parseBillUsage(data));
                }
                break;
            case "GET_DASHBOARD_CURRENT_BALANCE_TAG":
                // A JSON object gives its Status field and anything else gives the trimmed text
                // itself: {"Status":"X"} and X both give X, and an empty reply gives an empty
                // string.
                String status = empty ? "" : data.trim();
                if (status.startsWith("{")) {
                    status = new JSONObject(status).optString("Status");
                }
                response.setData(status);
                break;
            default:
                response.setData(data);
                break;
        }
        return response;
    }

    private static ArrayList parseOrderRecords(String data) throws JSONException {
        ArrayList orders = new ArrayList();
        String text = data.trim();
        // Accepts either an array or a single object, wrapping the object so one loop serves both.
        JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
        for (int i = 0; i < array.length(); i++) {
            // The word Module and all spaces are stripped, so "Module1, Module 3" becomes "1,3";
            // an empty result, or the text optString gives for a JSON null, is skipped.
            String moduleOrder = array.getJSONObject(i).optString("ModuleOrder").replace("Module", "").replace(" ", "");
            if (!moduleOrder.isEmpty() && !moduleOrder.equalsIgnoreCase("null")) {
                orders.add(new DashboardOrder(moduleOrder));
            }
        }
        return orders;
    }

    private static String parseTemplateId(String data) throws JSONException {
        String text = data.trim();
        if (text.startsWith("{")) {
            return new JSONObject(text).optString("TemplateId");
        }
        if (text.startsWith("[")) {
            // Only the first element is read; an empty array throws JSONException from
            // getJSONObject(0).
            return new JSONArray(text).getJSONObject(0).optString("TemplateId");
        }
        // Plain text is taken as the id itself.
        return text;
    }

    private static DashboardData2 parseBillUsage(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        JSONObject bill = json.optJSONObject("BillDetails");
        // A missing BillDetails object becomes empty, so every field below takes its default: N/A,
        // 0 or an empty string.
        if (bill == null) {
            bill = new JSONObject();
        }
        DashboardData details = new DashboardData(
                bill.optString("PayableAmount", "N/A"),
                bill.optString("BillOption", "0"),
                bill.optString("TotalAmount", "N/A"),
                bill.optString("CurrentBalance", ""),
                bill.optString("BalanceUpdatedOn", ""),
                bill.optString("DueDate", "N/A"));
        ArrayList summaries = new ArrayList();
        JSONArray usages = json.optJSONArray("Usages");
        // The null check sits in the loop condition, so a missing Usages array gives an empty
        // summary list.
        for (int i = 0; usages != null && i < usages.length(); i++) {
            JSONObject usage = usages.getJSONObject(i);
            summaries.add(new BillSummary(
                    usage.optString("UsageType"),
                    usage.has("ColorCode") ? usage.optString("ColorCode") : null,
                    usage.optString("UsageValue", "0"),
                    usage.optString("MonthlyAverage", "0"),
                    usage.optString("YearlyHighest", "0"),
                    usage.optString("MaxUsage", "0"),
                    usage.optBoolean("IsCurrentCycle")));
        }
        return new DashboardData2(summaries, details);
    }
}

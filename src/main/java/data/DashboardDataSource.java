/*
 * Turns each reply string into a ServiceResponse by request tag. An empty or "null" reply is
 * reported as "No data" before any tag is looked at. The property list is stored on GlobalAccess
 * and not returned. The template id and dashboard order are read from object or array form, the
 * mail count and message/weather replies are parsed into objects, and any other tag gets the raw
 * string back as data.
 */
package data;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

import api.response.ServiceResponse;
import app.model.BillingStatus;
import app.model.WeatherForecast;
import com.solsavo.scm_mobile.Handler.PropertyDetailHandler;
import com.solsavo.scm_mobile.utilities.GlobalAccess;
import model.DashboardOrder;
import model.ModuleItem;
import notification.NotificationCounts;
import response.DashboardResponse;
import service.BaseCompareService;

/**
 * Parser of the classic dashboard's request chain (dashboard.DashboardApi), by request tag.
 */
public class DashboardDataSource extends BaseCompareService {

    @Override
    public ServiceResponse parse(String data, String tag) throws JSONException {
        ServiceResponse response = new ServiceResponse();
        // Null, blank or literal "null" text ends here, so no case below ever parses an empty
        // reply.
        if (data == null || data.trim().isEmpty() || data.trim().equalsIgnoreCase("null")) {
            response.setErrorMessage("No data");
            return response;
        }
        // A null tag makes the String switch throw a NullPointerException.
        switch (tag) {
            case "USER_SETTING_TAG":
                // The user's accounts (properties); their number drives the property menu row.
                PropertyDetailHandler handler = new PropertyDetailHandler();
                handler.parseProperties(data);
                GlobalAccess.getInstance().userProperties = handler.getProperties();
                break;
            case "GET_TEMPLETE_ID_TAG":
                response.setData(parseTemplateId(data));
                break;
            case "CUSTOMER_DASHBOARD_ORDER_DETAILS_TAG":
                ArrayList orders = parseOrders(data);
                // An empty order list is turned into an error rather than returned as empty data.
                if (orders.isEmpty()) {
                    response.setErrorMessage("No data");
                } else {
                    response.setData(orders);
                }
                break;
            case "MAIL_COUNT_TAG":
                // Only the inbox count is kept from the parsed counts.
                response.setData(NotificationCounts.parse(data).getInboxCount());
                break;
            case "DASHBOARD_MESSAGE_TAG":
            // Both tags are read with the same parser, so either reply shape fills whichever of
            // messages, modules and weather it holds.
            case "GetWeatherData":
                response.setData(parseDashboardMessages(data));
                break;
            default:
                // Unknown tags get the reply string back unchanged as data.
                response.setData(data);
                break;
        }
        return response;
    }

    /** Data is the id itself, or an object holding it under TemplateId. */
    static String parseTemplateId(String data) throws JSONException {
        // Examples: "12" gives "12", {"TemplateId":"7"} gives "7" and [{"TemplateId":"7"}] gives
        // "7". A missing key gives "", and an empty array throws JSONException.
        String text = data.trim();
        if (text.startsWith("{")) {
            return new JSONObject(text).optString("TemplateId");
        }
        if (text.startsWith("[")) {
            return new JSONArray(text).getJSONObject(0).optString("TemplateId");
        }
        return text;
    }

    /**
     * Each record's ModuleOrder, with the "Module" prefix the save request adds taken off
     * ("Module2,Module1" reads as "2,1").
     */
    static ArrayList parseOrders(String data) throws JSONException {
        ArrayList orders = new ArrayList();
        String text = data.trim();
        // A single object is wrapped in an array so that one loop handles both reply shapes.
        JSONArray array = text.startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
        for (int i = 0; i < array.length(); i++) {
            // Spaces are removed too, so " Module2, Module1" gives "2,1". Records whose order ends
            // up empty or "null" are skipped.
            String order = array.getJSONObject(i).optString("ModuleOrder").replace("Module", "").replace(" ", "");
            if (!order.isEmpty() && !order.equalsIgnoreCase("null")) {
                orders.add(new DashboardOrder(order));
            }
        }
        return orders;
    }

    private DashboardResponse parseDashboardMessages(String data) throws JSONException {
        JSONObject json = new JSONObject(data);
        DashboardResponse dashboard = new DashboardResponse();

        BillingStatus billing = new BillingStatus();
        billing.setBillingMessage(json.optString("BillingMessage"));
        // optString returns "" for a missing key, so an absent message leaves its status inactive.
        // The same rule applies to the outage and high-usage statuses.
        billing.setActive(!billing.getBillingMessage().isEmpty());
        dashboard.setBillingMessages(billing);

        BillingStatus outage = new BillingStatus();
        outage.setOutageMessage(json.optString("OutageMessage"));
        outage.setActive(!outage.getOutageMessage().isEmpty());
        dashboard.setOutageMessages(outage);

        BillingStatus usage = new BillingStatus();
        usage.setHighUsage(json.optString("HighUsageMessage"));
        usage.setActive(!usage.getHighUsage().isEmpty());
        dashboard.setUsageMessages(usage);

        JSONArray modules = json.optJSONArray("Modules");
        // The null check sits in the loop condition, so a missing Modules array leaves the module
        // list empty. A missing IsEnabled reads as false.
        for (int i = 0; modules != null && i < modules.length(); i++) {
            JSONObject module = modules.getJSONObject(i);
            dashboard.getModuleList().add(new ModuleItem(module.optString("ModuleName"), module.optBoolean("IsEnabled")));
        }

        JSONArray weather = json.optJSONArray("Weather");
        // Forecasts are appended in the array's order, one per entry, with missing fields read as
        // "".
        for (int i = 0; weather != null && i < weather.length(); i++) {
            JSONObject day = weather.getJSONObject(i);
            WeatherForecast forecast = new WeatherForecast();
            forecast.setCityName(day.optString("CityName"));
            forecast.setAvgFahrenheit(day.optString("AvgFahrenheit"));
            forecast.setHighFahrenheit(day.optString("HighFahrenheit"));
            forecast.setLowFahrenheit(day.optString("LowFahrenheit"));
            forecast.setIcon(day.optString("Icon"));
            forecast.setWeatherDate(day.optString("WeatherDate"));
            dashboard.getWeatherForecasts().add(forecast);
        }
        return dashboard;
    }
}

/*
 * Plain holder of a parsed dashboard message reply. Every field starts as an empty object, so a
 * getter returns null only after a setter was passed null.
 */
package response;

import java.util.ArrayList;

import app.model.BillingStatus;

/**
 * Parsed answer of User/DashboardMessageMob: the three messages, the module list
 * (model.ModuleItem) and the weather forecast (app.model.WeatherForecast).
 */
public class DashboardResponse {

    /**
     * One BillingStatus per message kind; the setters replace the whole object.
     */
    private BillingStatus billingMessages = new BillingStatus();
    private BillingStatus outageMessages = new BillingStatus();
    private BillingStatus usageMessages = new BillingStatus();
    private ArrayList moduleList = new ArrayList();
    private ArrayList weatherForecasts = new ArrayList();

    public BillingStatus getBillingMessages() {
        return billingMessages;
    }

    public void setBillingMessages(BillingStatus billingMessages) {
        this.billingMessages = billingMessages;
    }

    public BillingStatus getOutageMessages() {
        return outageMessages;
    }

    public void setOutageMessages(BillingStatus outageMessages) {
        this.outageMessages = outageMessages;
    }

    public BillingStatus getUsageMessages() {
        return usageMessages;
    }

    public void setUsageMessages(BillingStatus usageMessages) {
        this.usageMessages = usageMessages;
    }

    /**
     * The two lists have no setters: they are filled by adding to the list this getter returns,
     * which is the holder's own instance.
     */
    public ArrayList getModuleList() {
        return moduleList;
    }

    public ArrayList getWeatherForecasts() {
        return weatherForecasts;
    }
}

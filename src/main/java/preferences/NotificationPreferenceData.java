/*
 * Holds one parsed notification-preference answer: eight lists of SessionState rows, one per alert
 * category, plus a list of AccountInfo rows for the account settings. A parser fills it through
 * the setters and screens read it back through the getters; nothing here sorts, filters or links
 * the lists to each other. Because it is Serializable, it can be written out whole only if every
 * SessionState and AccountInfo element is serializable too, since ArrayList writes its elements
 * along with itself.
 */
package preferences;

import java.io.Serializable;
import java.util.ArrayList;

import app.model.AccountInfo;
import app.model.SessionState;

/**
 * Parsed notification preferences: one list of rows a category, and the account settings rows.
 */
public class NotificationPreferenceData implements Serializable {

    /**
     * Each list starts empty, so a reader can loop over any category before a parser has filled
     * it; passing null to a setter brings back the null case for that category.
     */
    private ArrayList<SessionState> connectMeList = new ArrayList<>();
    private ArrayList<SessionState> outageList = new ArrayList<>();
    private ArrayList<SessionState> billingList = new ArrayList<>();
    private ArrayList<SessionState> budgetList = new ArrayList<>();
    private ArrayList<SessionState> drList = new ArrayList<>();
    private ArrayList<SessionState> serviceList = new ArrayList<>();
    private ArrayList<SessionState> leakAlertList = new ArrayList<>();
    private ArrayList<SessionState> highUsageList = new ArrayList<>();
    private ArrayList<AccountInfo> accountSettingList = new ArrayList<>();

    /**
     * Getters return the stored list itself and setters keep the caller's list without copying it,
     * so a change made through either reference shows up in this object.
     */
    public ArrayList<SessionState> getConnectMeList() {
        return connectMeList;
    }

    public void setConnectMeList(ArrayList<SessionState> connectMeList) {
        this.connectMeList = connectMeList;
    }

    public ArrayList<SessionState> getOutageList() {
        return outageList;
    }

    public void setOutageList(ArrayList<SessionState> outageList) {
        this.outageList = outageList;
    }

    public ArrayList<SessionState> getBillingList() {
        return billingList;
    }

    public void setBillingList(ArrayList<SessionState> billingList) {
        this.billingList = billingList;
    }

    public ArrayList<SessionState> getBudgetList() {
        return budgetList;
    }

    public void setBudgetList(ArrayList<SessionState> budgetList) {
        this.budgetList = budgetList;
    }

    public ArrayList<SessionState> getDrList() {
        return drList;
    }

    public void setDrList(ArrayList<SessionState> drList) {
        this.drList = drList;
    }

    public ArrayList<SessionState> getServiceList() {
        return serviceList;
    }

    public void setServiceList(ArrayList<SessionState> serviceList) {
        this.serviceList = serviceList;
    }

    public ArrayList<SessionState> getLeakAlertList() {
        return leakAlertList;
    }

    public void setLeakAlertList(ArrayList<SessionState> leakAlertList) {
        this.leakAlertList = leakAlertList;
    }

    public ArrayList<SessionState> getHighUsageList() {
        return highUsageList;
    }

    public void setHighUsageList(ArrayList<SessionState> highUsageList) {
        this.highUsageList = highUsageList;
    }

    public ArrayList<AccountInfo> getAccountSettingList() {
        return accountSettingList;
    }

    public void setAccountSettingList(ArrayList<AccountInfo> accountSettingList) {
        this.accountSettingList = accountSettingList;
    }
}

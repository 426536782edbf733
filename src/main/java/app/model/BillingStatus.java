/*
 * Mutable holder for one dashboard message: a shown flag and three text fields. The texts start
 * empty and active starts false, so an instance nobody has filled in is hidden and blank.
 */
package app.model;

/**
 * One dashboard message (billing, outage or high usage) from User/DashboardMessageMob: whether it
 * is shown and its text.
 */
public class BillingStatus {

    /**
     * Defaults to false, so the message stays hidden until setActive(true) is called.
     */
    private boolean active;
    private String billingMessage = "";
    private String outageMessage = "";
    /**
     * Holds the high-usage message text, alongside the billing and outage texts.
     */
    private String highUsage = "";

    public boolean isActive() {
        return active;
    }

    public void setActive(boolean active) {
        this.active = active;
    }

    public String getBillingMessage() {
        return billingMessage;
    }

    public void setBillingMessage(String billingMessage) {
        this.billingMessage = billingMessage;
    }

    public String getOutageMessage() {
        return outageMessage;
    }

    public void setOutageMessage(String outageMessage) {
        this.outageMessage = outageMessage;
    }

    public String getHighUsage() {
        return highUsage;
    }

    public void setHighUsage(String highUsage) {
        this.highUsage = highUsage;
    }
}

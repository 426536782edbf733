/*
 * Mutable bean for a campaign's id and name, plus a selection flag.
 */
package app.usage.data;

/**
 * One demand-response campaign the account opted in to.
 */
public class CampaignItem {
    /**
     * Id and name are separate strings, both null until set.
     */
    private String campaignId;
    private String campaignName;
    /**
     * Starts false and changes only through setSelected.
     */
    private boolean selected;

    public String getCampaignId() {
        return campaignId;
    }

    public void setCampaignId(String campaignId) {
        this.campaignId = campaignId;
    }

    public String getCampaignName() {
        return campaignName;
    }

    public void setCampaignName(String campaignName) {
        this.campaignName = campaignName;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

}

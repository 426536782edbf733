/*
 * Mutable holder for one tip with ten text fields that all start empty. The counts, like state,
 * incentive rate and saving amount are strings, so nothing is counted or added here. Every change,
 * such as a new like or view, has to be written back through the matching setter.
 */
package app.model;

/**
 * One saving tip of the yearly goal: its id, title and description, counts (added, viewed, liked), the user's like state, incentive rate, image and the amount it saves a year.
 */
public class EfficiencyItem {
    /**
     * Text id; "" on a fresh instance, so check that it was set before using it as a key.
     */
    private String tipId = "";
    private String title = "";
    private String description = "";
    private String addedCount = "";
    private String viewedCount = "";
    /**
     * likeCount and likeStatus are separate fields: setLikeStatus does not touch likeCount. A
     * caller toggling a like must update both.
     */
    private String likeCount = "";
    private String likeStatus = "";
    private String incentiveRate = "";
    /**
     * Stored as given; an empty string means no image has been set.
     */
    private String imageUrl = "";
    /**
     * Text; to total the tips, parse each one. Double.parseDouble("") throws
     * NumberFormatException, so unset entries need handling.
     */
    private String savingAmount = "";

    public String getTipId() {
        return tipId;
    }

    public void setTipId(String tipId) {
        this.tipId = tipId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getAddedCount() {
        return addedCount;
    }

    public void setAddedCount(String addedCount) {
        this.addedCount = addedCount;
    }

    public String getViewedCount() {
        return viewedCount;
    }

    public void setViewedCount(String viewedCount) {
        this.viewedCount = viewedCount;
    }

    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getLikeStatus() {
        return likeStatus;
    }

    public void setLikeStatus(String likeStatus) {
        this.likeStatus = likeStatus;
    }

    public String getIncentiveRate() {
        return incentiveRate;
    }

    public void setIncentiveRate(String incentiveRate) {
        this.incentiveRate = incentiveRate;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSavingAmount() {
        return savingAmount;
    }

    public void setSavingAmount(String savingAmount) {
        this.savingAmount = savingAmount;
    }
}

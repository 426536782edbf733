/*
 * Mutable holder of a title and two built texts, all starting empty. The texts are set from
 * outside; nothing here joins, trims or formats them.
 */
package app.model;

/**
 * The summary of one notification-preference category (billing, budget, ...): its title and the
 * texts built from its rows' tag (smsText) and note (emailText).
 */
public class NotificationSummary {

    private String title = "";
    /**
     * Stays "" until setSmsText is called, so a category with no rows shows an empty text rather
     * than null.
     */
    private String smsText = "";
    private String emailText = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSmsText() {
        return smsText;
    }

    public void setSmsText(String smsText) {
        this.smsText = smsText;
    }

    public String getEmailText() {
        return emailText;
    }

    public void setEmailText(String emailText) {
        this.emailText = emailText;
    }
}

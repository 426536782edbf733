/*
 * Holder of eight string fields, each with a plain getter and setter. Unlike most models here, the
 * fields have no initial value, so every getter returns null until its setter has been called.
 * What each field means depends on the code that fills it, so the reader must use the same field
 * mapping as the writer.
 */
package app.model;

/**
 * Generic item carrier; PaymentMethodFragment puts a new card in it (see the field notes there)
 * and AccountPresenter.addCreditCard reads it back.
 */
public class ItemDetails {

    /**
     * All eight fields start null; check for null before calling string methods such as isEmpty or
     * equals on a returned value.
     */
    private String id;
    private String title;
    private String subtitle;
    private String imageUrl;
    private String status;
    private String priority;
    private String category;
    private String tag;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getSubtitle() { return subtitle; }
    public void setSubtitle(String subtitle) { this.subtitle = subtitle; }
    public String getImageUrl() { return imageUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public String getPriority() { return priority; }
    public void setPriority(String priority) { this.priority = priority; }
    public String getCategory() { return category; }
    public void setCategory(String category) { this.category = category; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
}

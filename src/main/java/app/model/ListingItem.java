/*
 * Describes one listed entry for display, with text fields, a featured flag, a category, an
 * optional Android Bitmap image and two lists of nested items. Text fields start empty rather than
 * null.
 */
package app.model;

import android.graphics.Bitmap;

import java.util.ArrayList;

public class ListingItem {

    /**
     * Package-private fields, reachable from outside the package only through the accessors below.
     */
    String title = "";
    String subtitle = "";
    String author = "";
    String date = "";
    String url = "";
    String summary = "";
    boolean featured = false;
    String category = "";
    Bitmap image = null;
    String link = "";
    /**
     * Raw untyped lists that stay null until their setters run; getters return the same list
     * object, so changes a caller makes show up here.
     */
    ArrayList children;
    ArrayList attachments;

    public String getSummary() {
        return summary;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getCategory() {
        return category;
    }

    public ArrayList getAttachments() {
        return attachments;
    }

    public String getLink() {
        return link;
    }

    public ArrayList getChildren() {
        return children;
    }

    public String getAuthor() {
        return author;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFeatured() {
        return featured;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Stores the caller's list itself, not a copy, so later edits to that list change this item.
     */
    public void setAttachments(ArrayList attachments) {
        this.attachments = attachments;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setChildren(ArrayList children) {
        this.children = children;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setFeatured(boolean featured) {
        this.featured = featured;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}

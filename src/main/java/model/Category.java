/*
 * Holds one product category as a mutable bean. Its text fields start as empty strings and are set
 * one by one, while image is a Drawable that starts null and is set separately from imageUrl, with
 * nothing here linking the two.
 */
package model;

import android.graphics.drawable.Drawable;

/** A marketplace product category. */
public class Category {
    private String id = "";
    /**
     * code is kept apart from id; both are plain text with no format check.
     */
    private String code = "";
    private String name = "";
    private String description = "";
    private String imageUrl = "";
    private Drawable image;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImage(Drawable image) {
        this.image = image;
    }
}

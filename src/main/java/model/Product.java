/*
 * Holds one listed product, filled completely by the constructor and read through getters, with no
 * setters. The constructor's arguments always replace the field defaults of "", so a null argument
 * leaves that field null.
 */
package model;

import java.io.Serializable;

/** A marketplace product as listed: code, name, description, price, image and stock. */
public class Product implements Serializable {
    private String code = "";
    private String name = "";
    private String description = "";
    private String url = "";
    private String imageUrl = "";
    private String stock = "";
    private boolean availableForPickup;
    /**
     * transient keeps the price out of Java serialization, so a Product read back from its
     * serialized form has a null price even though the original had one.
     */
    private transient Price price;

    public Product(String code, String name, String description, String url, String imageUrl, String stock,
                   boolean availableForPickup, Price price) {
        this.code = code;
        this.name = name;
        this.description = description;
        this.url = url;
        this.imageUrl = imageUrl;
        this.stock = stock;
        this.availableForPickup = availableForPickup;
        this.price = price;
    }

    public String getCode() {
        return code;
    }

    /** The product's id is its code. */
    public String getProductId() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getStock() {
        return stock;
    }

    public boolean isAvailableForPickup() {
        return availableForPickup;
    }

    public Price getPrice() {
        return price;
    }
}

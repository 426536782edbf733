/*
 * Holds one product's detail data, with its name, description, price, stock status and an image
 * list. Price and status are fixed when the object is built.
 */
package productdetail;

import java.util.ArrayList;
import java.util.List;

import model.Price;

/** A product's detail page: name, description, images, price and whether it is in stock. */
public class ProductDetails {
    private final String name;
    private final String description;
    /**
     * The list starts empty, and nothing in this class adds to it.
     */
    private final List<ProductImage> images = new ArrayList<>();
    private final Price price;
    private final Availability availability;

    public ProductDetails(String name, String description, Price price, String stockStatus) {
        this.name = name;
        this.description = description;
        this.price = price;
        // The stock status text is wrapped once here and stays fixed for the object's life.
        this.availability = new Availability(stockStatus);
    }

    public String getName() {
        return name;
    }

    public String getDescription() {
        return description;
    }

    /**
     * This returns the object's own list, so a caller that adds images to it changes this product.
     */
    public List<ProductImage> getImages() {
        return images;
    }

    public Price getPrice() {
        return price;
    }

    public Availability getAvailability() {
        return availability;
    }

    /** The stock status (e.g. "inStock"). */
    public static class Availability {
        private final String status;

        Availability(String status) {
            this.status = status;
        }

        public String getStatus() {
            return status;
        }
    }
}

/*
 * Holds one product image's URL, fixed at construction.
 */
package productdetail;

/** One image of a product. */
public class ProductImage {
    private final String imageUrl;

    public ProductImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

/*
 * Besides the name and image, it keeps the product code. All three are fixed at construction and
 * returned as given.
 */
package cart;

/** The product of a cart entry: its name and image. */
public class CartItemProduct implements java.io.Serializable {
    private final String code;
    private final String name;
    private final String imageUrl;

    public CartItemProduct(String code, String name, String imageUrl) {
        this.code = code;
        this.name = name;
        this.imageUrl = imageUrl;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}

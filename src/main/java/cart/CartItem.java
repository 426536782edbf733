/*
 * Holds one cart line. Only the quantity can change after construction, and CartData.getCartCount
 * sums it across entries.
 */
package cart;

/** One entry of the cart: the product, how many, and the entry's price. */
public class CartItem implements java.io.Serializable {
    private final int entryNumber;
    /**
     * setQuantity changes this in place and accepts any int, including zero or a negative number,
     * which feeds straight into CartData.getCartCount.
     */
    private int quantity;
    private final CartItemProduct product;
    private final CartItemPrice price;

    public CartItem(int entryNumber, int quantity, CartItemProduct product, CartItemPrice price) {
        this.entryNumber = entryNumber;
        this.quantity = quantity;
        this.product = product;
        this.price = price;
    }

    public int getEntryNumber() {
        return entryNumber;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }

    public CartItemProduct getProduct() {
        return product;
    }

    public CartItemPrice getPrice() {
        return price;
    }
}

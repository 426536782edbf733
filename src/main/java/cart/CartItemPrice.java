/*
 * Wraps one amount string, fixed at construction and returned unchanged, with no parsing or
 * currency handling.
 */
package cart;

/** An amount as shown (a cart entry's or a cart's or an order's total). */
public class CartItemPrice implements java.io.Serializable {
    private final String amount;

    public CartItemPrice(String amount) {
        this.amount = amount;
    }

    public String getAmount() {
        return amount;
    }
}

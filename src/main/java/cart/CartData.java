/*
 * Models one cart. Its token, filter tag and total are fixed at construction, and its CartItem
 * entries are filled through getItems, which hands out the live list. Two counts come from that
 * list: the number of entries, and the number of pieces summed over quantities.
 */
package cart;

import java.util.ArrayList;
import java.util.List;

/** The user's cart: its token, filter tag, entries and total. */
public class CartData implements java.io.Serializable {
    private final String cartToken;
    private final String filterTag;
    private final List<CartItem> items = new ArrayList<>();
    private final CartItemPrice total;

    public CartData(String cartToken, String filterTag, CartItemPrice total) {
        this.cartToken = cartToken;
        this.filterTag = filterTag;
        this.total = total;
    }

    public String getCartToken() {
        return cartToken;
    }

    public String getFilterTag() {
        return filterTag;
    }

    public List<CartItem> getItems() {
        return items;
    }

    /** The number of entries. */
    public int getItemCount() {
        return items.size();
    }

    /** The number of pieces over all entries. */
    public int getCartCount() {
        // For example, entries with quantities 2 and 3 give 5 here but 2 from getItemCount. An
        // empty cart gives 0.
        int count = 0;
        for (CartItem item : items) {
            count += item.getQuantity();
        }
        return count;
    }

    public CartItemPrice getTotal() {
        return total;
    }
}

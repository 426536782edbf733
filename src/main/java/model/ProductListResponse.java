/*
 * Holds a product list created empty once; callers fill it through the getter, which returns the
 * live list.
 */
package model;

import java.util.ArrayList;
import java.util.List;

/** A page of products (a category's, or a search's). */
public class ProductListResponse {
    private final List<Product> products = new ArrayList<>();

    public List<Product> getProducts() {
        return products;
    }
}

/*
 * Keeps a placed order's code, date, price and status in final fields set once by the constructor.
 * There are no setters, so a changed status means building a new Order, and the date and status
 * are stored as the text given.
 */
package model;

import cart.CartItemPrice;

/** A placed marketplace order: its code, date, total and status. */
public class Order {
    private final String orderCode;
    private final String orderDate;
    private final CartItemPrice price;
    private final String status;

    public Order(String orderCode, String orderDate, CartItemPrice price, String status) {
        this.orderCode = orderCode;
        this.orderDate = orderDate;
        this.price = price;
        this.status = status;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public CartItemPrice getPrice() {
        return price;
    }

    public String getStatus() {
        return status;
    }
}

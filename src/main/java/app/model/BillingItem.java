/*
 * Immutable row: the constructor sets date, amount and the payment flag once and there are no
 * setters. The strings are stored as given, so no date or amount parsing happens here.
 */
package app.model;

import java.io.Serializable;

/**
 * One billing history row: a bill or a payment, with its date and amount.
 */
public class BillingItem implements Serializable {
    private final String date;
    private final String amount;
    private final boolean payment;

    /**
     * Pass payment as true for a payment row and false for a bill row.
     */
    public BillingItem(String date, String amount, boolean payment) {
        this.date = date;
        this.amount = amount;
        this.payment = payment;
    }

    public String getDate() {
        return date;
    }

    public String getAmount() {
        return amount;
    }

    public boolean isPayment() {
        return payment;
    }
}

/*
 * Holds two lists that are created once and handed out by reference, so callers fill and read them
 * in place. Both lists hold Serializable items, so the whole history can go through Java
 * serialization.
 */
package app.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The account's billing history: bills and payments, each in server order.
 */
public class BillingHistory implements Serializable {
    private final ArrayList<BillingItem> billingList = new ArrayList<>();
    private final ArrayList<BillingItem> paymentList = new ArrayList<>();

    /**
     * Returns the live list, not a copy: anything the caller adds or removes changes this history.
     */
    public ArrayList<BillingItem> getBillingList() {
        return billingList;
    }

    public ArrayList<BillingItem> getPaymentList() {
        return paymentList;
    }
}

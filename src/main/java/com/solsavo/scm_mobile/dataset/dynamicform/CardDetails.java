/*
 * Holds a smart-form payment entry as five public strings that start empty, so the getters return
 * "" until a watcher writes a field. The card-or-bank choice is kept separately through
 * setCardSelected.
 */
package com.solsavo.scm_mobile.dataset.dynamicform;

/**
 * The payment details typed into a smart form's payment field (card or bank account). The text
 * fields are public: the form's watchers write them by name.
 */
public class CardDetails {

    public String cardName = "";
    public String cardNumber = "";
    public String cvv = "";
    public String routingNumber = "";
    public String bankName = "";
    /**
     * False until setCardSelected is called, as the field's default.
     */
    private boolean cardSelected;

    public String getCardName() {
        return cardName;
    }

    public String getCardNumber() {
        return cardNumber;
    }

    public String getCvv() {
        return cvv;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public String getBankName() {
        return bankName;
    }

    public void setCardSelected(boolean cardSelected) {
        this.cardSelected = cardSelected;
    }
}

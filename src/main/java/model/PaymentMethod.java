/*
 * Stores one saved payment method as mutable string fields set one by one. Every field starts as
 * an empty string, so unset or unused fields read "" rather than null. paymentType decides which
 * group to read: the bank id, name, account and routing number, or the card id, name, number, type
 * and expiry. The flags stay text, so callers compare them with "1" instead of reading a boolean.
 */
package model;

import java.io.Serializable;

/**
 * A saved payment method from GET_PAYMENT_DETAILS: a bank account (payment type "0") or a card
 * (payment type "1"); the fields of the other kind stay empty.
 */
public class PaymentMethod implements Serializable {

    private String paymentType = "";
    private String paymentProfileId = "";
    /**
     * defaultPayId is held next to paymentProfileId as a separate value; nothing here ties the two
     * together.
     */
    private String defaultPayId = "";
    private String accountNumber = "";
    private String bankId = "";
    private String bankName = "";
    private String bankAccountNumber = "";
    private String routingNumber = "";
    private String cardId = "";
    private String cardName = "";
    private String cardNumber = "";
    private String cardType = "";
    /**
     * Expiry is kept as text with no format check, so a caller that compares dates must parse it.
     */
    private String expiryDate = "";
    /** "1" when the method can be used, and when it is the default one. */
    private String activeFlag = "";
    private String defaultFlag = "";

    public String getPaymentType() { return paymentType; }
    public void setPaymentType(String paymentType) { this.paymentType = paymentType; }
    public String getPaymentProfileId() { return paymentProfileId; }
    public void setPaymentProfileId(String paymentProfileId) { this.paymentProfileId = paymentProfileId; }
    public String getDefaultPayId() { return defaultPayId; }
    public void setDefaultPayId(String defaultPayId) { this.defaultPayId = defaultPayId; }
    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
    public String getBankId() { return bankId; }
    public void setBankId(String bankId) { this.bankId = bankId; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankAccountNumber() { return bankAccountNumber; }
    public void setBankAccountNumber(String bankAccountNumber) { this.bankAccountNumber = bankAccountNumber; }
    public String getRoutingNumber() { return routingNumber; }
    public void setRoutingNumber(String routingNumber) { this.routingNumber = routingNumber; }
    public String getCardId() { return cardId; }
    public void setCardId(String cardId) { this.cardId = cardId; }
    public String getCardName() { return cardName; }
    public void setCardName(String cardName) { this.cardName = cardName; }
    public String getCardNumber() { return cardNumber; }
    public void setCardNumber(String cardNumber) { this.cardNumber = cardNumber; }
    public String getCardType() { return cardType; }
    public void setCardType(String cardType) { this.cardType = cardType; }
    public String getActiveFlag() { return activeFlag; }
    public void setActiveFlag(String activeFlag) { this.activeFlag = activeFlag; }
    public String getDefaultFlag() { return defaultFlag; }
    public void setDefaultFlag(String defaultFlag) { this.defaultFlag = defaultFlag; }
    public String getExpiryDate() { return expiryDate; }
    public void setExpiryDate(String expiryDate) { this.expiryDate = expiryDate; }
    /**
     * Declared after the accessors but initialised to "" like the other fields, since field
     * initialisers run at construction whatever their position.
     */
    private String accountHolderName = "";
    public String getAccountHolderName() { return accountHolderName; }
    public void setAccountHolderName(String accountHolderName) { this.accountHolderName = accountHolderName; }
}

/*
 * Serializable holder for one account number, blank until set, used as a list entry when choosing
 * among accounts.
 */
package app.model;

import java.io.Serializable;

/**
 * One of the user's accounts, as offered when an email address belongs to several accounts.
 */
public class AccountItem implements Serializable {
    private String accountNumber = "";

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}

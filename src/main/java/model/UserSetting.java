/*
 * Read-only pair of an account number and its address; this class has no setters or constructor
 * that assigns them.
 */
package model;

/** One of the user's accounts with its service address (UserLogin/GetUserSetting "addressList"). */
public class UserSetting {

    private String accountNumber;
    private String address;

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getAddress() {
        return address;
    }
}

/*
 * Plain holder filled field by field from the reset answer, with no checks or conversion. User id,
 * account number and reset token can be read back; name, e-mail and full name are only set.
 */
package app.info;

/**
 * What the password-reset answer gives: the user and account (from the reset link) and the
 * user's name, e-mail and reset token.
 */
public class PasswordResetData {

    private String userId;
    private String accountNumber;
    private String userName;
    private String userEmail;
    private String fullName;
    /**
     * No default is given, so this stays null until setResetToken runs.
     */
    private String resetToken;

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getAccountNumber() { return accountNumber; }
    public void setAccountNumber(String accountNumber) { this.accountNumber = accountNumber; }
    public void setUserName(String userName) { this.userName = userName; }
    public void setUserEmail(String userEmail) { this.userEmail = userEmail; }
    public void setFullName(String fullName) { this.fullName = fullName; }
    public String getResetToken() { return resetToken; }
    public void setResetToken(String resetToken) { this.resetToken = resetToken; }
}

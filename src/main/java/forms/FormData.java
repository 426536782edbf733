/*
 * Holds request values taken from a smart form's mapped fields as plain strings. Each starts empty
 * rather than null, so any getter can be read before its setter runs. The user name and payment
 * mode have setters only and are not read back through this class.
 */
package forms;

/**
 * The answers of a smart form that feed the request itself, taken from the form's mapped fields:
 * the account, the sender, the subject and the message.
 */
public class FormData {

    private String accountNumber = "";
    private String userName = "";
    private String fromEmail = "";
    private String subject = "";
    private String message = "";
    private String paymentMode = "";

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFromEmail() {
        return fromEmail;
    }

    public void setFromEmail(String fromEmail) {
        this.fromEmail = fromEmail;
    }

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setPaymentMode(String paymentMode) {
        this.paymentMode = paymentMode;
    }
}

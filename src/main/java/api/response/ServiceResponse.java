/*
 * Holds the result of a service call: data and a message on success, or an error code and error
 * message on failure. The succeeded flag starts true. Either error setter clears it, even when
 * given zero or null. Nothing sets it back to true, so once an error is recorded it stays
 * recorded.
 */
package api.response;

import java.io.Serializable;

public class ServiceResponse implements Serializable {

    private Object data;
    private int errorCode;
    private String errorMessage;
    private String message;
    private boolean succeeded = true;

    public Object getData() {
        return this.data;
    }

    public int getErrorCode() {
        return this.errorCode;
    }

    public String getErrorMessage() {
        return this.errorMessage;
    }

    public String getMessage() {
        return this.message;
    }

    public boolean isSucceeded() {
        return this.succeeded;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setErrorCode(int errorCode) {
        this.succeeded = false;
        this.errorCode = errorCode;
    }

    public void setErrorMessage(String errorMessage) {
        this.succeeded = false;
        this.errorMessage = errorMessage;
    }

    public void setMessage(String message) {
        this.message = message;
    }

}

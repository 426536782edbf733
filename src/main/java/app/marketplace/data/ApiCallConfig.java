/*
 * Carries per-call state on top of a ServiceResponse: a session token, display name, detail URL,
 * payload, error message, validity flag and loading and cancelled flags, set and read through
 * simple accessors. The strings start empty, valid starts true, and both flags start false.
 */
package app.marketplace.data;

import api.response.ServiceResponse;

public class ApiCallConfig extends ServiceResponse {

    String sessionToken = "";
    String errorMessage = "";
    String displayName = "";
    String detailUrl = "";
    String payload = "";
    /**
     * Boxed Boolean, so setValid(null) stores null and getValid then returns null.
     */
    Boolean valid = true;
    String label = "";
    boolean loading = false;
    boolean cancelled = false;

    public ApiCallConfig() {
        super();
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void setSessionToken(String sessionToken) {
        this.sessionToken = sessionToken;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    public void setValid(Boolean valid) {
        this.valid = valid;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * Stores into errorMessage under the name setErrorMessage2; getErrorMessage2 reads the same
     * field.
     */
    public void setErrorMessage2(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Boolean getValid() {
        return valid;
    }

    public String getErrorMessage2() {
        return errorMessage;
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public String getPayload() {
        return payload;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isCancelled() {
        return cancelled;
    }
}

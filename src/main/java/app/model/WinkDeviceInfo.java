/*
 * Copies four credential strings out of one JSON row at construction and keeps them immutable; the
 * JSONObject itself is not kept.
 */
package app.model;

import org.json.JSONObject;

/**
 * A connected thermostat's row from the utility's server (GET_THERMOSTATE_IN_DB "Table"): the
 * vendor account's client credentials and tokens. A null row reads as empty.
 */
public class WinkDeviceInfo {

    private final String clientId;
    private final String clientSecret;
    private final String accountId;
    private final String refreshToken;

    public WinkDeviceInfo(JSONObject rec) {
        // A null row is swapped for an empty object, so all four fields become "", optString's
        // default, instead of the constructor throwing.
        if (rec == null) {
            rec = new JSONObject();
        }
        clientId = rec.optString("ClientId");
        clientSecret = rec.optString("ClientSecret");
        accountId = rec.optString("AccountId");
        refreshToken = rec.optString("RefreshToken");
    }

    public String getClientId() {
        return clientId;
    }

    public String getClientSecret() {
        return clientSecret;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}

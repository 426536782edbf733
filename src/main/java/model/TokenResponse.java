/*
 * Immutable pair of strings set once in the constructor; MarketJsonParser fills it from the Token
 * and FilterTag keys, empty when absent.
 */
package model;

/** A marketplace session or cart token, with the filter tag the server gives with it. */
public class TokenResponse {
    private final String token;
    private final String filterTag;

    public TokenResponse(String token, String filterTag) {
        this.token = token;
        this.filterTag = filterTag;
    }

    public String getToken() {
        return token;
    }

    public String getFilterTag() {
        return filterTag;
    }
}

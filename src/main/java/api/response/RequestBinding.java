/*
 * Pairs a response listener with the request tag it was registered under. Both are set once in the
 * constructor and are only read afterward.
 */
package api.response;

import uiCallbacks.ResponseListener;

public class RequestBinding {

    private ResponseListener listener = null;
    private String tag = null;

    public RequestBinding(ResponseListener responseListener, String requestTag) {
        this.listener = responseListener;
        this.tag = requestTag;
    }

    public ResponseListener getListener() {
        return this.listener;
    }

    public String getTag() {
        return this.tag;
    }
}

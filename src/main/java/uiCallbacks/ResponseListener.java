/*
 * Reports a request's outcome (success with a parsed response, a JSON failure, an error with a
 * status code, or a failed request) with the request's tag, so one listener can serve several
 * requests.
 */
package uiCallbacks;

import org.json.JSONException;

import api.response.ServiceResponse;

/**
 * Callbacks that app.network2 (RequestHandler, RequestManager, ApiCaller) makes for a request tag.
 */
public interface ResponseListener {

    void onSuccess(ServiceResponse response, String tag) throws JSONException;

    void onFailure(JSONException exception, String tag);

    void onError(String message, String tag, int statusCode);

    void onRequestFailure(String message, String tag);

    /**
     * Unless a listener overrides it, a connection error reaches onError unchanged.
     */
    default void onConnectionError(String message, String tag, int statusCode) {
        onError(message, tag, statusCode);
    }
}

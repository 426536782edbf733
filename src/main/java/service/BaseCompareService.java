/*
 * Single hook for turning a reply's data string into a ServiceResponse; subclasses pick how to
 * read it by tag and may throw JSONException on malformed text.
 */
package service;

import org.json.JSONException;

import api.response.ServiceResponse;

/**
 * Parser that app.network2.RequestHandler hands the unwrapped response data to, with the request tag.
 */
public abstract class BaseCompareService {

    public abstract ServiceResponse parse(String data, String tag) throws JSONException;
}

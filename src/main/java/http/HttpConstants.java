/*
 * Holds one shared JSON media type with a UTF-8 charset for request bodies.
 */
package http;

import okhttp3.MediaType;

/**
 * Media types of the request bodies app.network2 sends.
 */
public class HttpConstants {

    public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
}

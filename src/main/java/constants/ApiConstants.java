/*
 * Holds shared message strings. Each group of names is bound to one literal, so a received message
 * equals every alias in its group, whichever name the caller compares with. They are compile-time
 * constants and are inlined into callers.
 */
package constants;

/**
 * Messages that app.network2 reports to a ResponseListener and that the screens compare with.
 * The names after each first one are the names other callers use for the same message.
 */
public class ApiConstants {

    /** Sent by RequestHandler when a request fails while the device is offline. */
    public static final String NO_INTERNET = "No internet connection. Please check your network and try again.";
    /** Sent by ApiCaller when there is no connection before a request goes out. */
    public static final String NO_NETWORK = NO_INTERNET;
    /**
     * Every alias here, including noInternetCode and defaultTag, holds the same text as
     * NO_INTERNET.
     */
    public static final String NO_INTERNET_ERROR = NO_INTERNET;
    public static final String NO_INTERNET_MESSAGE = NO_INTERNET;
    public static final String NO_INTERNET_CONNECTION = NO_INTERNET;
    public static final String NO_NETWORK_ERROR = NO_INTERNET;
    public static final String NO_NETWORK_MESSAGE = NO_INTERNET;
    public static final String NETWORK_ERROR = NO_INTERNET;
    public static final String noInternet = NO_INTERNET;
    public static final String noInternetCode = NO_INTERNET;
    public static final String defaultTag = NO_INTERNET;

    /**
     * Every alias in this group holds the one "Session expired" text.
     */
    public static final String SESSION_EXPIRED = "Session expired";
    public static final String SESSION_OUT = SESSION_EXPIRED;
    public static final String RES_SESSION_EXPIRED = SESSION_EXPIRED;
    public static final String EXPIRED = SESSION_EXPIRED;
    public static final String sessionExpired = SESSION_EXPIRED;
    public static final String sessionExpiredMessage = SESSION_EXPIRED;
    public static final String sessionExpiredCode = SESSION_EXPIRED;

    /**
     * A single success text with one alias.
     */
    public static final String SUCCESS = "Success";
    public static final String successStatus = SUCCESS;
}

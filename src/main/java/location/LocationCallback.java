/*
 * Callback carrying boxed latitude and longitude, so either can be null.
 */
package location;

/**
 * Receives the one location fix that GpsTracker delivers.
 */
public interface LocationCallback {
    void onLocationReceived(Double latitude, Double longitude);
}

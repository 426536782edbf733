/*
 * Callback contract with three events: the location-settings popup was accepted or rejected, or
 * the activity stopped.
 */
package com.solsavo.scm_mobile.utilities;

/**
 * Told by BaseActivity what became of its location-settings popup, and when the activity stops.
 */
public interface GpsPopupListener {
    void onLocationSettingsAccepted();

    void onLocationSettingsRejected();

    void onStopped();
}

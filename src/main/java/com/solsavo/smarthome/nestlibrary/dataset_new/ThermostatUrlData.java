/*
 * Immutable holder of two sign-in page addresses, set once in the constructor and only read
 * through the getters.
 */
package com.solsavo.smarthome.nestlibrary.dataset_new;

/** The vendors' sign-in pages through which a thermostat is connected to the account. */
public class ThermostatUrlData {
    private final String honeywellUrl;
    private final String nestUrl;

    public ThermostatUrlData(String honeywellUrl, String nestUrl) {
        this.honeywellUrl = honeywellUrl;
        this.nestUrl = nestUrl;
    }

    public String getHoneywellUrl() {
        return honeywellUrl;
    }

    public String getNestUrl() {
        return nestUrl;
    }
}

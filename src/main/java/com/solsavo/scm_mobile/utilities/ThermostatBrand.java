/*
 * Honeywell alone is in mixed case, so its name() differs in style.
 */
package com.solsavo.scm_mobile.utilities;

/** A smart-home thermostat's vendor. */
public enum ThermostatBrand {
    ECOBEE, WINK, NEST, Honeywell
}

/*
 * Declaration order fixes the ordinals: COOL 0, HEAT 1, AUTO 2, OFF 3.
 */
package com.solsavo.scm_mobile.utilities;

/** A thermostat's system mode. */
public enum ThermostatMode {
    COOL, HEAT, AUTO, OFF
}

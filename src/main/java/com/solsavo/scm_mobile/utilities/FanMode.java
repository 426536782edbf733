/*
 * The constants are declared in the order AUTO, FAN_ON, DISABLE, so ordinal() gives 0, 1 and 2.
 */
package com.solsavo.scm_mobile.utilities;

/** A thermostat fan's mode. */
public enum FanMode {
    AUTO, FAN_ON, DISABLE
}

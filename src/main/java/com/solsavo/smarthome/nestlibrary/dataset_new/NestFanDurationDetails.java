/*
 * Immutable pair of a fan-run label and its length in minutes. It is Serializable so it can be
 * written with Java serialization, for example as an Intent extra.
 */
package com.solsavo.smarthome.nestlibrary.dataset_new;

import java.io.Serializable;

/** One choice of how long the fan runs: its label and its length in minutes. */
public class NestFanDurationDetails implements Serializable {
    public final String fanDurationText;
    public final int minutes;

    public NestFanDurationDetails(String fanDurationText, int minutes) {
        this.fanDurationText = fanDurationText;
        this.minutes = minutes;
    }
}

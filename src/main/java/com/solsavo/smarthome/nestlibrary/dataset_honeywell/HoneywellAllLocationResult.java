/*
 * Holds a Honeywell locations reply as public fields: one location id and a list of locations,
 * each with an id, a name and a deviceSwitchMapId.
 */
package com.solsavo.smarthome.nestlibrary.dataset_honeywell;

import java.util.ArrayList;
import java.util.List;

/** The account's Honeywell locations, each with the thermostat it holds. */
public class HoneywellAllLocationResult {
    public long locationId;
    /**
     * Starts as an empty list rather than null.
     */
    public List<Location> locations = new ArrayList<>();

    public static class Location {
        public long locationId;
        public String name;
        public String deviceSwitchMapId;
    }
}

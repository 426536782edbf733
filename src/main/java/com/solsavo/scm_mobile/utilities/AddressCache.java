/*
 * A HashMap that keeps all the usual map calls and adds a reverse lookup that scans its entries.
 */
package com.solsavo.scm_mobile.utilities;

import java.util.HashMap;
import java.util.Map;

/**
 * Two-way map: get/getValue by key, getKey by value (the first key holding an equal value, or
 * null). Serializable, so it can travel in a Bundle.
 */
public class AddressCache extends HashMap<Object, Object> {

    public Object getValue(Object key) {
        return get(key);
    }

    /**
     * Scans the entries in HashMap order, so when several keys hold equal values it is unspecified
     * which key comes back; a null value matches an entry whose value is null.
     */
    public Object getKey(Object value) {
        for (Map.Entry<Object, Object> entry : entrySet()) {
            if (entry.getValue() == null ? value == null : entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }
}

/*
 * Serves settings from a fixed in-app map. The fetch step runs its callback at once, on the
 * calling thread.
 */
package remoteconfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's remote settings (the upgrade switch and version code). Firebase Remote Config is not served, so the
 * values are the in-app defaults: fetch hands them back at once.
 */
public class RemoteConfigManager {
    /**
     * The map is static, so every instance reads the same two defaults.
     */
    private static final Map<String, Object> values = new HashMap<>();

    static {
        values.put("isUpgradeReguired_And", Boolean.FALSE);
        values.put("versioncode_And", 0L);
    }

    public void fetch(Runnable onFetched) {
        onFetched.run();
    }

    public boolean getBoolean(String key) {
        Object value = values.get(key);
        // A missing key or a non-Boolean value yields false.
        return value instanceof Boolean && (Boolean) value;
    }

    public long getLong(String key) {
        Object value = values.get(key);
        // Only a Long counts, so a missing key, or a value stored as an Integer, yields 0.
        return value instanceof Long ? (Long) value : 0L;
    }
}

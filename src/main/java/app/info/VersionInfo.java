/*
 * Holds the two force-upgrade values as strings, exactly as set, with no parsing or defaults.
 */
package app.info;

/**
 * The force-upgrade answer of UserLogin/GetForceUpgradeDetails: whether the upgrade check is on for
 * Android ("1" when on) and the version the server expects.
 */
public class VersionInfo {

    /**
     * A string, so callers compare text against "1" rather than test a boolean; null until set.
     */
    private String androidEnabled;
    private String androidVersion;

    public String getAndroidEnabled() {
        return androidEnabled;
    }

    public void setAndroidEnabled(String androidEnabled) {
        this.androidEnabled = androidEnabled;
    }

    public String getAndroidVersion() {
        return androidVersion;
    }

    public void setAndroidVersion(String androidVersion) {
        this.androidVersion = androidVersion;
    }
}

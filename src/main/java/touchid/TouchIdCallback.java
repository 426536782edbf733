package touchid;

/**
 * Outcome of a fingerprint check started by {@link TouchIdManager#authenticate()}.
 */
public interface TouchIdCallback {
    /** The user cancelled, or the check ended without a match. */
    void cancel();

    /** A fingerprint matched. */
    void onAuthenticated();
}

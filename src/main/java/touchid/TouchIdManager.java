/*
 * Checks for a fingerprint reader and runs one fingerprint check, reporting through a single
 * TouchIdCallback. authenticate chooses the API by SDK level and stores a fresh
 * CancellationSignal, which cancelAuthentication uses, so cancelling only works after
 * authenticate. Both API paths report success as onAuthenticated. Any error, including the
 * negative button on the newer prompt, is reported as cancel.
 */
package touchid;

import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.hardware.biometrics.BiometricPrompt;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

/**
 * Fingerprint sign-in on the framework's BiometricPrompt (Android 9 and later) or
 * FingerprintManager (before). Without a fingerprint reader isSupported() answers false.
 */
public class TouchIdManager {

    private final Context context;
    private final TouchIdCallback callback;
    private CancellationSignal cancellationSignal;

    public TouchIdManager(Context context, TouchIdCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private FingerprintManager fingerprintManager() {
        return (FingerprintManager) context.getSystemService(Context.FINGERPRINT_SERVICE);
    }

    public boolean isSupported() {
        // The feature check comes first, so a device without the reader returns false before the
        // service is fetched.
        if (!context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_FINGERPRINT)) {
            return false;
        }
        FingerprintManager manager = fingerprintManager();
        return manager != null && manager.isHardwareDetected();
    }

    public boolean isEnrolled() {
        // isSupported runs first, so fingerprintManager() is known to be non-null when
        // hasEnrolledFingerprints is called.
        return isSupported() && fingerprintManager().hasEnrolledFingerprints();
    }

    public void authenticate() {
        // A new signal is made on each call; the field keeps only the latest one for
        // cancelAuthentication.
        cancellationSignal = new CancellationSignal();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            BiometricPrompt prompt = new BiometricPrompt.Builder(context)
                    .setTitle("Fingerprint")
                    .setNegativeButton("Cancel", context.getMainExecutor(), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.cancel();
                        }
                    })
                    .build();
            // onAuthenticationFailed is not overridden, so a wrong finger reports nothing and the
            // check goes on until a match or an error.
            prompt.authenticate(cancellationSignal, context.getMainExecutor(), new BiometricPrompt.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
                    callback.onAuthenticated();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    callback.cancel();
                }
            });
        } else {
            // Uses no crypto object, flags 0 and a null handler; as above, a wrong finger reports
            // nothing until success or error.
            fingerprintManager().authenticate(null, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
                @Override
                public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                    callback.onAuthenticated();
                }

                @Override
                public void onAuthenticationError(int errorCode, CharSequence errString) {
                    callback.cancel();
                }
            }, null);
        }
    }

    public void cancelAuthentication() {
        if (cancellationSignal != null) {
            cancellationSignal.cancel();
            // Nulling the field makes a second cancel do nothing until authenticate runs again.
            cancellationSignal = null;
        }
    }
}

package app.settings;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

/**
 * SKELETON
 */
public class FingerprintAuthenticator {
    public FingerprintAuthenticator(Context context, AuthCallback callback) {
    }

    public void authenticate(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject, CancellationSignal cancellationSignal) {
    }
}

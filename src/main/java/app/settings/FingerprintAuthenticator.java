package app.settings;

import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.CancellationSignal;

import com.benny.openlauncher.R;

/**
 * Starts a fingerprint authentication and hands the framework's results to an AuthCallback:
 * error → onError, help → onHelp, a finger not recognised → onMessage, a match → unLock.
 */
public class FingerprintAuthenticator {
    private final Context context;
    private final AuthCallback callback;

    public FingerprintAuthenticator(Context context, AuthCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * The results arrive on the main thread (no handler given).
     */
    public void authenticate(FingerprintManager manager, FingerprintManager.CryptoObject cryptoObject, CancellationSignal cancellationSignal) {
        manager.authenticate(cryptoObject, cancellationSignal, 0, new FingerprintManager.AuthenticationCallback() {
            @Override
            public void onAuthenticationError(int errMsgId, CharSequence errString) {
                callback.onError(errMsgId, String.valueOf(errString));
            }

            @Override
            public void onAuthenticationHelp(int helpMsgId, CharSequence helpString) {
                callback.onHelp(String.valueOf(helpString));
            }

            @Override
            public void onAuthenticationFailed() {
                callback.onMessage(context.getString(R.string.fingerprint_not_recognized));
            }

            @Override
            public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
                callback.unLock();
            }
        }, null);
    }
}

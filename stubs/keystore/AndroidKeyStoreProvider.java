package keystore;

import java.security.Provider;

/**
 * SKELETON
 */
public class AndroidKeyStoreProvider extends Provider {
    public AndroidKeyStoreProvider() {
        super("AndroidKeyStore", "1.0", "stand-in");
    }
}

package app.settings;

/**
 * Results of a fingerprint authentication.
 */
public interface AuthCallback {
    void onMessage(String message);

    void onError(int errorMsgId, String errString);

    void onHelp(String help);

    void unLock();
}

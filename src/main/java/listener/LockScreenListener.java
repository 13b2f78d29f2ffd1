package listener;

/**
 * Told when the notification extension asks for the full notification list.
 */
public interface LockScreenListener {
    void onExtRequested();
}

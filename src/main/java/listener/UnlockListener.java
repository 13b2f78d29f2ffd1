package listener;

/**
 * Told when the lock screen has been unlocked and should leave the window.
 */
public interface UnlockListener {
    void unLock();
}

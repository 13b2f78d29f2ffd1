package listener;

/**
 * Receives a complete PIN from the PIN keyboard.
 */
public interface KeyboardPinListener {
    void onPinEntered(String pin);
}

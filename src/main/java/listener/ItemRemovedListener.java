package listener;

/**
 * Told the index of an item that was removed from the notification list.
 */
public interface ItemRemovedListener {
    void onItemRemoved(int index);
}

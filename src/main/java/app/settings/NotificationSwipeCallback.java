package app.settings;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import notifications.NotificationListAdapter;

/**
 * Swiping a notification row left or right removes it through the adapter. The header, title
 * and footer rows do not swipe; no row moves.
 */
public class NotificationSwipeCallback extends ItemTouchHelper.SimpleCallback {
    private final NotificationListAdapter adapter;

    public NotificationSwipeCallback(NotificationListAdapter adapter) {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
        this.adapter = adapter;
    }

    @Override
    public int getSwipeDirs(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (viewHolder.getItemViewType() != NotificationListAdapter.TYPE_NOTIFICATION)
            return 0;
        return super.getSwipeDirs(recyclerView, viewHolder);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        adapter.removeItem(viewHolder.getAdapterPosition());
    }
}

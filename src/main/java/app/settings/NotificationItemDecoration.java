package app.settings;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

/**
 * SKELETON
 */
public class NotificationItemDecoration extends RecyclerView.ItemDecoration {
    public NotificationItemDecoration(int top, int bottom) {
    }

    public NotificationItemDecoration(Context context) {
    }
}

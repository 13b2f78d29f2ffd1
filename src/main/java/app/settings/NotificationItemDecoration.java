package app.settings;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.benny.openlauncher.R;

/**
 * Gives every row of the notification list the same top and bottom offsets (px).
 */
public class NotificationItemDecoration extends RecyclerView.ItemDecoration {
    private final int top;
    private final int bottom;

    public NotificationItemDecoration(int top, int bottom) {
        this.top = top;
        this.bottom = bottom;
    }

    /**
     * Offsets from the notification_item_margin_top / _bottom dimens.
     */
    public NotificationItemDecoration(Context context) {
        this(context.getResources().getDimensionPixelSize(R.dimen.notification_item_margin_top),
                context.getResources().getDimensionPixelSize(R.dimen.notification_item_margin_bottom));
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(0, top, 0, bottom);
    }
}

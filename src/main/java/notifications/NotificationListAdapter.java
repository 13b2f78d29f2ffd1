package notifications;

import android.app.Notification;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.benny.openlauncher.R;
import com.benny.openlauncher.model.SbnExtNew;

import java.util.ArrayList;
import java.util.Arrays;

import listener.ItemRemovedListener;

/**
 * Rows of the lock screen's notification list: position 0 is a header with the clock and date
 * labels, then one row per item (the TITLE_OLD title or a notification), then, when there are
 * items, one blank footer row. Item index = adapter position - 1.
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View type of a notification row; the only rows that swipe.
     */
    public static final int TYPE_NOTIFICATION = 2;
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_FOOTER = 3;
    public static int animDuration = 300;
    public ArrayList<SbnExtNew> items = new ArrayList<>();
    private final Context context;
    private final NotificationCallback callback;
    /**
     * White row text (for a dark row tint) when true, else black; the lock screen passes false,
     * matching the light tint it gives every BlurViewNotification.
     */
    private final boolean dark;
    private ItemRemovedListener itemRemovedListener;
    private String clock = "";
    private String date = "";

    public NotificationListAdapter(Context context, NotificationCallback callback, boolean dark) {
        this.context = context;
        this.callback = callback;
        this.dark = dark;
    }

    /**
     * One NOTIFICATION item per notification, newest (latest post time) first.
     */
    public static ArrayList<SbnExtNew> fromStatusBarNotifications(StatusBarNotification[] sbns) {
        StatusBarNotification[] sorted = sbns.clone();
        Arrays.sort(sorted, (a, b) -> Long.compare(b.getPostTime(), a.getPostTime()));
        ArrayList<SbnExtNew> list = new ArrayList<>();
        for (StatusBarNotification sbn : sorted)
            list.add(new SbnExtNew(sbn));
        return list;
    }

    /**
     * Fills a row inflated from R.layout.notification_item: app icon and name, title and text.
     * The notification extension binds its rows with this too, so both look the same.
     */
    public static void bindNotification(View row, StatusBarNotification sbn, boolean dark) {
        Context context = row.getContext();
        PackageManager pm = context.getPackageManager();
        CharSequence appName = sbn.getPackageName();
        ImageView icon = row.findViewById(R.id.notificationIcon);
        icon.setImageDrawable(null);
        try {
            ApplicationInfo info = pm.getApplicationInfo(sbn.getPackageName(), 0);
            appName = pm.getApplicationLabel(info);
            icon.setImageDrawable(pm.getApplicationIcon(info));
        } catch (PackageManager.NameNotFoundException e) {
        }
        int textColor = dark ? Color.WHITE : Color.BLACK;
        TextView name = row.findViewById(R.id.notificationAppName);
        TextView title = row.findViewById(R.id.notificationTitle);
        TextView text = row.findViewById(R.id.notificationText);
        name.setText(appName);
        title.setText(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE));
        text.setText(sbn.getNotification().extras.getCharSequence(Notification.EXTRA_TEXT));
        name.setTextColor(textColor);
        title.setTextColor(textColor);
        text.setTextColor(textColor);
    }

    public void setItemRemovedListener(ItemRemovedListener listener) {
        this.itemRemovedListener = listener;
    }

    /**
     * Shown in the header row.
     */
    public void setLabels(String clock, String date) {
        this.clock = clock;
        this.date = date;
        notifyItemChanged(0);
    }

    /**
     * Removes the item shown at this adapter position (a swiped row). With the last item the
     * footer goes too. The ItemRemovedListener hears the item's index; an emptied list calls
     * onEmpty.
     */
    public void removeItem(int position) {
        int index = position - 1;
        items.remove(index);
        if (items.isEmpty())
            notifyItemRangeRemoved(position, 2);
        else
            notifyItemRemoved(position);
        if (itemRemovedListener != null)
            itemRemovedListener.onItemRemoved(index);
        if (items.isEmpty())
            callback.onEmpty();
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0)
            return TYPE_HEADER;
        if (position > items.size())
            return TYPE_FOOTER;
        return items.get(position - 1).type == SbnExtNew.ITEM_TYPE.TITLE_OLD ? TYPE_TITLE : TYPE_NOTIFICATION;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view;
        switch (viewType) {
            case TYPE_HEADER:
                view = inflater.inflate(R.layout.notification_header, parent, false);
                break;
            case TYPE_TITLE:
                view = inflater.inflate(R.layout.notification_title, parent, false);
                break;
            case TYPE_NOTIFICATION:
                view = inflater.inflate(R.layout.notification_item, parent, false);
                break;
            default:
                view = new View(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        context.getResources().getDimensionPixelSize(R.dimen.notification_footer_height)));
                break;
        }
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (holder.getItemViewType()) {
            case TYPE_HEADER:
                ((TextView) holder.itemView.findViewById(R.id.clockText)).setText(clock);
                ((TextView) holder.itemView.findViewById(R.id.dateText)).setText(date);
                break;
            case TYPE_NOTIFICATION:
                StatusBarNotification sbn = items.get(position - 1).sbn;
                bindNotification(holder.itemView, sbn, dark);
                holder.itemView.setOnClickListener(v -> callback.onClick(sbn));
                holder.itemView.setOnLongClickListener(v -> {
                    callback.onSettingsClick(sbn);
                    return true;
                });
                break;
        }
    }

    @Override
    public int getItemCount() {
        return items.isEmpty() ? 1 : items.size() + 2;
    }
}

package notifications;

import android.content.Context;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.benny.openlauncher.model.SbnExtNew;

import java.util.ArrayList;

import listener.ItemRemovedListener;

/**
 * SKELETON
 */
public class NotificationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static int animDuration = 300;
    public ArrayList<SbnExtNew> items = new ArrayList<>();

    public NotificationListAdapter(Context context, NotificationCallback callback, boolean flag) {
    }

    public static ArrayList<SbnExtNew> fromStatusBarNotifications(StatusBarNotification[] sbns) {
        return new ArrayList<>();
    }

    public void setItemRemovedListener(ItemRemovedListener listener) {
    }

    public void setLabels(String clock, String date) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new View(parent.getContext())) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    @Override
    public int getItemCount() {
        return 0;
    }
}

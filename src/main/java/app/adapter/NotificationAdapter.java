/*
 * Shows message notifications in a RecyclerView, with an optional load-more footer as the last
 * row, switched on by `setLoadMore`. The list given to the constructor is kept by reference, so
 * the caller's later changes show after a notify. Each row shows a guide image through Universal
 * Image Loader, a title, a subtitle and a formatted time. A tap on the row container goes to
 * `NotificationClickListener`, which reads the position tag back and passes the item and position
 * to the callback set through `setItemListener`.
 */
package app.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IMsgNotificationRes;

import app.decoration.IndexedCallback;
import app.decoration.LoadMoreViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

public class NotificationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * While the guide image loads, the default avatar is shown; images are cached in memory and on
     * disk, and loading waits 100 ms.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .showImageOnLoading(R.drawable.default_avatar_icon)
            .cacheOnDisk(true).cacheInMemory(true)
            .delayBeforeLoading(100).build();
    /**
     * Times are shown as month/day hours:minutes in the device locale and default time zone.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());

    private boolean loadMore = false;
    private ArrayList<IMsgNotificationRes.INotification> items;
    /**
     * Package-private so `NotificationClickListener` can read it directly; while it is null, taps
     * are ignored.
     */
    IndexedCallback<IMsgNotificationRes.INotification> itemListener;

    public NotificationAdapter(ArrayList<IMsgNotificationRes.INotification> items) {
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new NotificationViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_notification, null));
        } else if (viewType == 1) {
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_load_more_margin_lrtb, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ((NotificationViewHolder) holder).bind(position);
        }
    }

    public IMsgNotificationRes.INotification getItem(int index) {
        // Returns null for any index at or past the end, such as the footer position, which equals
        // `items.size()`.
        return items.size() > index ? items.get(index) : null;
    }

    public void setItemListener(IndexedCallback<IMsgNotificationRes.INotification> itemListener) {
        this.itemListener = itemListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position becomes the footer (type 1), and only while `loadMore` is on.
        return loadMore && position == getItemCount() - 1 ? 1 : 0;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        // A full refresh is needed because the item count changes by one when the footer appears
        // or disappears.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return loadMore ? items.size() + 1 : items.size();
    }

    class NotificationViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;
        TextView titleView, subTitleView, timeView;
        View container;

        public NotificationViewHolder(View root) {
            super(root);
            timeView = (TextView) root.findViewById(R.id.tv_time);
            titleView = (TextView) root.findViewById(R.id.tv_msg_title);
            subTitleView = (TextView) root.findViewById(R.id.tv_sub_title);
            imageView = (ImageView) root.findViewById(R.id.iv_degisn_draw);
            container = root.findViewById(R.id.relativeLayout1);
        }

        public void bind(int index) {
            IMsgNotificationRes.INotification notification = getItem(index);
            if (notification != null) {
                ImageLoader.getInstance().displayImage(notification.GuideImage,
                        imageView, imageOptions);
                titleView.setText(notification.Title);
                subTitleView.setText(notification.SubTitle);
                timeView.setText(dateFormat.format(notification.CreateTime));
                // The tag key is the container's own id; `NotificationClickListener` reads the
                // position with the same key.
                container.setTag(R.id.relativeLayout1, index);
                container.setOnClickListener(itemClickHandler);
            }
        }
    }

    /**
     * One listener instance, bound to this adapter at construction, serves every row.
     */
    private View.OnClickListener itemClickHandler = new NotificationClickListener(this);
}

/*
 * Shows praise messages in a RecyclerView, with an optional load-more footer as the last row,
 * switched on by `setLoadMore`. The list and click listener come from the constructor, and the
 * list is kept by reference. Each row shows the user's nickname, a relative time string, a
 * designer badge, the avatar and a thumbnail of the praised image. Only the avatar is clickable;
 * it carries its row position as a tag keyed by its own id.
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
import com.lanvinor.mtdesign.http.model.response.IMsgPraiseRes;
import com.lanvinor.mtdesign.view.account.UserSession;

import app.decoration.LoadMoreViewHolder;

import java.util.ArrayList;

public class PraiseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private boolean loadMore = false;

    /**
     * Thumbnails are cached in memory and on disk, and loading waits 100 ms; avatars use the
     * shared `UserSession` options instead.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheOnDisk(true).cacheInMemory(true)
            .delayBeforeLoading(100).build();

    private ArrayList<IMsgPraiseRes.IPraise> items;
    /**
     * Protected so subclasses can reach the listener shared by all avatars.
     */
    protected View.OnClickListener clickListener;

    public PraiseAdapter(ArrayList<IMsgPraiseRes.IPraise> items, View.OnClickListener clickListener) {
        this.items = items;
        this.clickListener = clickListener;
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
        // A full refresh is needed because the footer adds or removes one row.
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new PraiseViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_msg_praise_info, null));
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
            ((PraiseViewHolder) holder).bind(position);
        }
    }

    public IMsgPraiseRes.IPraise getPraise(int index) {
        // Returns null for any index at or past the end, so binding the footer position does
        // nothing.
        return items.size() > index ? items.get(index) : null;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the last position is the footer (type 1), and only while `loadMore` is on.
        return loadMore && position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return loadMore ? items.size() + 1 : items.size();
    }

    class PraiseViewHolder extends RecyclerView.ViewHolder {

        ImageView avatarView, vipView, imageView;
        TextView nameView, timeView;

        public PraiseViewHolder(View root) {
            super(root);
            avatarView = (ImageView) root.findViewById(R.id.ivAvatar);
            vipView = (ImageView) root.findViewById(R.id.iv_vip);
            nameView = (TextView) root.findViewById(R.id.tvName);
            timeView = (TextView) root.findViewById(R.id.tv_time);
            imageView = (ImageView) root.findViewById(R.id.iv_degisn_draw);
        }

        public void bind(int index) {
            IMsgPraiseRes.IPraise praise = getPraise(index);
            if (praise != null) {
                // The listener reads the row position back with the `ivAvatar` key.
                avatarView.setTag(R.id.ivAvatar, index);
                avatarView.setOnClickListener(clickListener);
                nameView.setText(praise.UserNickName);
                timeView.setText(praise.deltaTStr);
                // The VIP badge is shown only for designers and removed from layout otherwise.
                vipView.setVisibility(praise.IsDesigner ? View.VISIBLE : View.GONE);
                ImageLoader.getInstance().displayImage(praise.UserImg, avatarView,
                        UserSession.avatarDisplayOptions);
                ImageLoader.getInstance().displayImage(praise.ImgThumb,
                        imageView, imageOptions);
            }
        }
    }
}

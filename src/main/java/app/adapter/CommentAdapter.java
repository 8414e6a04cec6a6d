/*
 * Lists message comments in a RecyclerView and can add one load-more row at the end. While hasMore
 * is set, the item count is one more than the comment count, and the last position returns view
 * type 1; comment rows use view type 0. Each comment row shows the nickname, time, text and
 * designer badge, and Universal Image Loader loads the avatar and the design thumbnail into it.
 * Avatar clicks go to the listener passed in, which finds the position through a tag keyed by the
 * avatar's id.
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
import com.lanvinor.mtdesign.http.model.response.IMsgCommentRes;
import com.lanvinor.mtdesign.view.account.UserSession;

import app.decoration.LoadMoreViewHolder;

import java.util.ArrayList;

public class CommentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private ArrayList<IMsgCommentRes.IComment> comments;

    protected View.OnClickListener avatarClickListener;

    /**
     * The thumbnail is cached in memory and on disk, and loading waits 100 ms after the request,
     * which helps during fast scrolling.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true).delayBeforeLoading(100).build();


    private boolean hasMore = false;

    public CommentAdapter(ArrayList<IMsgCommentRes.IComment> data, View.OnClickListener evt){
        comments = data;
        avatarClickListener = evt;
    }

    /**
     * The whole list is refreshed because turning the footer on or off changes the item count by
     * one.
     */
    public void setHasMore(boolean more){
        hasMore = more;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder vh = null;
        // Type 0 inflates a comment row and type 1 a load-more row; any other type returns null.
        if (viewType == 0){
            vh = new CommentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_msg_comment_info, null));
        }else if (viewType == 1){
            vh = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_load_more_margin_lrtb, null));
        }
        return vh;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more row has no data, so only comment rows are bound.
        if (getItemViewType(position) == 0){
            CommentViewHolder vh = (CommentViewHolder)holder;
            vh.bind(position);
        }
    }

    public IMsgCommentRes.IComment getComment(int position){
        // Positions past the end of the list, such as the load-more position, give null rather
        // than an exception.
        return comments.size() > position ? comments.get(position) : null;
    }

    @Override
    public int getItemViewType(int position) {
        int ret = 0;
        // With 5 comments and hasMore set, the count is 6, so position 5 is the footer and
        // positions 0 to 4 are comments.
        if (hasMore && position == getItemCount() - 1){
            ret = 1;
        }
        return ret;
    }

    @Override
    public int getItemCount() {
        return hasMore ? comments.size() + 1 : comments.size();
    }


    class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView nickname;

        ImageView avatar;

        ImageView vipBadge;

        TextView time;

        TextView content;

        ImageView designDrawing;

        public CommentViewHolder(View itemView) {
            super(itemView);
            nickname = (TextView)itemView.findViewById(R.id.tvName);
            avatar = (ImageView)itemView.findViewById(R.id.ivAvatar);
            vipBadge = (ImageView)itemView.findViewById(R.id.iv_vip);
            time = (TextView)itemView.findViewById(R.id.tv_time);
            content = (TextView)itemView.findViewById(R.id.tv_comment_content);
            designDrawing = (ImageView)itemView.findViewById(R.id.iv_degisn_draw);
        }

        public void bind(int pos){
            IMsgCommentRes.IComment comment = getComment(pos);
            if (null != comment){
                // The position is tagged under the avatar's id, so the click listener can look the
                // comment up with getComment.
                avatar.setTag(R.id.ivAvatar, pos);
                avatar.setOnClickListener(avatarClickListener);

                nickname.setText(comment.UserNickName);
                time.setText(comment.deltaTStr);
                content.setText(comment.CContent);
                // GONE removes the badge's space for users who are not designers.
                vipBadge.setVisibility(comment.IsDesigner ? View.VISIBLE : View.GONE);
                //load image
                ImageLoader.getInstance().displayImage(comment.UserImg, avatar, UserSession.avatarDisplayOptions);
                // The design thumbnail uses this adapter's delayed, cached options, while the
                // avatar uses the shared options from UserSession.
                ImageLoader.getInstance().displayImage(comment.ImgThumb, designDrawing, displayOptions);
            }
        }

    }
}

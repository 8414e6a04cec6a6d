/*
 * Shows a list of comments in a RecyclerView: one row per item of the inherited items list, plus
 * one extra trailing row with the load-more layout while editMode is set. getItemCount and
 * getItemViewType agree on that extra row. onCreateViewHolder builds a CommentViewHolder for type
 * 0 and a LoadMoreViewHolder for type 1, and onBindViewHolder binds only type 0. Each comment row
 * fills the avatar, nickname, content and a relative time. It also tags the avatar with its
 * position, so the shared itemClickListener can tell which row was tapped.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.ICommentListRes;
import com.lanvinor.mtdesign.view.widget.design.HeadPortraitLayout;
import app.decoration.LoadMoreViewHolder;
import app.ui.FormatUtils;

public class CommentListAdapter extends BaseListAdapter<ICommentListRes.ICommentListJson.Comment> {
    public CommentListAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // With editMode set and 3 items, getItemCount is 4, so position 3 returns 1 and positions
        // 0 to 2 return 0. Without editMode every position returns 0.
        return editMode && (position == getItemCount() - 1) ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return editMode ? items.size() + 1 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than 0 or 1; getItemViewType yields only those two.
        RecyclerView.ViewHolder holder = null;
        if (viewType == 0) {
            holder = new CommentViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_production_comment, null));
        } else if (viewType == 1) {
            holder = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_load_more_margin_lrtb, null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The load-more row has no data to bind, so only type 0 rows call bind.
        if (getItemViewType(position) == 0) {
            ((CommentViewHolder)holder).bind(position);
        }
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView titleText;
        TextView timeText;
        TextView contentText;
        HeadPortraitLayout portraitLayout;

        public CommentViewHolder(View itemView) {
            super(itemView);

            // Inflating with a null parent drops the layout root's own size attributes, so the
            // item is given the full width and its own height here.
            ViewGroup.LayoutParams itemParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            itemView.setLayoutParams(itemParams);

            titleText = (TextView)itemView.findViewById(R.id.tv_commment_title);
            timeText = (TextView)itemView.findViewById(R.id.tv_commment_time);
            contentText = (TextView)itemView.findViewById(R.id.tv_commment_content);
            portraitLayout = (HeadPortraitLayout)itemView.findViewById(R.id.iv_comment_portrait);
        }

        public void bind(int position) {
            // The position is stored with the avatar's own id as the tag key, so itemClickListener
            // can read back from the clicked view which comment was tapped.
            portraitLayout.setTag(R.id.iv_comment_portrait, position);
            portraitLayout.setOnClickListener(itemClickListener);

            // Skips positions past the list, such as the trailing load-more slot. A null comment
            // sets no text on the row.
            if (position < items.size()) {
                ICommentListRes.ICommentListJson.Comment comment = items.get(position);
                if (comment != null) {
                    // The avatar size is read in pixels from a dimension resource on each bind. It
                    // is passed with the image URL and the designer flag to the portrait widget.
                    int headImageSize = context.getResources().getDimensionPixelOffset(R.dimen.avatar_wh4);
                    portraitLayout.setHeadImage(headImageSize, comment.UserImg, comment.IsDesigner);

                    titleText.setText(comment.UserNickName);
                    contentText.setText(comment.CContent);
                    timeText.setText(FormatUtils.formatRelativeTime(comment.CreateTime, context));
                }
            }
        }
    }
}

/*
 * Lists the users who liked something, one row per entry with avatar, nickname and a follow
 * toggle, and adds a load-more footer row while editMode is on. The avatar and the follow toggle
 * each store the row position in their tag, so one itemClickListener handles both and tells them
 * apart by tag key. The follow toggle is hidden on the signed-in user's own row.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IZanListRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.design.HeadPortraitLayout;
import app.decoration.LoadMoreViewHolder;

public class ZanListAdapter extends BaseListAdapter<IZanListRes.ZanListJson.Zan> {

    @Override
    public int getItemViewType(int position) {
        // With 3 entries and editMode on, the count is 4 and position 3 is the footer (type 1).
        // With editMode off, every position is an entry.
        return editMode && position == getItemCount() -1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return editMode ? items.size() + 1 : items.size();
    }

    public ZanListAdapter(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Type 0 inflates an entry row and type 1 the load-more footer. Other types return null.
        switch(viewType) {

            case 0: {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.item_my_attention, null);
                holder = new ZanViewHolder(view);
                break;
            }

            case 1: {
                View view = LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.recyclerview_load_more_margin_lrtb, null);
                holder = new LoadMoreViewHolder(view);
                break;
            }
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(getItemViewType(position)) {
            case 0:
                ((ZanViewHolder)holder).bind(position);
                break;

            case 1:
                break;
        }
    }

    public class ZanViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        HeadPortraitLayout avatarView;
        FrameLayout attentionLayout;

        public  ZanViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
            avatarView = (HeadPortraitLayout) itemView.findViewById(R.id.iv_head);
            attentionLayout = (FrameLayout) itemView.findViewById(R.id.fl_attention);
        }

        /**
         * Tags and listeners are set before the data check, so they match pos even when no entry
         * is bound.
         */
        public void bind(int pos) {
            avatarView.setTag(R.id.iv_head, pos);
            avatarView.setOnClickListener(itemClickListener);

            attentionLayout.setTag(R.id.fl_attention, pos);
            attentionLayout.setOnClickListener(itemClickListener);

            if (items != null) {
                // A position past the list binds nothing and leaves the row's previous text and
                // avatar.
                if (items.size() > pos) {
                    IZanListRes.ZanListJson.Zan zan =  items.get(pos);
                    // The avatar size comes from the head_two dimension, and the designer flag is
                    // passed to the avatar view.
                    int dimension =  context.getResources().getDimensionPixelOffset(R.dimen.head_two);
                    avatarView.setHeadImage(dimension, zan.UserImg, zan.IsDesigner);
                    nameView.setText(zan.UserNickName);
                    // no follow button for the signed-in user
                    if (zan.ZanUserId.equals(UserSession.getInstance().getUserId())) {
                        attentionLayout.setVisibility(View.GONE);
                    } else {
                        attentionLayout.setVisibility(View.VISIBLE);
                        // Child 0 of the follow layout shows when not following and child 1 when
                        // following, so exactly one of them is visible.
                        if (zan.IsFollow){
                            attentionLayout.getChildAt(0).setVisibility(View.GONE);
                            attentionLayout.getChildAt(1).setVisibility(View.VISIBLE);
                        } else {
                            attentionLayout.getChildAt(0).setVisibility(View.VISIBLE);
                            attentionLayout.getChildAt(1).setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    }
}

/*
 * Feeds a RecyclerView with rows for followed users. When the inherited `editMode` flag is set, it
 * adds one extra footer row at the end. `items`, `editMode`, `context` and `itemClickListener`
 * come from `BaseListAdapter`. Each row's clickable views carry the row position as a tag keyed by
 * their own view id, so the shared click listener can tell which row and which control was tapped.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IMyAttentionRes;
import com.lanvinor.mtdesign.view.widget.design.HeadPortraitLayout;

import app.decoration.LoadMoreViewHolder;

public class AttentionAdapter extends BaseListAdapter<IMyAttentionRes.MyAttention> {

    public AttentionAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        // The footer (type 1) is the last position only when `editMode` is on; e.g. 3 items in
        // edit mode give a count of 4, and position 3 is the footer.
        return editMode && position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return editMode ? items.size() + 1 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any view type other than 0 or 1 gets no holder and returns null.
        if (viewType == 0) {
            return new AttentionViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_my_attention, null));
        } else if (viewType == 1) {
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_load_more_margin_lrtb, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        // The footer holder is left unbound, so only data rows are filled.
        if (viewType == 0) {
            ((AttentionViewHolder) holder).bind(position);
        }
    }

    public class AttentionViewHolder extends RecyclerView.ViewHolder {

        TextView nameView, attentionView;
        HeadPortraitLayout headView;
        ImageView chooseView;
        View lineView;

        public AttentionViewHolder(View view) {
            super(view);
            nameView = (TextView) view.findViewById(R.id.tv_name);
            headView = (HeadPortraitLayout) view.findViewById(R.id.iv_head);
            attentionView = (TextView) view.findViewById(R.id.tv_attention);
            chooseView = (ImageView) view.findViewById(R.id.iv_choose);
            lineView = view.findViewById(R.id.view_line);
        }

        public void bind(int position) {
            // Each tag key matches the id of the view that carries it, so a listener must read the
            // position with that same id.
            headView.setTag(R.id.iv_head, position);
            headView.setOnClickListener(itemClickListener);
            attentionView.setTag(R.id.tv_attention, position);
            attentionView.setOnClickListener(itemClickListener);
            chooseView.setTag(R.id.iv_choose, position);
            chooseView.setOnClickListener(itemClickListener);

            // Tags and listeners are set before this early return, so they stay attached even when
            // there is no data to show.
            if (AttentionAdapter.this.items == null || AttentionAdapter.this.items.size() <= 0) {
                return;
            }

            IMyAttentionRes.MyAttention attention = AttentionAdapter.this.items.get(position);
            if (attention == null)
                return;

            headView.setHeadImage(context.getResources().getDimensionPixelOffset(R.dimen.head_two), attention.getHeadUrl(),attention.getIsDesigner());

            nameView.setText(attention.getNickname());
            // A follow type of 1 shows the choose icon and hides the attention button; every other
            // value does the reverse.
            attentionView.setVisibility(attention.getFollowType() == 1 ? View.GONE : View.VISIBLE);
            chooseView.setVisibility(attention.getFollowType() == 1 ? View.VISIBLE : View.GONE);
        }
    }
}

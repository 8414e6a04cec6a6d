/*
 * Shows designers in a RecyclerView, one row per designer, with one thumbnail per child of the
 * row's container and an optional footer row when load-more is on. The constructor sizes the
 * thumbnails once from the screen width, and each holder applies those shared layout params when
 * it is created. Rows are bound by position through getDesigner. Thumbnail loads go through
 * DesignerImageListener, because the display options use a displayer that does not set the bitmap
 * itself. All clicks go to the one listener passed in, which tells the targets apart by the tags
 * set in bind.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.NullBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Designer;
import com.lanvinor.mtdesign.view.account.UserSession;
import app.decoration.LoadMoreViewHolder;
import app.util.DensityUtils;

import java.util.ArrayList;

public class DesignerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context3;
    private View.OnClickListener clickListener;

    /**
     * Turning the footer on or off changes the item count by one, so the whole list is refreshed
     * rather than one row being inserted or removed.
     */
    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        notifyDataSetChanged();
    }

    /**
     * The footer is type 1 and exists only while load-more is on. With 5 designers and load-more
     * on, the count is 6 and position 5 is the footer. Every other position is a designer row
     * (type 0).
     */
    @Override
    public int getItemViewType(int position) {        
        return loadMoreEnabled && position == getItemCount() -1 ? 1 : 0;
    }

    /**
     * One slot is added for the footer when load-more is on, so each position below
     * designers.size() maps to a designer.
     */
    @Override
    public int getItemCount() {
       return loadMoreEnabled ? designers.size()+1 : designers.size();
    }

    /**
     * The caller's list is kept by reference, so changes the caller makes to it show after the
     * next notify call.
     */
    private ArrayList<Designer> designers;
    
    public DesignerListAdapter(Context context, ArrayList<Designer> list, View.OnClickListener listener ) {
        context3 = context;
        designers = list;
        clickListener = listener;
        int width = context3.getResources().getDisplayMetrics().widthPixels;
        // three square thumbnails per row
        int cellW = (int) ((width - DensityUtils.dpToPx(context3, 76))  / 3);
        // One params object is shared by every thumbnail of every holder. It must be set here
        // before any holder is created, because DesignerViewHolder reads it in its constructor.
        itemLayoutParams = new LinearLayout.LayoutParams(cellW, cellW);
        int margin = (int) DensityUtils.dpToPx(context3, 7);
        itemLayoutParams.leftMargin = itemLayoutParams.rightMargin = margin;
    }

    /**
     * Returns null instead of throwing for a position past the end, such as the footer slot, and
     * bind treats null as nothing to show.
     */
    public Designer getDesigner(int pos) {
        return designers.size() > pos ? designers.get(pos) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        // Type 0 inflates a designer row and type 1 the load-more footer. Any other type returns
        // null.
        switch(viewType) {
            case 0:
                View item = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_designer_list, null);
                holder = new DesignerViewHolder(item);
                break;

            case 1: 
                View load = LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_load_more_margin_lrtb, null);
                holder = new LoadMoreViewHolder(load);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch( getItemViewType(position)) {
            case 0:
                DesignerViewHolder viewHolder = (DesignerViewHolder)holder;
                viewHolder.bind(position);
                break;
            
            case 1:
                break;
        }
    }   

    private LinearLayout.LayoutParams itemLayoutParams;
    private boolean loadMoreEnabled = false;

    /**
     * Images are cached in memory and on disk and start loading after a 100 ms delay.
     * NullBitmapDisplayer leaves the bitmap unset, so DesignerImageListener is what puts it on the
     * view.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new NullBitmapDisplayer())
            .delayBeforeLoading(100)
            .build();

    private ImageLoadingListener imageLoadingListener = new DesignerImageListener(this);


    /**
     * Holds one designer row. Its container's children are cast to ImageView in bind, so each
     * child must be an ImageView.
     */
    private class DesignerViewHolder extends RecyclerView.ViewHolder {
        
        LinearLayout container;
        ImageView avatarView;
        ImageView vipBadgeView;
        TextView nameView;
        TextView signView;
        FrameLayout attentionLayout;

        DesignerViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_designer_list);
            // Each thumbnail gets the shared square size and the side margins computed in the
            // adapter constructor.
            for (int i = 0; i < container.getChildCount(); i++) {
                container.getChildAt(i).setLayoutParams(itemLayoutParams);
            }
            avatarView = (ImageView) itemView.findViewById(R.id.ivAvatar);
            vipBadgeView = (ImageView) itemView.findViewById(R.id.iv_vip);
            nameView = (TextView) itemView.findViewById(R.id.iv_name);
            signView = (TextView) itemView.findViewById(R.id.iv_message);
            attentionLayout = (FrameLayout) itemView.findViewById(R.id.fl_attention);
        }

        public void bind(int position) {
            Designer designer = getDesigner(position);
            if (designer != null) {
                // A designer with a null or empty image list hides the whole thumbnail strip.
                if (designer.Images != null && designer.Images.size() !=0) {
                    int len = designer.Images.size();
                    for (int i = 0 ; i < container.getChildCount(); i++) {
                        ImageView pro = (ImageView) container.getChildAt(i);
                        // The first len thumbnails are filled and the rest are hidden. With 2
                        // images and 3 children, child 2 becomes GONE.
                        if (len > i) {
                            Designer.DesignerImage extend = designer.Images.get(i);
                            // PropagandaUrl is used when it is non-empty, otherwise ImgSource.
                            if (!TextUtils.isEmpty(extend.PropagandaUrl)) {
                                ImageLoader.getInstance().displayImage(extend.PropagandaUrl, pro, displayOptions,
                                        imageLoadingListener);
                            } else {
                                ImageLoader.getInstance().displayImage(
                                        extend.ImgSource, pro, displayOptions,
                                        imageLoadingListener);
                            }
                            // All thumbnails share the id ivIcon0, so the click listener can
                            // recognise a thumbnail. The row position is stored under
                            // ll_designer_list and the image index under ivIcon0.
                            pro.setId(R.id.ivIcon0);
                            pro.setTag(R.id.ll_designer_list, position);
                            pro.setTag(R.id.ivIcon0, i);
                            pro.setOnClickListener(clickListener);
                            pro.setVisibility(View.VISIBLE);
                        } else {
                            pro.setVisibility(View.GONE);
                        }
                    }
                    container.setVisibility(View.VISIBLE);
                } else {
                   container.setVisibility(View.GONE); 
                }
                // The avatar is loaded with UserSession's shared avatar options and without the
                // thumbnail listener.
                ImageLoader.getInstance().displayImage(designer.DesignerAvatar, avatarView,
                        UserSession.avatarDisplayOptions);
                vipBadgeView.setVisibility(designer.isDesigner() ? View.VISIBLE : View.GONE);
                nameView.setText(designer.DesignerUserNickname);
                signView.setText(designer.DesignerSign);
                // Child 0 of the attention layout shows when the designer is not subscribed to,
                // and child 1 when subscribed. The position tag on the layout tells the listener
                // which designer to act on.
                if (designer.Subscribe) {
                    attentionLayout.getChildAt(0).setVisibility(View.GONE);
                    attentionLayout.getChildAt(1).setVisibility(View.VISIBLE);
                } else {
                    attentionLayout.getChildAt(0).setVisibility(View.VISIBLE);
                    attentionLayout.getChildAt(1).setVisibility(View.GONE);
                }
                attentionLayout.setTag(R.id.fl_attention, position);
                attentionLayout.setOnClickListener(clickListener);

                // The whole row stores its position under frameLayout1, a key separate from the
                // thumbnail and attention tags, so the shared listener can tell a row click from
                // the others.
                itemView.setTag(R.id.frameLayout1, position);
                itemView.setOnClickListener(clickListener);
            }
        }
    }
}

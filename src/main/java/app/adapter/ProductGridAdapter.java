/*
 * Shows designs from the base adapter's items list in a RecyclerView, always followed by one
 * footer row that shows either load-more or last page. Each bind sizes the product square from the
 * screen width and columnCount, then shows either the design's photo or its plan layout depending
 * on selectedMode. ProductLayoutListener fills the plan layout after its next layout pass, reading
 * this adapter's itemSize and goodsTrans. goodsTrans is built once in the constructor from the
 * first configured goods. Row and avatar clicks go to the base adapter's itemClickListener, with
 * the position in the view tag.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Design;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;
import com.lanvinor.mtdesign.view.widget.design.HeadPortraitLayout;
import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayout;
import app.data.ConfigManager;
import app.decoration.LoadMoreViewHolder;
import app.ui.FormatUtils;

import java.util.ArrayList;
import java.util.concurrent.ScheduledExecutorService;

public class ProductGridAdapter extends BaseListAdapter<Design> {

    public ProductGridAdapter(Context context) {
        super(context);
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // goodsList must be set before loadTransAt(0), which builds goodsTrans from its first
        // entry. With no configured goods, goodsTrans stays null and plan layouts are not filled.
        goodsList = ConfigManager.getInstance().getGoods(context);
        loadTransAt(0);
        screenWidth = dm.widthPixels;
    }

    @Override
    public Design getItem(int position) {
        return getDesign(position);
    }

    /**
     * 1 shows the photo, and any other value shows the plan layout. Like the other setters, it
     * rebinds every row.
     */
    public void setSelectedMode(int i) {
        selectedMode = i;
        notifyDataSetChanged();
    }

    /**
     * 0 makes each square the full screen width, and any other value makes it half.
     */
    public void setColumnCount(int count) {
        columnCount = count;
        notifyDataSetChanged();
    }

    public void setLastPageReached(boolean reached) {
        lastPageReached = reached;
        notifyDataSetChanged();
    }

    // the last row is a footer: load-more (2) or last page (3)
    @Override
    public int getItemViewType(int position) {
        // With 4 designs the count is 5 and position 4 is the footer. With none, position 0 is the
        // footer. Every other position is a design (type 1).
        return position == getItemCount()-1 ? (!lastPageReached ? 2: 3) : 1;
    }

    @Override
    public int getItemCount() {
        // The footer slot is counted even when items is empty, so the list always shows at least
        // the footer.
        return items.size() + 1;
    }

    public Design getDesign(int pos) {
        return items.get(pos);
    }
    private int columnCount;
    private int selectedMode;
    private boolean lastPageReached;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;

        // Type 1 is a design row, 2 the load-more footer and 3 the last-page footer. Both footers
        // use LoadMoreViewHolder with different layouts.
        switch(viewType) {

            case 1: {
             View view =  LayoutInflater.from(context).
                     inflate(R.layout.item_product, null);
                viewHolder = new ProductViewHolder(view);
                break;
            }

            case 2: {
                View view =  LayoutInflater.from(parent.getContext()).
                     inflate(R.layout.recyclerview_load_more_margin_lrtb, null);
                viewHolder = new LoadMoreViewHolder(view);
                break;
            }
            
            case 3: {
                View view =  LayoutInflater.from(parent.getContext()).
                        inflate(R.layout.recyclerview_last_page, null);
                viewHolder = new LoadMoreViewHolder(view);
                break;
            }

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch(getItemViewType(position)) {
            case 1: {
                ProductViewHolder viewHolder = (ProductViewHolder) holder;
                // itemSize is an adapter field that each bind rewrites and ProductLayoutListener
                // reads later. On a 1080-pixel screen it is 1080 with columnCount 0 and 540
                // otherwise.
                if (columnCount == 0)
                    itemSize = screenWidth ;
                else
                    itemSize = screenWidth / 2 ;
                if(items != null && items.size() > 0) {
                    Design design = items.get(position);
                    if (design != null) {
                        ViewGroup.MarginLayoutParams layoutParams = 
                                (ViewGroup.MarginLayoutParams) viewHolder.imageContainer.getLayoutParams();
                        // Layout params are reassigned only when the size differs, so a recycled
                        // row that already has the right size does not request a new layout.
                        if (layoutParams.width != itemSize || layoutParams.height != itemSize) {
                            layoutParams.width = itemSize;
                            layoutParams.height = itemSize;
                            viewHolder.imageContainer.setLayoutParams(layoutParams);
                        }
                        ImageLoader.getInstance().displayImage(design.ImgSource, viewHolder.productImage,
                                displayOptions);
                        viewHolder.authorAvatar.setHeadImage(context.getResources().getDimensionPixelOffset(R.dimen.avatar_wh3),
                                design.UserAvatar, design.IsDesigner);

                        viewHolder.itemLayout.setTag(R.id.rl_item, position);
                        viewHolder.itemLayout.setOnClickListener(itemClickListener);
                        viewHolder.authorAvatar.setTag(R.id.hpl_author, position);
                        viewHolder.authorAvatar.setOnClickListener(itemClickListener);
                        viewHolder.titleView.setText(design.Title);
                        // The author line is the nickname, a period, then the comment-count
                        // string.
                        viewHolder.authorNameView.setText((design.UserNickName + ".").
                                    concat(context.getString(R.string.how_many_comment, design.CommentCount)));
                        viewHolder.timeView.setText(FormatUtils.formatRelativeTime(design.CreateTime, context));
                        // A new listener is added on every bind. It removes itself after the next
                        // global layout and then fills the plan with the design bound here.
                        viewHolder.planLayout.getViewTreeObserver().
                                addOnGlobalLayoutListener(new ProductLayoutListener(this, viewHolder, design));
                        // Both views are switched with INVISIBLE rather than GONE, so each keeps
                        // its space in the layout.
                        if (selectedMode == 1) {
                            viewHolder.productImage.setVisibility(View.VISIBLE);
                            viewHolder.planLayout.setVisibility(View.INVISIBLE);
                        } else {
                            viewHolder.productImage.setVisibility(View.INVISIBLE);
                            viewHolder.planLayout.setVisibility(View.VISIBLE);
                        }
                    }                 
                }             
                break;
            }
            // Footers need no binding, and type 3 matches no case.
            case 2: {
                
                break;
            }

        }
    }

    /**
     * Package-visible so ProductLayoutListener can read the size set by the latest bind.
     */
    int itemSize;
    /**
     * Null until loadTransAt finds goods, and ProductLayoutListener does nothing while it is null.
     */
    public TempGoodsTrans goodsTrans;

    /**
     * The tile background shows while loading, for an empty URI and on failure, so a recycled row
     * loses the previous design's photo as soon as a new load starts.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new SimpleBitmapDisplayer())
            .showImageOnLoading(R.drawable.tile_repeat_bg)
            .showImageForEmptyUri(R.drawable.tile_repeat_bg)
            .showImageOnFail(R.drawable.tile_repeat_bg)
            .build();

    private ArrayList<Goods> goodsList = new ArrayList<Goods>();
    private ScheduledExecutorService scheduler;

    public static class ProductViewHolder extends RecyclerView.ViewHolder {

        ImageView productImage;
        TextView titleView;
        TextView authorNameView;
        TextView timeView;
        FrameLayout imageContainer;
        RelativeLayout itemLayout;
        HeadPortraitLayout authorAvatar;
        TSDesignPlanFrameLayout planLayout;

        public ProductViewHolder(View itemView) {
            super(itemView);
            productImage = (ImageView) itemView.findViewById(R.id.iv_product);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            authorNameView = (TextView) itemView.findViewById(R.id.tv_name);
            timeView = (TextView) itemView.findViewById(R.id.tv_time);
            imageContainer = (FrameLayout) itemView.findViewById(R.id.fl_product);
            itemLayout = (RelativeLayout) itemView.findViewById(R.id.rl_item);
            authorAvatar = (HeadPortraitLayout) itemView.findViewById(R.id.hpl_author);
            planLayout = (TSDesignPlanFrameLayout) itemView.findViewById(R.id.frameLayout1);
        }
    }

    /**
     * Builds goodsTrans from the goods at pos together with the whole list. An empty list or a pos
     * past the end leaves goodsTrans unchanged.
     */
    private void loadTransAt(int pos) {

        if (goodsList.size() != 0 && pos < goodsList.size()) {
            goodsTrans = TempGoodsTrans.Builder.create(
                    goodsList, goodsList.get(pos)).builder(context);
        }
    }

    private int screenWidth;
}

/*
 * Shows one designer's page as a list: a single header row with the profile, then one row per
 * work, and optionally a trailing load-more row. Callers push works in with setUsers or addUsers,
 * which resolve each work's sku before storing it. getItemViewType and getItemCount derive each
 * row's kind from the work count and the footer flag, and WorkHolder.bind maps a row back to a
 * work by subtracting the header. The header holder is built once in the constructor and filled by
 * the caller through bindUser. One click listener, set by setItemClickListener, serves both the
 * work rows and the follow button.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.http.model.response.IUserCenterRes;
import com.lanvinor.mtdesign.view.widget.design.HeadPortraitLayout;

import app.data.ConfigManager;
import app.decoration.LoadMoreViewHolder;
import app.util.AppUtils2;
import app.util.DensityUtils;

import java.util.ArrayList;

public class DesignerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Follow state of the displayed designer, copied from the profile in bindUser and readable or
     * writable from outside; 0 shows the follow button, 1 shows the followed label, and any other
     * value hides both.
     */
    public int followState;
    private ArrayList<WorksUserExt> users = new ArrayList();
    private Context context;
    private DisplayImageOptions displayOptions;
    private View.OnClickListener clickListener;
    /**
     * Edge length in pixels of each work's square image, fixed at construction.
     */
    private final int imageSize;
    /**
     * Created once and returned for every header row, so bindUser can be called on it directly and
     * its views survive rebinding.
     */
    public DesignerAdapter.UserHeaderHolder headerHolder;
    /**
     * When true the list ends with one extra load-more row.
     */
    private boolean noMore;

    public DesignerAdapter(Context context) {
        this.displayOptions = (new DisplayImageOptions.Builder()).cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();
        this.context = context;
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        float margin = DensityUtils.dpToPx(context, 20.0F);
        // The int cast applies to the width minus the margin before the division, so the result is
        // integer-halved: on a 1080-pixel-wide screen where the margin converts to 60 pixels,
        // (1080 - 60) / 2 gives 510.
        this.imageSize = (int)((float)metrics.widthPixels - margin) / 2;
        this.headerHolder = new DesignerAdapter.UserHeaderHolder(LayoutInflater.from(context).inflate(R.layout.designer_head, (ViewGroup)null));
    }

    public void setItemClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void setUsers(ArrayList<WorksUserExt> users) {
        this.users.clear();
        // A null list leaves the list cleared without a notifyDataSetChanged call, because
        // appendUsers returns before notifying.
        this.appendUsers(users);
    }

    public void addUsers(ArrayList<WorksUserExt> users) {
        this.appendUsers(users);
    }

    private void appendUsers(ArrayList<WorksUserExt> users) {
        if(users != null) {
            Context appContext = this.context.getApplicationContext();
            int i = 0;
            for(int size = users.size() ; i < size  ; i++) {
                WorksUserExt user = (WorksUserExt)users.get(i);
                // Overwrites the sku on the caller's own objects, looked up from the goods id and
                // color, so other holders of the same instances see the change.
                user.sku = ConfigManager.getInstance().findSkuByColor(appContext, user.GoodsId, user.Color);
                this.users.add(user);
            }
            // One notification after the whole batch rather than one per item.
            this.notifyDataSetChanged();
        }
    }

    public void setNoMore(boolean noMore) {
        // The stored flag is the opposite of the argument: setNoMore(false) adds the load-more row
        // and setNoMore(true) removes it.
        this.noMore = !noMore;
        this.notifyDataSetChanged();
    }

    /**
     * Type 0 returns the shared header holder instead of inflating, type 1 inflates a work row and
     * type 2 a load-more row.
     */
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int itemViewType) {
    	/*
    	0,1,2 => 根据 getItemViewType 区分不同样式*/
        return itemViewType == 0?this.headerHolder:(itemViewType == 1?new DesignerAdapter.WorkHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_designer_info_sub_view, (ViewGroup)null)):(itemViewType == 2?new LoadMoreViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.recyclerview_load_more_margin_lrtb, (ViewGroup)null)):null));
    }

    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and footer rows get no binding here; the header is filled through bindUser.
        if(this.getItemViewType(position) == 1) {
            ((DesignerAdapter.WorkHolder)holder).bind(position);
        }

    }

    public WorksUserExt getUser(int position) {
        return (WorksUserExt)this.users.get(position);
    }

    public int getItemViewType(int position) {
        // Example: with 3 works and the footer flag set the count is 5, so position 0 is the
        // header, 1 to 3 are works and 4 is the footer; without the flag position 4 does not exist
        // and 1 to 3 stay works.
        return position == 0?0:(this.noMore && position == this.getItemCount() - 1?2:1);
    }

    public int getItemCount() {
        return this.noMore?this.users.size() + 2:this.users.size() + 1;
    }

    public long getItemId(int position) {
        return 0L;
    }

    /*  作品条目：评论数、点赞数 */
    public class WorkHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView commentsCount;
        TextView favoritesCount;
        LinearLayout productLayout;

        public WorkHolder(View itemView) {
            super(itemView);
            this.image = (ImageView)itemView.findViewById(R.id.ivIcon0);
            this.commentsCount = (TextView)itemView.findViewById(R.id.tv_comments_count);
            this.favoritesCount = (TextView)itemView.findViewById(R.id.tv_collection_count);
            this.productLayout = (LinearLayout)itemView.findViewById(R.id.ll_item_product);
        }

        void bind(int position) {
            // Converts the adapter position to a work index by skipping the header row.
            position -= 1;
            // 判断 users 数量以及当前 position 大小后绑定数据
            if(DesignerAdapter.this.users != null && DesignerAdapter.this.users.size() > 0 && position < DesignerAdapter.this.users.size()) {
                // Stores the work index under this view id so the shared click listener can tell
                // which work was tapped.
                this.productLayout.setTag(R.id.ll_item_product, Integer.valueOf(position));
                this.productLayout.setOnClickListener(DesignerAdapter.this.clickListener);
                WorksUserExt userWorks = (WorksUserExt)DesignerAdapter.this.users.get(position);
                if(userWorks != null) {
                    this.commentsCount.setText(userWorks.CommentCount + "");
                    this.favoritesCount.setText(userWorks.ZanCount + "");
                    if(userWorks.Source != null && userWorks.Source.size() > 0) {
                        ViewGroup.MarginLayoutParams imageParams = (ViewGroup.MarginLayoutParams)this.image.getLayoutParams();
                        // Layout params are only replaced when the size differs, because
                        // setLayoutParams requests a new layout pass.
                        if(imageParams.width != DesignerAdapter.this.imageSize || imageParams.height != DesignerAdapter.this.imageSize) {
                            imageParams.width = DesignerAdapter.this.imageSize;
                            imageParams.height = DesignerAdapter.this.imageSize;
                            this.image.setLayoutParams(imageParams);
                        }

                        // Only the first source entry's file is loaded, using the memory- and
                        // disk-cached options built in the constructor.
                        com.nostra13.universalimageloader.core.ImageLoader.getInstance().displayImage(userWorks.Source.get(0).FileUrl, this.image, DesignerAdapter.this.displayOptions);
                    }
                }
            }

        }
    }

    /*  设计师信息头部 */
    public class UserHeaderHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        TextView fansView;
        TextView attentionButton;
        TextView followedView;
        TextView introView;
        HeadPortraitLayout avatar;
        FrameLayout focusButton;

        public UserHeaderHolder(View itemView) {
            super(itemView);
            this.nameView = (TextView)itemView.findViewById(R.id.tv_name);
            this.fansView = (TextView)itemView.findViewById(R.id.tv_product_fans);
            this.attentionButton = (TextView)itemView.findViewById(R.id.tv_attention);
            this.followedView = (TextView)itemView.findViewById(R.id.tv_has_been_attention);
            this.introView = (TextView)itemView.findViewById(R.id.tv_intro);
            this.avatar = (HeadPortraitLayout)itemView.findViewById(R.id.headPortraitLayout);
            this.focusButton = (FrameLayout)itemView.findViewById(R.id.fr_focus);
        }

        public void bindUser( IUserCenterRes.UserCenterInfo user) {
            this.focusButton.setOnClickListener(DesignerAdapter.this.clickListener);
            // Number of digits in the works count, used to shift the styled range: with 12 works
            // it is 2, so the offsets passed are 7 and 8.
            int lenght = String.valueOf(user.getDesCount()).length();
            this.nameView.setText(user.getNickName() + "");
            this.fansView.setText(AppUtils2.styledString(DesignerAdapter.this.context, R.string.product_num_and_fans_num, 5 + lenght, 6 + lenght, R.color.sixColor, new Object[]{String.valueOf(user.getDesCount()), String.valueOf(user.getFansNum())}));
            this.introView.setText(user.getUserIntroduction());
            // Kept on the adapter so updateFollowButtons can redraw the buttons later without the
            // profile object.
            DesignerAdapter.this.followState = user.getIsFollow();
            this.attentionButton.setVisibility(DesignerAdapter.this.followState == 0?View.VISIBLE:View.GONE);
            this.followedView.setVisibility(DesignerAdapter.this.followState == 1?View.VISIBLE:View.GONE);
            this.avatar.setHeadImage((int) DensityUtils.dpToPx(DesignerAdapter.this.context, 91.0F), user.getHeadUrl(), user.isDesigner());
        }

        /**
         * Re-applies the button visibility from followState, for use after the caller changes that
         * field.
         */
        public void updateFollowButtons() {
            this.attentionButton.setVisibility(DesignerAdapter.this.followState == 0?View.VISIBLE:View.GONE);
            this.followedView.setVisibility(DesignerAdapter.this.followState == 1?View.VISIBLE:View.GONE);
        }
    }
}

/*
 * Shows a user's works as a grid of square images in a RecyclerView, ending with either a
 * load-more row or an add-design card. The ending depends on mode and on whether userId matches
 * the signed-in session user. For that owner in mode 0, the last slot is the add card unless
 * showFooter is set, and an empty works list shows no rows at all. For anyone else, a load-more
 * row is appended only when showFooter is set. getItemCount and getItemViewType apply the same
 * rules, onCreateViewHolder builds one holder per type, and only work rows are bound. Work images
 * and the add card report clicks to one shared listener through view tags.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.view.account.UserSession;
import app.decoration.LoadMoreViewHolder;
import app.util.DensityUtils;

import java.util.ArrayList;

public class WorksAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater inflater;
    private int mode;
    private String userId;
    private View.OnClickListener clickListener;

    /**
     * The add card receives the listener when its holder is created, so a listener set afterwards
     * reaches only work rows bound later.
     */
    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    private ArrayList<WorksUserExt> works;
    private DisplayImageOptions imageOptions;
    private boolean showFooter;

    private final int itemSize;

    public WorksAdapter(Context context, int mode, String userId, ArrayList<WorksUserExt> works) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.works = works;
        // No memory or disk caching; a tile drawable is shown for an empty URL or a failed load.
        imageOptions = new DisplayImageOptions.Builder().cacheInMemory(false)
                .cacheOnDisk(false)
                .showImageForEmptyUri(R.drawable.tile_repeat_bg)
                .showImageOnFail(R.drawable.tile_repeat_bg)
                .build();

        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float margin = DensityUtils.dpToPx(context, 20f);
        // Half the screen width minus a 20 dp margin. If that margin is 60 px on a 1080 px wide
        // screen, the size is (1080 - 60) / 2 = 510 px.
        itemSize = (int)((metrics.widthPixels - margin) / 2f);

        this.mode = mode;
        this.userId = userId;
    }

    public void setShowFooter(boolean showFooter) {
        this.showFooter = showFooter;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        // Types are 0 for the load-more row, 1 for a work image and 2 for the add-design card.
        if (viewType == 0) {
            holder = new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_load_more_margin_lrtb, null));
        } else if (viewType == 1) {
            holder = new WorksViewHolder(LayoutInflater
                    .from(parent.getContext()).inflate(R.layout.item_profile_recycle_view, null));
        } else if (viewType == 2) {
            View view = inflater.inflate(R.layout.add_design, null);
            CardView addDesign = (CardView)view.findViewById(R.id.cv_add_design);
            // The tag is the card's own id, letting the shared listener tell the add card apart
            // from work images, which carry a position under R.id.iv_product.
            addDesign.setTag(R.id.cv_add_design);
            addDesign.setOnClickListener(clickListener);

            ViewGroup.LayoutParams params = addDesign.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
            // The add card is wrapped in a WorksViewHolder but never bound, since onBindViewHolder
            // binds only type 1.
            holder = new WorksViewHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 1) {
            ((WorksViewHolder)holder).bind(position);
        }
    }

    public WorksUserExt getWork(int pos) {
        // Indexes works directly; no row precedes the works, so a work row's position equals its
        // index.
        return works.get(pos);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The owner check runs on every call, so the result follows the session user at the time
        // of each layout pass.
        if (mode == 0 && userId.equals(UserSession.getInstance().getUserId())) {
            // For an owner with 3 works the count is 4. Position 3 is the add card, or the
            // load-more row when showFooter is set.
            if (showFooter && position == getItemCount() - 1) {
                // 即将加载更多
                viewType = 0;
            } else if (!showFooter && position == getItemCount() - 1) {
                // 用户页面添加作品卡片
                viewType = 2;
            } else {
                viewType = 1;
            }
        } else {
            if (showFooter && position == getItemCount() - 1) {
                viewType = 0;
            } else {
                viewType = 1;
            }
        }

        return viewType;
    }


    @Override
    public int getItemCount() {
        int count;
        if (mode == 0 && userId.equals(UserSession.getInstance().getUserId())) {
            // For the owner, showFooter does not change the count, so the load-more row takes the
            // add card's slot rather than adding one.
            count = works.size() == 0 ? 0 : works.size() + 1; // 加一个添加图片卡片
        } else {
            // For other viewers, 3 works with showFooter gives 4 rows, the last being the
            // load-more row.
            count = showFooter ? works.size() + 1 : works.size();
        }

        return count;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    public class WorksViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public WorksViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_product);
        }

        void bind(int position) {
            // Skips positions past the list, such as the trailing slot.
            if (works.size() > position) {
                imageView.setTag(R.id.iv_product, position);
                imageView.setOnClickListener(clickListener);

                WorksUserExt work = works.get(position);
                if (work != null) {
                    if (work.Source != null && work.Source.size() > 0) {
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) imageView.getLayoutParams();
                        // Layout params are replaced only when the size differs, so an already
                        // sized view does not request a new layout on every bind.
                        if (layoutParams.width != itemSize || layoutParams.height != itemSize) {
                            layoutParams.width = itemSize;
                            layoutParams.height = itemSize;
                            imageView.setLayoutParams(layoutParams);
                        }
                        // Clears the recycled image so the previous work's picture is not shown
                        // while the new one loads.
                        imageView.setImageDrawable(null);

                        if (work.Source != null && work.Source.size() > 0) {
                            if (work.Source.get(0) != null) {
                                // The first source's promotional URL wins; FileUrl is used when
                                // PropagandaUrl is null or empty.
                                if (!TextUtils.isEmpty(work.Source.get(0).PropagandaUrl)) {
                                    ImageLoader.getInstance().displayImage(work.Source.get(0).PropagandaUrl, imageView, imageOptions);
                                } else {
                                    ImageLoader.getInstance().displayImage(work.Source.get(0).FileUrl, imageView, imageOptions);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }
}

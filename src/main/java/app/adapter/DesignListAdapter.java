/*
 * Base for RecyclerView adapters that show a list of Design items, optionally preceded by a banner
 * header built from the top list and followed by a load-more footer. The header exists only when a
 * banner view was given and tops is non-empty; updateHeader recomputes that and refreshes, and
 * setHasFooter toggles the footer. getItemViewType, getItemCount and getDesign all account for the
 * header and footer rows, so subclasses create holders for types 0, 1 and 2 and call getDesign
 * with the adapter position. Shared image options and a placeholder-clearing load listener are
 * kept here for subclasses.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.NullBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvinor.mtdesign.http.model.Design;
import com.lanvinor.mtdesign.http.model.response.ITopListRes;
import com.lanvinor.mtdesign.view.widget.BannerFrameLayout;

import java.util.ArrayList;

public abstract class DesignListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected Context context;
    protected BannerFrameLayout banner;
    protected ArrayList<Design> designs;
    protected ArrayList<ITopListRes.Top> tops;
    protected View.OnClickListener clickListener;

    /**
     * Images are cached in memory and on disk, requested after a 100 ms delay, and shown without a
     * display animation.
     */
    protected DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
            .displayer(new NullBitmapDisplayer()).delayBeforeLoading(100)
            .build();

    private boolean hasHeader;
    protected boolean hasFooter = false;

    /**
     * Clears the target image while loading, on failure and on cancel, so a recycled row does not
     * keep the previous design's picture.
     */
    protected ImageLoadingListener imageLoadingListener = new PlaceholderImageListener();

    public DesignListAdapter(Context context, BannerFrameLayout banner, ArrayList<Design> designs,
                      ArrayList<ITopListRes.Top> tops, View.OnClickListener clickListener) {
        this.context = context;
        this.banner = banner;
        this.designs = designs;
        this.tops = tops;
        this.clickListener = clickListener;
        // hasHeader is computed here once; later changes to tops need another updateHeader call to
        // add or drop the header.
        updateHeader();
    }

    /**
     * 判断是否需要Header并刷新
     */
    public void updateHeader() {
        hasHeader = banner != null;
        // tops is dereferenced only when a banner exists, so a null tops list does not matter when
        // banner is null.
        if (hasHeader) hasHeader = this.tops.size() > 0;
        notifyDataSetChanged();
    }

    public void setHasFooter(boolean hasFooter) {
        this.hasFooter = hasFooter;
        notifyDataSetChanged();
    }

    /**
     * 按不同类型返回不同的卡片布局。
     *
     * @param position
     * @return Header: 0; LoadMore: 1; OtherWise: 2
     */
    @Override
    public int getItemViewType(int position) {
        // With a header, a footer and 4 designs the count is 6: position 0 is the header, position
        // 5 is the footer, and positions 1 to 4 are designs.
        if (hasHeader && position == 0) {
            return 0;
        } else if (hasFooter && position == getItemCount() - 1) {
            return 1;
        }
        return 2;
    }

    @Override
    public int getItemCount() {
        int itemCount = designs.size();
        if (hasHeader) itemCount++;
        if (hasFooter) itemCount++;
        int countWithExtra = itemCount + 1;

        return itemCount;
    }

    public Design getDesign(int position) {
        if (hasHeader) {
            // Converts an adapter position to a designs index by skipping the header row, so
            // position 1 becomes index 0. A footer position lands past the list and yields null.
            position--;
        }

        return designs.size() > position ? designs.get(position) : null;
    }

    public ITopListRes.Top getTop(int position) {
        // Indexes tops directly, with no header shift.
        return tops.size() > position ? tops.get(position) : null;
    }

    // ViewHolder区
    protected class BannerViewHolder extends RecyclerView.ViewHolder {
        BannerViewHolder(View itemView) {
            super(itemView);
        }

        public void bindBanner() {
            // Fills the banner from the top list only when both exist. SingleProductAdapter calls
            // this when binding the header row.
            if (banner != null && tops != null)
                banner.initBanners(tops);
        }
    }
}

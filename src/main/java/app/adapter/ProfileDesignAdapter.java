/*
 * Feeds a profile grid of a user's works, each shown as a square design card, followed by one
 * add-design card after the last work. Works are copied into an internal list. addWorks looks up
 * each work's sku through ConfigManager by goods id and colour before storing it. getView uses
 * that sku to lay out the card, or keeps an invisible square slot when the lookup gave null. The
 * card size is half the screen width minus a 15 dp margin, computed once in the constructor.
 * getView inflates a fresh view on every call rather than reusing the one passed in.
 */
package app.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v7.widget.CardView;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayoutHolder;
import app.data.ConfigManager;
import app.util.DensityUtils;

import java.util.ArrayList;

public class ProfileDesignAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Holds its own elements; setWorks and addWorks add into this list instead of keeping the
     * caller's list.
     */
    private ArrayList<WorksUserExt> works = new ArrayList<>();

    private final int itemSize;
    private final String pricePrefix;

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();

    class ProfileDesignViewHolder {
        TSDesignPlanFrameLayoutHolder designView;
    }

    @Override
    public Object getItem(int position) {
        return getWork(position);
    }

    public ProfileDesignAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        float margin = DensityUtils.dpToPx(context, 15f);
        // If dpToPx turns 15 dp into 45 px on a 1080 px wide screen, the size is (1080 - 45) / 2 =
        // 517.5, truncated to 517 px.
        itemSize = (int)((metrics.widthPixels - margin) / 2f);

        pricePrefix = ConfigManager.getInstance().getCurrencySymbol(context.getApplicationContext());
    }

    public void setWorks(ArrayList<WorksUserExt> works) {
        this.works.clear();
        addWorks(works);
        // addWorks refreshes only for non-null input, so the cleared list is refreshed here when
        // null is passed.
        if (works == null) {
            notifyDataSetChanged();
        }
    }

    public void addWorks(ArrayList<WorksUserExt> works) {
        if (works != null) {
            WorksUserExt work;
            Context appContext = context.getApplicationContext();
            for (int i = 0, len = works.size(); i < len; i++) {
                work = works.get(i);
                // The looked-up sku is written into the caller's work object. A null result makes
                // getView hide that work's card.
                work.sku = ConfigManager.getInstance().findSkuByColor(appContext, work.GoodsId, work.Color);
                this.works.add(work);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        // The extra slot is the add-design card, present even when there are no works.
        return works.size() + 1;  // 加上一个添加图片卡片
    }

    public void removeWork(int pos) {
        // Out-of-range positions are ignored and trigger no refresh.
        if (works.size() > pos) {
            works.remove(pos);
            notifyDataSetChanged();
        }
    }

    public WorksUserExt getWork(int pos) {
        // The add-card position returns null.
        return pos < works.size() ? works.get(pos) : null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        // A position equal to the work count is the trailing add card; with 2 works that is
        // position 2.
        if (position == works.size()) {
            view = inflater.inflate(R.layout.add_design, null);
            CardView addDesign = (CardView) view.findViewById(R.id.cv_add_design);
            ViewGroup.LayoutParams params = addDesign.getLayoutParams();
            params.width = itemSize;
            params.height = itemSize;
        } else {
            ProfileDesignAdapter.ProfileDesignViewHolder vh = new ProfileDesignAdapter.ProfileDesignViewHolder();
            view = inflater.inflate(R.layout.item_profile_content_view, null);
            vh.designView = (TSDesignPlanFrameLayoutHolder) view.findViewById(R.id.frameLayout1);

            WorksUserExt work = works.get(position);
            // Without a sku the card still takes a square itemSize slot but is invisible, so the
            // grid keeps its shape.
            if (work.sku == null) {
                ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) vh.designView.getLayoutParams();
                layoutParams.width = itemSize;
                layoutParams.height = itemSize;
                vh.designView.setLayoutParams(layoutParams);
                vh.designView.setVisibility(View.INVISIBLE);
            } else {
                vh.designView.setVisibility(View.VISIBLE);
                // Only the first source file's URL is shown.
                vh.designView.setupLayout(itemSize, itemSize, work.sku, work.Source.get(0).FileUrl, imageOptions);
            }
        }

        return view;
    }
}

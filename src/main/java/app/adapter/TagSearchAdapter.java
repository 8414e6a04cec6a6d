/*
 * Shows search tags in a RecyclerView with a single row type, each row an icon loaded by URL and a
 * name. Clicks on a row's container go to the base adapter's itemClickListener, with the position
 * stored under the ll_main tag key.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IHomeSearchRes;

public class TagSearchAdapter extends BaseListAdapter<IHomeSearchRes.SearchJson.Tag> {

    public TagSearchAdapter(Context context) {
        super(context);
    }

    public static class TagViewHolder extends RecyclerView.ViewHolder {

        LinearLayout container;
        ImageView iconView;
        TextView nameView;

        public TagViewHolder(View itemView) {
            super(itemView);
            container = (LinearLayout) itemView.findViewById(R.id.ll_main);
            iconView = (ImageView) itemView.findViewById(R.id.iv_icon);
            nameView = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        // Every view type gets the same tag row.
        View item = LayoutInflater.from(context).inflate(R.layout.item_home_search, null);
        viewHolder = new TagViewHolder(item);
        
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        TagViewHolder viewHolder = (TagViewHolder) holder;

        // The click tag and listener are set before the data check, so even an unbound row reports
        // its position.
        viewHolder.container.setTag(R.id.ll_main, position);
        viewHolder.container.setOnClickListener(itemClickListener);

        // The icon is cleared first, so a recycled row does not show the previous tag's icon while
        // the new one loads or when the tag is null.
        viewHolder.iconView.setImageDrawable(null);
        if (items != null && items.size() > 0) {
            IHomeSearchRes.SearchJson.Tag tag = items.get(position);
            if(tag != null) {
                ImageLoader.getInstance().displayImage(tag.getTagIconUrl(), viewHolder.iconView, displayOptions);
                viewHolder.nameView.setText(tag.getTagName());
            }
        }
    }

    /**
     * Cached in memory and on disk. No placeholders are set here, so the cleared icon stays empty
     * until the image arrives.
     */
    public DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new SimpleBitmapDisplayer())
            .build();

}

package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsStyle;

import java.util.List;

/**
 * GridView adapter of styles: each cell shows the style's product image.
 */
public class StyleGridAdapter extends ListBaseAdapter<GoodsStyle> {

    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true).build();

    public StyleGridAdapter(Context context, List<GoodsStyle> styles) {
        super(context, styles);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView imageView;
        // Recycled cells keep their image view in the tag.
        if (null == convertView) {
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_effect_photo_mask, null);
            imageView = (ImageView) convertView.findViewById(R.id.ivIcon0);
            convertView.setTag(imageView);
        } else {
            imageView = (ImageView) convertView.getTag();
        }

        GoodsStyle style = items.get(position);
        // Cleared first, so a recycled cell does not show the previous style while loading.
        imageView.setImageDrawable(null);
        ImageLoader.getInstance().displayImage(style.ProductUrl, imageView, imageOptions);
        return convertView;
    }
}

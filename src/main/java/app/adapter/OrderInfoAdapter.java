/*
 * Lists the goods lines of an order in a ListView, one row per detail, with title, price, colour
 * and size, count and an optional design preview. setDetails replaces the adapter's own list with
 * the first count entries of the given list and refreshes. getView reuses rows through a holder
 * kept in the view's tag. Colour and size names are looked up by id through ConfigManager on every
 * bind.
 */
package app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BJson;
import com.lanvinor.mtdesign.http.model.GoodsProperty;
import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayoutHolder;
import app.data.ConfigManager;

import java.util.ArrayList;

public class OrderInfoAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<BJson.Detailed> details;
    private LayoutInflater inflater;
    private String cacheKey;
    /**
     * A quarter of the screen width, rounded: 1080 pixels gives 270, and 1079 gives 269.75, which
     * rounds to 270. It is used as both the width and the height of the preview.
     */
    private final int itemWidth;

    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisk(true)
            .displayer(new SimpleBitmapDisplayer())
            .build();

    public OrderInfoAdapter(Context mContext) {
        details = new ArrayList<BJson.Detailed>();
        context = mContext;
        inflater = LayoutInflater.from(context);
        // Read once here and put in front of every price shown in getView.
        cacheKey = ConfigManager.getInstance().getCurrencySymbol(context.getApplicationContext());
        itemWidth = Math.round(context.getResources().getDisplayMetrics().widthPixels / 4.0f);
    }

    /**
     * Copies the first count entries into the adapter's own list, so later changes to d do not
     * show. count must not exceed d.size(), or get throws IndexOutOfBoundsException. A null d
     * keeps the current rows and sends no refresh.
     */
    public void setDetails(ArrayList<BJson.Detailed> d, int count) {
        if (d != null) {
            details.clear();
            for (int i = 0; i < count; i++) {
                BJson.Detailed detail = d.get(i);
                details.add(detail);
            }
            notifyDataSetChanged();
        }
    }

    @Override
    public int getCount() {
        return details != null ? details.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return details != null ? details.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        OrderInfoViewHolder holder;
        // A new row is inflated against parent without being attached, and its child views are
        // looked up once. Recycled rows get the same holder back from the tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_order_info, parent, false);
            holder = new OrderInfoViewHolder();
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_goods_name);
            holder.moneyView = (TextView) convertView.findViewById(R.id.tv_money);
            holder.colorSizeView = (TextView) convertView.findViewById(R.id.tv_color_and_size);
            holder.countView = (TextView) convertView.findViewById(R.id.tv_count);
            holder.sizeNameView = (TextView) convertView.findViewById(R.id.tv_size_name);
            holder.planHolder = (TSDesignPlanFrameLayoutHolder) convertView.findViewById(R.id.frameLayout1);
            convertView.setTag(holder);
        } else {
            holder = (OrderInfoViewHolder) convertView.getTag();
        }

        // A position past the list or a null detail binds nothing, so the row keeps its previous
        // contents.
        if (details.size() > position) {
            BJson.Detailed detail = details.get(position);
            if(detail != null) {
                holder.nameView.setText(detail.Title+"");
                holder.moneyView.setText(cacheKey + detail.Price);
                
                GoodsProperty property = ConfigManager.getInstance().findColorProperty(context, detail.ColorId);
                GoodsProperty sizeProperty = ConfigManager.getInstance().findSizeProperty(context, detail.SizeId);
                
                // The color/size text is only set when both properties are found. Otherwise the
                // view's text is cleared.
                if (property != null && sizeProperty != null)
                    holder.colorSizeView.setText(context.getString(R.string.goods_color_and_size, property.Name, sizeProperty.Name));
                else
                    holder.colorSizeView.setText("");

                // Num is turned into a String before it is passed as the format argument.
                holder.countView.setText(context.getString(R.string.goods_info_count, detail.Num+""));
                // The preview needs both skuAttr and at least one source image, and only the first
                // image is used. INVISIBLE rather than GONE keeps the preview's space in the
                // layout.
                if (detail.skuAttr != null && detail.SourceImgList != null && detail.SourceImgList.size() > 0) {
                    holder.planHolder.setVisibility(View.VISIBLE);
                    holder.planHolder.setupLayout(itemWidth, itemWidth, detail.skuAttr, detail.SourceImgList.get(0), displayOptions);
                } else {
                    holder.planHolder.setVisibility(View.INVISIBLE);
                }
            }
        }
        return convertView;
    }

    /**
     * Holds the row's child views so getView does not search for them on each bind.
     */
    class OrderInfoViewHolder {
        TextView nameView;
        TextView colorSizeView;
        TextView sizeNameView;
        TextView moneyView;
        TextView countView;
        TSDesignPlanFrameLayoutHolder planHolder;
    }
}

/*
 * Lists orders in a RecyclerView, with a footer row while the inherited `editMode` is on.
 * `addOrders` prepares every order detail with `createAttr` before appending, then refreshes once;
 * `setOrders` clears the list first. Each row shows controls that depend on the order status. It
 * shows either a single product panel (exactly one detail) or a horizontal nested list of detail
 * images driven by `DetailAdapter`. All clickable views are tagged with the order position under
 * their own id and share the inherited `itemClickListener`.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BJson;
import com.lanvinor.mtdesign.http.model.GoodsProperty;
import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayoutHolder;

import app.data.ConfigManager;
import app.decoration.LoadMoreViewHolder;
import app.ui.FormatUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;

public class OrderAdapter extends BaseListAdapter<BJson> {
    private LayoutInflater inflater;
    /**
     * One fifth of the screen width, rounded; e.g. a 1080-pixel screen gives 216. It is used as
     * both the width and height of each order image and as the height of the nested list.
     */
    private final int imageSize;
    /**
     * The currency symbol is read once at construction and placed in front of every displayed
     * price.
     */
    private String currency;
    /**
     * Order images are neither cached in memory nor on disk, and are shown with a plain bitmap
     * displayer.
     */
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(false)
            .displayer(new SimpleBitmapDisplayer()).build();

    private TimeZone gmtZone = TimeZone.getTimeZone("GMT");

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    private FrameLayout.LayoutParams imageParams;

    public OrderAdapter(Context context) {
        super(context);
        inflater = LayoutInflater.from(context);
        imageSize = Math.round(context.getResources().getDisplayMetrics().widthPixels / 5.0f);
        currency = ConfigManager.getInstance().getCurrencySymbol(context.getApplicationContext());
        // -1 is MATCH_PARENT, so the nested detail list spans the full width and is exactly one
        // image high.
        imageParams = new FrameLayout.LayoutParams(-1, imageSize);

        // Formatting is fixed to GMT instead of the device time zone.
        dateFormat.setTimeZone(gmtZone);

        this.context2 = context;
    }

    @Override
    public int getItemViewType(int position) {
        return editMode && position == getItemCount() - 1 ? 1 : 0;
    }

    @Override
    public int getItemCount() {
        return editMode ? items.size() + 1 : items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new OrderViewHolder(LayoutInflater.from(parent.getContext()).
                    inflate(R.layout.item_order_list, null));
        } else if (viewType == 1) {
            return new LoadMoreViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.recyclerview_load_more_margin_lrtb, null));
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == 0) {
            ((OrderViewHolder) holder).bind(position);
        }
    }

    public void setOrders(ArrayList<BJson> orders) {
        // A null list leaves the current orders untouched; a non-null list replaces them, and
        // `addOrders` does the notify.
        if (orders != null) {
            this.items.clear();
            addOrders(orders);
        }
    }

    public void addOrders(ArrayList<BJson> orders) {
        if (orders != null) {
            int length = orders.size();
            for (int i = 0; i < length; i++) {
                BJson order = orders.get(i);
                // A null detail list counts as empty. Each detail gets `createAttr` with the
                // adapter context before its order is added, so `skuAttr` can be checked when
                // binding.
                int detailsLen = order.Detailed == null ? 0 : order.Detailed.size();
                for (int j = 0; j < detailsLen; j++) {
                    order.Detailed.get(j).createAttr(this.context);
                }
                this.items.add(order);
            }
            // One refresh after the whole batch, not one per order.
            notifyDataSetChanged();
        }
    }

    public String formatOrderNumber(String serial) {
        return context.getString(R.string.format_order_number, serial);
    }

    public String formatGoodsCount(String count) {
        return context.getString(R.string.goods_info_count, count);
    }

    public String formatPrice(String price) {
        return context.getString(R.string.format_price, price);
    }

    /**
     * 在一个订单的 item 上支持 detail 的显示
     */
    private class DetailAdapter extends RecyclerView.Adapter {

        private ArrayList<BJson.Detailed> details;
        /**
         * The position of the owning order row; it is used as the click tag, so tapping any image
         * reports the order, not the image index.
         */
        private int ownerPosition;

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            bindImage((ImageViewHolder) holder, position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return createImageHolder(parent, viewType);
        }

        public void setDetails(ArrayList<BJson.Detailed> details, int ownerPosition) {
            this.details = details;
            this.ownerPosition = ownerPosition;
        }

        public ImageViewHolder createImageHolder(ViewGroup parent, int viewType) {
            return new ImageViewHolder(inflater.inflate(R.layout.item_order_img, null));
        }

        public void bindImage(ImageViewHolder holder, int position) {
            // Positions beyond the detail list are ignored and leave the holder as it was.
            if (position < details.size()) {
                BJson.Detailed detail = details.get(position);
                // A detail without `skuAttr` is hidden but keeps its space. Its tag and listener
                // are cleared, so a recycled holder does not keep a stale order position.
                if (detail != null && detail.skuAttr != null) {
                    holder.frameView.setVisibility(View.VISIBLE);
                    if (detail.SourceImgList != null && detail.SourceImgList.size() > 0) {
                        holder.frameView.setupLayout(imageSize, imageSize, detail.skuAttr,
                                detail.SourceImgList.get(0), imageOptions);
                    }
                    holder.frameView.setBackgroundResource(R.drawable.tile_repeat_bg);
                    holder.frameView.setTag(R.id.frameLayout1, ownerPosition);
                    holder.frameView.setOnClickListener(itemClickListener);
                } else {
                    holder.frameView.setVisibility(View.INVISIBLE);
                    holder.frameView.setTag(R.id.frameLayout1, null);
                    holder.frameView.setOnClickListener(null);
                }
            }
        }

        @Override
        public int getItemCount() {
            // A null detail list, as set for an order with no details, gives zero images.
            return details == null ? 0 : details.size();
        }
    }

    private static class ImageViewHolder extends RecyclerView.ViewHolder {

        public TSDesignPlanFrameLayoutHolder frameView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            frameView = (TSDesignPlanFrameLayoutHolder) itemView.findViewById(R.id.frameLayout1);
        }
    }

    public class OrderViewHolder extends RecyclerView.ViewHolder {

        TextView serialView, logisticsView, checkOrderView, addButton, totalPriceView, goodsNameView, goodsPriceView, goodsCountView, colorSizeView;
        RecyclerView detailList;
        RelativeLayout goodsInfoView;
        TSDesignPlanFrameLayoutHolder singleImageView;
        DetailAdapter detailAdapter;
        LinearLayoutManager layoutManager;
        ImageView deleteIcon, completeIcon;

        public OrderViewHolder(View view) {
            super(view);
            serialView = (TextView) view.findViewById(R.id.tv_order_num);
            detailList = (RecyclerView) view.findViewById(R.id.hlv_custom_list);
            addButton = (TextView) view.findViewById(R.id.ids_add);
            logisticsView = (TextView) view.findViewById(R.id.tv_check_logistics);
            checkOrderView = (TextView) view.findViewById(R.id.check_order);
            singleImageView = (TSDesignPlanFrameLayoutHolder) view.findViewById(R.id.frameLayout2);
            totalPriceView = (TextView) view.findViewById(R.id.tv_total_price);
            goodsInfoView = (RelativeLayout) view.findViewById(R.id.rl_goods_info);
            goodsNameView = (TextView) view.findViewById(R.id.tv_goods_name);
            goodsPriceView = (TextView) view.findViewById(R.id.tv_goods_price);
            goodsCountView = (TextView) view.findViewById(R.id.tv_goods_count);
            // Each order holder owns one `DetailAdapter` and one horizontal layout manager, reused
            // on every rebind.
            detailAdapter = new DetailAdapter();
            layoutManager = new LinearLayoutManager(context);
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            deleteIcon = (ImageView) view.findViewById(R.id.iv_order_delete);
            completeIcon = (ImageView) view.findViewById(R.id.iv_order_complete);
            colorSizeView = (TextView) view.findViewById(R.id.tv_color_and_size);
        }

        public void bind(int position) {
            // Positions past the end of `items`, such as the footer, are skipped.
            if (position < items.size()) {
                BJson order = items.get(position);
                if (order != null) {
                    // Status 1 shows the add button and delete icon and hides the order check.
                    // Status 5 shows the complete icon. Statuses 2, 3, 4 and 8 show logistics. The
                    // delete icon uses INVISIBLE, so it keeps its space, while the others use
                    // GONE.
                    addButton.setVisibility(order.Primary.Status == 1 ? View.VISIBLE : View.GONE);
                    deleteIcon.setVisibility(order.Primary.Status == 1 ? View.VISIBLE : View.INVISIBLE);
                    completeIcon.setVisibility(order.Primary.Status == 5 ? View.VISIBLE : View.GONE);
                    checkOrderView.setVisibility(order.Primary.Status == 1 ? View.GONE : View.VISIBLE);

                    logisticsView.setVisibility(
                            (order.Primary.Status == 2 || order.Primary.Status == 3 ||
                                    order.Primary.Status == 4 || order.Primary.Status == 8
                            )
                                    ? View.VISIBLE : View.GONE);

                    // Exactly one detail uses the single product panel. Zero, null or several
                    // details use the nested list instead, where null yields an empty list.
                    if (order.Detailed != null && order.Detailed.size() == 1) {
                        BJson.Detailed detail = order.Detailed.get(0);
                        if (detail.skuAttr != null && detail.SourceImgList != null
                                && detail.SourceImgList.size() > 0) {
                            // The image is set up only when the detail has attributes and at least
                            // one source image.
                            singleImageView.setupLayout(imageSize, imageSize, detail.skuAttr,
                                    detail.SourceImgList.get(0), imageOptions);
                        }
                        singleImageView.setBackgroundResource(R.drawable.tile_repeat_bg);
                        detailList.setVisibility(View.GONE);
                        goodsInfoView.setVisibility(View.VISIBLE);
                        goodsInfoView.setTag(R.id.rl_goods_info, position);
                        goodsInfoView.setOnClickListener(itemClickListener);
                        goodsCountView.setText(formatGoodsCount(String.valueOf(detail.Num)));

                        //价格+建模价格
                        goodsPriceView.setText(currency + FormatUtils.formatPrice(detail.Price + detail.DesignPrice));
                        GoodsProperty colorProperty = ConfigManager.getInstance().findColorProperty(context, detail.ColorId);
                        GoodsProperty sizeProperty = ConfigManager.getInstance().findSizeProperty(context, detail.SizeId);
                        // The text is set only when both lookups succeed. Otherwise the view is
                        // cleared.
                        if (colorProperty != null && sizeProperty != null) {
                            // Uses the constructor context kept in `context2` to fill the color
                            // and size names into the format string.
                            colorSizeView.setText(context2.getString(R.string.goods_color_and_size, colorProperty.Name, sizeProperty.Name));
                        } else {
                            colorSizeView.setText("");
                        }
                        goodsNameView.setText(detail.Title);

                    } else {
                        detailList.setVisibility(View.VISIBLE);
                        goodsInfoView.setVisibility(View.GONE);
                        // The nested list is given the full-width, one-image-high layout before
                        // its layout manager is set.
                        detailList.setLayoutParams(imageParams);
                        detailList.setHasFixedSize(true);
                        detailList.setLayoutManager(layoutManager);
                        detailAdapter.setDetails(order.Detailed, position);

                        // The adapter is attached on the first bind only. Later binds just notify,
                        // since `setDetails` has already swapped in this order's details.
                        if (detailList.getAdapter() == null)
                            detailList.setAdapter(detailAdapter);
                        else
                            detailList.getAdapter().notifyDataSetChanged();
                    }

                    serialView.setText(formatOrderNumber(order.Primary.Serial));
                    // The paid amount is formatted, prefixed with the currency symbol, then placed
                    // into the price format string.
                    totalPriceView.setText(formatPrice(currency + FormatUtils.formatPrice(order.Primary.PayMoney)));

                    // Each control is tagged with the order position under its own id, so the
                    // shared listener can tell which control and which order was tapped.
                    logisticsView.setTag(R.id.tv_check_logistics, position);
                    logisticsView.setOnClickListener(itemClickListener);
                    addButton.setTag(R.id.ids_add, position);
                    addButton.setOnClickListener(itemClickListener);
                    checkOrderView.setTag(R.id.check_order, position);
                    checkOrderView.setOnClickListener(itemClickListener);
                    deleteIcon.setTag(R.id.iv_order_delete, position);
                    deleteIcon.setOnClickListener(itemClickListener);
                }
            }
        }
    }

    /**
     * Set only in the constructor; it holds the same context passed to `super`.
     */
    private Context context2;
}

/*
 * Shows the details of one paid order. onCreate binds the views, then reads the order id from
 * ObjectSlots and posts a single order-detail request whose callback is handed this activity.
 * bindOrderInfo and bindGoodsList both read orderJson, so it must be filled before either runs.
 * bindOrderInfo should run first because it sets currencySymbol, which every item price in
 * bindGoodsList is prefixed with. The goods list is built by hand in a LinearLayout, with spacers
 * and separator lines added as plain Views, and the back arrow, intro and share links and list
 * footer all use one shared listener.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.AddressDataManager;
import app.data.ConfigManager;
import android.support.v4.content.ContextCompat;
import app.ui.BaseActivity;
import app.ui.FormatUtils;
import app.util.DensityUtils;
import app.util.ObjectSlots;
import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BJson;
import com.lanvinor.mtdesign.http.model.GoodsProperty;
import com.lanvinor.mtdesign.http.model.request.IOrderDetailReq;
import com.lanvinor.mtdesign.http.model.response.IOrderDetailRes;
import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayoutHolder;
import constant.AppConfig;

import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 已付款订单信息
 */
public class ShopOrderInfoPaidActivity extends BaseActivity {
    /**
     * Two fixed color spans that buildPriceText applies to the title and subtitle parts; they are
     * created in initViews, so buildPriceText must not run before it.
     */
    private ForegroundColorSpan   nineColorSpan, fiveColorSpan;
    private TextView              statusView, orderMoneyView, freightView, nameView, phoneView, addressView,
                                  logisticsContentView, goodsCountView, moneyView, amountView, couponMoneyView,
                                  orderShipView;
    private LinearLayout          goodsContainer, logisticsLayout;
    private View                  dividerView;
    TextView loadMoreView, packUpView;
    String unusedText1, unusedText2;
    /**
     * Count shown in the goods-count label at the end of bindGoodsList.
     */
    int                           goodsCount;
    /**
     * Filled from ObjectSlots in initData and sent in the detail request body.
     */
    private String                orderId;
    /**
     * Set in bindOrderInfo and prepended to every money text; until then it is null, and string
     * concatenation would print "null" in front of a price.
     */
    private String                currencySymbol;
    /**
     * Parsed order that the bind methods read: Primary for status and amounts, Logistics for the
     * receiver, RecentExpress for the latest tracking entry and Detailed for the goods rows.
     */
    BJson   orderJson;
    /**
     * initReceiver posts only while this handle is null, so a repeated call does not send a second
     * detail request.
     */
    RequestHandle orderDetailRequest;
    private TimeZone timeZone = TimeZone.getTimeZone("GMT");
    /**
     * Fixed to GMT by the instance initializer at the bottom of the class.
     */
    SimpleDateFormat              dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    /**
     * Holds the image holder of the most recently inflated goods row; each loop pass in
     * bindGoodsList overwrites it.
     */
    TSDesignPlanFrameLayoutHolder goodsImageHolder;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks views up, and initViews runs before
        // initData so the view fields exist before any order data can be bound.
        setContentView(R.layout.activity_order_paid);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.order_info);
        // The back arrow and the links below all share clickListener, which already exists because
        // field initializers run at construction, before onCreate.
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);

        addressView = (TextView) findViewById(R.id.tv_address);
        logisticsLayout = (LinearLayout) findViewById(R.id.ll_logistics);
        moneyView = (TextView) findViewById(R.id.tv_money);
        amountView = (TextView) findViewById(R.id.tv_amount);
        orderShipView = (TextView) findViewById(R.id.tv_order_ship);
        goodsContainer = (LinearLayout) findViewById(R.id.linearLayout3);
        goodsCountView = (TextView) findViewById(R.id.tv_goods_count);
        couponMoneyView = (TextView) findViewById(R.id.tv_coupon_money);
        logisticsContentView = (TextView) findViewById(R.id.tv_logistics_content);
        nameView = (TextView) findViewById(R.id.tv_name);
        phoneView = (TextView) findViewById(R.id.tv_phone);
        nineColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.nineColor));
        fiveColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.fiveColor));
        statusView = (TextView) findViewById(R.id.tv_order_status);
        orderMoneyView = (TextView) findViewById(R.id.tv_order_money);
        freightView = (TextView) findViewById(R.id.tv_freight);
        findViewById(R.id.tv_product_intro).setOnClickListener(clickListener);
        findViewById(R.id.tv_after_sale_intro).setOnClickListener(clickListener);
        findViewById(R.id.tv_size_intro).setOnClickListener(clickListener);
        findViewById(R.id.tv_share).setOnClickListener(clickListener);
        dividerView = findViewById(R.id.view_line);
    }

    @Override
    protected void initData() {
        // Takes the order id from ObjectSlots slot 89; without one there is nothing to show, so
        // the screen closes at once and no request is sent.
        orderId = (String) ObjectSlots.take(89);
        if (orderId == null) {
            onBackPressed();
        } else {
            initReceiver();
        }
    }

    /**
     * 构造两行文本，标题与副标题分别着色
     */
    private SpannableStringBuilder buildPriceText(String title, String subTitles) {
        // A single builder is reused: clear() wipes the earlier text and the same span objects are
        // set again, so each call replaces what an earlier call returned.
        spannableBuilder.clear();
        spannableBuilder.append(title).append("\n");
        spannableBuilder.append(subTitles);
        // Example: title "Shipped" (7 chars) and subtitle "10:00" (5 chars) put the first span
        // over 0..8, covering the title and its newline, and the second over 8..13, covering the
        // subtitle.
        spannableBuilder.setSpan(nineColorSpan, 0, title.length() + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableBuilder.setSpan(fiveColorSpan, title.length() + 1, title.length() + subTitles.length() + 1,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableBuilder;
    }

    private void initReceiver() {
        if (orderDetailRequest == null) {
            IOrderDetailReq body = new IOrderDetailReq(orderId);
            // Posts the order id to the order-detail URL; PaidOrderDetailCallback is given this
            // activity and the IOrderDetailRes response class.
            orderDetailRequest = AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.orderDetailedUrl, body,
                    new PaidOrderDetailCallback(this, IOrderDetailRes.class));
        }
    }

    final void bindOrderInfo() {
        // Read once here, before any money text is built, and reused by bindGoodsList.
        currencySymbol = ConfigManager.getInstance().getCurrencySymbol(getApplicationContext());
        statusView.setText(orderJson.Primary.Tip);
        orderMoneyView.setText(getString(R.string.format_order_money, currencySymbol + orderJson.Primary.OrderMoney));
        freightView.setText(getString(R.string.format_shipping, currencySymbol + FormatUtils.formatPrice(orderJson.Primary.PayPostage)));
        // Name parts and address parts are joined with no separator: first name then last name,
        // and area, city, villages, first address line.
        nameView.setText(new StringBuilder().append(orderJson.Logistics.FirstName).append(orderJson.Logistics.LastName));
        phoneView.setText(orderJson.Logistics.Phone);
        addressView.setText(new StringBuilder().append(orderJson.Logistics.Area).append(orderJson.Logistics.City)
                .append(orderJson.Logistics.Villages).append(orderJson.Logistics.Address1));
        // Statuses 6 and 7 hide the tracking block and the divider; any other status shows the
        // block with the latest tracking text above its time.
        if (orderJson.Primary.Status == 6 || orderJson.Primary.Status == 7) {
            logisticsLayout.setVisibility(View.GONE);
            dividerView.setVisibility(View.GONE);
        } else {
            logisticsLayout.setVisibility(View.VISIBLE);
            logisticsContentView.setText(buildPriceText(orderJson.RecentExpress.Context, orderJson.RecentExpress.Time));
        }
        orderShipView.setText(currencySymbol + FormatUtils.formatPrice(orderJson.Primary.PayPostage));
        couponMoneyView.setText(currencySymbol + orderJson.Primary.Reduction);
        // The goods subtotal is derived from the paid amount: PayMoney 120, PayPostage 10 and
        // Reduction 15 give 95, while amountView shows the full 120.
        moneyView.setText(currencySymbol
                + FormatUtils
                        .formatPrice(orderJson.Primary.PayMoney - orderJson.Primary.PayPostage - orderJson.Primary.Reduction));
        amountView.setText(currencySymbol + FormatUtils.formatPrice(orderJson.Primary.PayMoney));
    }

    /**
     * Rebuilds the rows from the first length entries of orderJson.Detailed; the container is
     * emptied first, so calling it again does not duplicate rows.
     */
    final void bindGoodsList(int length) {
        goodsContainer.removeAllViews();
        final DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer()).build();
        // Item images are square at a quarter of the screen width, e.g. 270 px on a 1080 px wide
        // screen.
        int goodsImageSize = Math.round(getResources().getDisplayMetrics().widthPixels / 4f);
        // layoutParams is the 16 px gap after each non-last row, lineParams a 1 px line and
        // spacerParams a 20dp block above rows after index 0.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 16);
        LinearLayout.LayoutParams lineParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 1);
        LinearLayout.LayoutParams spacerParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(this, 20.0F));
        for (int i = 0; i < length; i++) {
            BJson.Detailed detailed = orderJson.Detailed.get(i);
            // Entries that are null, or whose skuAttr is still null after createAttr, are skipped
            // with no row and no separator.
            if (detailed == null) continue;
            // 创建属性对象
            detailed.createAttr(getApplicationContext());
            if (detailed.skuAttr == null) continue;
            // Every index except 0 gets a 20dp spacer and a 1 px line above its row.
            if (i != 0) {
                View spacer = new View(this);
                spacer.setBackgroundColor(ContextCompat.getColor(this, R.color.oneColor));
                goodsContainer.addView(spacer, spacerParams);
                View cesium = new View(this);
                cesium.setBackgroundColor(ContextCompat.getColor(this, R.color.sevenColor));
                goodsContainer.addView(cesium, lineParams);
            }
            // Color and size are looked up by id; a missing color prints as an empty string, but a
            // missing size leaves the color-and-size text unset.
            GoodsProperty colorProperty = ConfigManager.getInstance().findColorProperty(getApplicationContext(), detailed.ColorId);
            GoodsProperty sizeProperty = ConfigManager.getInstance().findSizeProperty(getApplicationContext(), detailed.SizeId);
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_order_info, null);
            goodsImageHolder = (TSDesignPlanFrameLayoutHolder) itemView.findViewById(R.id.frameLayout1);
            TextView tv_goods_name = (TextView) itemView.findViewById(R.id.tv_goods_name);
            TextView tv_money = (TextView) itemView.findViewById(R.id.tv_money);
            TextView tv_color_and_size = (TextView) itemView.findViewById(R.id.tv_color_and_size);
            TextView tv_count = (TextView) itemView.findViewById(R.id.tv_count);
            tv_goods_name.setText(detailed.Title);
            // The row price is Price plus DesignPrice, e.g. 80 + 25 shows 105 after the currency
            // symbol.
            tv_money.setText(currencySymbol + FormatUtils.formatPrice(detailed.Price + detailed.DesignPrice));
            if (sizeProperty != null)
                tv_color_and_size.setText(getString(R.string.goods_color_and_size,
                        colorProperty == null ? "" : String.valueOf(colorProperty.Name), sizeProperty.Name));
            tv_count.setText(getString(R.string.goods_info_count, String.valueOf(detailed.Num)));
            // The design image is laid out only when at least one source image exists; the tiled
            // background is set either way.
            if(detailed.SourceImgList != null && detailed.SourceImgList.size() > 0)
               goodsImageHolder.setupLayout(goodsImageSize, goodsImageSize, detailed.skuAttr, detailed.SourceImgList.get(0), options);
            goodsImageHolder.setBackgroundResource(R.drawable.tile_repeat_bg);
            goodsContainer.addView(itemView);
            View view = new View(this);
            view.setBackgroundColor(ContextCompat.getColor(this, R.color.sevenColor));
            // The last index closes its row with a 1 px line, every other index with a 16 px gap.
            if (i == length - 1) goodsContainer.addView(view, lineParams);
            else goodsContainer.addView(view, layoutParams);
        }
        View footView = getLayoutInflater().inflate(R.layout.item_logistics_footview, null);
        loadMoreView = (TextView) footView.findViewById(R.id.tv_load);
        packUpView = (TextView) footView.findViewById(R.id.tv_pack_up);
        loadMoreView.setVisibility(View.VISIBLE);
        packUpView.setVisibility(View.INVISIBLE);
        goodsContainer.addView(footView);
        // The footer count is the full Detailed size minus 2, e.g. 5 entries show 3 more; with 2
        // or fewer, or no list, the footer is removed right after being added.
        int moreCount = 0;
        if (orderJson.Detailed != null && orderJson.Detailed.size() > 0) {
            moreCount = orderJson.Detailed.size() - 2;
        }
        if (moreCount > 0) {
            loadMoreView.setVisibility(View.VISIBLE);
            loadMoreView.setText(getString(R.string.logistics_loadmore, moreCount + ""));
        } else goodsContainer.removeView(footView);
        // Listeners are attached even when the footer was removed.
        loadMoreView.setOnClickListener(clickListener);
        packUpView.setOnClickListener(clickListener);
        goodsCountView.setText(getString(R.string.goods_count, goodsCount));
    }

    @Override
    protected void handleEvent(final String event, Object params) {
        // The account-exit event closes this screen.
        if (event.equals("global_account_exit")) {
            onBackPressed();
        }
    }

    /**
     * Initialized at construction like the fields above, before onCreate, so initViews can hand
     * out clickListener.
     */
    private View.OnClickListener clickListener         = new ShopOrderPaidClickListener(this);
    private SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();
    {
    	// Instance initializers run in source order, so timeZone and dateFormat are both set
    	// before the zone is applied here.
    	dateFormat.setTimeZone(timeZone);
    }
}

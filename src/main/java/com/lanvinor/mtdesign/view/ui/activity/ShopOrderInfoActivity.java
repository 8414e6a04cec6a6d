/*
 * Drives a checkout screen for either one immediate purchase or a selection of cart items, chosen
 * by the order type string taken from ObjectSlots. initData draws the goods rows and asks for the
 * coupon deduction. initReceiver loads the first saved address and the selected logistics option,
 * then updatePrices works out freight and the payable total from weights, unit prices and
 * couponMoney. submitOrder, requestPayModes, confirmPayMode, queryPayStatus and the Alipay and
 * WeChat calls post through AddressDataManager's HTTP client, each handing the reply to a callback
 * object built with this activity. State such as orderType, payInfo or cartList, logisticsIndex,
 * couponMoney, orderInfo and tradeNo is shared by these steps, so initViews must run before
 * initData and orderInfo must be set before any payment call.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.AddressInfo;
import com.lanvinor.mtdesign.http.model.BJson;
import com.lanvinor.mtdesign.http.model.Cart;
import com.lanvinor.mtdesign.http.model.Currency;
import com.lanvinor.mtdesign.http.model.Logistics;
import com.lanvinor.mtdesign.http.model.OrderCoupon;
import com.lanvinor.mtdesign.http.model.Pay;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.request.ICouponMoneyReq;
import com.lanvinor.mtdesign.http.model.request.IOrderCreateReq;
import com.lanvinor.mtdesign.http.model.request.IOrderIsPayReq;
import com.lanvinor.mtdesign.http.model.request.IOrderPayAlipayReq;
import com.lanvinor.mtdesign.http.model.request.IOrderPayModeReq;
import com.lanvinor.mtdesign.http.model.request.IOrderPayWechatReq;
import com.lanvinor.mtdesign.http.model.response.ICouponMoneyRes;
import com.lanvinor.mtdesign.http.model.response.IOrderCreateRes;
import com.lanvinor.mtdesign.http.model.response.IOrderIsPayRes;
import com.lanvinor.mtdesign.http.model.response.IOrderPayAlipayRes;
import com.lanvinor.mtdesign.http.model.response.IOrderPayRes;
import com.lanvinor.mtdesign.http.model.response.IOrderPayWechatpayRes;
import com.lanvinor.mtdesign.http.model.response.IPayModeRes;
import com.lanvinor.mtdesign.view.widget.CSDialogPayMode;
import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayoutHolder;

import constant.AppConfig;
import app.data.AddressDataManager;
import app.data.ConfigManager;
import android.support.v4.content.ContextCompat;
import app.ui.BaseActivity;
import app.ui.FormatUtils;
import app.util.DensityUtils;
import app.util.ObjectSlots;
import app.util.ToastUtils;

import java.util.ArrayList;

/**
 * Overrides the BaseActivity hooks initViews, initData, configureReceiverFilter and handleEvent.
 */
public class ShopOrderInfoActivity extends BaseActivity {

    /**
     * Order type value that selects the cart branch in initData, updatePrices, showGoods,
     * submitOrder and applyCoupon.
     */
    public static final String SHOP_CART_TYPE = "shopCart";

    /**
     * Order type value that selects the single-purchase branch, which is backed by payInfo instead
     * of cartList.
     */
    public static final String PAY_NOW_TYPE = "payNow";

    // 选中的物流方式序号
    int logisticsIndex = 0;

    // 商品总的净重
    float totalWeight = 0;
    // 我的优惠券个数
    TextView couponCountText;

    /**
     * Coupon deduction that updatePrices subtracts from the payable total; it starts at 0, so a
     * total computed before it is assigned has no discount.
     */
    float couponMoney;

    /**
     * When true, onBackPressed sets result code 999 before closing; it starts false, and while
     * false the screen closes without setting a result.
     */
    boolean resultChanged = false;

    private TextView addressText;

    private TextView nameText;

    private TextView phoneText;

    private TextView shippingText, postageText;

    private TextView moneyText;

    private TextView checkOutText, allPriceText;

    private TextView orderShipText, amountText;

    TextView shareInfoText;

    private LinearLayout goodsContainer;

    TextView loadMoreText, packUpText;

    private TextView goodsCountText;

    /**
     * One span instance is reused by both highlight builders, so it can mark only one range of
     * spanBuilder at a time.
     */
    private ForegroundColorSpan highlightSpan;

    String worksId;

    private String currencySymbol;

    // 商品的数量
    private int goodsNum;

    /**
     * Logistics option for the first address's country at logisticsIndex; when it is null,
     * updatePrices charges no freight and shows a toast.
     */
    private Logistics logisticsInfo;

    private TextView couponMoneyText;

    private String orderType;

    // 首个商品的 skuId
    String skuId;

    // 立即购买
    private Pay payInfo;

    // 购物车
    ArrayList<Cart> cartList;

    /**
     * Row counts passed to showGoods: MODE_ONE draws one item and MODE_TWO caps the cart preview
     * at two rows; MODE_NONE is the base they are offset from.
     */
    private final int MODE_NONE = 0;

    private final int MODE_ONE = MODE_NONE + 1;

    private final int MODE_TWO = MODE_NONE + 2;

    /**
     * Reassigned for every goods row that is inflated, so after showGoods it refers to the image
     * holder of the last row drawn.
     */
    TSDesignPlanFrameLayoutHolder goodsImageHolder;

    // 创建订单和查询优惠券的请求
    RequestHandle createOrderRequest, couponRequest;

    // 订单信息
    BJson orderInfo;

    // 支付方式对话框
    CSDialogPayMode payModeDialog;

    // 用于支付的订单号
    String tradeNo;

    // 买家备注
    String remark;

    /**
     * One listener is shared by every clickable view wired in initViews and by the load-more and
     * pack-up labels in showGoods.
     */
    private View.OnClickListener clickListener = new ShopOrderInfoClickListener(this);

    /**
     * Messages posted to this handler are processed by an OrderInfoMessageHandler bound to this
     * activity.
     */
    Handler handler = new Handler(new OrderInfoMessageHandler(this));

    /**
     * Shared buffer that buildHighlightedText and buildFullHighlight clear and refill, so each
     * call replaces the content returned by the call before it.
     */
    private SpannableStringBuilder spanBuilder = new SpannableStringBuilder();

    final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be inflated before initViews looks up views, and initViews must finish
        // before initData, whose showGoods call writes into goodsContainer and the count labels.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_info);
        initViews();
        initData();
    }

    @Override
    protected IntentFilter configureReceiverFilter(IntentFilter filter) {
        // Adds two broadcast actions to the base filter; handleEvent answers wechat_pay_success by
        // checking payment again.
        filter.addAction("share_weixin_success");
        filter.addAction("wechat_pay_success");
        return filter;
    }

    @Override
    protected void initViews() {
        // The currency symbol is read once here and put in front of every price string built
        // later.
        currencySymbol = ConfigManager.getInstance().getCurrencySymbol(getApplicationContext());
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.order_info);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);

        // Clicks on these containers, the coupon row and the checkout button all go to the shared
        // clickListener.
        findViewById(R.id.linearLayout1).setOnClickListener(clickListener);
        findViewById(R.id.linearLayout2).setOnClickListener(clickListener);
        findViewById(R.id.ll_coupon).setOnClickListener(clickListener);

        checkOutText = (TextView) findViewById(R.id.tv_check_out);
        checkOutText.setOnClickListener(clickListener);

        addressText = (TextView) findViewById(R.id.tv_address);

        // Highlight color for the price inside the formatted shipping and total strings and for
        // the load-more count.
        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.sixColor));

        nameText = (TextView) findViewById(R.id.tv_name);
        phoneText = (TextView) findViewById(R.id.tv_phone);

        shippingText = (TextView) findViewById(R.id.tv_shipping);
        moneyText = (TextView) findViewById(R.id.tv_money);
        orderShipText = (TextView) findViewById(R.id.tv_order_ship);
        shareInfoText = (TextView) findViewById(R.id.tv_share_info);

        findViewById(R.id.tv_product_intro).setOnClickListener(clickListener);
        findViewById(R.id.tv_after_sale_intro).setOnClickListener(clickListener);
        findViewById(R.id.tv_size_intro).setOnClickListener(clickListener);
        findViewById(R.id.tv_share).setOnClickListener(clickListener);

        amountText = (TextView) findViewById(R.id.tv_amount);
        couponMoneyText = (TextView) findViewById(R.id.tv_coupon_money);

        goodsContainer = (LinearLayout) findViewById(R.id.linearLayout3);
        goodsCountText = (TextView) findViewById(R.id.tv_goods_count);
        allPriceText = (TextView) findViewById(R.id.tv_all_price);
        postageText = (TextView) findViewById(R.id.tv_postage);
        couponCountText = (TextView) findViewById(R.id.tv_coupon_count);
    }

    @Override
    protected void initData() {
        // Keys 83, 81 and 40 are taken from ObjectSlots; a missing value closes the screen instead
        // of drawing an empty order.
        orderType = (String) ObjectSlots.take(83);
        if (orderType == null) {
            // onBackPressed does not stop this method, so each failing branch below returns or
            // skips the rest before it can touch the missing data.
            onBackPressed();
        } else {
            // 立即购买
            if (orderType.equals(PAY_NOW_TYPE)) {
                // A missing Pay for an immediate purchase closes the screen, and the return keeps
                // applyCoupon from running with a null payInfo.
                payInfo = (Pay) ObjectSlots.take(81);
                if (payInfo == null) {
                    onBackPressed();
                    return;
                }

                // 商品的数量
                goodsNum = payInfo.getNum();
                showGoods(MODE_ONE);

                skuId = payInfo.getSkuId();
                worksId = payInfo.getWorksId();

            }
            // 购物车选择结算
            else if (orderType.equals(SHOP_CART_TYPE)) {
                // Key 40 holds the cart list; an empty list is handled the same way as a missing
                // one.
                cartList = (ArrayList<Cart>) ObjectSlots.take(40);
                if (cartList == null || cartList.size() == 0) {
                    onBackPressed();
                    return;
                }
                // goodsNum sums Num over every non-null cart, including entries that are not
                // shown; quantities 2, 1 and 3 give 6, which the count and checkout labels show.
                for (int i = 0; i < cartList.size(); i++) {
                    Cart cart = cartList.get(i);
                    if (cart != null) {
                        goodsNum += cart.Num;
                    }
                }

                // 两件以内商品全显示，否则显示两件商品
                if (cartList.size() < 2) {
                    // Reaching here means size is at least 1, so a single item draws one row; two
                    // or more draw MODE_TWO rows, and the rest are counted in the load-more
                    // footer.
                    showGoods(cartList.size());
                } else {
                    showGoods(MODE_TWO);
                }

                // skuId and worksId come only from the first cart entry; if that entry is null
                // they keep their earlier values.
                Cart cart = cartList.get(0);
                if (cart != null) {
                    skuId = cart.SkuId;
                    worksId = cart.WorksId;
                }

            }
            // Asks for the deduction with an empty coupon code before any code has been chosen.
            applyCoupon("");
        }
    }

    /**
     * Loads the address at index 0 and the logistics option for its country at logisticsIndex,
     * fills the receiver labels, then recomputes prices; with no address the screen closes.
     * onActivityResult calls it again after changing logisticsIndex.
     */
    final void initReceiver() {
        AddressInfo addressInfo = AddressDataManager.getInstance().getAddress(0);
        if (addressInfo == null) {
            onBackPressed();
        } else {
            logisticsInfo = AddressDataManager.getInstance().getLogistics(addressInfo.CountryId, logisticsIndex);
            // Name parts and address parts are joined with no separator between them.
            nameText.setText(new StringBuilder().append(addressInfo.FirstName).append(addressInfo.LastName));
            phoneText.setText(addressInfo.Phone);
            addressText.setText(new StringBuilder().append(addressInfo.Area).append(addressInfo.City).append(addressInfo.Villages).append(addressInfo.Address1));
            updatePrices();
        }
    }

    /**
     * Recomputes weight, goods total, freight and payable amount from the current order source,
     * logisticsInfo and couponMoney, then writes them to the price labels.
     */
    private void updatePrices() {
        // 运费
        float shippingMoney = 0;
        // 商品合计
        float price = 0;
        // 计算商品总重量和商品总价
        if (orderType.equals(PAY_NOW_TYPE)) {
            // Example: weight 0.3 at Num 2 gives totalWeight 0.6, and price 19.9 at Num 2 gives
            // 39.8.
            totalWeight = payInfo.getWeight() * payInfo.getNum();
            float goodsPrice = payInfo.getGoodsPrice();
            int goodsNum = payInfo.getNum();
            price = goodsPrice * goodsNum;

        } else if (orderType.equals(SHOP_CART_TYPE)) {
            int size = cartList.size();
            // Reset before summing because totalWeight is a field and this method runs again on
            // every address or logistics change.
            totalWeight = 0;
            for (int i = 0; i < size; i++) {
                Cart cart = cartList.get(i);
                if (cart != null) {
                    totalWeight += cart.Weight * cart.Num;
                    // The unit price includes the design surcharge: Price 10 plus DesignPrice 5 at
                    // Num 3 adds 45 to the total.
                    float realPrice = cart.Price + cart.DesignPrice;
                    price += realPrice * cart.Num;
                }
            }
        }

        // 根据商品的总重量，以及物流配置计算运费
        if (logisticsInfo != null) {
            // Freight depends on totalWeight and the chosen logistics option; the label shows the
            // option's title with the amount in parentheses.
            shippingMoney = FormatUtils.calculateFreight(totalWeight, logisticsInfo);
            shippingText.setText(logisticsInfo.Title + "(" + currencySymbol + FormatUtils.formatPrice(shippingMoney) + ")");
        } else {
            // Without logistics the shipping amount stays 0 and shippingText keeps whatever it
            // showed before.
            ToastUtils.showToast(this, R.string.prompt_not_logi);
        }

        orderShipText.setText(currencySymbol + FormatUtils.formatPrice(shippingMoney));
        postageText.setText(buildHighlightedText(R.string.format_shipping, currencySymbol + FormatUtils.formatPrice(shippingMoney)));
        moneyText.setText(currencySymbol + FormatUtils.formatPrice(price));
        couponMoneyText.setText(currencySymbol + FormatUtils.formatPrice(couponMoney));
        // Payable equals goods plus freight minus coupon, e.g. 39.8 + 5 - 3 = 41.8, shown with the
        // currency symbol.
        String payPrice = currencySymbol + FormatUtils.formatPrice(price + shippingMoney - couponMoney);
        amountText.setText(payPrice);
        allPriceText.setText(buildHighlightedText(R.string.count_all, payPrice));
    }

    /**
     * Formats the resource with the price and colors from offset 3 to 3 plus the price length,
     * which places the price at character 3 of the formatted text; a 6-character price such as
     * "$12.00" gets indices 3 to 9.
     */
    private SpannableStringBuilder buildHighlightedText(int resId, String price) {
        spanBuilder.clear();
        String content = getString(resId, price);
        spanBuilder.append(content);
        spanBuilder.setSpan(highlightSpan, 3, price.length() + 3, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    /**
     * Rebuilds goodsContainer from nothing; on the cart path, type is how many leading cart
     * entries to draw, while the single-purchase path ignores it and draws payInfo.
     */
    final void showGoods(int type) {
        goodsContainer.removeAllViews();

        DisplayImageOptions halfScreenOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).displayer(new SimpleBitmapDisplayer()).build();

        // Goods images are square with a side of a quarter of the screen width: a screen 1080
        // pixels wide gives 270.
        int edgeLen = Math.round(getResources().getDisplayMetrics().widthPixels / 4.0F);

        // Width -1 is MATCH_PARENT; the heights are 16 pixels, 1 pixel and 20dp in pixels, used
        // for the gap after a non-final row, the thin divider and the block between rows.
        LinearLayout.LayoutParams lineLayoutParams16 = new LinearLayout.LayoutParams(-1, 16);
        LinearLayout.LayoutParams lineLayoutParams1 = new LinearLayout.LayoutParams(-1, 1);
        LinearLayout.LayoutParams lineLayoutParams100 = new LinearLayout.LayoutParams(-1, (int) DensityUtils.dpToPx(this, 20.0F));

        // 填写商品相关信息
        if (orderType.equals(PAY_NOW_TYPE)) {
            View itemView = LayoutInflater.from(this).inflate(R.layout.item_order_info, null);
            goodsImageHolder = ((TSDesignPlanFrameLayoutHolder) itemView.findViewById(R.id.frameLayout1));

            TextView goodsNameText = (TextView) itemView.findViewById(R.id.tv_goods_name);
            TextView moneyText = (TextView) itemView.findViewById(R.id.tv_money);
            TextView colorSizeText = (TextView) itemView.findViewById(R.id.tv_color_and_size);
            TextView countText = (TextView) itemView.findViewById(R.id.tv_count);

            if (payInfo != null) {
                // The row is added only when the purchase has a sku; without one, nothing is drawn
                // for it.
                if (payInfo.getSku() != null) {
                    goodsNameText.setText(payInfo.getGoodsName());
                    moneyText.setText(currencySymbol + FormatUtils.formatPrice(payInfo.getGoodsPrice()));
                    colorSizeText.setText(getString(R.string.goods_color_and_size, String.valueOf(payInfo.getColorName()), payInfo.getSizeName()));
                    countText.setText(getString(R.string.qty_num, String.valueOf(payInfo.getNum())));

                    // The image is set up only when at least one image URL exists; the tiled
                    // background is applied either way.
                    if (payInfo.getImgList() != null) {
                        if (payInfo.getImgList().size() > 0) {
                            goodsImageHolder.setupLayout(edgeLen, edgeLen, payInfo.getSku(), (String) payInfo.getImgList().get(0), halfScreenOptions);
                        }
                    }
                    goodsImageHolder.setBackgroundResource(R.drawable.tile_repeat_bg);
                    goodsContainer.addView(itemView);

                    View moveView = new View(this);
                    moveView.setBackgroundColor(ContextCompat.getColor(this, R.color.sevenColor));
                    goodsContainer.addView(moveView, lineLayoutParams1);

                }
            }
        } else if (orderType.equals(SHOP_CART_TYPE)) {
            int size = type;
            // Walks the first type entries; initData passes at most cartList.size(), so get(i)
            // stays in range.
            for (int i = 0; i < size; i++) {
                Cart cart = cartList.get(i);
                View itemView = LayoutInflater.from(this).inflate(R.layout.item_order_info, null);
                goodsImageHolder = ((TSDesignPlanFrameLayoutHolder) itemView.findViewById(R.id.frameLayout1));

                TextView goodsNameText = (TextView) itemView.findViewById(R.id.tv_goods_name);
                TextView moneyText = (TextView) itemView.findViewById(R.id.tv_money);
                TextView colorSizeText = (TextView) itemView.findViewById(R.id.tv_color_and_size);
                TextView countText = (TextView) itemView.findViewById(R.id.tv_count);

                if (cart != null) {
                    // Entries that are null or have no sku are skipped with no row or divider.
                    if (cart.attr.sku != null) {
                        // Each row after the first gets a 20dp block and a 1-pixel line above it.
                        if (i != 0) {
                            View splitView = new View(this);
                            splitView.setBackgroundColor(ContextCompat.getColor(this, R.color.oneColor));
                            goodsContainer.addView(splitView, lineLayoutParams100);
                            View lineView = new View(this);
                            lineView.setBackgroundColor(ContextCompat.getColor(this, R.color.sevenColor));
                            goodsContainer.addView(lineView, lineLayoutParams1);
                        }

                        goodsNameText.setText(cart.attr.goodsName);
                        moneyText.setText(currencySymbol + FormatUtils.formatPrice(cart.Price + cart.DesignPrice));
                        colorSizeText.setText(getString(R.string.goods_color_and_size, String.valueOf(cart.attr.colorName), cart.attr.sizeName));
                        countText.setText(getString(R.string.qty_num, String.valueOf(cart.Num)));
                        if (cart.ImgList != null) {
                            if (cart.ImgList.size() > 0) {
                                goodsImageHolder.setupLayout(edgeLen, edgeLen, cart.attr.sku, cart.ImgList.get(0), halfScreenOptions);
                            }
                        }
                        goodsImageHolder.setBackgroundResource(R.drawable.tile_repeat_bg);
                        goodsContainer.addView(itemView);

                        View lineView = new View(this);
                        lineView.setBackgroundColor(ContextCompat.getColor(this, R.color.sevenColor));
                        // The last row drawn ends with a 1-pixel line, and earlier rows end with a
                        // 16-pixel one.
                        if (i == size - 1) {
                            goodsContainer.addView(lineView, lineLayoutParams1);
                        } else {
                            goodsContainer.addView(lineView, lineLayoutParams16);
                        }
                    }
                }
            }
            // The footer is inflated and added first, then removed again when no entries are
            // hidden.
            View loadMoreView = getLayoutInflater().inflate(R.layout.item_logistics_footview, null);
            loadMoreText = (TextView) loadMoreView.findViewById(R.id.tv_load);
            packUpText = (TextView) loadMoreView.findViewById(R.id.tv_pack_up);
            loadMoreText.setVisibility(View.VISIBLE);
            packUpText.setVisibility(View.INVISIBLE);
            goodsContainer.addView(loadMoreView);

            // Hidden entries equal size minus 2: five items put 3 in the load-more text, while one
            // or two items give 0 or less and the footer is removed.
            int moreCount = 0;
            if (cartList != null) {
                if (cartList.size() > 0) {
                    moreCount = cartList.size() - 2;
                }
            }
            if (moreCount > 0) {
                loadMoreText.setVisibility(View.VISIBLE);
                loadMoreText.setText(buildFullHighlight(R.string.logistics_loadmore, "" + moreCount));
            } else {
                goodsContainer.removeView(loadMoreView);
            }

            // Listeners are attached even when the footer was removed; both labels use the shared
            // clickListener.
            loadMoreText.setOnClickListener(clickListener);
            packUpText.setOnClickListener(clickListener);
        }

        // Both labels show goodsNum, the total quantity, not the number of rows drawn.
        goodsCountText.setText(getString(R.string.goods_count, goodsNum));
        checkOutText.setText(getString(R.string.check_out_all, goodsNum));
    }

    /**
     * Works like buildHighlightedText but colors the whole formatted string.
     */
    private SpannableStringBuilder buildFullHighlight(int resId, String count) {
        spanBuilder.clear();
        String content = getString(resId, count);
        spanBuilder.append(content);
        spanBuilder.setSpan(highlightSpan, 0, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanBuilder;
    }

    /**
     * 返回时如有变更则设置结果码 999
     */
    @Override
    public void onBackPressed() {
        // initData also calls this when its source data is missing; with resultChanged false the
        // caller gets the default RESULT_CANCELED.
        if (resultChanged) {
            setResult(999);
        }
        super.onBackPressed();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every branch needs result code 999, and the request code picks the action. Code 33 takes
        // the new logistics index from slot 33, only if one was stored, and then reloads the
        // address and prices.
        if ((resultCode == 999) && (requestCode == 33)) {
            if (ObjectSlots.contains(33)) {
                logisticsIndex = (Integer) ObjectSlots.take(33);
                initReceiver();
            }
        } else if ((resultCode == 999) && (requestCode == 32)) {
            // Code 32 resets the logistics choice to index 0 and reloads.
            logisticsIndex = 0;
            initReceiver();
        } else if ((resultCode == 999) && (requestCode == 51)) {
            // Code 51 checks payment again, and code 41 closes the screen.
            queryPayStatus();
        } else if ((resultCode == 999) && (requestCode == 41)) {
            onBackPressed();
        } else if ((resultCode == 999) && (requestCode == 73)) {
            // Code 73 applies the coupon from the act.result.CouponCode extra; an empty or missing
            // code leaves the current deduction as it is.
            if (data != null) {
                String couponCode = data.getStringExtra("act.result.CouponCode");
                if (!TextUtils.isEmpty(couponCode)) {
                    applyCoupon(couponCode);
                }
            }
        }
    }

    /**
     * Posts an order-creation request; while createOrderRequest holds a handle, further calls do
     * nothing, so repeated taps send one order. A missing currency, address or logistics option
     * makes it return quietly with no loading indicator.
     */
    final void submitOrder() {
        if (createOrderRequest == null) {
            Currency currency = ConfigManager.getInstance().getStandardCurrency(getApplicationContext());
            if (currency != null) {
                AddressInfo addressInfo = AddressDataManager.getInstance().getAddress(0);
                if (addressInfo != null) {
                    Logistics logistics = AddressDataManager.getInstance().getLogistics(addressInfo.CountryId, logisticsIndex);
                    if (logistics != null) {
                        IOrderCreateReq request = null;
                        // A single purchase sends no cart list but its sku and works ids, and the
                        // cart path sends the list with empty ids.
                        if (orderType.equals(PAY_NOW_TYPE)) {
                            request = new IOrderCreateReq(currency.CurrencyCodeId, addressInfo.AddressId, logistics.ConfigId, null, remark, "", payInfo.getSkuId(), payInfo.getWorksId());
                        } else if (orderType.equals(SHOP_CART_TYPE)) {
                            request = new IOrderCreateReq(currency.CurrencyCodeId, addressInfo.AddressId, logistics.ConfigId, cartList, remark, "", "", "");
                        }
                        // Loading is shown as non-cancelable before posting, so the user cannot
                        // dismiss it while the request runs.
                        showLoadingCancelable(false);
                        createOrderRequest = AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.generatePrimaryUrl, request, new OrderCreateCallback(this, IOrderCreateRes.class));
                    }
                }
            }
        }
    }

    /**
     * Fetches the available payment modes with an empty base request, and PayModeCallback receives
     * the reply.
     */
    final void requestPayModes() {
        showLoadingCancelable(false);
        AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.payModeUrl, new BaseRequest(), new PayModeCallback(this, IPayModeRes.class));
    }

    // 显示支付方式对话框
    void showPayModeDialog(ArrayList<IPayModeRes.PayMode> payModeList) {
        // The dialog is created once and reused; each call replaces its modes and the selection
        // listener built from the same list.
        if (payModeDialog == null) {
            payModeDialog = new CSDialogPayMode(this);
        }
        payModeDialog.setPayModes(payModeList, new PayModeSelectListener(this, payModeList));
        payModeDialog.show();
    }

    /**
     * Asks for Alipay payment data for the order's PrimaryId, so orderInfo must already be set.
     */
    final void payWithAlipay() {
        showLoadingCancelable(false);
        AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.payAiPayRequestUrl, new IOrderPayAlipayReq(orderInfo.Primary.PrimaryId), new AlipayCallback(this, IOrderPayAlipayRes.class));
    }

    // 微信支付
    final void payWithWechat() {
        showLoadingCancelable(false);
        // The WeChat unified order request carries tradeNo and the device's Wi-Fi IPv4 address as
        // a dotted string.
        String ip = getWifiIp(this);
        IOrderPayWechatReq pay = new IOrderPayWechatReq(tradeNo, ip);
        AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.wechatUnifiedOrderUrl, pay, new WechatPayCallback(this, IOrderPayWechatpayRes.class));
    }

    /**
     * Sends the chosen pay mode for the order's PrimaryId, and PayCallback is also given payMode.
     */
    void confirmPayMode(String payMode) {
        showLoadingCancelable(false);
        AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.editOrderModeUrl, new IOrderPayModeReq(orderInfo.Primary.PrimaryId, payMode), new PayCallback(this, IOrderPayRes.class, payMode));
    }

    // 查询优惠券抵扣金额
    private void applyCoupon(String coupon) {
        // While couponRequest holds a handle, new coupon queries are ignored, including codes
        // chosen on the coupon screen.
        if (couponRequest == null) {
            showDefaultLoading();
            ICouponMoneyReq coupRequest = null;
            if (orderType.equals(PAY_NOW_TYPE)) {
                // A single purchase is sent as one entry with an empty CartId and Num -1, and the
                // goods are identified by sku and works id.
                ArrayList<OrderCoupon> orderCouponList = new ArrayList<OrderCoupon>();
                OrderCoupon coupons = new OrderCoupon();
                coupons.CartId = "";
                coupons.Num = -1;
                coupons.CouponCode = coupon;
                orderCouponList.add(coupons);
                coupRequest = new ICouponMoneyReq(orderCouponList, "", payInfo.getSkuId(), payInfo.getWorksId());
            } else if (orderType.equals(SHOP_CART_TYPE)) {
                int size = cartList.size();
                ArrayList<OrderCoupon> orderCouponList = new ArrayList<OrderCoupon>();
                // Cart orders get one entry per cart item, each with the same coupon code plus its
                // own CartId and quantity.
                for (int i = 0; i < size; i++) {
                    Cart cart = cartList.get(i);
                    OrderCoupon coupons = new OrderCoupon();
                    coupons.CartId = cart.CartId;
                    coupons.Num = cart.Num;
                    coupons.CouponCode = coupon;
                    orderCouponList.add(coupons);
                }
                coupRequest = new ICouponMoneyReq(orderCouponList, "", "", "");
            }
            couponRequest = AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.couponMoneyUrl, coupRequest, new CouponCallback(this, ICouponMoneyRes.class));
        }
    }

    // 查询支付状态
    final void queryPayStatus() {
        // Runs only once an order with a PrimaryId exists; otherwise nothing is sent and no
        // loading is shown.
        if ((orderInfo != null) && (orderInfo.Primary.PrimaryId != null)) {
            showLoadingByIdCancelable(R.string.prompt_please_query_order_status, false);
            IOrderIsPayReq request = new IOrderIsPayReq(orderInfo.Primary.PrimaryId);
            AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.isPaidUrl, request, new PayStatusCallback(this, IOrderIsPayRes.class));
        }
    }

    /**
     * Reads the current Wi-Fi connection's IPv4 address as an int and turns it into dotted text.
     */
    private String getWifiIp(Context context) {
        WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
        WifiInfo wifiInfo = wifiManager.getConnectionInfo();
        int ipAddress = wifiInfo.getIpAddress();
        return formatIp(ipAddress);
    }

    private String formatIp(int i) {
        return (i >> 24 & 0xFF) + "." + (i >> 16 & 0xFF) + "." + (i >> 8 & 0xFF) + "." + (i & 0xFF);
    }

    // 提示确认取消支付
    final void showPayCancelDialog() {
        // Cancelability is set on the dialog that show() returns, so back and outside taps cannot
        // dismiss it; confirm and cancel use separate listeners.
        AlertDialog builder = new AlertDialog.Builder(this).setMessage(R.string.prompt_pay_cancel).setTitle("").setPositiveButton(R.string.confirm, new OrderInfoDismissAndHideListener(this)).setNegativeButton(R.string.cancel, new OrderInfoDismissListener(this)).show();
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
    }

    final void showPayFailedDialog() {
        // Same setup that cannot be dismissed, with a single confirm button.
        AlertDialog paydialog = new AlertDialog.Builder(this).setMessage(R.string.prompt_pay_faild).setTitle("").setPositiveButton(R.string.confirm, new OrderInfoDialogDismissListener(this)).show();
        paydialog.setCancelable(false);
        paydialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected void handleEvent(String eventId, Object event) {
        // wechat_pay_success matches an action registered in configureReceiverFilter and starts
        // the paid-status query; the account-exit event closes the screen.
        if (eventId.equals("global_account_exit")) {
            onBackPressed();
        } else if (eventId.equals("wechat_pay_success")) {
            queryPayStatus();
        }
    }

    @Override
    protected void onDestroy() {
        // Dismisses an open pay-mode dialog so it is not left attached to a destroyed window, then
        // drops view and request references.
        super.onDestroy();
        if (payModeDialog != null) {
            payModeDialog.dismiss();
            payModeDialog = null;
        }
        addressText = null;
        shippingText = null;
        moneyText = null;
        orderShipText = null;
        goodsContainer = null;
        amountText = null;
        createOrderRequest = null;
    }
}

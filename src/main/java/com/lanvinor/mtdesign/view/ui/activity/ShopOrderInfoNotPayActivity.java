/*
 * Shows an order that has not been paid yet and lets the user pay for it. onCreate takes the order
 * id and posts a detail request. The parsed order is held in orderInfo, which every render method
 * and every payment method reads. refreshOrderInfo sets currencySymbol, so it has to run before
 * refreshPriceViews and renderGoods use it. Payment starts by asking the server for pay modes and
 * showing them in a dialog. The chosen mode is then sent to the server, or an Alipay or WeChat
 * payment is requested. A result code or a "wechat_pay_success" broadcast then leads to
 * queryOrderStatus, which asks the server whether the order is now paid.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.data.AddressDataManager;
import app.data.ConfigManager;
import app.http.JsonResponseHandler;
import app.ui.BaseActivity;
import app.ui.FormatUtils;
import app.util.DensityUtils;
import app.util.Md5Util;
import app.util.ObjectSlots;
import android.support.v4.content.ContextCompat;
import constant.AppConfig;
import cz.msebera.android.httpclient.NameValuePair;
import cz.msebera.android.httpclient.message.BasicNameValuePair;

import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BJson;
import com.lanvinor.mtdesign.http.model.GoodsProperty;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.request.IOrderDetailReq;
import com.lanvinor.mtdesign.http.model.request.IOrderIsPayReq;
import com.lanvinor.mtdesign.http.model.request.IOrderPayAlipayReq;
import com.lanvinor.mtdesign.http.model.request.IOrderPayModeReq;
import com.lanvinor.mtdesign.http.model.request.IOrderPayWechatReq;
import com.lanvinor.mtdesign.http.model.response.IOrderDetailRes;
import com.lanvinor.mtdesign.http.model.response.IOrderIsPayRes;
import com.lanvinor.mtdesign.http.model.response.IOrderPayAlipayRes;
import com.lanvinor.mtdesign.http.model.response.IOrderPayRes;
import com.lanvinor.mtdesign.http.model.response.IOrderPayWechatpayRes;
import com.lanvinor.mtdesign.http.model.response.IPayModeRes;
import com.lanvinor.mtdesign.http.model.response.WeChatXML;
import com.lanvinor.mtdesign.view.widget.CSDialogPayMode;
import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayoutHolder;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 订单信息页面
 * 未支付
 */
public class ShopOrderInfoNotPayActivity extends BaseActivity {
    private TextView addressView;
    private TextView nameView;
    private TextView phoneView;
    private TextView orderStatusView;
    private TextView orderMoneyView;
    private TextView freightView;
    private TextView shippingView;
    private TextView moneyView;
    private TextView orderShipView;
    private TextView amountView;
    private LinearLayout goodsContainer;
    TextView goodsCountView;
    private TextView couponMoneyView;
    private TextView allPriceView;

    private TextView btnCheckOut;

    private TextView postageView;

    /**
     * One span instance is shared by both highlight formatters. Setting it again on the shared
     * builder moves it rather than adding a second span.
     */
    private ForegroundColorSpan highlightSpan;

    // 订单信息
    BJson orderInfo;

    /**
     * Comes from ObjectSlots in onCreate and is sent with the detail and WeChat requests. Alipay,
     * pay-mode and paid-status requests use orderInfo.Primary.PrimaryId instead.
     */
    private String orderId;
    String payModeId;
    String payModeName;
    // 商品数量
    int goodsCount;
    // 第一件商品的SKU和作品，分享时使用
    String skuId;
    String worksId;

    // 货币符号
    private String currencySymbol;

    // 商品图片
    TSDesignPlanFrameLayoutHolder goodsImageHolder;

    TextView loadMoreView;
    TextView packUpView;

    // 微信支付管理器
    private final IWXAPI wxApi = WXAPIFactory.createWXAPI(this, null);

    // 订单详情请求
    RequestHandle orderRequest;

    // 支付方式弹框
    CSDialogPayMode payModeDialog;

    /**
     * One builder is reused by formatWithHighlight and formatWithFullHighlight. Each call clears
     * it, so every returned value is this same instance with new contents.
     */
    private SpannableStringBuilder spannableBuilder = new SpannableStringBuilder();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_notpay);

        // Takes the order id from the ObjectSlots slot keyed 89. With no id there is nothing to
        // load, so the activity backs out before any view is set up.
        orderId = (String) ObjectSlots.take(89);
        if (orderId == null) {
            onBackPressed();
        } else {
            // initViews must run before initData, because the request and its result handling rely
            // on the view fields being bound.
            initViews();
            initData();
        }
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.pay_the_bill);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        btnCheckOut = (TextView) findViewById(R.id.tv_check_out);
        btnCheckOut.setOnClickListener(clickListener);
        addressView = (TextView) findViewById(R.id.tv_address);
        // The colour is read once here and reused for every highlighted span.
        highlightSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R.color.sixColor));
        shippingView = (TextView) findViewById(R.id.tv_shipping);
        moneyView = (TextView) findViewById(R.id.tv_money);
        orderShipView = (TextView) findViewById(R.id.tv_order_ship);
        amountView = (TextView) findViewById(R.id.tv_amount);
        // 商品信息的容器
        goodsContainer = (LinearLayout) findViewById(R.id.linearLayout3);
        // 商品数量
        goodsCountView = (TextView) findViewById(R.id.tv_goods_count);
        // 优惠券金额
        couponMoneyView = (TextView) findViewById(R.id.tv_coupon_money);
        // 合计付款金额
        allPriceView = (TextView) findViewById(R.id.tv_all_price);
        // 收货人名称
        nameView = (TextView) findViewById(R.id.tv_name);
        // 收货人电话
        phoneView = (TextView) findViewById(R.id.tv_phone);
        // 运费
        postageView = (TextView) findViewById(R.id.tv_postage);
        // 商品介绍
        findViewById(R.id.tv_product_intro).setOnClickListener(clickListener);
        // 售后介绍
        findViewById(R.id.tv_after_sale_intro).setOnClickListener(clickListener);
        // 尺码介绍
        findViewById(R.id.tv_size_intro).setOnClickListener(clickListener);
        // 分享
        findViewById(R.id.tv_share).setOnClickListener(clickListener);
        orderStatusView = (TextView) findViewById(R.id.tv_order_status);
        orderMoneyView = (TextView) findViewById(R.id.tv_order_money);
        freightView = (TextView) findViewById(R.id.tv_freight);
    }

    @Override
    protected void initData() {
        requestOrderDetail();
    }

    /**
     * 刷新订单信息到界面上去
     */
    final void refreshOrderInfo() {
        // currencySymbol is read again on every refresh, so a changed currency setting appears the
        // next time the order is rendered.
        ConfigManager config = ConfigManager.getInstance();
        // 货币单位
        currencySymbol = config.getCurrencySymbol(getApplicationContext());
        // 订单状态提示
        orderStatusView.setText(orderInfo.Primary.Tip);
        // 订单金额
        orderMoneyView.setText(getString(R.string.format_order_money, currencySymbol + orderInfo.Primary.OrderMoney));
        // 运费
        freightView.setText(getString(R.string.format_shipping, currencySymbol + FormatUtils.formatPrice(orderInfo.Primary.PayPostage)));
        // 姓名
        nameView.setText(new StringBuilder().append(orderInfo.Logistics.FirstName).append(orderInfo.Logistics.LastName));
        // 电话
        phoneView.setText(orderInfo.Logistics.Phone);
        // 地址
        addressView.setText(new StringBuilder().append(orderInfo.Logistics.Area).append(orderInfo.Logistics.City)
                .append(orderInfo.Logistics.Villages).append(orderInfo.Logistics.Address1));

        // Runs last because it needs the currencySymbol set above.
        refreshPriceViews();
    }

    private void refreshPriceViews() {
        // 物流公司
        shippingView.setText(orderInfo.Logistics.ConfigTitle + "(" + currencySymbol + orderInfo.Primary.PayPostage + ")");
        // 物流费用
        orderShipView.setText(currencySymbol + FormatUtils.formatPrice(orderInfo.Primary.PayPostage));
        // 运费
        postageView.setText(formatWithHighlight(R.string.format_shipping
                , currencySymbol + FormatUtils.formatPrice(orderInfo.Primary.PayPostage)));
        // 商品总额
        moneyView.setText(currencySymbol + FormatUtils.formatPrice(orderInfo.Primary.PayMoney - orderInfo.Primary.PayPostage));
        // 优惠金额
        couponMoneyView.setText(currencySymbol + orderInfo.Primary.Reduction);
        // 实付金额
        amountView.setText(currencySymbol + String.valueOf(orderInfo.Primary.PayMoney));
        // 合计付款金额
        allPriceView.setText(
                formatWithHighlight(R.string.count_all, currencySymbol + FormatUtils.formatPrice(orderInfo.Primary.PayMoney)));
    }

    /**
     * 格式化消息体中包含高亮颜色
     */
    private SpannableStringBuilder formatWithHighlight(int formatResId, String args) {
        // Clearing removes both the old text and the old span. Without it, earlier messages would
        // pile up in the shared builder.
        spannableBuilder.clear();
        String msg = getString(formatResId, args);
        spannableBuilder.append(msg);
        // The span covers from character 3 for the length of the argument. This assumes the
        // formatted message puts the argument right after a three-character prefix. The message
        // must be at least args.length() + 3 long, or setSpan throws.
        spannableBuilder.setSpan(highlightSpan,
                3,
                args.length() + 3,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableBuilder;
    }

    /**
     * Like formatWithHighlight, but the span covers the whole formatted message, from 0 to
     * msg.length().
     */
    private SpannableStringBuilder formatWithFullHighlight(int formatResId, String args) {
        spannableBuilder.clear();
        String msg = getString(formatResId, args);
        spannableBuilder.append(msg);
        spannableBuilder.setSpan(highlightSpan,
                0,
                msg.length(),
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        return spannableBuilder;
    }

    /**
     * 渲染商品信息
     */
    final void renderGoods(int count) {
        // Clears earlier rows so that rendering again does not duplicate goods.
        goodsContainer.removeAllViews();

        DisplayImageOptions options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true)
                .displayer(new SimpleBitmapDisplayer()).build();

        // Each image is a square one quarter of the screen width. For example, 1080 pixels wide
        // gives 270 × 270. The integer division happens before Math.round, so the rounding has no
        // effect.
        int skuWidth = Math.round(getResources().getDisplayMetrics().widthPixels / 4);

        // Width -1 is MATCH_PARENT. These are a 16 px divider between items, a 1 px line and a 20
        // dp spacer.
        LinearLayout.LayoutParams dividerParams = new LinearLayout.LayoutParams(-1, 16);
        LinearLayout.LayoutParams divider241Params = new LinearLayout.LayoutParams(-1, 1);
        LinearLayout.LayoutParams spaceParams = new LinearLayout.LayoutParams(-1, (int) DensityUtils.dpToPx(this, 20.0F));

        // Only the first count entries are rendered, and count must not exceed
        // orderInfo.Detailed.size(). A null entry, or one whose createAttr leaves no skuAttr, is
        // skipped with no row and no dividers.
        for (int i = 0; i < count; i++) {
            BJson.Detailed detailed = orderInfo.Detailed.get(i);
            if (detailed == null) {
                continue;
            }
            // createAttr has to fill skuAttr before the check below and before setupLayout uses
            // it.
            detailed.createAttr(getApplicationContext());
            if (detailed.skuAttr == null) {
                continue;
            }

            // Spacing depends on the index, not on how many rows were drawn. If item 0 was
            // skipped, item 1 still gets no top spacer.
            if (i != 0) {
                // 头部间隔条
                View space = new View(this);
                space.setBackgroundColor(ContextCompat.getColor(this, R.color.oneColor));
                goodsContainer.addView(space, spaceParams);

                // 列表间隔条
                View divider1 = new View(this);
                divider1.setBackgroundColor(ContextCompat.getColor(this, R.color.sevenColor));
                goodsContainer.addView(divider1, divider241Params);
            }

            GoodsProperty goodsColor = ConfigManager.getInstance().findColorProperty(getApplicationContext(), detailed.ColorId);
            GoodsProperty goodsSize = ConfigManager.getInstance().findSizeProperty(getApplicationContext(), detailed.SizeId);

            View contentView = LayoutInflater.from(this).inflate(R.layout.item_order_info, null);
            // 商品图片
            goodsImageHolder = (TSDesignPlanFrameLayoutHolder) contentView.findViewById(R.id.frameLayout1);
            TextView goodsName = (TextView) contentView.findViewById(R.id.tv_goods_name);
            // 商品价格
            TextView goodsPrice = (TextView) contentView.findViewById(R.id.tv_money);
            TextView goodsColorAndSize = (TextView) contentView.findViewById(R.id.tv_color_and_size);
            TextView goodsCountTv = (TextView) contentView.findViewById(R.id.tv_count);
            goodsName.setText(detailed.Title);
            goodsPrice.setText(currencySymbol + FormatUtils.formatPrice(detailed.Price + detailed.DesignPrice));
            // Colour and size text is set only when both properties are found. Otherwise the
            // layout's default text stays.
            if (goodsColor != null && goodsSize != null) {
                goodsColorAndSize.setText(getString(R.string.goods_color_and_size, String.valueOf(goodsColor.Name), goodsSize.Name));
            }
            goodsCountTv.setText(getString(R.string.goods_info_count, String.valueOf(detailed.Num)));
            // 商品的头部图片
            String headUrl = null;
            // The first source image, if any, becomes the head image. With none, null is passed to
            // setupLayout.
            if (detailed.SourceImgList != null && detailed.SourceImgList.size() > 0) {
                headUrl = detailed.SourceImgList.get(0);
            }
            goodsImageHolder.setupLayout(skuWidth, skuWidth, detailed.skuAttr, headUrl, options);
            goodsImageHolder.setBackgroundResource(R.drawable.tile_repeat_bg);
            goodsContainer.addView(contentView);

            View divider2 = new View(this);
            divider2.setBackgroundColor(ContextCompat.getColor(this, R.color.sevenColor));
            // The last item ends with a 1 px line and every other item with a 16 px divider. For
            // example, with count 3, items 0 and 1 get 16 px dividers and item 2 gets a 1 px line.
            if (i == count - 1) {
                goodsContainer.addView(divider2, divider241Params);
            } else {
                goodsContainer.addView(divider2, dividerParams);
            }
        }

        View footView = getLayoutInflater().inflate(R.layout.item_logistics_footview, null);
        loadMoreView = (TextView) footView.findViewById(R.id.tv_load);
        packUpView = (TextView) footView.findViewById(R.id.tv_pack_up);
        loadMoreView.setVisibility(View.VISIBLE);
        packUpView.setVisibility(View.INVISIBLE);
        goodsContainer.addView(footView);
        // max counts the items beyond the first two. For example, 5 details give max 3, so the
        // footer shows the load-more text with "3" highlighted. Two or fewer give max 0 or less,
        // and the footer is removed.
        int max = 0;
        if (orderInfo.Detailed != null && orderInfo.Detailed.size() > 0) {
            max = orderInfo.Detailed.size() - 2;
        }
        if (max > 0) {
            loadMoreView.setVisibility(View.VISIBLE);
            loadMoreView.setText(formatWithFullHighlight(R.string.logistics_loadmore, "" + max));
        } else {
            goodsContainer.removeView(footView);
        }
        // Listeners are attached even when the footer has been removed. Those views then simply
        // never receive clicks.
        loadMoreView.setOnClickListener(this.clickListener);
        packUpView.setOnClickListener(this.clickListener);

        // 商品数量
        goodsCountView.setText(getString(R.string.goods_count, goodsCount));
        btnCheckOut.setText(getString(R.string.check_out_all, goodsCount));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 999 is acted on. From request 51 it starts a paid-status query. From
        // request 41 it passes 999 back to the caller and closes this screen.
        if (resultCode == 999
                && requestCode == 51) {
            queryOrderStatus();
        } else if (resultCode == 999
                && requestCode == 41) {
            setResult(999);
            onBackPressed();
        }
    }

    /**
     * 查询订单信息
     */
    private void requestOrderDetail() {
        // While a handle is held, further calls do nothing, so the order detail is posted at most
        // once per handle.
        if (orderRequest == null) {
            initBackButton();
            AddressDataManager manager = AddressDataManager.getInstance();
            orderRequest = manager.getHttpClient().post(
                    this,
                    AppConfig.orderDetailedUrl,
                    new IOrderDetailReq(orderId),
                    new OrderDetailCallback(this, IOrderDetailRes.class));
        }
    }

    /**
     * 订单详情已加载才能结算
     */
    final boolean isFormValid() {
        // Payment methods read orderInfo.Primary, so checkout is valid only once the detail has
        // loaded.
        return orderInfo != null;
    }

    /**
     * 结算：订单已生成，选择支付方式后付款
     */
    final void submitOrder() {
        requestPayModes();
    }

    /**
     * 查询支付方式
     */
    final void requestPayModes() {
        // Without a loaded order this does nothing and shows no loading indicator.
        if (orderInfo != null) {
            // The loading indicator cannot be cancelled, so the user waits for the pay-mode
            // response handled by PayModesCallback.
            showLoadingCancelable(false);
            AddressDataManager manager = AddressDataManager.getInstance();
            manager.getHttpClient().post(
                    this,
                    AppConfig.payModeUrl,
                    new BaseRequest(),
                    new PayModesCallback(this, IPayModeRes.class));
        }
    }

    void showPayModeDialog(ArrayList<IPayModeRes.PayMode> payModes) {
        // The dialog is kept in a field so that onDestroy can dismiss it. PayModeSelectCallback
        // gets the same list the dialog shows.
        payModeDialog = new CSDialogPayMode(this);
        payModeDialog.setPayModes(payModes, new PayModeSelectCallback(this, payModes));
        payModeDialog.show();
    }

    /**
     * 支付宝支付
     */
    final void requestAlipayPay() {
        // Sends the order's PrimaryId, so orderInfo must be loaded or this throws
        // NullPointerException.
        showLoadingCancelable(false);
        AddressDataManager.getInstance()
                .getHttpClient()
                .post(
                        this,
                        AppConfig.payAiPayRequestUrl,
                        new IOrderPayAlipayReq(orderInfo.Primary.PrimaryId),
                        new NotPayAlipayCallback(this, IOrderPayAlipayRes.class));
    }

    /**
     * 微信支付
     */
    final void requestWechatPay() {
        showLoadingCancelable(false);
        // The device's Wi-Fi address is sent with the order id in the WeChat unified-order
        // request.
        String localIp = getLocalIp(this);
        IOrderPayWechatReq request = new IOrderPayWechatReq(orderId, localIp);
        AddressDataManager manager = AddressDataManager.getInstance();
        manager.getHttpClient().post(this,
                AppConfig.wechatUnifiedOrderUrl,
                request,
                new NotPayWechatPayCallback(this, IOrderPayWechatpayRes.class));
    }

    public void startAlipay(String result) {
        // The runnable runs on a new background thread, so the payment call is kept off the UI
        // thread.
        Runnable payRunnable = new WechatPayRunnable(this, result);
        Thread thread = new Thread(payRunnable);
        thread.start();
    }

    public void launchWechatPay(String result) {
        // The server result is JSON parsed into WeChatXML. Its xml part supplies the merchant,
        // prepay and nonce values for the PayReq.
        WeChatXML weChatXML = JsonResponseHandler.getGson().fromJson(result, WeChatXML.class);
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        req.partnerId = weChatXML.xml.mch_id;
        req.prepayId = weChatXML.xml.prepay_id;
        req.packageValue = "Sign=WXPay";
        req.nonceStr = weChatXML.xml.nonce_str;
        // WeChat expects the timestamp in whole seconds. For example, 1700000000123 ms becomes
        // "1700000000".
        req.timeStamp = String.valueOf(currentTimeSeconds());

        // The signed keys are added in ascending ASCII order, as WeChat's signing rule requires.
        // Reordering them changes the digest and the signature would not match.
        List<NameValuePair> signParams = new LinkedList<>();
        signParams.add(new BasicNameValuePair("appid", req.appId));
        signParams.add(new BasicNameValuePair("noncestr", req.nonceStr));
        signParams.add(new BasicNameValuePair("package", req.packageValue));
        signParams.add(new BasicNameValuePair("partnerid", req.partnerId));
        signParams.add(new BasicNameValuePair("prepayid", req.prepayId));
        signParams.add(new BasicNameValuePair("timestamp", req.timeStamp));
        req.sign = signParams(signParams);
        // The app is registered with the SDK before sendReq so that the request is accepted.
        wxApi.registerApp("YOUR_WECHAT_APP_ID");
        wxApi.sendReq(req);
    }

    private long currentTimeSeconds() {
        // Integer division drops the milliseconds.
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Builds "name=value&" for each pair in list order, then appends "key=" and the API key. For
     * example: "appid=A&noncestr=N&package=P&partnerid=M&prepayid=R&timestamp=T&key=K". Its MD5 is
     * returned upper-cased as the sign.
     */
    private String signParams(List<NameValuePair> signParams) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < signParams.size(); i++) {
            builder.append(signParams.get(i).getName());
            builder.append('=');
            builder.append(signParams.get(i).getValue());
            builder.append('&');
        }
        builder.append("key=").append("YOUR_WECHAT_API_KEY");
        Md5Util md5 = new Md5Util();
        return md5.md52(builder.toString().getBytes()).toUpperCase();
    }

    /**
     * The chosen mode id is passed both in the request and to the callback, so the handler knows
     * which mode was saved.
     */
    void submitPayMode(String payModeId) {
        showLoadingCancelable(false);
        AddressDataManager.getInstance()
                .getHttpClient()
                .post(
                        this,
                        AppConfig.editOrderModeUrl,
                        new IOrderPayModeReq(orderInfo.Primary.PrimaryId, payModeId),
                        new NotPayPayModeCallback(this, IOrderPayRes.class, payModeId));
    }

    /**
     * 查询订单是否支付成功
     */
    final void queryOrderStatus() {
        // Returns quietly before the detail has loaded or when the order has no PrimaryId. This
        // can happen because a broadcast may arrive at any time.
        if (orderInfo == null || orderInfo.Primary.PrimaryId == null) return;
        showLoadingByIdCancelable(R.string.prompt_please_query_order_status, false);
        AddressDataManager.getInstance()
                .getHttpClient()
                .post(
                        this,
                        AppConfig.isPaidUrl,
                        new IOrderIsPayReq(orderInfo.Primary.PrimaryId),
                        new OrderPayCallback(this, IOrderIsPayRes.class));
    }

    /**
     * 获取本机WiFi IP
     */
    private String getLocalIp(Context context) {
        // Reads the address from the current Wi-Fi connection info.
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        int ipAddress = wm.getConnectionInfo().getIpAddress();
        return formatIp(ipAddress);
    }

    private String formatIp(int ipAddress) {
        return (ipAddress >> 24 & 0xFF) + "." +
                (ipAddress >> 16 & 0xFF) + "." +
                (ipAddress >> 8 & 0xFF) + "." +
                (ipAddress & 0xFF);
    }

    private final int payModeNone = 0;
    private final int payModeAlipay = 1;
    private final int payModeWechat = 2;

    /**
     * Field initializers run before onCreate, so this listener already exists when initViews
     * attaches it.
     */
    private View.OnClickListener clickListener = new ClickListener(this);

    /**
     * Created on the thread that builds the activity, so its callback runs on that thread's
     * looper.
     */
    Handler handler = new Handler(new ShopOrderInfoNotPayHandlerCallback(this));

    /**
     * 温馨提示
     */
    final void showCancelPayDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.prompt_pay_cancel)
                .setTitle("")
                .setPositiveButton(R.string.confirm, new CancelPayConfirmListener(this))
                .setNegativeButton(R.string.cancel, new CancelPayDismissListener(this))
                .show();
        // Neither back nor an outside tap dismisses this dialog, so one of its two buttons must be
        // chosen.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    final void showPayFailedDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(R.string.prompt_pay_faild)
                .setTitle("")
                .setPositiveButton(R.string.confirm, new PayFailedListener(this))
                .show();
        // Only the confirm button can close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
    }

    @Override
    protected IntentFilter configureReceiverFilter(IntentFilter filter) {
        // Adds the WeChat success action to the filter from the base class. handleEvent then
        // receives it and starts the paid-status query.
        filter.addAction("wechat_pay_success");
        return filter;
    }

    @Override
    protected void handleEvent(String action, Object data) {
        // The action is compared with equals on the argument, so action must not be null.
        if (action.equals("global_account_exit")) {
            // 全局账户登出
            onBackPressed();
        } else if (action.equals("wechat_pay_success")) {
            // 微信支付成功
            queryOrderStatus();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A dialog still showing when its activity is destroyed would leak its window, so it is
        // dismissed and dropped here.
        if (payModeDialog != null) {
            payModeDialog.dismiss();
            payModeDialog = null;
        }
        // Clearing these references means a callback arriving after destruction would hit
        // NullPointerException on these views.
        addressView = null;
        shippingView = null;
        moneyView = null;
        orderShipView = null;
        goodsContainer = null;
        amountView = null;
    }
}

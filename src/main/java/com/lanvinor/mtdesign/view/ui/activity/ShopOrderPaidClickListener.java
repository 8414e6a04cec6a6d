/*
 * Routes taps on the paid-order detail screen: back, three info pages, sharing, and expanding or
 * collapsing the goods list. Each info page goes through openWebPage with a URL from AppConfig and
 * a title string. Sharing uses the goods image holder. Expand and collapse run 200 ms later on a
 * new Handler, through ShowAllDetailsRunnable or ShowPartialDetailsRunnable, which reach the
 * activity through this listener's activity field.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;

import constant.AppConfig;
import app.util.AppUtils2;

/**
 * @类名: ShopOrderPaidClickListener
 * @description: 已支付订单详情 -- 点击监听
 */
class ShopOrderPaidClickListener implements View.OnClickListener {

	final ShopOrderInfoPaidActivity activity;

	ShopOrderPaidClickListener(ShopOrderInfoPaidActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivTopLeftImg:
				activity.onBackPressed();
				break;
			case R.id.tv_product_intro: {
				activity.openWebPage(AppConfig.productInfoUrl, R.string.product_intro);
				break;
			}
			case R.id.tv_after_sale_intro: {
				activity.openWebPage(AppConfig.afterServiceUrl, R.string.after_sale_intro);
				break;
			}
			case R.id.tv_size_intro: { // 查看尺码帮助
				activity.openWebPage(AppConfig.aboutSizeUrl, R.string.size_intro);
				break;
			}
			case R.id.tv_share: { // 分享
				// The last two arguments are set by PaidOrderDetailCallback from the first line item
				// of the loaded order.
				AppUtils2.shareView(activity, activity.goodsImageHolder, null, null, activity.unusedText1, activity.unusedText2);

				// -- 友盟统计 --
				MobclickAgent.onEvent(activity.getApplicationContext(), "500002");
				break;
			}
			case R.id.tv_pack_up: { //只显示一组
				// The delay is fixed at 200 ms for both directions; the runnable reads the
				// activity only when it runs, not when posted.
				new Handler().postDelayed(new ShowPartialDetailsRunnable(this), 200);
				break;
			}
			case R.id.tv_load: { //显示全部
				new Handler().postDelayed(new ShowAllDetailsRunnable(this), 200);
				break;
			}
		}
	}

}

/*
 * Dispatches taps on ShopOrderInfoNotPayActivity's views by view id: going back, checkout,
 * expanding or collapsing the goods list, sharing, and opening three info web pages.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Handler;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import app.util.AppUtils2;
import constant.AppConfig;
import com.lanvinor.mtdesign.R;

class ClickListener implements View.OnClickListener
{
	final ShopOrderInfoNotPayActivity activity;

	ClickListener(ShopOrderInfoNotPayActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ivTopLeftImg:
				activity.onBackPressed();
				break;

			// The analytics event is logged on every checkout tap, even when isFormValid fails and
			// no order is submitted.
			case R.id.tv_check_out://结算
				if (activity.isFormValid())
				{
					activity.submitOrder();
				}
				MobclickAgent.onEvent(activity.getApplicationContext(), "1000003");
				break;

			case R.id.tv_load://查看详情
				// The Handler is created in onClick on the UI thread, so ShowDetailRunnable runs
				// there 200 ms later. The pack-up case below does the reverse with
				// ShowIntroRunnable.
				new Handler().postDelayed(new ShowDetailRunnable(this), 200);
				break;

			case R.id.tv_pack_up://收起
				new Handler().postDelayed(new ShowIntroRunnable(this), 200);
				break;

			case R.id.tv_share:
				// Shares goodsImageHolder with the skuId and worksId that OrderDetailCallback
				// copied from the first order line.
				AppUtils2.shareView(activity, activity.goodsImageHolder, null, null, activity.skuId, activity.worksId);
				MobclickAgent.onEvent(activity.getApplicationContext(), "500002");
				break;

			case R.id.tv_product_intro:
				activity.openWebPage(AppConfig.productInfoUrl, R.string.product_intro);
				break;
				
			case R.id.tv_after_sale_intro:
				activity.openWebPage(AppConfig.afterServiceUrl, R.string.after_sale_intro);
				break;
				
			case R.id.tv_size_intro:
				activity.openWebPage(AppConfig.aboutSizeUrl, R.string.size_intro);
				break;
		}
	}
}

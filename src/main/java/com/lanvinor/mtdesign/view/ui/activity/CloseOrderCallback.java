/*
 * Handles the server reply to closing a shop order from the orders list. On a successful 9990
 * reply it updates the activity's selected order in place and redraws the list; 9991 shows the
 * server message and 9993 the network-failure string. Loading is dismissed after every code.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * @类名: CloseOrderCallback
 * @description: 关闭订单 -- 回调
 */
class CloseOrderCallback extends JsonResponseHandler<BaseResponse> {

	final ShopOrdersListActivity activity;

	CloseOrderCallback(ShopOrdersListActivity activity, Class<BaseResponse> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(int returnCode, BaseResponse obj, String message) {
		switch (returnCode) {
			case 9990:
				if (obj != null && obj.isSuccess()) {
					// orderJson is the order picked by ShopOrdersClickListener's delete tap; its
					// Status becomes 7 and its tip the close text before the adapter is refreshed.
					activity.orderJson.Primary.Status = 7;
					activity.orderJson.Primary.Tip = activity.getString(R.string.close);
					activity.adapter.notifyDataSetChanged();
					
					// -- 友盟统计 --
					MobclickAgent.onEvent(activity.getApplicationContext(), "1000002");
				}
				break;
			case 9991:
				ToastUtils.showToast(activity, message);
				break;
			case 9993:
				ToastUtils.showToast(activity, R.string.network_connect_faild);
				break;
			default:
				break;
		}
		activity.dismissLoading();
	}
}

/*
 * Fills the paid-order detail screen from the order-detail reply. On success it stores the order
 * on the activity and copies the first line item's SkuId and WorksId into unusedText1 and
 * unusedText2 for sharing. It then adds every item's Num to goodsCount and binds the header and at
 * most two goods rows. Failure codes show toasts; orderDetailRequest is cleared and loading
 * dismissed after every reply.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BJson;
import com.lanvinor.mtdesign.http.model.response.IOrderDetailRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * @类名: PaidOrderDetailCallback
 * @description: 订单详情 -- 回调
 */
class PaidOrderDetailCallback extends JsonResponseHandler<IOrderDetailRes> {

	final ShopOrderInfoPaidActivity activity;

	PaidOrderDetailCallback(ShopOrderInfoPaidActivity activity, Class<IOrderDetailRes> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(int returnCode, IOrderDetailRes obj, String message) {
		switch (returnCode) {
			case 9990:
				if (obj != null && obj.isSuccess() && obj.Value != null) {
						activity.orderJson = obj.Value;
						if (activity.orderJson.Detailed != null && activity.orderJson.Detailed.size() > 0) {
							BJson.Detailed detailed = activity.orderJson.Detailed.get(0);
							if (detailed != null) {
								activity.unusedText1 = detailed.SkuId;
								activity.unusedText2 = detailed.WorksId;
							}

							// goodsCount is added to, not reset, so the sum builds on whatever the
							// activity already held; null items are skipped.
							for (int i = 0; i < activity.orderJson.Detailed.size(); i++) {
								BJson.Detailed d = activity.orderJson.Detailed.get(i);
								if (d != null) {
									activity.goodsCount += d.Num;
								}
							}
							activity.bindOrderInfo();
							// 默认只显示一组
							if (activity.orderJson.Detailed.size() < 2) {
								// One item binds 1 row; two or more bind 2 rows, and tv_load and
								// tv_pack_up then switch between this and the full list.
								activity.bindGoodsList(activity.orderJson.Detailed.size());
							} else {
								activity.bindGoodsList(2);
							}
						}
				} else if (obj != null) {
					ToastUtils.showToast(activity, obj.ErrorSimple);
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
		activity.orderDetailRequest = null;
		activity.dismissLoading();
	}
}

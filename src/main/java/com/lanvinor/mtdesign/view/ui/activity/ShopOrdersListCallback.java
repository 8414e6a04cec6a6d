/*
 * Applies one page of the order list reply to ShopOrdersListActivity. Page 1 replaces the
 * adapter's orders and later pages are appended. isLoading is set true once the page number
 * reaches PageCount, which stops ShopOrdersScrollListener from asking for more. After any reply
 * the pending listRequest is cleared, loading is dismissed and the refresh spinner is stopped.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.http.model.response.IOrderListRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * @类名: ShopOrdersListCallback
 * @description: 订单列表 -- 回调
 */
class ShopOrdersListCallback extends JsonResponseHandler<IOrderListRes> {

	final ShopOrdersListActivity activity;

	final int pageNumber;

	ShopOrdersListCallback(ShopOrdersListActivity activity, Class<IOrderListRes> clazz, int pageNumber) {
		super(clazz);
		this.activity = activity;
		this.pageNumber = pageNumber;
	}

	@Override
	public void onResult(int returnCode, IOrderListRes obj, String message) {
		switch (returnCode) {
			case 9990:
				if (obj != null && obj.isSuccess()) {
					activity.orderListItem = obj.Value;
					if (activity.orderListItem.List != null) {
						if (pageNumber == 1)
							activity.adapter.setOrders(activity.orderListItem.List);
						else
							activity.adapter.addOrders(activity.orderListItem.List);

						// 显示更多标记
						activity.isLoading = pageNumber >= activity.orderListItem.PageModel.PageCount;
						activity.pageIndex = pageNumber;
					}

					// 处理空白页面
					if (pageNumber == 1 && activity.isLoading && activity.orderListItem.List != null
							&& activity.orderListItem.List.size() == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
						activity.refreshLayout.setVisibility(View.GONE);
					} else {
						activity.emptyView.setVisibility(View.GONE);
						activity.refreshLayout.setVisibility(View.VISIBLE);
					}
				}
				break;
			case 9991:
				ToastUtils.showToast(activity, message);
				break;
		}
		activity.listRequest = null;
		activity.dismissLoading();
		activity.refreshLayout.setRefreshing(false);
	}
}

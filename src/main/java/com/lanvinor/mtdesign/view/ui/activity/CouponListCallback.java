/*
 * Receives a page of coupons for AccountCouponActivity and adds it to the activity's coupon list.
 * It then updates the load-more flag, switches between the empty view and the list, and stops the
 * refresh indicator; the keyword decides whether the list is rebuilt or extended.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lanvinor.mtdesign.http.model.response.ICouponListRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class CouponListCallback extends JsonResponseHandler<ICouponListRes> {
	final AccountCouponActivity activity;
	final String keyword;

	CouponListCallback(AccountCouponActivity activity, Class childType, String keyword) {
		super(childType);
		this.activity = activity;
		this.keyword = keyword;
	}

	@Override
	public void onResult(int statusCode, ICouponListRes response, String message) {
		switch (statusCode) {
			case 9990:
				if (response == null || !response.isSuccess()) {
					ToastUtils.showToast(activity, message);
				} else {
					// An empty or null keyword clears the list first, so this page replaces
					// earlier results; a non-empty keyword appends to them.
					if (TextUtils.isEmpty(keyword)) {
						activity.coupons.clear();
					}
					if (response.Value == null) {
						activity.isLoading = true;
					} else {
						activity.coupons.addAll(response.Value);
						// A page shorter than 20 marks the end: 12 items set isLoading true and
						// turn load-more off, while exactly 20 leave it on.
						activity.isLoading = response.Value.size() < 20;
					}
					if (activity.adapter != null) {
						activity.adapter.setLoadMore(!activity.isLoading); //则不再加载更多
					}
					if (activity.isLoading && activity.coupons.size() == 0) { // 没有数据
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
		// Runs for every status, so the handle, loading dialog and refresh spinner are reset even
		// after a toast.
		activity.requestHandle = null;
		activity.dismissLoading();
		if (activity.refreshLayout != null) {
			activity.refreshLayout.setRefreshing(false);
		}
	}

}

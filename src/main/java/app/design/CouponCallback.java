/*
 * Merges one page of coupons into CouponFragment's list. lastId is the RelationID the request was
 * sent with; when it is empty the request was a first page or refresh, so the list is cleared
 * before adding. The page size decides whether more can be loaded. The outcome drives both the
 * adapter's load-more footer and the choice between the empty view and the list.
 */
package app.design;

import android.text.TextUtils;
import android.view.View;

import com.lanvinor.mtdesign.http.model.response.ICouponListRes;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/******************************************************************************
 * 服务器端：优惠券
 *******************************************************************************/
class CouponCallback extends JsonResponseHandler<ICouponListRes> {
    final CouponFragment fragment;
    final String lastId;

    CouponCallback(CouponFragment fragment, Class clazz, String lastId) {
        super(clazz);
        this.fragment = fragment;
        this.lastId = lastId;
    }

    @Override
    public void onResult(int statusCode, ICouponListRes result, String errorMessage) {
        switch (statusCode) {
            case 9990:
                if (result != null && result.isSuccess()) {
                    if (TextUtils.isEmpty(lastId))
                        fragment.couponList.clear();
                    if (result.Value == null)
                        fragment.noMoreData = true;
                    else {
                        fragment.couponList.addAll(result.Value);
                        // Fewer than 20 items marks the end: a page of 20 leaves noMoreData false,
                        // while a page of 7 sets it true.
                        fragment.noMoreData = (result.Value.size() < 20);
                    }
                    if (fragment.adapter != null)
                        fragment.adapter.setLoadMore(!fragment.noMoreData);
                    // The empty view shows only once paging has ended with nothing in the list;
                    // otherwise the refresh layout holding the list is shown.
                    if (fragment.noMoreData && fragment.couponList.size() == 0) {
                        fragment.emptyView.setVisibility(View.VISIBLE);
                        fragment.swipeRefreshLayout.setVisibility(View.GONE);
                    } else {
                        fragment.emptyView.setVisibility(View.GONE);
                        fragment.swipeRefreshLayout.setVisibility(View.VISIBLE);
                    }
                } else
                    ToastUtils.showToast(fragment.activity, errorMessage);
                break;
            case 9991:
                ToastUtils.showToast(fragment.activity, errorMessage);
                break;
        }
        fragment.request = null;
        fragment.dismissLoading();
        if (fragment.swipeRefreshLayout != null)
            fragment.swipeRefreshLayout.setRefreshing(false);
    }
}

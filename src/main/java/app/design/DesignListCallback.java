/*
 * Handles the reply to one page of the design list and writes it straight into
 * ProductListFragment's designs, lastPage and footer state. For code 9990 with a successful body
 * the page is merged in; otherwise the message is shown as a toast. Afterwards the request handle
 * is always cleared and the loading indicators are stopped.
 */
package app.design;

import android.text.TextUtils;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.http.model.response.IDesignListRes;

/**
 * 设计列表回调类
 */
class DesignListCallback extends JsonResponseHandler<IDesignListRes> {
    final ProductListFragment fragment;
    /**
     * The lastId the request was sent with; empty means the first page was asked for.
     */
    final String lastId;

    DesignListCallback(ProductListFragment context, Class<IDesignListRes> t, String id) {
        super(t);
        fragment = context;
        lastId = id;
    }

    @Override
    public void onResult(int code, IDesignListRes res, String msg) {
        switch (code) {
            case 9990: {
                if (res != null && res.isSuccess() && res.Value != null) {
                    // A first-page reply replaces the old list instead of extending it, so a
                    // pull-to-refresh does not duplicate items.
                    if (TextUtils.isEmpty(lastId)) {
                        fragment.designs.clear();
                    }
                    if (res.Value.List == null) {
                        fragment.lastPage = true;
                    } else {
                        fragment.designs.addAll(fragment.attachSkus(res.Value.List));
                        // A page of fewer than 20 items ends paging: 20 items keep the footer and
                        // allow another load, while 19 set lastPage.
                        fragment.lastPage = res.Value.List.size() < 20;
                    }
                    fragment.currentAdapter().setHasFooter(!fragment.lastPage);
                    fragment.updateEmptyView();
                } else {
                    ToastUtils.showToast(fragment.activity, msg);
                }
                break;
            }
            case 9991: {
                ToastUtils.showToast(fragment.activity, msg);
                break;
            }
        }
        // Clearing the handle is what lets loadDesigns issue the next request, because it ignores
        // calls while the handle is non-null.
        fragment.request = null;
        fragment.dismissLoading();
        if (fragment.swipeRefresh != null) {
            fragment.swipeRefresh.setRefreshing(false);
        }
    }
}

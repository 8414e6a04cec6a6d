/*
 * Handles the reply to a deal-list request for AccountDealInfoActivity by writing the page into
 * the activity's deals list and then showing either the list or the empty view. A request with an
 * empty keyword, as sent by pull-to-refresh, replaces the list, and any other keyword appends to
 * it. Whatever the outcome, the callback releases requestHandle, hides loading and stops the
 * refresh spinner, so that a new request can start.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.http.model.response.IAccountDealDetailsRes;

class AccountDealInfoCallback extends JsonResponseHandler<IAccountDealDetailsRes> {

    private final AccountDealInfoActivity activity;
    private final String keyword;

    AccountDealInfoCallback(AccountDealInfoActivity activity, Class cls, String keyword){
        super(cls);
        this.activity = activity;
        this.keyword = keyword;
    }

    @Override
    public void onResult(int what, IAccountDealDetailsRes result, String errorInfo) {
        switch (what) {
            case 9990:
                if (result != null && result.isSuccess()) {
                    // Only an empty keyword drops the old rows. A non-empty keyword adds the page
                    // after the rows already there.
                    if (TextUtils.isEmpty(keyword)) activity.deals.clear();
                    if (result.Value == null) {
                        // A missing page is treated as the end, so load-more is turned off below.
                        activity.isLoading = true;
                    } else {
                        activity.deals.addAll(result.Value);
                        // a page shorter than 20 items is the last one
                        activity.isLoading = result.Value.size() < 20;
                    }
                    // isLoading ends up true when no further page is expected. A page of 20 rows
                    // leaves load-more on, and a page of 7 turns it off.
                    if (activity.adapter != null)
                        activity.adapter.setLoadMore(!activity.isLoading);

                    // The empty view appears only when paging has ended with no rows at all, for
                    // example a refresh that returns null or an empty page.
                    if (activity.isLoading && activity.deals.size() == 0) {
                        activity.emptyView.setVisibility(View.VISIBLE);
                        activity.refreshLayout.setVisibility(View.GONE);
                    } else {
                        activity.emptyView.setVisibility(View.GONE);
                        activity.refreshLayout.setVisibility(View.VISIBLE);
                    }
                } else {
                    ToastUtils.showToast(activity, errorInfo);
                }
                break;

            case 9991:
                ToastUtils.showToast(activity, errorInfo);
                break;
        }
        // These steps run after every code, including unmatched ones. Clearing requestHandle is
        // what lets AccountDealInfoRefreshListener start a new load.
        activity.requestHandle = null;
        activity.dismissLoading();
        if (activity.refreshLayout != null) activity.refreshLayout.setRefreshing(false);
    }
}

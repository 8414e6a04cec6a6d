/*
 * Merges one page of works or favourites into UserWorksFragment2. p is the page number the request
 * asked for: page 1 replaces the list and later pages append, with each item given its SKU by
 * fillSkuInfo first. It then updates the footer and the empty view. For every status, it clears
 * the pending request and hides the loading indicator.
 */
package app.design;

import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import java.util.ArrayList;

/******************************************************************************
 * 服务器端：个人作品
 *******************************************************************************/
class UserDesignCallback2 extends JsonResponseHandler<IUserDesignRes> {
    final UserWorksFragment2 fragment;
    final int p;

    UserDesignCallback2(UserWorksFragment2 fragment, Class clazz, int p) {
        super(clazz);
        this.fragment = fragment;
        this.p = p;
    }

    @Override
    public void onResult(int statusCode, IUserDesignRes result, String errorMessage) {
        switch (statusCode) {
            case 9990:
                if (result != null && result.isSuccess() && result.Value != null) {
                    ArrayList<WorksUserExt> tmpList = result.Value.List;
                    if (p == 1)
                        fragment.worksList.clear();
                    if (tmpList == null)
                        fragment.noMoreData = true;
                    else {
                        fragment.worksList.addAll(fragment.fillSkuInfo(tmpList));
                        // The end is reached when the requested page is at or past PageCount, e.g.
                        // p=3 with PageCount 3. page advances only when a list came back, so a
                        // null list leaves it unchanged.
                        fragment.noMoreData = (p >= result.Value.PageModel.PageCount);
                        fragment.page = p;
                    }
                    if (fragment.adapter != null)
                        fragment.adapter.setShowFooter(!fragment.noMoreData);
                    fragment.updateEmptyView();
                }
                break;
            case 9991:
                ToastUtils.showToast(fragment.activity, errorMessage);
                break;
        }
        fragment.request = null;
        fragment.dismissLoading();
    }
}

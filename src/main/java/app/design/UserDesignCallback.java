/*
 * Handles one page of a user's works for UserWorksFragment, with paging tracked by page number
 * rather than by last id. For code 9990 with a successful body, it replaces or extends worksList
 * and sets lastPage and pageNo. For 9991 it shows the message as a toast. The request handle is
 * always cleared and the loader dismissed.
 */
package app.design;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;

import java.util.ArrayList;

/**
 * 设计师设计作品回调类
 */
class UserDesignCallback extends JsonResponseHandler<IUserDesignRes> {
    final UserWorksFragment fragment;
    /**
     * The page number this request was sent for; 1 means a fresh load.
     */
    final int page;

    UserDesignCallback(UserWorksFragment context, Class<IUserDesignRes> t, int requestPage) {
        super(t);
        fragment = context;
        page = requestPage;
    }

    @Override
    public void onResult(int code, IUserDesignRes res, String msg) {
        switch (code) {
            case 9990: {
                if (res != null && res.isSuccess() && res.Value != null) {
                    ArrayList<WorksUserExt> arr = res.Value.List;
                    // A page-1 reply replaces the list rather than adding to it.
                    if (page == 1) {
                        fragment.worksList.clear();
                    }
                    if (arr == null) {
                        fragment.lastPage = true;
                    } else {
                        fragment.worksList.addAll(fragment.attachSkus(arr));
                        // Paging ends once the requested page reaches PageCount; for example, page
                        // 3 with PageCount 3 sets lastPage.
                        fragment.lastPage = page >= res.Value.PageModel.PageCount;
                        // pageNo is set to the page that actually came back, so the scroll
                        // listener's next increment starts from it.
                        fragment.pageNo = page;
                    }
                    // The adapter is checked because it is only created in onActivityCreated.
                    if (fragment.adapter != null) {
                        fragment.adapter.setShowFooter(!fragment.lastPage);
                    }
                    fragment.updateEmptyView();
                }
                break;
            }
            case 9991: {
                ToastUtils.showToast(fragment.activity, msg);
                break;
            }
        }
        fragment.request = null;
        fragment.dismissLoading();
    }
}

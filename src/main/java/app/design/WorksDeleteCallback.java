/*
 * Finishes a delete started by UserWorksFragment2.deleteWork. It hides the loading indicator for
 * any status. On status 9990 with a successful reply, it removes the item at the recorded position
 * if that position is still in range.
 */
package app.design;

import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import app.http.JsonResponseHandler;

/************************************************************************************************************************
 * 请求回调,删除作品
 *************************************************************************************************************************/
class WorksDeleteCallback extends JsonResponseHandler<BaseResponse> {
    final UserWorksFragment2 fragment;
    final int position;

    WorksDeleteCallback(UserWorksFragment2 fragment, Class clazz, int position) {
        super(clazz);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onResult(int statusCode, BaseResponse result, String errorMessage) {
        fragment.dismissLoading();
        switch (statusCode) {
            case 9990:
                if (result != null && result.isSuccess() && fragment.worksList.size() > position) {
                    // 移除数据
                    fragment.worksList.remove(position);
                    // After removal, an unfinished list shorter than 20 is topped up with page +
                    // 1; for example, 20 works minus one leaves 19 and loads the next page.
                    // Otherwise only the empty view is refreshed.
                    if (fragment.adapter != null)
                        fragment.adapter.setShowFooter(!fragment.noMoreData);

                    // 若尚未加载完成，且当前列表小于默认页，则继续加载
                    if (!fragment.noMoreData && fragment.worksList.size() < 20)
                        fragment.loadPage(fragment.page + 1, false);
                    else
                        fragment.updateEmptyView();
                }
                break;
        }
    }
}

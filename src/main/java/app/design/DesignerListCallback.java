/*
 * Handles the reply to a paged designer-list request and writes it back into the
 * DesignerListFragment that sent it. It fills or replaces the fragment's designer list, moves its
 * page counter forward, sets endReached and turns the adapter's load-more footer on or off. After
 * the switch, whatever the code, it clears the fragment's pendingRequest, hides the loading dialog
 * and stops the pull-to-refresh spinner, so the next loadDesigners call can go through.
 */
package app.design;

import com.lanvinor.mtdesign.http.model.response.IDesignerListRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class DesignerListCallback extends
        JsonResponseHandler<IDesignerListRes> {


    final DesignerListFragment fragment;
    /**
     * The page number sent with this request; 1 marks a fresh load that replaces the list instead
     * of appending to it.
     */
    final int requestPage;

    DesignerListCallback(DesignerListFragment fragment, @SuppressWarnings("rawtypes") Class t, int page) {
        super(t);
        this.fragment = fragment;
        this.requestPage = page;
    }

    @Override
    public void onResult(int code, IDesignerListRes response, String message) {
        switch (code) {
            case 9990:
                if (response != null && response.isSuccess() && response.Value != null) {
                    if (response.Value.List != null && response.Value.List.size() > 0) {
                        // A first-page reply replaces the current rows, so a pull-to-refresh does
                        // not append duplicates, and page is reset before the increment below.
                        if (requestPage == 1) {
                            fragment.page = 1;
                            fragment.designers.clear();
                        }
                        fragment.designers.addAll(response.Value.List);
                        // Example: PageCount 3 and requestPage 1 reset page to 1 and then raise it
                        // to 2, the next page the scroll listener asks for; with requestPage 3 the
                        // list is marked ended.
                        if (response.Value.PageModel.PageCount > requestPage) {
                            fragment.page++;
                            fragment.endReached = false;
                        } else {
                            fragment.endReached = true;
                        }
                    } else {
                        // An empty page also ends paging, so scrolling stops asking for more.
                        fragment.endReached = true;
                    }
                    if (fragment.adapter != null) {
                        fragment.adapter.setLoadMoreEnabled(!fragment.endReached);
                    }
                }
                break;
            case 9991:
                ToastUtils.showToast(fragment.homeActivity, message);
                break;
            default:
                break;
        }
        // Done for every result code; if it stayed set, loadDesigners would ignore every later
        // request.
        fragment.pendingRequest = null;
        fragment.dismissLoading();
        if (fragment.refreshLayout != null) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}

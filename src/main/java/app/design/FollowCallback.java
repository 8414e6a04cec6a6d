/*
 * Applies the reply to a follow or unfollow request for one designer. On success it sets that
 * Designer's Subscribe flag to the requested state and redraws the row at the stored position. On
 * failure it shows a toast with the server's ErrorSimple text, or with the handler's reason when
 * there is no response. The update goes to the Designer object itself, while the redraw uses the
 * position captured when the request was made.
 */
package app.design;

import com.lanvinor.mtdesign.http.model.Designer;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class FollowCallback extends JsonResponseHandler<BaseResponse> {

    final DesignerListFragment fragment;
    final Designer designer;
    final boolean subscribing;
    final int position;
    
    FollowCallback(DesignerListFragment fragment, @SuppressWarnings("rawtypes") Class t, Designer designer, boolean subscribing, int position) {
        super(t);
        this.fragment = fragment;
        this.designer = designer;
        this.subscribing = subscribing;
        this.position = position;
    }

    @Override
    public void onResult(int code, BaseResponse response, String reason) {
        switch (code) {
            case 9990:
                if (response == null || !response.isSuccess()) {
                	// With a null response, the handler's reason is shown instead of ErrorSimple.
                	ToastUtils.showToast(fragment.homeActivity, response != null ? response.ErrorSimple : reason);
                    break;
                }
                designer.Subscribe = subscribing;
                if (fragment.adapter != null) {
                	fragment.adapter.notifyItemChanged(position);
                }
                break;
            case 9991:
            	ToastUtils.showToast(fragment.homeActivity, reason);
                break;
            default:
                break;
        }
    }
}

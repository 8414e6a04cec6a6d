/*
 * Handles the response to the layout's user-extension request: it hides loading, applies or
 * reports the result by tag, and then clears the layout's handler reference.
 */
package com.lanvinor.mtdesign.view.widget.design;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IWorksUserExtRes;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

class UserExtCallback extends JsonResponseHandler<IWorksUserExtRes> {
    final TSPrintFrameLayout layout;

    UserExtCallback(TSPrintFrameLayout layout, Class clazz) {
        super(clazz);
        this.layout = layout;
    }

    @Override
    public void onResult(int tag, IWorksUserExtRes response, final String err) {
        layout.activity.dismissLoading();

        switch (tag) {
        	case 9990: {
        		if (null != response) {
        			// Only a successful response with a Value replaces userExt, resets
        			// currentIndex to 0 and saves the current page; any other response leaves the
        			// layout's data unchanged.
        			if (response.isSuccess() && null != response.Value) {
        				layout.currentIndex = 0;
    	        		layout.userExt = response.Value;
    	        		layout.saveCurrentPage();
        	        }
        		}
                break;
        	}
            case 9993: {
            	ToastUtils.showToast(layout.activity, R.string.network_connect_faild);
                break;
            }
        }
        layout.responseHandler = null;
    }
}

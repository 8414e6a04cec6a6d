/*
 * Receives the parsed ICartNumRes for HomeActivity. Only for request id 9990 with a successful
 * response does it store response.Value as the points of the UserSession singleton. Any other id,
 * or a failed response, is ignored without feedback.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;

import com.lanvinor.mtdesign.http.model.response.ICartNumRes;
import com.lanvinor.mtdesign.view.account.UserSession;

class CartNumHandler extends JsonResponseHandler<ICartNumRes>{

    final HomeActivity activity;

    CartNumHandler(HomeActivity act, Class<ICartNumRes> resClass) {
        super(resClass);
        activity = act;
    }

	@Override
	public void onResult(int reqId, ICartNumRes response, String tip) {
        switch (reqId) {
        case 9990:
            if (response != null && response.isSuccess()) {
                UserSession.getInstance().setPoints(response.Value);
            }
            break;
        }
	}

}

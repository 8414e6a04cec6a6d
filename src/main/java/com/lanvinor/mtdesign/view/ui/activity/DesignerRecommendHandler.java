/*
 * Keeps the ObjectCache entry DESIGNER_RECMD in step with the designer recommendations returned
 * for HomeActivity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ObjectCache;

import com.lanvinor.mtdesign.http.model.response.IDesignerRecommandsRes;

class DesignerRecommendHandler extends JsonResponseHandler<IDesignerRecommandsRes>{

    final HomeActivity activity;

    DesignerRecommendHandler(HomeActivity act, Class<IDesignerRecommandsRes> resClass) {
        super(resClass);
        activity = act;
    }

	@Override
	public void onResult(int respId, IDesignerRecommandsRes response, String tip) {
		switch (respId) {
		case 9990:
			// A failed or null response, or any id other than 9990, leaves whatever was cached
			// before untouched, so an earlier entry survives a failed request.
			if (response != null && response.isSuccess()) {
				// cache the first recommended designer, or clear the cache when none
				if (response.Value != null && response.Value.size() > 0) {
					// Only the first element is stored; the rest of the list is dropped.
					ObjectCache.getInstance(activity.getApplicationContext()).put("DESIGNER_RECMD", response.Value.get(0));
				} else {
					ObjectCache.getInstance(activity.getApplicationContext()).remove("DESIGNER_RECMD");
				}
			}
			break;
		}
	}

}

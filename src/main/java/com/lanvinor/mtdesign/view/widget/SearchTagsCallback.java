/*
 * Response handler for FilterPanel's home search request. When the response succeeds and carries
 * tags, it replaces the panel's tags; in every case it closes the panel's loading indicator.
 */
package com.lanvinor.mtdesign.view.widget;

import app.http.JsonResponseHandler;
import com.lanvinor.mtdesign.http.model.response.IHomeSearchRes;

class SearchTagsCallback extends JsonResponseHandler<IHomeSearchRes> {
	final FilterPanel outer;

	SearchTagsCallback(FilterPanel outer, Class<IHomeSearchRes> elementType) {
		super(elementType);
		this.outer = outer;
	}

	@Override
	public void onResult(int statusCode, IHomeSearchRes response, String error) {
		switch (statusCode) {
		// Only status 9990 is inspected; other codes fall through to the dismissal.
		case 9990:
			if (response != null && response.isSuccess()
					&& response.Value != null) {
				IHomeSearchRes.SearchJson json = response.Value;
				// A null or empty tag list leaves the current tags in place.
				if (json.Tags != null && json.Tags.size() > 0) {
					outer.tagHolder.setTags(json.Tags);
				}
			}
			break;
		}

		outer.loading.dismiss();
	}
}

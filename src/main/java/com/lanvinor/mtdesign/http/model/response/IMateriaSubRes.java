/*
 * Paged photo list reply: Value pairs a PageModel with a List of PhotoInfo items, the same layout
 * as IMateriaRes.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.PageModel;
import com.lanvinor.mtdesign.http.model.PhotoInfo;

import java.io.Serializable;
import java.util.ArrayList;

public class IMateriaSubRes extends BaseResponse {

	@Expose
	public IMateriaSubMode Value;

	public class IMateriaSubMode implements Serializable {
		@Expose
		public PageModel PageModel;
		@Expose
		public ArrayList<PhotoInfo> List;
	}

}

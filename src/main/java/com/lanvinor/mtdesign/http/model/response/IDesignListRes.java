/*
 * Reply for a design list. Value pairs a PageModel with a List of Design items, so paging and
 * items come from one object.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.Design;
import com.lanvinor.mtdesign.http.model.PageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class IDesignListRes extends BaseResponse{
	/**设计列表*/
	@Expose
	public DesignJson Value;

	public class DesignJson implements Serializable {
		/**分页*/
		@Expose
		public PageModel PageModel;
		/**设计列表*/
		@Expose
		public ArrayList<Design> List;
	}
}

/*
 * Reply for a designer list, shaped like the design list reply: Value pairs a PageModel with a
 * List of Designer entries.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.Designer;
import com.lanvinor.mtdesign.http.model.PageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class IDesignerListRes extends BaseResponse{

	/**设计师列表*/
	@Expose
	public DesignerJson Value;

	public class DesignerJson implements Serializable {
		/**分页*/
		@Expose
		public PageModel PageModel;
		/**设计师列表*/
		@Expose
		public ArrayList<Designer> List;
		
	}
}

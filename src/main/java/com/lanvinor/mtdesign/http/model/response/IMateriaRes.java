/*
 * Reply for a paged list: Value pairs a PageModel with a List of IMateria items.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.IMateria;
import com.lanvinor.mtdesign.http.model.PageModel;

import java.io.Serializable;
import java.util.ArrayList;

public class IMateriaRes extends BaseResponse {

	@Expose
	public IMateriaMode Value;

	public class IMateriaMode implements Serializable {
		@Expose
		public PageModel PageModel;
		@Expose
		public ArrayList<IMateria> List;
	}

}

/*
 * Reply to a become-designer request; Value carries the designer ID as text.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

public class IBecomeDesignerRes extends BaseResponse{
	
	/**
	 * 设计师id
	 */
	@Expose
	public String Value;

}

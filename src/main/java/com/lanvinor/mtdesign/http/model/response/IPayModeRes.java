/*
 * Reply listing payment methods. Value holds PayMode entries, each with an ID, a name and a
 * description, all as strings.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class IPayModeRes extends BaseResponse{
	
	/**
	 * 支付方式
	 */
	@Expose
	public ArrayList<PayMode> Value;
	
	public class PayMode implements Serializable {
		
		/**
		 * id
		 */
		@Expose
		public String PayModeId;
		
		/**
		 * 名值
		 */
		@Expose
		public String Name;
		
		/**
		 * 描述
		 */
		@Expose
		public String Des;
	
	}
}

/*
 * Maps a reply whose xml element carries the return and result codes, app and merchant ids, nonce,
 * sign, trade type and prepay_id. Unlike the other replies, it does not extend BaseResponse.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

public class WeChatXML {

	@Expose
	public XML xml;

	public class XML {
		@Expose
		public String return_code;
		@Expose
		public String return_msg;

		@Expose
		public String appid;
		@Expose
		public String mch_id;
		@Expose
		public String nonce_str;
		@Expose
		public String sign;
		@Expose
		public String result_code;

		@Expose
		public String trade_type;
		@Expose
		public String prepay_id;
	}

}

/*
 * Common envelope for the reply classes: Gson fills Status and the two error texts, and each
 * subclass adds a typed Value field for its payload.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class BaseResponse implements Serializable {
	private static final long serialVersionUID = 163083755651859831L;
	
	private static final byte FLAG_SUCCESS = 1; // 成功的标识符
	
	/**接口调用成功标识, 1为成功*/
	@Expose
	public int Status = 0;
	/**简单的错误提示，状态不为1返回*/
	@Expose
	public String ErrorSimple;
	/**详细的错误提示，状太不为1返回*/
	@Expose
	public String ErrorDetailed;
	
	/**
	 * 是否调用成功？
	 */
	public boolean isSuccess() {
		// Status starts at 0, so a reply with no Status counts as a failure. Only Status 1 returns
		// true; FLAG_SUCCESS is widened from byte to int for the compare.
		return this.Status == FLAG_SUCCESS;
	}

}

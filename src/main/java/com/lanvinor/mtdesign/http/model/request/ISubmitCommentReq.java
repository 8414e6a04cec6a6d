/*
 * Posts the comment text on work designId.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 提交作品评论
 * 
 */
public class ISubmitCommentReq extends BaseRequest {

	public ISubmitCommentReq(String designId, String content) {
		this.put("designId", designId);
		this.put("content", content);
	}

}

/*
 * Likes or unlikes work designId according to isZan.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 点赞
 */
public class IZanReq extends BaseRequest {
	
	public IZanReq(String designId, boolean isZan) {
		this.put("designId", designId);
		this.put("isZan", isZan);
	}
}

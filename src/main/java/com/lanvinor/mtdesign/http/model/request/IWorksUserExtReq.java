/*
 * Sends extra settings for a new work, with userImgNum fixed at 0 and wkSpaceNum taken from the
 * position list.
 */
package com.lanvinor.mtdesign.http.model.request;

import java.util.ArrayList;

/**
 * 创建作品提交扩展信息
 * 
 */
public class IWorksUserExtReq extends BaseRequest {

	public IWorksUserExtReq(int color, int build, String goodsId, int sizeId, ArrayList<Integer> posTypes) {
		this.put("color", color);
		this.put("build", build);
		this.put("userImgNum", 0);
		this.put("GoodsId", goodsId);
		this.put("SizeId", sizeId);
		this.put("posTypes", posTypes);
		// Equals the list length, so three positions give 3; a null list throws here.
		this.put("wkSpaceNum", posTypes.size());
	}

}

package com.lanvinor.mtdesign.http.model.request;

/**
 * 系统刷新获取数量 接口 
 * 
 */
public class ISysRefreshReq extends BaseRequest {

	/**
	 * 当前刷新状态
	 */
	public int refreshState;

	/**
	 * @param pubTime 服务器最后的时间
	 */
	public ISysRefreshReq(String pubTime) {
		this.put("Pubtime", pubTime);
	}

}

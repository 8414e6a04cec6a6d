/*
 * Requests one page of account records, 20 per page, after the record given by lastId; iotype
 * picks the record kind and is meant to be one of the constants below.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 资金明细
 *
 */
public class IAccountDealReq extends BaseRequest {

	/**
	 * 获取交易记录类型 充值记录
	 */
	public static final int DEAL_ACT_IN_ACC = 1;
	
	/**
	 * 获取交易记录类型 提现记录
	 */
	public static final int DEAL_ACT_OUT_ACC  = 2;
	
	/**
	 * 获取交易记录类型 收益记录
	 */
	public static final int DEAL_ACT_REFUND_ACC = 3;
	
	/**
	 * 获取交易记录类型  交易记录
	 */
	public static final int DEAL_ACT_OTHER_ACC  = 4;
	
	/**
	 * 获取交易记录类型  作品收益
	 */
	public static final int DEAL_ACT_BE_IN_ACC   = 5;

	public IAccountDealReq(String lastId, int iotype) {
		this.put("lastId", lastId);
		this.put("iotype", iotype);
		this.put("pagesize", 20);
	}

}

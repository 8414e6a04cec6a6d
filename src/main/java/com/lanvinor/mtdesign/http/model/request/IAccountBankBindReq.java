/*
 * Sends bank name, holder and card number for binding, on top of the shared base parameters.
 */
package com.lanvinor.mtdesign.http.model.request;

/**
 * 绑定银行卡
 *
 */
public class IAccountBankBindReq extends BaseRequest {

	public IAccountBankBindReq(
			String bankName, 
			String holder, 
			String cardNum
			) {
		this.put("bankName", bankName);
		this.put("Holder", holder);
		this.put("CardNum", cardNum);
	}

}

/*
 * Reply for an account balance query. On success, Value holds one BalanceInfo with the holder,
 * card and bank details, plus float amounts for available balance, total earnings, and this
 * month's income and spending.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class IAccountBalanceRes extends BaseResponse{
	
	/**账户信息*/
	@Expose
	public BalanceInfo Value;
	
	/**
	 * Each float field stays 0 when the reply omits it.
	 */
	public class BalanceInfo implements Serializable {
		/**户主*/
		@Expose
		public String Holder;
		/**银行卡卡号*/
		@Expose
		public String CardNum;
		/**卡类型*/
		@Expose
		public String TypeName;//"\u50a8\u84c4\u5361",
		/**开户银行*/
		@Expose
		public String BankName;
		/**可用*/
		@Expose
		public float Balance;
		/**总收益*/
		@Expose
		public float SumComing;
		/**本月收入*/
		@Expose
		public float Ins;
		/**本月支出*/
		@Expose
		public float Outs;
		
	}

}

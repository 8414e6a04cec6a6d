/*
 * Reply with transaction history. Value lists DealDetails entries, each with an ID, a title, a
 * Date, and a float Fee that covers both incoming and outgoing amounts.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class IAccountDealDetailsRes extends BaseResponse{
	
	/**账户自己的交易明细列表*/
	@Expose
	public ArrayList<DealDetails> Value;
	
    public class DealDetails implements Serializable {
    	/**往来账明细ID*/
    	@Expose
		public String DetailId;
    	/**往来账增加/支出*/
		@Expose
		public float Fee;
		/**标题*/
		@Expose
		public String Title;
		/**交易时间*/
		@Expose
		public Date CreateTime;
		
	}
    
}

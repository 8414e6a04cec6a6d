/*
 * Reply listing bank accounts. Value is a list of BanksType entries, each with a card ID, a bank
 * name, and the account type given both as text (TypeName) and as an int (CardType).
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;

public class IAccountBanksRes extends BaseResponse{
	
	/**账户列表*/
	@Expose
	public ArrayList<BanksType> Value;

	
	public class BanksType implements Serializable {
		/**自己的账户ID*/
		@Expose
		public String CardId;
		/**银行名称*/
		@Expose
		public String BankName;
		/**账户类型*/
		@Expose
		public String TypeName;
		/**账户类型*/
		@Expose
		public int CardType;
		
	}
}

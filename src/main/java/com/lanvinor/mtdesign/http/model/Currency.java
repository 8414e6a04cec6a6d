/*
 * A currency entry. isStandard is true only when IsStandard is 1; any other value gives false.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class Currency implements Serializable {
	/** 货币名称ID*/
	@Expose public int CurrencyCodeId;  
	/** 名称 */
	@Expose public String Name;
	/** 符号 */
	@Expose public String Symbol;
	/** 是否标准 */
	@Expose public int IsStandard;  
	
	public boolean isStandard() {
		return IsStandard == 1;
	}
}

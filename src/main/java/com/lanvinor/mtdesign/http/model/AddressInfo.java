/*
 * Holds one address record exchanged with the server. Fields marked Expose are the ones meant for
 * Gson. The plain CountryName field is filled locally by findCountryName, which looks up CountryId
 * among the areas ConfigManager holds.
 */
package com.lanvinor.mtdesign.http.model;

import android.content.Context;

import app.data.ConfigManager;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class AddressInfo implements Serializable {

	@Expose public String AddressId;//**跟MyAdress相关的参数
	@Expose public String UserId;
	@Expose public String CountryId;
	@Expose public String CompanyName;
	@Expose public String FirstName;
	@Expose public String LastName;
	@Expose public String Address1;
	@Expose public String Address2;
	@Expose public String ZipCode;
	@Expose public String Area;
	@Expose public String City;
	@Expose public String Villages;
	@Expose public String Telephone;
	@Expose public String Phone;

	// 程序用
	public String CountryName;

	/**
	 * Passes the application context rather than the caller's context to the lookup. CountryName
	 * keeps its previous value when no area matches CountryId.
	 */
	public void findCountryName(Context context) {
		AreaNode node = ConfigManager.getInstance().findArea(context.getApplicationContext(), CountryId);
		if(node != null) {
			CountryName = node.Name;
		}
	}
}

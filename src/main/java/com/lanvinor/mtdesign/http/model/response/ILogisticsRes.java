/*
 * Reply whose Value lists Logistics entries; an absent list leaves Value null.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.Logistics;

import java.util.ArrayList;

public class ILogisticsRes extends BaseResponse {

	@Expose
	public ArrayList<Logistics> Value;

}

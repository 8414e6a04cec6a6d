/*
 * Reply whose Value holds the BaseConfig settings, checked through the inherited isSuccess.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.BaseConfig;

public class IConfigRes extends BaseResponse{
	
	/**基本配置*/
	@Expose
	public BaseConfig Value;

}

/*
 * Carries the registration reply, with its Value payload read by Gson into a RegisterInfo.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.RegisterInfo;

public class IUserRegisterRes extends BaseResponse {

    @Expose
    public RegisterInfo Value;
}

/*
 * Carries the login reply, with its UserInfo payload read by Gson into Value.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.UserInfo;

public class IUserLoginRes extends BaseResponse {
    @Expose
    public UserInfo Value;
}

/*
 * Carries a reply whose only payload is the string Gson reads into Value.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

public class IUserPwdChangeRes extends BaseResponse {
    @Expose
    public String Value;
}

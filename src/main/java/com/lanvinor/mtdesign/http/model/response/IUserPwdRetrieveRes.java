/*
 * Carries a reply whose Value holds one string taken from the JSON.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

public class IUserPwdRetrieveRes extends BaseResponse {
    @Expose
    public String Value;
}

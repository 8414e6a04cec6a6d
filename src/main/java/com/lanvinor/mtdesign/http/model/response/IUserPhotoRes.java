/*
 * Carries a reply whose Value payload is a single string read by Gson.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

public class IUserPhotoRes extends BaseResponse {
    @Expose
    public String Value;
}

/*
 * Carries a reply whose Value payload Gson reads into a single WorksImage.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.WorksImage;

public class IWorksImageRes extends BaseResponse {

    @Expose
    public WorksImage Value;

}

/*
 * Carries a reply whose Value payload Gson reads into a single WorksUserExt.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.WorksUserExt;

public class IWorksUserExtRes extends BaseResponse {

    @Expose
    public WorksUserExt Value;
}

/*
 * Holds one page of a user's design works: Value carries a PageModel and the List of WorksUserExt
 * entries that Gson reads from the reply.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.PageModel;
import com.lanvinor.mtdesign.http.model.WorksUserExt;

import java.util.ArrayList;

public class IUserDesignRes extends BaseResponse {

    @Expose
    public IUserDesign Value;

    public class IUserDesign {

        @Expose
        public PageModel PageModel;

        @Expose
        public ArrayList<WorksUserExt> List;

    }
}

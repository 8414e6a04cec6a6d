/*
 * Response type that adds one CouponInfo, held in the Value field, to the fields of BaseResponse.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;
import com.lanvinor.mtdesign.http.model.CouponInfo;

public class ICartCouponRes extends BaseResponse {
    @Expose
    public CouponInfo Value;
}

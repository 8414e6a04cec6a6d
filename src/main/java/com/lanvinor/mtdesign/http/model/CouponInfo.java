/*
 * Gson-serializable coupon record carrying a title, a float reduction amount and an ad URL.
 */
package com.lanvinor.mtdesign.http.model;

import com.google.gson.annotations.Expose;

import java.io.Serializable;

public class CouponInfo implements Serializable {
    @Expose
    public String Title;
    @Expose
    public float Reduction;
    @Expose
    public String AdUrl;
}

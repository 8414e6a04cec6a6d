/*
 * Reply listing coupons. Each CouponInfo carries display texts, codes, an end time and a created
 * time. It also carries ReductionPositions, a list of FormatIndex spans.
 */
package com.lanvinor.mtdesign.http.model.response;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class ICouponListRes extends BaseResponse {
	@Expose
	public ArrayList<CouponInfo> Value;

	public class CouponInfo implements Serializable {
		/**优惠券标题*/
		@Expose
		public String ReductionFormat;
		/**使用限制*/
		@Expose
		public String ConsumptionFormat;
		/**结束时间*/
		@Expose
		public Date EndTime;
		/**获取时间*/
		@Expose
		public Date CreatedTime;
		/**优惠券代码*/
		@Expose
		public String CouponCode;
		/**优惠券列表代码*/
		@Expose
		public String RelationID;
		/**优惠券简要类型*/
		@Expose
		public String TypeTitle;;
		/**红色提示文字用到*/
		@Expose
		public ArrayList<FormatIndex> ReductionPositions;
	}
	
	
	
	/**
	 * A span read as a start Index plus a Length. For example, Index 2 with Length 3 covers
	 * positions 2, 3 and 4; both values stay 0 if absent.
	 */
	public class FormatIndex implements Serializable {
		@Expose
		public int Index;
		@Expose
		public int Length;
	}

}

package com.lanvinor.mtdesign.http.model;

import android.content.Context;

import app.data.ConfigManager;

import com.google.gson.annotations.Expose;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

/**
 * Order payload: header, shipping address, goods lines and the latest tracking entry. Inside this
 * class Logistics means the nested address class, not the top-level Logistics model.
 */
public class BJson implements Serializable{
	
		@Expose public Primary Primary;
		
		/** 物流 */
		@Expose public Logistics Logistics;
	 
		@Expose public ArrayList<Detailed> Detailed;
		
		/** 最新的物流信息 */
		@Expose public RecentExpress RecentExpress;
		 
		public class Primary implements Serializable {
			@Expose public String PrimaryId; //自增
			@Expose public String Serial; //序列号  yyyyMMdd0000000001 四位
			@Expose public String UserId; //用户关联
			@Expose public Date PostTime; //下单时间 Post时间 
			@Expose public float OrderMoney; //金额 当前订单总支付额  用于一键支付
			@Expose public float PayMoney; //支付金额  减去余额后的金额
			@Expose public float PayPostage; //邮费  
			public float Reduction; //优惠
			@Expose public int Status; //1:已支付 [接口判断][投产中]   2 运输中 3客户签收  4终止
			@Expose public String Tip; //备注
		}
		
		/** 物流 */
		public class Logistics implements Serializable{
			@Expose public String UserId; //用户关联 
			@Expose public String ConfigTitle;
			@Expose public String FirstName;
			@Expose public String LastName;
			@Expose public String Phone;
			@Expose public String Address1;
			@Expose public String Address2;
			@Expose public String Area;
			@Expose public String City;
			@Expose public String Villages;
			@Expose public String CountryId;
		}
		
		public class Detailed implements Serializable {
			@Expose public String GoodsId;//商品ID
			@Expose public String SkuId; //衣服商品ID（颜色一样，尺码不一样也为不同的ID）
			@Expose public int Num; //数量 衣服数量  在Price DesignPrice上再次计算一下
			@Expose public float Price; //单价
			@Expose public float DesignPrice; //装饰品加价
			@Expose public ArrayList<String> SourceImgList; //原装饰品队列（图片第二次使用）
			@Expose public int ColorId;//颜色ID 
			@Expose public int SizeId; //尺码ID 
			@Expose public String Title; //商品名
			@Expose public String UserId; //用户关联 
			public String WorksId; //作品关联 
			public GoodsSku skuAttr; //Sku属性
			/**
			 * Looks the sku up once only. A null result leaves skuAttr null, so the next call
			 * tries again.
			 */
			public void createAttr(Context context) {
				if(skuAttr == null)
					skuAttr = ConfigManager.getInstance().findSku(context, GoodsId, SkuId);
			}
		}
		
		/** 最新的物流信息 */
		public class RecentExpress implements Serializable{
			@Expose public String OrderId; //订单ID  
			/**
			 * Ftime is a Date here, while LogisticsDetail keeps its Ftime as a String.
			 */
			@Expose public Date Ftime; //最新时间  
			@Expose public String Time; //时间
			@Expose public String Context; //详细内容 
			@Expose public String Version; //版本号 用http的加版本号 
			@Expose public String DetailsId; //接口厂家单号
		}
}

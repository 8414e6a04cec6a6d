package com.lanvinor.mtdesign.view.ui.activity;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BJson;
import com.lanvinor.mtdesign.http.model.response.IOrderDetailRes;

class OrderDetailCallback extends JsonResponseHandler<IOrderDetailRes>
{
	final ShopOrderInfoNotPayActivity activity;
	
	OrderDetailCallback(ShopOrderInfoNotPayActivity activity, Class<IOrderDetailRes> clazz)
	{
		super(clazz);
		this.activity = activity;
	}
	
	@Override
	public void onResult(int code, IOrderDetailRes res, String message)
	{
		switch (code)
		{
			case 9990:
				if (res != null && res.isSuccess() && res.Value != null)
				{
					this.activity.orderDetail = res.Value;
					if (this.activity.orderDetail.Detailed != null && this.activity.orderDetail.Detailed.size() > 0)
					{
						BJson.Detailed goods = this.activity.orderDetail.Detailed.get(0);
						if (goods != null)
						{
							this.activity.skuId = goods.SkuId;
							this.activity.worksId = goods.WorksId;
						}
						for (int i = 0; i < this.activity.orderDetail.Detailed.size(); i++)
						{
							goods = this.activity.orderDetail.Detailed.get(i);
							if (goods != null)
							{
								this.activity.goodsCount += goods.Num;
							}
						}
						this.activity.refreshViews();
						if (this.activity.orderDetail.Detailed.size() < 2)
						{
							this.activity.showGoods(this.activity.orderDetail.Detailed.size());
						}
						else
						{
							this.activity.showGoods(2);
						}
					}
				}
				else
				{
					ToastUtils.showToast(this.activity, res.ErrorSimple);
				}
				break;
				
			case 9991:
				ToastUtils.showToast(this.activity, message);
				break;
				
			case 9993:
				ToastUtils.showToast(this.activity, R.string.network_connect_faild);
				break;
		}
		
		this.activity.orderDetailRequest = null;
		this.activity.dismissLoading();
	}

}

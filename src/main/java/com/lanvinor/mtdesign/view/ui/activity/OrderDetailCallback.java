/*
 * Loads an unpaid order's detail into ShopOrderInfoNotPayActivity. It stores the order, copies the
 * first line's skuId and worksId for sharing, sums item quantities into goodsCount, refreshes the
 * view and renders at most two goods lines. ClickListener's delayed runnables later expand or
 * collapse that list. Failures show a toast, and orderRequest is cleared and loading dismissed in
 * every case.
 */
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
					this.activity.orderInfo = res.Value;
					if (this.activity.orderInfo.Detailed != null && this.activity.orderInfo.Detailed.size() > 0)
					{
						BJson.Detailed goods = this.activity.orderInfo.Detailed.get(0);
						if (goods != null)
						{
							this.activity.skuId = goods.SkuId;
							this.activity.worksId = goods.WorksId;
						}
						// Adds each non-null line's Num onto goodsCount as it stands. For example,
						// lines with Num 2 and 3 raise it by 5; null lines are skipped.
						for (int i = 0; i < this.activity.orderInfo.Detailed.size(); i++)
						{
							goods = this.activity.orderInfo.Detailed.get(i);
							if (goods != null)
							{
								this.activity.goodsCount += goods.Num;
							}
						}
						this.activity.refreshOrderInfo();
						// This is the collapsed view: 1 line renders 1 and 5 lines render 2.
						// ShowDetailRunnable later renders every line.
						if (this.activity.orderInfo.Detailed.size() < 2)
						{
							this.activity.renderGoods(this.activity.orderInfo.Detailed.size());
						}
						else
						{
							this.activity.renderGoods(2);
						}
					}
				}
				else
				{
					ToastUtils.showToast(this.activity, res != null ? res.ErrorSimple : message);
				}
				break;
				
			case 9991:
				ToastUtils.showToast(this.activity, message);
				break;
				
			case 9993:
				ToastUtils.showToast(this.activity, R.string.network_connect_faild);
				break;
		}
		
		this.activity.orderRequest = null;
		this.activity.dismissLoading();
	}

}

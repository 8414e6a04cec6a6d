/*
 * Click handler for the pay mode dialog in ShopOrderInfoNotPayActivity. Closing sends message 1 to
 * the activity's handler and logs an event; confirming submits the selected mode's PayModeId and
 * dismisses the dialog.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IPayModeRes;

import java.util.ArrayList;

class PayModeSelectCallback implements View.OnClickListener
{
	final ShopOrderInfoNotPayActivity activity;
	final ArrayList items;

	PayModeSelectCallback(ShopOrderInfoNotPayActivity activity, ArrayList list)
	{
		this.activity = activity;
		items = list;
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.iv_close_window:
				activity.handler.sendEmptyMessage(1);
				MobclickAgent.onEvent(activity.getApplicationContext(), "1000004");
				break;

			case R.id.ids_confirm:
				int selected = activity.payModeDialog.getSelectedIndex();
				// The size check keeps get within the list. For example, with 2 items and index 2,
				// the dialog stays open and nothing is submitted.
				if (items != null && items.size() > selected)
				{
					IPayModeRes.PayMode mode = (IPayModeRes.PayMode) items.get(selected);
					activity.submitPayMode(mode.PayModeId);
					activity.payModeDialog.dismiss();
				}
				break;
		}
	}
}

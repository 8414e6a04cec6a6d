/*
 * Shows a non-cancelable dialog that lists payment methods as inflated rows, each with an icon,
 * name, description and a selected/unselected marker. setPayModes rebuilds the rows and resets the
 * selection to the first row. Each row carries its index as a tag and shares one
 * PayModeClickListener. refreshSelectionState repaints every marker from selectedIndex, and
 * callers read the final choice through getSelectedIndex.
 */
package com.lanvinor.mtdesign.view.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IPayModeRes;

import java.util.ArrayList;

public class CSDialogPayMode extends Dialog
{

	public int getSelectedIndex()
	{
		return selectedIndex;
	}

	public CSDialogPayMode(Context context)
	{
		super(context, R.style.PayModeDialog);
		setContentView(R.layout.dialog_cs_paymode);
		// Back and outside taps do not close the dialog, so closing is left to the listener given
		// to setPayModes.
		setCancelable(false);
		setCanceledOnTouchOutside(false);
	}

	/**
	 * 设置支付方式列表
	 */
	public void setPayModes(ArrayList<IPayModeRes.PayMode> payModeList, View.OnClickListener clickListener)
	{
		// Selection restarts at the first row on every rebuild, so an earlier choice does not
		// carry over.
		selectedIndex = 0;
		LinearLayout payModeLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		if (payModeLayout.getChildCount() > 0)
			payModeLayout.removeAllViews();
		LinearLayout.LayoutParams rowLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		rowLayoutParams.gravity = Gravity.CENTER_VERTICAL;
		int size = payModeList.size();
		for (int i = 0; i < size; i++)
		{
			final IPayModeRes.PayMode payMode = payModeList.get(i);
			View rowView = LayoutInflater.from(getContext()).inflate(R.layout.item_pay_mode, null);
			ImageView iconView = (ImageView) rowView.findViewById(R.id.iv_pay_mode_icon);
			TextView nameView = (TextView) rowView.findViewById(R.id.tv_name);
			TextView desView = (TextView) rowView.findViewById(R.id.tv_des);
			ImageView selectView = (ImageView) rowView.findViewById(R.id.iv_select);
			// Ids other than Alipay and WechatPay keep whatever icon the item layout defines.
			if (payMode.PayModeId.equals("Alipay"))
				iconView.setImageResource(R.drawable.ic_alipay);
			else if (payMode.PayModeId.equals("WechatPay"))
				iconView.setImageResource(R.drawable.ic_wechatpay);
			nameView.setText(payMode.Name);
			desView.setText(payMode.Des);
			selectView.setImageResource(i == selectedIndex ? R.drawable.pay_mode_select : R.drawable.pay_mode_not_select);
			// The index tag under R.id.view_1 maps a tapped row back to its position in
			// payModeList.
			rowView.setTag(R.id.view_1, i);
			rowView.setOnClickListener(itemClickListener);
			payModeLayout.addView(rowView, rowLayoutParams);
		}
		// Close and confirm both go to the caller's listener.
		findViewById(R.id.iv_close_window).setOnClickListener(clickListener);
		findViewById(R.id.ids_confirm).setOnClickListener(clickListener);
	}

	/**
	 * 支付方式列表项的点击事件监听器
	 */
	private View.OnClickListener itemClickListener = new PayModeClickListener(this);

	/**
	 * 选中的支付方式的索引值
	 */
	int selectedIndex;

	/**
	 * 刷新支付方式列表的选中状态
	 */
	final void refreshSelectionState()
	{
		// Only repaints markers and never changes selectedIndex, so a caller sets the index first.
		// Rows match indices by child order, which is the order setPayModes added them in.
		LinearLayout payModeLayout = (LinearLayout) findViewById(R.id.linearLayout1);
		if (payModeLayout == null)
			return;
		int count = payModeLayout.getChildCount();
		for (int i = 0; i < count; i++)
		{
			View rowView = payModeLayout.getChildAt(i);
			ImageView selectView = (ImageView) rowView.findViewById(R.id.iv_select);
			selectView.setImageResource(i == selectedIndex ? R.drawable.pay_mode_select : R.drawable.pay_mode_not_select);
		}
	}
}

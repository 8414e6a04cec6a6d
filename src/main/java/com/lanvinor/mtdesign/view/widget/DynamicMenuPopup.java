package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

/**
 * Bottom menu built by MenuFactory from pop_cs_dyna_menu: an optional title (tv_title), one row
 * per item added to layout_linear, and a cancel row (tv_cancel).
 */
public class DynamicMenuPopup extends AnimatedPopupWindow {

	/**
	 * Told the position of the chosen row and the popup, which it may dismiss.
	 */
	public interface OnItemClickListener {
		void onItemClick(int position, PopupWindow window);
	}

	final Context context;
	OnItemClickListener itemListener;
	private TextView titleView;
	private LinearLayout itemContainer;

	public DynamicMenuPopup(Context context, View contentView) {
		super(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.context = context;
		titleView = (TextView) contentView.findViewById(R.id.tv_title);
		itemContainer = (LinearLayout) contentView.findViewById(R.id.layout_linear);
		View cancelView = contentView.findViewById(R.id.tv_cancel);
		if (cancelView != null) {
			cancelView.setOnClickListener(new DynamicMenuCancelListener(this));
		}
		setOnDismissListener(new DynamicMenuDismissListener(this));
	}

	/**
	 * A null or empty title hides the title row. Each item becomes one row, numbered from 0 in
	 * array order.
	 */
	public void setItems(String title, String[] items, OnItemClickListener listener) {
		this.itemListener = listener;
		if (titleView != null) {
			if (title == null || title.length() == 0) {
				titleView.setVisibility(View.GONE);
			} else {
				titleView.setText(title);
				titleView.setVisibility(View.VISIBLE);
			}
		}
		itemContainer.removeAllViews();
		if (items == null) {
			return;
		}
		float density = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < items.length; i++) {
			if (i > 0 || (titleView != null && titleView.getVisibility() == View.VISIBLE)) {
				View divider = new View(context);
				divider.setBackgroundColor(0xFFE5E5E5);
				itemContainer.addView(divider, new LinearLayout.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) (density / 2))));
			}
			TextView itemView = new TextView(context);
			itemView.setText(items[i]);
			itemView.setGravity(Gravity.CENTER);
			itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			itemView.setTextColor(0xFF333333);
			itemView.setBackgroundColor(0xFFFFFFFF);
			int padding = (int) (14 * density);
			itemView.setPadding(padding, padding, padding, padding);
			itemView.setOnClickListener(new DynamicMenuItemListener(this, i));
			itemContainer.addView(itemView, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
	}
}

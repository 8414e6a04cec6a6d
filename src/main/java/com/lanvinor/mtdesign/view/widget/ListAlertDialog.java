/*
 * Alert dialog with an optional title, an optional single-choice list and optional confirm and
 * cancel buttons, all configured through the nested Builder. The constructor keeps the builder,
 * and buildView inflates one layout, showing each part only when the builder supplied what it
 * needs. The package-level click listener classes read the builder's fields directly and call its
 * listeners with the builder's tag. ItemAdapter draws the rows and puts a checkmark on the
 * selected one.
 */
package com.lanvinor.mtdesign.view.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;

public class ListAlertDialog extends AlertDialog {

	private TextView titleView;

	public static class Builder {
		/**
		 * Passed back unchanged to every listener callback, so one listener can tell several
		 * dialogs apart.
		 */
		int tag;
		private Context context;

		private CharSequence title, cancelText, confirmText;
		private CharSequence[] items;
		/**
		 * Defaults to false, so the back key does not cancel the dialog unless this is set.
		 */
		private boolean cancelable;
		/**
		 * ItemClickListener overwrites this field as rows are tapped.
		 */
		int selectedIndex = -1; // 默认为-1，即不可选中项。若小于数组长度即为可选择项(标记为已选择)。

		/**
		 * The list is shown only when both items and this listener are set.
		 */
		OnItemSelectListener itemListener;
		OnCancelListener cancelListener;
		OnConfirmListener confirmListener;

		public Builder(Context context, int tagId) {
			this.context = context;
			this.tag = tagId;
		}

		/**
		 * Backs the *Res setters, which resolve their strings at once through the builder's
		 * context.
		 */
		private Resources resources() {
			return context.getResources();
		}

		public Builder setTitle2(CharSequence title) {
			this.title = title;
			return this;
		}

		public Builder setTitleRes(int resId) {
			this.title = resources().getString(resId);
			return this;
		}

		public Builder setItems(CharSequence[] items) {
			this.items = items;
			return this;
		}

		public Builder setItemsRes(int resId) {
			this.items = resources().getStringArray(resId);
			return this;
		}

		public Builder setSelectedIndex(int index) {
			this.selectedIndex = index;
			return this;
		}

		public Builder setConfirmButton(CharSequence text) {
			this.confirmText = text;
			return this;
		}

		public Builder setConfirmButtonRes(int resId) {
			this.confirmText = resources().getString(resId);
			return this;
		}

		public Builder setCancelButton(CharSequence text) {
			this.cancelText = text;
			return this;
		}

		public Builder setCancelButtonRes(int resId) {
			this.cancelText = resources().getString(resId);
			return this;
		}

		public Builder setCancelable2(boolean cancelable) {
			this.cancelable = cancelable;
			return this;
		}

		public Builder setItemSelectListener(OnItemSelectListener listener) {
			this.itemListener = listener;
			return this;
		}

		public Builder setConfirmListener(OnConfirmListener listener) {
			this.confirmListener = listener;
			return this;
		}

		public Builder setCancelListener(OnCancelListener listener) {
			this.cancelListener = listener;
			return this;
		}
	}

	/**
	 * Listener for item click event.
	 * 
	 */
	public interface OnItemSelectListener {
		void onItemSelect(DialogInterface dialog, int position, int tagId);
	}

	/**
	 * Listener for confirm button click event.
	 * 
	 */
	public interface OnConfirmListener {
		void onConfirm(DialogInterface dialog, int tagId);
	}

	/**
	 * Listener for cancel button click event.
	 * 
	 */
	public interface OnCancelListener {
		void onCancel(DialogInterface dialog, int tagId);
	}

	Builder builder;

	/**
	 * The click listeners read the builder's listeners, tag and selectedIndex at click time, so
	 * later changes to those fields still take effect.
	 */
	public ListAlertDialog(Builder builder) {
		super(builder.context, 0);
		this.builder = builder;

		// Window features must be requested before the content is set, so this comes before
		// setView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Outside taps never close the dialog, whatever cancelable is set to.
		setCanceledOnTouchOutside(false);
		setCancelable(builder.cancelable);
		setView(buildView());
	}

	@Override
	public void setTitle(CharSequence title) {
		titleView.setText(title);
	}

	@Override
	public void setTitle(int titleId) {
		setTitle(getContext().getResources().getString(titleId));
	}

	/**
	 * Called once, from the constructor, and assigns titleView before any setTitle call can use
	 * it.
	 */
	private View buildView() {
		LayoutInflater inflater = LayoutInflater.from(getContext());
		View view = inflater.inflate(R.layout.dialog_layout_list, null, false);
		titleView = (TextView) view.findViewById(R.id.ids_title);
		// A null or empty title hides the title row.
		if (TextUtils.isEmpty(builder.title)) {
			titleView.setVisibility(View.GONE);
		} else {
			titleView.setText(builder.title);
			titleView.setVisibility(View.VISIBLE);
		}

		ListView listView = (ListView) view.findViewById(R.id.recycler_view);
		// Items without an item listener hide the list, and so does a listener without items.
		if (builder.items != null && null != builder.itemListener) {
			ItemAdapter itemAdapter = new ItemAdapter(builder.items,
					builder.selectedIndex);
			listView.setAdapter(itemAdapter);
			listView.setOnItemClickListener(new ItemClickListener(this));
		} else {
			listView.setVisibility(View.GONE);
		}

		View layout = view.findViewById(R.id.layout_linear);
		// The button row appears if either listener is set; each button below appears only for its
		// own listener.
		if (null != builder.confirmListener || null != builder.cancelListener) {
			layout.setVisibility(View.VISIBLE);
		}
		
		if (null != builder.confirmListener) {
			TextView confrimView = (TextView) layout
					.findViewById(R.id.ids_confirm);
			// Empty text keeps the label from the layout.
			if (!TextUtils.isEmpty(builder.confirmText)) {
				confrimView.setText(builder.confirmText);
			}
			confrimView.setOnClickListener(new ConfirmClickListener (this));
			confrimView.setVisibility(View.VISIBLE);
		}
		
		if (null != builder.cancelListener) {
			TextView cancelView = (TextView) layout.findViewById(R.id.ids_cancel);
			if (!TextUtils.isEmpty(builder.cancelText)) {
				cancelView.setText(builder.cancelText);
			}
			cancelView.setOnClickListener(new CancelClickListener(this));
			cancelView.setVisibility(View.VISIBLE);
		}

		return view;
	}

	/**
	 * Inner rather than static, because getView inflates rows with the dialog's getContext.
	 */
	public class ItemAdapter extends BaseAdapter {
		private CharSequence[] items;
		/**
		 * Row to mark; -1, or any index outside the items, marks none.
		 */
		private int selectedIndex;

		@Override
		public Object getItem(int position) {
			return getItemText(position);
		}

		public ItemAdapter(CharSequence[] zoomTxt, int index) {
			this.items = zoomTxt;
			this.selectedIndex = index; // 选中的索引
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return items != null ? items.length : 0;
		}

		/**
		 * Returns null for an index at or past the end, and when items is null.
		 */
		public CharSequence getItemText(int i) {
			return (items != null && items.length > i) ? items[i] : null;
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			View rowView = convertView;
			// Rows are reused: a row is inflated and given a holder only when none comes in for
			// recycling. The layout's root must be a TextView, because it is cast directly.
			if (null == rowView) {
				holder = new ViewHolder();
				LayoutInflater inflater = LayoutInflater.from(getContext());
				rowView = inflater.inflate(
						R.layout.recyclerview_item_dialog_list_txt, null);
				holder.textView = (TextView) rowView;
				// A row inflated without a parent may have no layout params; this gives it full
				// width and wrapped height.
				if (null == rowView.getLayoutParams()) {
					rowView.setLayoutParams(new AbsListView.LayoutParams(
							AbsListView.LayoutParams.MATCH_PARENT,
							AbsListView.LayoutParams.WRAP_CONTENT));
				}
				rowView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.textView.setText(getItemText(position));
			// The right-hand drawable is set on every bind, 0 clearing it, so a recycled row never
			// keeps a stale checkmark. Example: with selectedIndex 1, only row 1 shows
			// choose_right.
			holder.textView
					.setCompoundDrawablesWithIntrinsicBounds(0, 0,
							position != this.selectedIndex ? 0
									: R.drawable.choose_right, 0);
			return rowView;
		}

		class ViewHolder {
			public TextView textView;
		}
	}

}

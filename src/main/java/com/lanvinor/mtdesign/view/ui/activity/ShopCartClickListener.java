/*
 * Central click handler for ShopCartActivity that dispatches on view id to back, edit-mode toggle,
 * checkout or delete, select-all, the per-row check and the quantity arrows. It works on the
 * adapter's checkStates array, where 1 marks a checked row, and after each selection change it
 * calls refreshCheckOut before notifyDataSetChanged. The arrows change Cart.Num locally, schedule
 * a server update and move session points by the same step.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.Cart;
import com.lanvinor.mtdesign.view.account.UserSession;

import app.util.ToastUtils;

class ShopCartClickListener implements View.OnClickListener {
	final ShopCartActivity activity;

	ShopCartClickListener(ShopCartActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ivTopLeftImg:
				activity.onBackPressed();
				MobclickAgent.onEvent(activity.getApplicationContext(), "600001");
				break;
			case R.id.btnTopRightBtn:
				switchEditMode();
				break;
			case R.id.relativeLayout1:
				if (activity.editMode) {
					activity.selectedIds.clear();
					// Rebuilds selectedIds from scratch so only rows now marked 1 reach the delete
					// dialog; states [1,0,1] collect the CartIds of rows 0 and 2.
					for (int i = 0, count = activity.cartAdapter.checkStates.length; i < count; i++) {
						if (activity.cartAdapter.checkStates[i] == 1) {
							String cartId = activity.cartAdapter.getCart(i).CartId;
							activity.selectedIds.add(cartId);
						}
					}
					if (activity.isNoneChecked()) {
						ToastUtils.showToast(activity, R.string.choose_one_delete);
					} else {
						activity.showDeleteDialog(activity.selectedIds);
						MobclickAgent.onEvent(activity.getApplicationContext(), "600004");
					}
				} else {
					if (activity.isNoneChecked()) {
						ToastUtils.showToast(activity, R.string.choose_one_check_out);
					} else {
						activity.checkOut();
						MobclickAgent.onEvent(activity.getApplicationContext(), "600002");
					}
				}
				break;
			case R.id.tv_jump_design:
				// initReceiver runs only when logged in, but the analytics event is recorded
				// either way.
				if(activity.ensureLoggedIn()) {
					activity.initReceiver();
				}
				MobclickAgent.onEvent(activity.getApplicationContext(), "500008");
				break;
			case R.id.fr_choose_all:
				// Select-all toggles: if all rows are checked they all become 0, otherwise they
				// all become 1, and the select-all icon follows.
				if (activity.isAllChecked()) {
					for (int i = 0, count = activity.cartAdapter.checkStates.length; i < count; i++) {
						activity.cartAdapter.checkStates[i] = 0;
					}
					activity.chooseAllIcon.setSelected(false);
				} else {
					for (int i = 0, count = activity.cartAdapter.checkStates.length; i < count; i++) {
						activity.cartAdapter.checkStates[i] = 1;
					}
					activity.chooseAllIcon.setSelected(true);
				}
				activity.refreshCheckOut();
				activity.cartAdapter.notifyDataSetChanged();
				break;
			case R.id.fr_check:
				// The row index is stored as the view's tag under the same id as the clicked view;
				// a click flips that row between 0 and 1.
				int pos = ((Integer) v.getTag(R.id.fr_check)).intValue();
				if (activity.cartAdapter.checkStates[pos] == 1) {
					activity.cartAdapter.checkStates[pos] = 0;
				} else {
					activity.cartAdapter.checkStates[pos] = 1;
				}
				activity.chooseAllIcon.setSelected(activity.isAllChecked());
				activity.refreshCheckOut();
				activity.cartAdapter.notifyDataSetChanged();
				break;
			case R.id.iv_right_arrow: {
				int rPos = (Integer) v.getTag(R.id.iv_right_arrow);
				// Positions at or beyond the adapter count are ignored, so no cart changes, but
				// the analytics event is still sent.
				if (rPos < activity.cartAdapter.getCount()) {
					Cart cart = (Cart) activity.cartAdapter.getCarts().get(rPos);
					cart.Num += 1;
					activity.scheduleCartUpdate(cart, rPos);
					activity.cartAdapter.updateCount(v, cart.Num);
					UserSession.getInstance().addPoints(1);
				}
				MobclickAgent.onEvent(activity.getApplicationContext(), "600003");
				break;
			}
			case R.id.iv_left_arrow: {
				int lPos = (Integer) v.getTag(R.id.iv_left_arrow);
				if (lPos < activity.cartAdapter.getCount()) {
					Cart cart = (Cart) activity.cartAdapter.getCarts().get(lPos);
					// The left arrow never takes a quantity below 1: Num 1 stays 1, while Num 3
					// becomes 2 and one point is subtracted.
					if (cart.Num > 1) {
						cart.Num -= 1;
						activity.scheduleCartUpdate(cart, lPos);
						activity.cartAdapter.updateCount(v, cart.Num);
						UserSession.getInstance().subtractPoints(1);
					}
				}
				MobclickAgent.onEvent(activity.getApplicationContext(), "600003");
				break;
			}
		}
	}

	/**
	 * Flips edit mode and relabels the bottom button: the delete text in edit mode, otherwise the
	 * checkout text filled with the checked count.
	 */
	private void switchEditMode() {
		activity.editMode = !activity.editMode;
		activity.cartAdapter.setEditMode(activity.editMode);
		if (activity.editMode) {
			activity.checkOutText.setText(R.string.delete);
		} else {
			activity.checkOutText.setText(activity.getString(R.string.check_out_all, activity.getCheckedCount() + ""));
		}
		activity.updateEditButton();
	}
}

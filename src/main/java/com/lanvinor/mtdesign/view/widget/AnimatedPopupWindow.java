/*
 * Popup window that dims its host Activity's window while it is showing. Both show methods call
 * the superclass first and then animateDim(true), which drives a single 500 ms animator whose
 * value WindowAlphaUpdater turns into the window's alpha. The animator is built once in the
 * constructor and shared by every dim call.
 */
package com.lanvinor.mtdesign.view.widget;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import com.nineoldandroids.animation.ValueAnimator;

public abstract class AnimatedPopupWindow extends PopupWindow {
	private ValueAnimator animator;
    public AnimatedPopupWindow(View contentView, int width, int height, boolean focusable) {
        super(contentView, width, height, focusable);
        animator = buildAnimator();
        setBackgroundDrawable(new ColorDrawable(0x70000000));
        update();   
        
        //设置弹出窗体可点击
        this.setTouchable(true);

        this.setOutsideTouchable(true);
        contentView.setFocusableInTouchMode(true);        
    }

    private ValueAnimator buildAnimator() {
        // Runs from 1 to 0; WindowAlphaUpdater maps that range onto a window alpha between 0.7 and
        // 1.0.
        return ValueAnimator.ofFloat(1f, 0f).setDuration(500);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, x, y);
        animateDim(true);
    }

    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
        animateDim(true);
    }

	public void animateDim(final boolean darken) {
		// The content view's context must be an Activity, or this cast throws.
		Activity activity = (Activity) getContentView().getContext();
		final Window window = activity.getWindow();
		if (window == null) {
			return;
		}
		// Clearing the old listeners keeps repeated calls from stacking updaters on the shared
		// animator, so only the latest direction applies.
		animator.removeAllListeners();
		animator.removeAllUpdateListeners();
		animator.addUpdateListener(new WindowAlphaUpdater(this, window, darken));
		animator.start();
	}
	
}

/*
 * Animator listener that maps the animated value onto the host window's alpha, between 0.7 and
 * 1.0.
 */
package com.lanvinor.mtdesign.view.widget;

import android.view.Window;
import android.view.WindowManager;

import com.nineoldandroids.animation.ValueAnimator;

class WindowAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
	final AnimatedPopupWindow outer;
	final Window window;
	final boolean fadeIn;

	WindowAlphaUpdater(AnimatedPopupWindow outer, Window window,
			boolean fadeIn) {
		this.outer = outer;
		this.window = window;
		this.fadeIn = fadeIn;
	}

	@Override
	public void onAnimationUpdate(ValueAnimator anim) {
		float alpha = (Float) anim.getAnimatedValue();
		WindowManager.LayoutParams params = window.getAttributes();

		// The value runs from 1 to 0. When darkening, alpha goes from 1.0 to 0.7, reaching 0.85 at
		// the midpoint; the other branch mirrors this, from 0.7 back to 1.0.
		if (fadeIn) {
			params.alpha = alpha * 0.3f + 0.7f;
		} else {
			params.alpha = (1.0f - alpha) * 0.3f + 0.7f;
		}

		// The window applies changed params only through setAttributes.
		window.setAttributes(params);
	}
}

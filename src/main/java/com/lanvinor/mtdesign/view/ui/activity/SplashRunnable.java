/*
 * Runnable whose only action is calling SplashActivity.goHome.
 */
package com.lanvinor.mtdesign.view.ui.activity;

class SplashRunnable implements Runnable {

	final SplashActivity activity;

	SplashRunnable(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.goHome();
	}
}

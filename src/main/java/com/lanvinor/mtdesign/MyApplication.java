/*
 * Runs AppInitializer once per process from Application.onCreate.
 */
package com.lanvinor.mtdesign;

import android.app.Application;

public class MyApplication extends Application {

	@Override
	public void onCreate() {
		super.onCreate();
		
		AppInitializer.init(this);
	}
}

/*
 * Shows the crash toast on a new thread with its own prepared Looper, so the toast can appear
 * while the crashing thread is held inside CrashHandler; Looper.loop then keeps this thread
 * running.
 */
package com.lanvinor.mtdesign;

import android.os.Looper;
import android.widget.Toast;

class ErrorToastThread extends Thread {
	
	final CrashHandler handler;
	
	ErrorToastThread(CrashHandler handler) {
		super();
		this.handler = handler;
	}
	
	@Override
	public void run() {
		
		Looper.prepare();
		try {
			Toast.makeText(handler.appContext, CrashHandler.ERROR_MESSAGE, Toast.LENGTH_SHORT).show();
		
		} catch(Exception e) {
		}
		Looper.loop();
	}

}

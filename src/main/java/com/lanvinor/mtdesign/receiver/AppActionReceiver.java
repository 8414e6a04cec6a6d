/*
 * Passes app-wide broadcasts to the context that built this receiver. createIntentFilter lists the
 * three global actions, and register must run before unregister. onReceive hands each action and
 * its payload to that stored context only if it implements ActionListener.
 */
package com.lanvinor.mtdesign.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import app.ui.ActionListener;

public class AppActionReceiver extends BroadcastReceiver {

	private Context context;

	public AppActionReceiver(Context context) {
		this.context = context;
	}

	public IntentFilter createIntentFilter() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("global_exit_app");
		filter.addAction("global_account_exit");
		filter.addAction("global_account_login");
		return filter;
	}
	
	public void register(IntentFilter filter){
		// From API 33 on, the receiver is registered as not exported, so only broadcasts sent from
		// inside the app reach it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			context.registerReceiver(this, filter, Context.RECEIVER_NOT_EXPORTED);
		} else {
			context.registerReceiver(this, filter);
		}
	}
	
	public void unregister(){
		context.unregisterReceiver(this);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		if (intent != null) {
			// Only a registering context implementing ActionListener gets events. For any other
			// context the broadcast is ignored.
			if (this.context instanceof ActionListener) {
				String action = intent.getAction();
				ActionListener listener = ((ActionListener) this.context);
				if(ConnectivityManager.CONNECTIVITY_ACTION.equals(action)){
					// The extra is negated, so the listener gets true when connected, and also
					// when the extra is missing.
					listener.onEvent(action, !intent.getBooleanExtra(ConnectivityManager.EXTRA_NO_CONNECTIVITY, false));
				}else{
					// Any other action passes its "attach" extra, which is null when the sender
					// attached none.
					listener.onEvent(action, intent.getSerializableExtra("attach"));
				}
			}
		}
	}

}

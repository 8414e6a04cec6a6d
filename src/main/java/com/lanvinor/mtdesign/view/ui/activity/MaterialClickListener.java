/*
 * Click handler for MaterialActivity: the top-left icon records the event 1600004 through Umeng's
 * MobclickAgent, then goes back. Other view ids are ignored.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;

class MaterialClickListener implements View.OnClickListener {

	final MaterialActivity activity;

	MaterialClickListener(MaterialActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivTopLeftImg:
			MobclickAgent.onEvent(activity.getApplicationContext(), "1600004");
			activity.onBackPressed();
			break;
		}
	}

}

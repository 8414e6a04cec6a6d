/*
 * Routes clicks on SettingActivity's views by view id to logout, back, screen launches, a web page
 * or a dialog. Screens that need an account are opened only after ensureLoggedIn returns true.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;

import constant.AppConfig;

class SettingClickListener implements View.OnClickListener {
	final SettingActivity activity;

	SettingClickListener(SettingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ids_cancel:
				// Logs out the session first, then broadcasts "global_account_exit" so registered
				// receivers can react, then records an analytics event.
				UserSession.getInstance().logout(activity.getApplicationContext());
				activity.sendBroadcast(new Intent("global_account_exit"));
				MobclickAgent.onEvent(activity.getApplicationContext(), "1100002");
				break;
			case R.id.ivTopLeftImg:
				activity.onBackPressed();
				break;
			case R.id.tv_become_designer:
				activity.launchActivity(BecomeDesignerActivity.class);
				break;
			case R.id.tv_address_manage:
				if(activity.ensureLoggedIn()) {
					activity.launchActivity(AddressManagerActivity.class);
				}
				break;
			case R.id.tv_provide_feedback:
				activity.launchActivity(FeedbackActivity.class);
				break;
			case R.id.tv_about_us:
				activity.launchActivity(AboutUsActivity.class);
				break;
			case R.id.tv_change_password:
				if(activity.ensureLoggedIn()) {
					activity.launchActivity(UserPwdChangeActivity.class);
				}
				// The analytics event is recorded even when ensureLoggedIn returns false and no
				// screen opens.
				MobclickAgent.onEvent(activity.getApplicationContext(), "1100001");
				break;
			case R.id.attention_us_weibo:
				// WebViewActivity receives the page address in a Bundle under the key "TargetUrl".
				Bundle bundle = new Bundle();
				bundle.putString("TargetUrl", AppConfig.weiboUrl);
				activity.launchActivity(WebViewActivity.class, bundle, false);
				break;
			case R.id.attention_us_wechat:
				activity.showWeixinDialog();
				break;
		}
	}
}

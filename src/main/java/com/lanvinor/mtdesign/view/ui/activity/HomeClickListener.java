/*
 * Maps the home bottom bar to tabs by index into HomeActivity.TAB_TITLES: works 0, designer 1,
 * message 2 and personal 3. The personal tab is selected only after ensureLoggedIn passes. The
 * design button calls initReceiver instead of switching tabs.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;

class HomeClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_works: // 设计
                activity.selectTab(HomeActivity.TAB_TITLES[0]);
                break;
            case R.id.iv_designer: // 设计师
                activity.selectTab(HomeActivity.TAB_TITLES[1]);
                break;
            case R.id.rl_message: // 消息
                activity.selectTab(HomeActivity.TAB_TITLES[2]);
                break;
            case R.id.iv_personal: // 我
                if (activity.ensureLoggedIn()) {
                    activity.selectTab(HomeActivity.TAB_TITLES[3]);
                }
                break;
            case R.id.iv_design://定制
                activity.initReceiver();
                break;
        }
    }
}

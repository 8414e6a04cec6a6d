/*
 * Routes taps on the address list screen for back, add, edit and delete. AppConfig.currentEnv
 * picks the edit form: the CN form in the release environment, the other form in the test
 * environment, and no form in any other environment. Editing passes the chosen AddressInfo through
 * ObjectSlots slot 31 before launch; adding passes nothing. Add, edit and delete each record their
 * own analytics event.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import app.data.AddressDataManager;
import app.util.ObjectSlots;
import constant.AppConfig;
import com.lanvinor.mtdesign.http.model.AddressInfo;

class AddressManagerClickListener implements View.OnClickListener {

    final AddressManagerActivity activity;

    AddressManagerClickListener(AddressManagerActivity ac){
        activity = ac;
    }

    @Override
    public void onClick(View v) {
        AddressInfo addressInfo;

        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;

            case R.id.ids_add:
                if (AppConfig.currentEnv == AppConfig.envRelease) {
                    activity.launchActivity(AddAddressInfoCNActivity.class, true, 30);

                } else if (AppConfig.currentEnv == AppConfig.envTest) {
                    activity.launchActivity(AddAddressInfoActivity.class, true, 30);
                }

                MobclickAgent.onEvent(activity.getApplicationContext(), "800004");
                break;

            case R.id.ivIcon0:
                // The row position comes from the view's tag keyed by this same id, so the adapter
                // must have set that tag as an Integer.
                int cur_pos = (Integer) v.getTag(R.id.ivIcon0);
                addressInfo = AddressDataManager.getInstance().getAddress(cur_pos);
                if (null != addressInfo) {

                    // Stored before launch so the slot holds the address when the edit screen
                    // starts.
                    ObjectSlots.put(31, addressInfo);

                    if (AppConfig.currentEnv == AppConfig.envRelease) {
                        activity.launchActivity(AddAddressInfoCNActivity.class, true, 31);

                    } else if (AppConfig.currentEnv == AppConfig.envTest) {
                        activity.launchActivity(AddAddressInfoActivity.class, true, 31);
                    }

                    // 缩短列表
                    activity.addressAdapter.closeItem(cur_pos);
                }

                // Recorded even when no address exists at that position.
                MobclickAgent.onEvent(activity.getApplicationContext(), "800002");
                break;

            case R.id.relativeLayout1:
                int position = (Integer) v.getTag(R.id.relativeLayout1);
                // Deletion goes through confirmDelete with the row position read from this view's
                // tag.
                activity.confirmDelete(position);

                MobclickAgent.onEvent(activity.getApplicationContext(), "800003");
                break;
        }

    }
}

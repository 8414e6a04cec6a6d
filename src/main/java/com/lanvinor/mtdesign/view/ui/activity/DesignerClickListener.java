/*
 * Handles clicks on the designer profile screen. The top-right image shares the profile list. The
 * follow button follows or unfollows the designer for a logged-in user. A work item opens its
 * product detail screen.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.WorksUserExt;

import app.util.AppUtils2;
import app.util.ObjectSlots;

class DesignerClickListener implements View.OnClickListener {
    final DesignerInfoActivity activity;

    DesignerClickListener(DesignerInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopRightImg:
                AppUtils2.shareView(activity, activity.recyclerView, null, activity.getString(R.string.share_designer_info), null, null);

                break;
            case R.id.fr_focus:
                if (activity.ensureLoggedIn()) {
                    // followState 0 triggers a follow and 1 an unfollow; any other value makes the
                    // click do nothing.
                    if (activity.designAdapter.followState == 0) {//添加关注
                        activity.toggleFollow(true);
                    } else if (activity.designAdapter.followState == 1) {
                        activity.toggleFollow(false);
                    }
                }
                break;
            case R.id.ll_item_product:
                // The item position comes from the view tag keyed by ll_item_product and must lie
                // in 0 to getItemCount() minus 1. For example, with 5 items, position 5 is
                // ignored.
                int position = (Integer) v.getTag(R.id.ll_item_product);
                if (position >= 0 && activity.designAdapter.getItemCount() > position) {
                    WorksUserExt product = activity.designAdapter.getUser(position);
                    if (product != null) {
                        // The works id is stored in ObjectSlots slot 90, and the launch uses
                        // request code 90. The analytics event below is sent even when getUser
                        // returns null.
                        ObjectSlots.put(90, product.WorksId);

                        activity.launchActivity(DesignerProductDetailActivity.class, true, 90);
                    }
                    MobclickAgent.onEvent(activity, "200006");
                }
                break;
        }
    }
}

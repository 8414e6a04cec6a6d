/*
 * Routes clicks on another user's profile screen to actions. Most targets first call
 * ensureLoggedIn and act only if it returns true, while the back and settings buttons skip that
 * check. The cart and order targets record their analytics event even when that check fails,
 * because the event call sits outside the check.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;

class OtherUserClickListener implements View.OnClickListener {

    final OtherUserActivity activity;

    OtherUserClickListener(OtherUserActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.rl_cart:       //跳转到购物车页面
                if (activity.ensureLoggedIn()) {
                    activity.launchActivity(ShopCartActivity.class);
                }
                // This event is sent on every tap, whether or not the user is logged in.
                MobclickAgent.onEvent(activity, "200004");
                break;
            case R.id.rl_fans: //我的粉丝

                if (activity.ensureLoggedIn()) {
                    Bundle bundle = new Bundle();
                    // The fans and attention screens both receive the id of the user shown on this
                    // screen under the USER_ID key.
                    bundle.putString("USER_ID", activity.userId);
                    activity.launchActivity(MyFansActivity.class, bundle, false);
                }
                break;
            case R.id.rl_attention:
                if (activity.ensureLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("USER_ID", activity.userId);
                    activity.launchActivity(MyAttentionActivity.class, bundle, false);
                }
                break;
            case R.id.rl_order://全部订单跳转
                if (activity.ensureLoggedIn()) {
                    activity.launchActivity(ShopOrdersListActivity.class);
                }
                MobclickAgent.onEvent(activity, "200003");
                break;
            case R.id.rl_balance://我的余额
                if (activity.ensureLoggedIn()) {
                    // The balance target opens the balance screen for designers and the coupon
                    // screen for everyone else. The choice depends on the signed-in session, not
                    // on the user being viewed.
                    if (UserSession.getInstance().isDesigner()) {
                        activity.launchActivity(AccountBalanceFragmentActivity.class);
                    } else {
                        activity.launchActivity(AccountCouponActivity.class); //我的优惠券
                    }
                }
                break;
            case R.id.ivTopRightImg:
                activity.launchActivity(SettingActivity.class);
                break;
            case R.id.tv_add_attention:
                if (activity.ensureLoggedIn()) {
                    // A followState of 0 requests a follow and 1 requests an unfollow. Any other
                    // value does nothing.
                    if (activity.followState == 0) //未关注
                    {
                        activity.requestFollow(true);
                    } else if (activity.followState == 1) {
                        activity.requestFollow(false);
                    }
                }
                break;
        }
    }
}

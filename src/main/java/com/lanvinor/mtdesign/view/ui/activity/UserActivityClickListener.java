/*
 * Routes taps on the user screen to going back, the avatar popup and the fans, following, balance,
 * order and cart screens. The fans, following, balance, order and cart taps act only after
 * ensureLoggedIn passes. The avatar, order and cart taps also record an analytics event.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;

class UserActivityClickListener implements View.OnClickListener {

    private final UserActivity activity;

    UserActivityClickListener(UserActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;

            case R.id.ivAvatar:
                activity.showAvatarPopup();
                // The event is recorded after the popup is shown, and its id is passed exactly as
                // written.
                MobclickAgent.onEvent(activity, "200001");
                break;

            case R.id.rl_fans:
                // 粉丝列表
                if (activity.ensureLoggedIn()) {
                    Bundle bundle = new Bundle();
                    // The viewed user's id goes into the bundle under the key USER_ID for the
                    // opened screen to read. The following case below does the same.
                    bundle.putString("USER_ID", activity.userId);
                    activity.launchActivity(MyFansActivity.class, bundle, false);
                }
                break;

            case R.id.rl_attention:
                // 我的关注
                if (activity.ensureLoggedIn()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("USER_ID", activity.userId);
                    activity.launchActivity(MyAttentionActivity.class, bundle, false);
                }
                break;

            case R.id.rl_balance:
                // 余额/优惠券
                if (activity.ensureLoggedIn()) {
                    // Designers get the balance screen, and all other users get the coupon screen.
                    if (UserSession.getInstance().isDesigner())
                        activity.launchActivity(AccountBalanceFragmentActivity.class);
                    else
                        activity.launchActivity(AccountCouponActivity.class);
                }

                break;
            case R.id.rl_order:
                // 我的订单
                if (activity.ensureLoggedIn()) {
                    activity.launchActivity(ShopOrdersListActivity.class);
                }
                // This runs even when ensureLoggedIn fails, so the event counts taps rather than
                // opened screens. The cart case below behaves the same way.
                MobclickAgent.onEvent(activity, "200003");
                break;
            case R.id.rl_cart:
                // 进入购物车
                if (activity.ensureLoggedIn()) {
                    activity.launchActivity(ShopCartActivity.class);
                }
                MobclickAgent.onEvent(activity, "200004");
                break;
        }
    }

}

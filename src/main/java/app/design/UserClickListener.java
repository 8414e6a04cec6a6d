/*
 * Dispatches taps on the user screen's header and rows. Cart, fans, following, orders and balance
 * open only when ensureLoggedIn returns true, and fans and following pass the fragment's userId as
 * USER_ID. The avatar opens the picker menu, the top-right icon opens settings and the top-left
 * icon acts as back. Taps on cart, avatar and orders also log an analytics event through
 * MobclickAgent.
 */
package app.design;

import android.os.Bundle;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.ui.activity.AccountBalanceFragmentActivity;
import com.lanvinor.mtdesign.view.ui.activity.AccountCouponActivity;
import com.lanvinor.mtdesign.view.ui.activity.MyAttentionActivity;
import com.lanvinor.mtdesign.view.ui.activity.MyFansActivity;
import com.lanvinor.mtdesign.view.ui.activity.SettingActivity;
import com.lanvinor.mtdesign.view.ui.activity.ShopCartActivity;
import com.lanvinor.mtdesign.view.ui.activity.ShopOrdersListActivity;

/**
 * 用户点击事件监听
 */
class UserClickListener implements View.OnClickListener {

    final UserFragment fragment;

    UserClickListener(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_cart:
                if (fragment.hostActivity.ensureLoggedIn()){
                    fragment.launchActivity(ShopCartActivity.class);
                }
                // The event is sent whether or not the login check passed.
                MobclickAgent.onEvent(fragment.getActivity(),"200004");
                break;
            case R.id.ivAvatar:
                // The popup is built on first use and reused after that; see showAvatarPicker.
                fragment.showAvatarPicker();
                MobclickAgent.onEvent(fragment.getActivity(),"200001");
                break;
            case R.id.rl_fans:
                if (fragment.hostActivity.ensureLoggedIn()) {
                    Bundle extras = new Bundle();
                    // userId is filled from the session in UserFragment.onActivityCreated.
                    extras.putString("USER_ID", fragment.userId);
                    fragment.launchActivity(MyFansActivity.class, extras, false);
                }
                break;
            case R.id.rl_attention:
                if (fragment.hostActivity.ensureLoggedIn()) {
                    Bundle extras = new Bundle();
                    extras.putString("USER_ID", fragment.userId);
                    fragment.launchActivity(MyAttentionActivity.class, extras, false);
                }
                break;
            case R.id.rl_order:
                if (fragment.hostActivity.ensureLoggedIn()) {
                    fragment.launchActivity(ShopOrdersListActivity.class);
                }
                MobclickAgent.onEvent(fragment.getActivity(),"200003");
                break;
            case R.id.rl_balance:
                if (fragment.hostActivity.ensureLoggedIn()) {
                    // Reads the designer flag from the session, not from the fragment's isDesigner
                    // field set by UserCenterCallback. Designers get the balance screen and others
                    // get coupons.
                    if (UserSession.getInstance().isDesigner()) {
                        fragment.launchActivity(AccountBalanceFragmentActivity.class);
                    } else {
                        fragment.launchActivity(AccountCouponActivity.class);
                    }
                }
                break;

            case R.id.ivTopRightImg:
                fragment.launchActivity(SettingActivity.class);
                break;

            case R.id.ivTopLeftImg:
                // UserFragment hides this icon in onActivityCreated.
                fragment.hostActivity.onBackPressed();
                break;

            default:
                break;
        }
    }
}

/*
 * Dispatches every click on the DesignDescActivity detail screen: share, delete, back, the size
 * help page, the personal center, the design popup, the cart, and the style popup. Actions that
 * need an account are guarded by ensureLoggedIn, and most cases log an analytics event through
 * MobclickAgent. The style, add-to-cart and pay-now buttons all toggle one popup,
 * designPlanWidget. Each opens it in a different mode: 0, 1 or 2.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.nineoldandroids.view.ViewHelper;
import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;

import constant.AppConfig;
import app.util.AppUtils2;

class DesignDescClickListener implements View.OnClickListener {
    final DesignDescActivity activity;

    DesignDescClickListener(DesignDescActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnTopRightBtn:
                // Sharing needs at least one plan layout. The first layout is shared along with
                // the current size SKU id and works id. With no layouts, nothing is shared or
                // logged.
                if (activity.planLayouts.size() > 0) {
                    AppUtils2.shareView(activity, activity.planLayouts.get(0), null, null, activity.goodsTrans.getSizeSkuId(), activity.goodsTrans.getWorksId());
                    MobclickAgent.onEvent(activity.getApplicationContext(), "500002");
                }
                break;
            case R.id.ids_delete:
                activity.showDeleteDialog();
                MobclickAgent.onEvent(activity.getApplicationContext(), "500010");
                break;
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                MobclickAgent.onEvent(activity.getApplicationContext(), "500013");
                break;
            case R.id.iv_about_size:
                activity.openWebPage(AppConfig.aboutSizeUrl, R.string.size_intro);
                break;
            case R.id.ll_style:
                // Tapping the style bar while the popup shows closes it. Opening the popup rotates
                // styleChooseView 180 degrees, and DesignDescPageListener.onDismissed sets that
                // rotation back to 0.
                if (activity.designPlanWidget.isShowing()) {
                    activity.designPlanWidget.dismiss();
                } else {
                    activity.designPlanWidget.showAt(activity.rootFrame, 0);
                    ViewHelper.setRotation(activity.styleChooseView, 180F);
                }
                break;
            case R.id.fl_personal_center:
                if (activity.ensureLoggedIn()) {
                    activity.launchActivity(UserActivity.class);
                }
                break;
            case R.id.fl_to_design:
                if (activity.ensureLoggedIn()) {
                    activity.togglePopup();
                }
                // The event is logged even when ensureLoggedIn returns false and togglePopup is
                // skipped.
                MobclickAgent.onEvent(activity.getApplicationContext(), "500008");
                break;
            case R.id.rl_shop_cart:
                if (activity.ensureLoggedIn()) {
                    activity.launchActivity(ShopCartActivity.class);
                }
                MobclickAgent.onEvent(activity.getApplicationContext(), "500012");
                break;
            case R.id.rl_add_shop_cart:
                // Works the same way as the style bar toggle, but opens in mode 1 and only for a
                // logged-in user. The event below is logged either way.
                if (activity.ensureLoggedIn()) {
                    if (activity.designPlanWidget.isShowing()) {
                        activity.designPlanWidget.dismiss();
                    } else {
                        activity.designPlanWidget.showAt(activity.rootFrame, 1);
                        ViewHelper.setRotation(activity.styleChooseView, 180F);
                    }
                }
                MobclickAgent.onEvent(activity.getApplicationContext(), "500011");
                break;
            case R.id.rl_pay_now:
                if (activity.ensureLoggedIn()) {
                    if (activity.designPlanWidget.isShowing()) {
                        activity.designPlanWidget.dismiss();
                    } else {
                        activity.designPlanWidget.showAt(activity.rootFrame, 2);
                        ViewHelper.setRotation(activity.styleChooseView, 180F);
                    }
                }
                MobclickAgent.onEvent(activity.getApplicationContext(), "600002");
                break;
        }
    }
}

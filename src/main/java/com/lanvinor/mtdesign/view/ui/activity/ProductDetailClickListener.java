/*
 * Dispatches clicks on the DesignerProductDetailActivity screen: back, share, SKU-region switch,
 * color cycling, designer and reviewer profiles, likes, the fans and comment lists, the cart, and
 * the picker popup. Liking, adding a comment, the cart and the picker popup require
 * ensureLoggedIn; the fans and comment lists do not. Screens about the current work get its id
 * through ObjectSlots slot 90, which is set just before each launch.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.text.TextUtils;
import android.view.View;

import com.lanvinor.mtdesign.R;

import app.util.AppUtils2;
import app.util.ObjectSlots;

class ProductDetailClickListener implements View.OnClickListener {
    final DesignerProductDetailActivity activity;

    ProductDetailClickListener(DesignerProductDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivTopLeftImg:
                activity.onBackPressed();
                break;
            case R.id.ivTopRightImg:
                // Shares currentPlanLayout together with the design title, the share_begin text,
                // the current size SKU id and the works id.
                AppUtils2.shareView(activity, activity.currentPlanLayout, activity.designDetail.Title, activity.getString(R.string.share_begin),
                        activity.tempGoods.getSizeSkuId(), activity.worksId);
                break;
            case R.id.iv_switch_neg:
                // firstLoad acts as a one-shot gate. The first click clears it and runs
                // switchSkuRegion, and later clicks return at once while it stays false.
                if (activity.firstLoad) {
                    activity.firstLoad = false;
                } else {
                    return;
                }
                activity.switchSkuRegion();
                break;
            case R.id.fl_color:
                if (activity.pickerDialog != null && activity.tempGoods != null) {
                    // tempGoods.nextColorsIndex supplies the next color index and the picker
                    // selects it. Nothing happens until both pickerDialog and tempGoods exist.
                    int index = activity.tempGoods.nextColorsIndex();
                    activity.pickerDialog.selectColor(index);
                }
                break;
            case R.id.iv_designer_avatar:
                // The avatar opens a profile only when designDetail is loaded and DesignerUserId
                // is non-empty; IsDesigner is passed along unchanged.
                if (activity.designDetail != null && !TextUtils.isEmpty(activity.designDetail.DesignerUserId)) {
                    AppUtils2.openUserProfile(activity, activity.designDetail.DesignerUserId, activity.designDetail.IsDesigner);
                }
                break;
            case R.id.iv_like_this_product_icon:
            // Both ids share the same toggleZan action behind the login check.
            case R.id.iv_zan:
                if (activity.ensureLoggedIn()) {
                    activity.toggleZan();
                }
                break;
            case R.id.rel_fans_list:
                ObjectSlots.put(90, activity.worksId);
                activity.launchActivity(FavoritePeopleActivity.class);
                break;
            case R.id.iv_comment_icon:
                ObjectSlots.put(90, activity.worksId);
                activity.launchActivity(ProductCommentListActivity.class);
                break;
            case R.id.iv_reviewer_avator:
                if (activity.designDetail != null && !TextUtils.isEmpty(activity.designDetail.CommentUserId)) {
                    AppUtils2.openUserProfile(activity, activity.designDetail.CommentUserId, activity.designDetail.CommentUserIsDesigner);
                }
                break;
            case R.id.tv_see_all_comment:
                ObjectSlots.put(90, activity.worksId);
                activity.launchActivity(ProductCommentListActivity.class);
                break;
            case R.id.tv_add_comment:
                if (activity.ensureLoggedIn()) {
                    ObjectSlots.put(90, activity.worksId);
                    // The comment screen is launched with true and request code 86, after the
                    // works id is stored in slot 90.
                    activity.launchActivity(AddCommentActivity.class, true, 86);
                }
                break;
            case R.id.rl_cart:
                if (activity.ensureLoggedIn()) {
                    activity.launchActivity(ShopCartActivity.class);
                }
                break;
            case R.id.tv_add_to_cart:
                // Add-to-cart and pay-now both toggle the same pickerDialog, opened at mainLayout
                // in mode 1 or 2. A click while it shows closes it instead.
                if (activity.ensureLoggedIn()) {
                    if (activity.pickerDialog != null) {
                        if (activity.pickerDialog.isShowing()) {
                            activity.pickerDialog.dismiss();
                        } else {
                            activity.pickerDialog.showAt(activity.mainLayout, 1);
                        }
                    }
                }
                break;
            case R.id.tv_pay_for_now:
                if (activity.ensureLoggedIn()) {
                    if (activity.pickerDialog != null) {
                        if (activity.pickerDialog.isShowing()) {
                            activity.pickerDialog.dismiss();
                        } else {
                            activity.pickerDialog.showAt(activity.mainLayout, 2);
                        }
                    }
                }
                break;
        }
    }
}

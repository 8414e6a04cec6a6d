/*
 * Dispatches every click on the design editor screen. The save button runs a chain of checks:
 * canSave must pass; every child of editFrameLayout with a tagged photo needs star level 3 or
 * more; at least one such child must exist; a goods SKU and at least one colour style must be
 * present. Only then does printFrameLayout.startSave receive the edit layout. Other ids switch to
 * tab 0 or 1, open the material picker, go back, open the size page, clear the current region's
 * views, flip the region, or toggle the style popup.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.view.widget.design.StyleRegionView;

import constant.AppConfig;
import app.data.PhotoPicker;
import app.util.ObjectSlots;
import app.util.ToastUtils;

class DesignClickListener implements View.OnClickListener
{
    final DesignActivity activity;

    DesignClickListener(DesignActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.btnTopRightBtn:
                // The save event is logged before canSave, so it is recorded even when saving is
                // refused.
                MobclickAgent.onEvent(this.activity.getApplicationContext(), "400008");

                if (!this.activity.canSave())
                {
                    return;
                }

                boolean hasPhoto = false;

                for (int i = 0; i < this.activity.editFrameLayout.getChildCount(); ++i)
                {
                    // Every child of editFrameLayout must be a StyleRegionView, or this cast
                    // throws ClassCastException.
                    StyleRegionView regionView = (StyleRegionView)this.activity.editFrameLayout.getChildAt(i);

                    if (regionView.hasTaggedPhoto())
                    {
                        // One region below star level 3 blocks the whole save with a dialog and
                        // returns. For example, regions at levels 4 and 2 fail on the second.
                        if (regionView.getStarLev() < 3)
                        {
                            AlertDialog dialog = (new AlertDialog.Builder(this.activity)).setTitle(R.string.save_fail).setMessage(R.string.start_reminder).setPositiveButton(R.string.confirm, new DesignSaveDialogListener(this)).show();
                            // The dialog cannot be closed by back or an outside touch, so the user
                            // must press confirm, which only dismisses it.
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            return;
                        }

                        hasPhoto = true;
                    }
                }

                // With no tagged region, the user is prompted to add a photo and nothing is saved.
                if (!hasPhoto)
                {
                    ToastUtils.showToast(this.activity, R.string.prompt_add_photo);
                }
                else if (this.activity.goodsTrans.isHavaGoods() && this.activity.goodsTrans.isHavaGoodsSku() && this.activity.colorAdapter.getStyles() != null && this.activity.colorAdapter.getStyles().size() > 0)
                {
                    GoodsSku goodsSku = this.activity.goodsTrans.getGoodsSku();

                    // startSave is skipped if goodsTrans yields no SKU, even though the has-SKU
                    // check passed.
                    if (goodsSku != null)
                    {
                        this.activity.printFrameLayout.startSave(this.activity.editFrameLayout, goodsSku);
                    }
                }

                break;

            case R.id.ivIcon1:
                // Tab clicks act only when the tab changes, so tapping the current tab again
                // neither reselects it nor logs an event.
                if (this.activity.tabIndex != 0)
                {
                    this.activity.selectTab(0);
                    MobclickAgent.onEvent(this.activity.getApplicationContext(), "400014");
                }

                break;

            case R.id.ivIcon2:
                if (this.activity.tabIndex != 1)
                {
                    this.activity.selectTab(1);
                    MobclickAgent.onEvent(this.activity.getApplicationContext(), "400015");
                }

                break;

            case R.id.ivIcon4:
                // Slot 22 is set to 0 and the PhotoPicker snapshot is reset before
                // MaterialActivity launches with 22 as the third argument.
                ObjectSlots.put(22, Integer.valueOf(0));
                PhotoPicker.getInstance().resetSnapshot();
                this.activity.launchActivity(MaterialActivity.class, true, 22);
                MobclickAgent.onEvent(this.activity.getApplicationContext(), "400012");
                break;

            case R.id.ivTopLeftImg:
                this.activity.onBackPressed();
                MobclickAgent.onEvent(this.activity.getApplicationContext(), "400007");
                break;

            case R.id.iv_about_size:
                this.activity.openWebPage(AppConfig.aboutSizeUrl, R.string.size_intro);
                break;

            case R.id.iv_restore_image:
                if (this.activity.currentRegionView != null)
                {
                    this.activity.currentRegionView.recycleViews();
                }

                break;

            case R.id.iv_switch_neg:
                // isFirstLoad gates switchRegion. It is cleared here and set back to true by
                // FlipAnimationEndListener when a flip animation ends, so repeated taps before
                // then do nothing.
                if (this.activity.isFirstLoad)
                {
                    this.activity.isFirstLoad = false;
                    this.activity.switchRegion();
                }

                break;

            case R.id.llChooseStyle:
                // The same control opens and closes the style popup. Opening starts
                // rotateAnimation on chooseStyleImage, and DesignMenuListener.onDismissed plays
                // rotateTwoAnimation when the popup closes.
                if (this.activity.dialog.isShowing())
                {
                    this.activity.dialog.dismiss();
                }
                else
                {
                    this.activity.chooseStyleImage.startAnimation(this.activity.rotateAnimation);
                    this.activity.dialog.showAsDropDown(view);
                }
        }
    }
}

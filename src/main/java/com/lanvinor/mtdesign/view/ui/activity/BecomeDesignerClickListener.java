/*
 * Drives the become-designer screen's confirmation popup. One button dims the window and shows the
 * popup centred over ll_main; cancel dismisses it; commit calls initReceiver; the top-left image
 * goes back.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.Gravity;
import android.view.View;

import com.lanvinor.mtdesign.R;

class BecomeDesignerClickListener implements View.OnClickListener
{
    final BecomeDesignerActivity activity;

    BecomeDesignerClickListener(BecomeDesignerActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onClick(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_become_designer:
                // The window is dimmed here before the popup appears, while the cancel branch
                // below only dismisses the popup.
                this.activity.setWindowDimmed(true);
                this.activity.popupWindow.showAtLocation((View) this.activity.findViewById(R.id.ll_main), Gravity.CENTER, 0, 0);
                break;

            case R.id.tv_cancel:
                this.activity.popupWindow.dismiss();
                break;

            case R.id.tv_commit:
                this.activity.initReceiver();
                break;

            case R.id.ivTopLeftImg:
                this.activity.onBackPressed();
                break;
        }
    }
}

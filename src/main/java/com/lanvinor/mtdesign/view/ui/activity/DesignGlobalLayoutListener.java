/*
 * Runs once after the editor area is laid out. It computes a scale factor against 1280, turns
 * editFrameLayout into a centred square and, when goods and a SKU are present, rebuilds the region
 * views.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

class DesignGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final DesignActivity activity;

    DesignGlobalLayoutListener(DesignActivity activity)
    {
        this.activity = activity;
    }

    @Override
    @SuppressLint("NewApi")
    public void onGlobalLayout()
    {
        // The listener removes itself first, using the method name for the running API level, so
        // resizing the layout below does not trigger it again.
        if (Build.VERSION.SDK_INT >= 16)
        {
            this.activity.editFrameLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        else
        {
            this.activity.editFrameLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        float width = this.activity.editFrameLayout.getWidth();
        float height = this.activity.editFrameLayout.getHeight();
        // The scale maps the shorter side to 1280. For example, a 720x1080 area gives max(1.78,
        // 1.19) = 1.78.
        this.activity.scale = Math.max(1280.0F / width, 1280.0F / height);
        // Shrink the edit area to a centred square.
        int side = (int)Math.min(width, height);
        // The margins centre the square. For 720x1080 the side is 720, the left margin 0 and the
        // top margin round(360 / 2) = 180.
        int leftMargin = Math.round((width - side) / 2.0F);
        int topMargin = Math.round((height - side) / 2.0F);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)this.activity.editFrameLayout.getLayoutParams();

        // When there are no params, new MarginLayoutParams are made. Existing params are cast, so
        // they must already be margin params.
        if (layoutParams == null)
        {
            layoutParams = new ViewGroup.MarginLayoutParams(side, side);
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
        }
        else
        {
            layoutParams.leftMargin = leftMargin;
            layoutParams.topMargin = topMargin;
            layoutParams.width = side;
            layoutParams.height = side;
        }

        this.activity.editFrameLayout.setLayoutParams(layoutParams);

        // Region views are rebuilt only after the new square size has been applied.
        if (this.activity.goodsTrans.isHavaGoods() && this.activity.goodsTrans.isHavaGoodsSku())
        {
            this.activity.refreshRegionViews();
        }
    }
}

/*
 * Builds the design description pager once the window layout has its size. For each SKU region
 * from goodsTrans, it creates a TSDesignPlanFrameLayout sized to wndLayout, records the region's
 * works image URL and attaches a double-tap listener. It then sets up the dot indicator, the page
 * listener and the pager adapter.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Build;
import android.view.ViewTreeObserver;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayout;

import java.util.ArrayList;

class DesignDescLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
    final DesignDescActivity activity;

    DesignDescLayoutListener(DesignDescActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout()
    {
        // The listener removes itself on the first layout pass, using the method name for the
        // running API level, so the pages are built only once.
        if (Build.VERSION.SDK_INT >= 16)
        {
            this.activity.wndLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        else
        {
            this.activity.wndLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }

        int width = this.activity.wndLayout.getWidth();
        int height = this.activity.wndLayout.getHeight();
        // planLayouts is cleared before refilling, so the list holds one page per region.
        this.activity.planLayouts.clear();
        ArrayList<GoodsSku.SkuRegion> skuRegions = this.activity.goodsTrans.getSkuRegion();
        ArrayList imageUrls = new ArrayList(skuRegions.size());

        for (int i = 0; i < skuRegions.size(); ++i)
        {
            GoodsSku.SkuRegion region = skuRegions.get(i);
            TSDesignPlanFrameLayout planLayout = new TSDesignPlanFrameLayout(this.activity);
            planLayout.layoutSkuRegion(width, height, region);
            this.activity.planLayouts.add(planLayout);
            imageUrls.add(this.activity.goodsTrans.getWorksImgFileUrl(region.PosType));
            // Every page shares the same imageUrls list, which is complete once the loop ends,
            // while i picks the page. For example, three regions give indexes 0, 1 and 2 over a
            // 3-item list.
            planLayout.setGestureDetectorListener(new DesignDescDoubleTapListener(this, planLayout, imageUrls, i));
        }

        this.activity.dotIndicator.setFocusColor(this.activity.getResources().getColor(R.color.oneColor));
        // The indicator count equals the region count and starts on the first dot, matching the
        // adapter's page 0.
        this.activity.dotIndicator.setCount(skuRegions.size());
        this.activity.dotIndicator.setFocusIndex(0);
        this.activity.viewPager.addOnPageChangeListener(new ByPagerSelectedListener(this));
        this.activity.viewPager.setAdapter(this.activity.new PlanPagerAdapter(this.activity.planLayouts));
    }
}

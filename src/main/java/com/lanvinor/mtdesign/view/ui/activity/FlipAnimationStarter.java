/*
 * Starts the card flip between two design-plan layouts using the activity's fadeAnimator.
 * FlipUpdateListener drives the views frame by frame, and FlipEndListener records the end of a
 * run. Both listeners are attached before start(), so the first frame reaches them.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayout;

class FlipAnimationStarter implements Runnable {

    final DesignerProductDetailActivity productActivity;
    final TSDesignPlanFrameLayout fromView;
    final TSDesignPlanFrameLayout toView;

    FlipAnimationStarter(DesignerProductDetailActivity productActivity, TSDesignPlanFrameLayout fromView, TSDesignPlanFrameLayout toView) {
        this.productActivity = productActivity;
        this.fromView = fromView;
        this.toView = toView;
    }

    @Override
    public void run() {
        // 设置监听事件
        productActivity.fadeAnimator.addListener(new FlipEndListener(this));
        // 监听动画
        productActivity.fadeAnimator.addUpdateListener(new FlipUpdateListener(this));
        productActivity.fadeAnimator.start();
    }
}

/*
 * Sets the activity's firstLoad flag when the flip animation ends. Nothing here resets it, so once
 * true it stays true.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class FlipEndListener extends AnimatorListenerAdapter {

    final FlipAnimationStarter starter;

    FlipEndListener(FlipAnimationStarter starter) {
        this.starter = starter;
    }

    // 监听结束
    @Override
    public void onAnimationEnd(Animator animation) {
        if (!starter.productActivity.firstLoad) {// 第一次执行
            starter.productActivity.firstLoad = true;
        }
    }
}

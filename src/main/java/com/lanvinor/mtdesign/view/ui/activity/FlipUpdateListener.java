/*
 * Maps the animator's value onto a two-half flip. The first half turns and shrinks fromView, and
 * the second half hides fromView, shows toView and grows it. The exact final value restores both
 * views to no rotation and full scale.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class FlipUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    final FlipAnimationStarter starter;

    FlipUpdateListener(FlipAnimationStarter starter) {
        this.starter = starter;
    }

    /// animation by 0 -> 1
    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float v = (Float) animation.getAnimatedValue();
        if (v == 1.0) {
            ViewHelper.setRotationY(starter.fromView, 0);
            ViewHelper.setScaleX(starter.fromView, 1);
            ViewHelper.setScaleY(starter.fromView, 1);
            starter.fromView.setVisibility(View.GONE);
            ViewHelper.setRotationY(starter.toView, 0);
            ViewHelper.setScaleX(starter.toView, 1);
            ViewHelper.setScaleY(starter.toView, 1);
            starter.toView.setVisibility(View.VISIBLE);
        } else if (v >= 0.5 && v < 1.0) {
            starter.fromView.setVisibility(View.GONE);
            starter.toView.setVisibility(View.VISIBLE);
            // Scale runs from 0.6 at v = 0.5 to 1.0 at v = 1. Rotation runs from 270 to 360
            // degrees, which is the same angle as 0, so toView ends face-on.
            float s = 0.6f + (v - 0.5f) * 0.8f;
            ViewHelper.setScaleX(starter.toView, s);
            ViewHelper.setScaleY(starter.toView, s);
            ViewHelper.setRotationY(starter.toView, (v + 1) * 180);
        } else if (v < 0.5) {
            starter.fromView.setVisibility(View.VISIBLE);
            starter.toView.setVisibility(View.GONE);
            // Scale runs from 1 at v = 0 to 0.6 at v = 0.5, while rotation goes from 0 to 90
            // degrees, so fromView is edge-on when the views switch.
            float s = 1 - 0.8f * v;
            ViewHelper.setScaleX(starter.fromView, s);
            ViewHelper.setScaleY(starter.fromView, s);
            ViewHelper.setRotationY(starter.fromView, v * 180);
        }
    }
}

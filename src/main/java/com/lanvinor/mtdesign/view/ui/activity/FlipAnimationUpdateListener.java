/*
 * Animates a card-style flip between two region views, driven by the animator's value. Below 0.5
 * only the back view is visible, shrinking and turning; from 0.5 the front view replaces it; at
 * exactly 1, rotation and scale are reset on both views and only the front stays visible.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;
import com.nineoldandroids.animation.ValueAnimator;
import com.nineoldandroids.view.ViewHelper;

class FlipAnimationUpdateListener implements ValueAnimator.AnimatorUpdateListener
{
    final DesignFlipStarter starter;

    FlipAnimationUpdateListener(DesignFlipStarter starter)
    {
        this.starter = starter;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator)
    {
        float progress = (Float)animator.getAnimatedValue();

        // First half turns the back view away, second half turns the front view in.
        if (progress == 1.0D)
        {
            // At exactly 1, every transform is reset, so neither view is left rotated or scaled.
            ViewHelper.setRotationY(this.starter.backView, 0.0F);
            ViewHelper.setScaleX(this.starter.backView, 1.0F);
            ViewHelper.setScaleY(this.starter.backView, 1.0F);
            this.starter.backView.setVisibility(View.GONE);
            ViewHelper.setRotationY(this.starter.frontView, 0.0F);
            ViewHelper.setScaleX(this.starter.frontView, 1.0F);
            ViewHelper.setScaleY(this.starter.frontView, 1.0F);
            this.starter.frontView.setVisibility(View.VISIBLE);
        }
        else if (progress >= 0.5D && progress < 1.0D)
        {
            this.starter.backView.setVisibility(View.GONE);
            this.starter.frontView.setVisibility(View.VISIBLE);
            // Front scale grows from 0.6 at progress 0.5 to just under 1.0. At 0.75 it is 0.6 +
            // 0.25 * 0.8 = 0.8.
            float frontScale = 0.6F + (progress - 0.5F) * 0.8F;
            ViewHelper.setScaleX(this.starter.frontView, frontScale);
            ViewHelper.setScaleY(this.starter.frontView, frontScale);
            // Rotation here runs from 270 to nearly 360 degrees. At 0.75 it is 180 * 1.75 = 315.
            ViewHelper.setRotationY(this.starter.frontView, 180.0F * (1.0F + progress));
        }
        else if (progress < 0.5D)
        {
            this.starter.backView.setVisibility(View.VISIBLE);
            this.starter.frontView.setVisibility(View.GONE);
            // As progress nears 0.5, back scale falls from 1.0 towards 0.6 and rotation rises from
            // 0 towards 90 degrees. At 0.25, scale is 0.8 and rotation is 45.
            float backScale = 1.0F - 0.8F * progress;
            ViewHelper.setScaleX(this.starter.backView, backScale);
            ViewHelper.setScaleY(this.starter.backView, backScale);
            ViewHelper.setRotationY(this.starter.backView, 180.0F * progress);
        }
    }
}

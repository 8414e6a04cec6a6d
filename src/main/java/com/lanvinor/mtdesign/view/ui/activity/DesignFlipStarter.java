/*
 * A Runnable that starts the activity's shared pulseAnimator after attaching a
 * FlipAnimationEndListener and a FlipAnimationUpdateListener, both bound to this starter's front
 * and back region views.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.view.widget.design.StyleRegionView;

class DesignFlipStarter implements Runnable
{
    final DesignActivity activity;
    final StyleRegionView frontView;
    final StyleRegionView backView;

    DesignFlipStarter(DesignActivity activity, StyleRegionView frontView, StyleRegionView backView)
    {
        this.activity = activity;
        this.frontView = frontView;
        this.backView = backView;
    }

    @Override
    public void run()
    {
        this.activity.pulseAnimator.addListener(new FlipAnimationEndListener(this));
        this.activity.pulseAnimator.addUpdateListener(new FlipAnimationUpdateListener(this));
        this.activity.pulseAnimator.start();
    }
}

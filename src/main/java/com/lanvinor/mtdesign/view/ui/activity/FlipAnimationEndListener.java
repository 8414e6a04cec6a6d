/*
 * When the flip animation ends, and only if isFirstLoad was cleared, it releases the region mask
 * and shows the drag prompt if the front view has no tagged photo. It then sets isFirstLoad back
 * to true so another flip can start.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class FlipAnimationEndListener extends AnimatorListenerAdapter
{
    final DesignFlipStarter starter;

    FlipAnimationEndListener(DesignFlipStarter starter)
    {
        this.starter = starter;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        if (!this.starter.activity.isFirstLoad)
        {
            this.starter.activity.releaseRegionMask();

            if (!this.starter.frontView.hasTaggedPhoto())
            {
                this.starter.activity.showDragPrompt();
            }

            this.starter.activity.isFirstLoad = true;
        }
    }
}

/*
 * Clears a container once the last of a group of animations ends, by counting down the owner's
 * shared pendingAnimCount.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.view.ViewGroup;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class RemoveViewsListener extends AnimatorListenerAdapter {
    final ViewGroup container;
    final StyleRegionView owner;

    RemoveViewsListener(StyleRegionView owner, ViewGroup container) {
        super();
        this.owner = owner;
        this.container = container;
    }

    public void onAnimationEnd(Animator animation) {
        --this.owner.pendingAnimCount;
        // With pendingAnimCount set to 3 beforehand, the three ends bring it to 2, 1 and 0, and
        // only the third clears the container.
        if (this.owner.pendingAnimCount <= 0) {
            this.container.removeAllViews();
        }
    }
}

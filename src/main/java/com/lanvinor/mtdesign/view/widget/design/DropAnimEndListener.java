/*
 * Removes the given drag image from the controller's container once animateOut's type 1 falling
 * animation ends, so the copy does not stay on screen.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.widget.ImageView;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DropAnimEndListener extends AnimatorListenerAdapter {
    final PlanDragController controller;
    final ImageView view;

    DropAnimEndListener(PlanDragController controller, ImageView view) {
        this.controller = controller;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        controller.removeDragView(view);
    }
}

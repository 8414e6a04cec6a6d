/*
 * Chains the second design-guide tab's stages: when the hand slide-in animator ends, it starts the
 * bobbing arrows and then the center frame animation on the same fragment.
 */
package app.design;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class GesturesAnimationEndListener extends AnimatorListenerAdapter {
    final HowToDesignTabTwoFragment fragment;

    GesturesAnimationEndListener(HowToDesignTabTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.startArrowAnimation();
        fragment.startCenterAnimation();
    }
}

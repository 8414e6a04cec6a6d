/*
 * Links the two stages of the third design-guide tab: when the shirt wobble set ends, including
 * when it is cancelled, it starts the center image's tip, fall and fade.
 */
package app.design;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class ShakeEndListener extends AnimatorListenerAdapter {
    final HowToDesignTabThreeFragment fragment;

    ShakeEndListener(HowToDesignTabThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        fragment.moveCenterImage();
    }
}

package app.design;

import android.view.animation.Animation;

/**
 * When the frame of the third help page has turned, the letters drop out of view.
 */
class FrameRotateAnimationListener implements Animation.AnimationListener {

    final HelpTabThreeFragment fragment;

    FrameRotateAnimationListener(HelpTabThreeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.playDownAnimations();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

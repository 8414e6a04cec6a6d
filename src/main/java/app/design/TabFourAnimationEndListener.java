package app.design;

import android.view.animation.Animation;

/**
 * When the gesture of the fourth how-to page has moved, the large image and its half-size copy
 * play the spread animation.
 */
class TabFourAnimationEndListener implements Animation.AnimationListener {

    final HowToDesignTabFourFragment fragment;

    TabFourAnimationEndListener(HowToDesignTabFourFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.spreadBigImage.startAnimation(fragment.spreadBigAnimation);
        fragment.spreadSmallImage.startAnimation(fragment.spreadSmallAnimation);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

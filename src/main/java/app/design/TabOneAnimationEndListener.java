package app.design;

import android.view.View;
import android.view.animation.Animation;

/**
 * The gesture image of the first how-to page is shown while its animation runs and hidden when
 * it ends.
 */
class TabOneAnimationEndListener implements Animation.AnimationListener {

    final HowToDesignTabOneFragment fragment;

    TabOneAnimationEndListener(HowToDesignTabOneFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        fragment.gesturesImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.gesturesImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

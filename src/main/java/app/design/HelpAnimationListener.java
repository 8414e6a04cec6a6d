package app.design;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the first help page's gesture animation ends, the page switches to its second frame: the
 * second image is shown and the gesture and the first image are hidden.
 */
class HelpAnimationListener implements Animation.AnimationListener {

    final DesignHelpFragment fragment;

    HelpAnimationListener(DesignHelpFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.gestureImage.setVisibility(View.INVISIBLE);
        fragment.vOneImage.setVisibility(View.INVISIBLE);
        fragment.vTwoImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

package app.design;

import android.view.View;
import android.view.animation.Animation;

/**
 * When the spread animation of the second help page ends, the menu image hidden for the spread is
 * shown again.
 */
class SpreadAnimationListener implements Animation.AnimationListener {

    final HelpTabTwoFragment fragment;

    SpreadAnimationListener(HelpTabTwoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        fragment.menuImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}

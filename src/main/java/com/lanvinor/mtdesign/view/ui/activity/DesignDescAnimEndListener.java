package com.lanvinor.mtdesign.view.ui.activity;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorListenerAdapter;

class DesignDescAnimEndListener extends AnimatorListenerAdapter
{
    final DesignDescActivity activity;

    DesignDescAnimEndListener(DesignDescActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animator)
    {
        // Once the icon has reached the cart it is detached again, as initData leaves it. The
        // views are null when the screen was released while the animation ran.
        if (this.activity.rootFrame != null && this.activity.cartAnimView != null)
        {
            this.activity.rootFrame.removeView(this.activity.cartAnimView);
        }
    }
}

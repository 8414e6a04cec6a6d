/*
 * Plays the third design-guide tab. Two side images pulse larger while fading, and the shirt image
 * wobbles left and right. When that wobble ends, ShakeEndListener calls moveCenterImage, which
 * tips the center image and drops it off the bottom of the screen while fading it. The animator
 * sets are built once in onCreateView, so startAnimations, isAnimating and cancelAnimations only
 * work after the view exists. screenHeight, taken from the display metrics, is the drop distance.
 */
package app.design;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.DesignSpecificationActivity;
import app.ui.BaseFragment;

public class HowToDesignTabThreeFragment extends BaseFragment {
    private DesignSpecificationActivity activity;
    private ImageView leftShakeImage;
    private ImageView rightShakeImage;
    private ImageView shirtImage;
    private ImageView centerImage;

    private int screenHeight;
    private AnimatorSet shakeSet;
    private AnimatorSet rotationSet;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_to_design_tab_three, container, false);
        activity = (DesignSpecificationActivity) getActivity();

        leftShakeImage = (ImageView) view.findViewById(R.id.iv_left_shake);
        rightShakeImage = (ImageView) view.findViewById(R.id.iv_right_shake);
        shirtImage = (ImageView) view.findViewById(R.id.iv_shirt);
        centerImage = (ImageView) view.findViewById(R.id.iv_center_img);

        // Height in pixels; used as the translationY end value so the center image leaves the
        // screen entirely.
        screenHeight = Math.round(activity.getResources().getDisplayMetrics().heightPixels);
        initAnimators();

        return view;
    }

    private void initAnimators() {
        shakeSet = new AnimatorSet();
        ObjectAnimator scaleXShakeLeft = ObjectAnimator.ofFloat(leftShakeImage, "scaleX", 1f, 1.25f);
        // One repeat in the default restart mode: each pulse grows from 1 to 1.25, snaps back and
        // plays a second time.
        scaleXShakeLeft.setRepeatCount(1);
        ObjectAnimator scaleYShakeleft = ObjectAnimator.ofFloat(leftShakeImage, "scaleY", 1f, 1.25f);
        scaleYShakeleft.setRepeatCount(1);
        ObjectAnimator scaleXShakeRight = ObjectAnimator.ofFloat(rightShakeImage, "scaleX", 1f, 1.25f);
        scaleXShakeRight.setRepeatCount(1);
        ObjectAnimator scaleYShakeRight = ObjectAnimator.ofFloat(rightShakeImage, "scaleY", 1f, 1.25f);
        scaleYShakeRight.setRepeatCount(1);
        // The side images fade from opaque to invisible alongside each scale pass.
        ObjectAnimator alphaLeft = ObjectAnimator.ofFloat(leftShakeImage, "alpha", 1f, 0f);
        alphaLeft.setRepeatCount(1);
        ObjectAnimator alphaRight = ObjectAnimator.ofFloat(rightShakeImage, "alpha", 1f, 0f);
        alphaRight.setRepeatCount(1);

        shakeSet.play(scaleXShakeLeft).with(scaleYShakeleft).with(scaleXShakeRight).with(scaleYShakeRight).with(alphaLeft).with(alphaRight);
        // Applies to every child, so each of the six animators runs 1000 ms per pass, about 2000
        // ms with the repeat.
        shakeSet.setDuration(1000);

        rotationSet = new AnimatorSet();
        // The wobble starts 300 ms after startAnimations, while the side images are still pulsing.
        rotationSet.setStartDelay(300);
        ObjectAnimator rotation1 = ObjectAnimator.ofFloat(shirtImage, "rotation", 0f, 5f);
        rotation1.setDuration(100);
        ObjectAnimator rotation2 = ObjectAnimator.ofFloat(shirtImage, "rotation", 5f, 3f);
        rotation2.setDuration(100);
        ObjectAnimator rotation3 = ObjectAnimator.ofFloat(shirtImage, "rotation", 3f, -5f);
        rotation3.setDuration(100);
        ObjectAnimator rotation4 = ObjectAnimator.ofFloat(shirtImage, "rotation", -5f, -3f);
        rotation4.setDuration(100);
        ObjectAnimator rotation5 = ObjectAnimator.ofFloat(shirtImage, "rotation", -3f, 0f);
        rotation5.setDuration(100);
        // Angles run 0, 5, 3, -5, -3, 0 degrees, ending level so a replay starts from rest.
        rotationSet.playSequentially(rotation1, rotation2, rotation3, rotation4, rotation5);
        // The set duration replaces each child's 100 ms, so each of the five steps takes 500 ms
        // and the wobble lasts about 2500 ms after the delay.
        rotationSet.setDuration(500);
        // ShakeEndListener calls moveCenterImage when this set ends.
        rotationSet.addListener(new ShakeEndListener(this));
    }

    public void startAnimations() {
        // Restores opacity because a previous moveCenterImage left the center image fully
        // transparent.
        centerImage.setAlpha(1f);
        shakeSet.start();
        rotationSet.start();
    }

    final void moveCenterImage() {
        // A new AnimatorSet is built for each call and is not kept, so isAnimating and
        // cancelAnimations do not see it.
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator rotationCenter = ObjectAnimator.ofFloat(centerImage, "rotation", 0f, 10f);
        rotationCenter.setDuration(300);
        ObjectAnimator moveCenterY = ObjectAnimator.ofFloat(centerImage, "translationY", 0f, screenHeight);
        moveCenterY.setDuration(500);
        ObjectAnimator alphaCenter = ObjectAnimator.ofFloat(centerImage, "alpha", 1f, 0f);
        alphaCenter.setDuration(500);
        // The 10-degree rotation runs first for 300 ms, then the fade and the drop run together
        // for 500 ms, 800 ms in all.
        set.play(alphaCenter).with(moveCenterY).after(rotationCenter);
        set.start();
    }

    public boolean isAnimating() {
        // True from start until either set ends or is cancelled, including rotationSet's 300 ms
        // start delay.
        return shakeSet.isStarted() || rotationSet.isStarted();
    }

    public void cancelAnimations() {
        // Cancelling a running rotationSet also reports its end, so ShakeEndListener can still
        // launch moveCenterImage.
        shakeSet.cancel();
        rotationSet.cancel();
    }
}

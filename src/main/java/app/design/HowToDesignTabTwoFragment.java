/*
 * Plays the second design-guide tab in two stages. startGesturesAnimation slides the open-hand
 * image up from one screen height below into place. When it ends, GesturesAnimationEndListener
 * starts the two arrows bobbing in opposite directions and the frame animation set as the center
 * image's background. All animators are built once in onCreateView, so the public methods need the
 * view to exist. The arrow set repeats forever, so isAnimating stays true until cancelAnimations
 * runs.
 */
package app.design;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.DesignSpecificationActivity;
import app.ui.BaseFragment;

public class HowToDesignTabTwoFragment extends BaseFragment {
    private DesignSpecificationActivity activity;   //活动容器指针
    private ImageView gesturesOpenImage;
    private ImageView centerImage;
    private ImageView arrowTopImage;
    private ImageView arrowDownImage;

    private int screenHeight;
    private ObjectAnimator gesturesAnimator; //手移动动画
    private ObjectAnimator arrowTopAnimator; //上箭头动画
    private ObjectAnimator arrowDownAnimator; //下箭头动画
    private AnimatorSet arrowSet;
    private AnimationDrawable centerAnimation; //中间画面动画

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_to_design_tab_two, container, false);
        activity = (DesignSpecificationActivity) getActivity();
        gesturesOpenImage = (ImageView) view.findViewById(R.id.iv_gestures_open);
        centerImage = (ImageView) view.findViewById(R.id.iv_center_img);
        arrowTopImage = (ImageView) view.findViewById(R.id.iv_arrow_top);
        arrowDownImage = (ImageView) view.findViewById(R.id.iv_arrow_down);
        // Pixel height used as the starting translationY, which places the hand image off the
        // bottom of the screen.
        screenHeight = Math.round(activity.getResources().getDisplayMetrics().heightPixels);
        initAnimators();
        return view;
    }

    /**
     * 初始化动画
     */
    private void initAnimators() {
        gesturesAnimator = ObjectAnimator.ofFloat(gesturesOpenImage, "translationY", screenHeight, 0);
        // Requires the layout to give iv_center_img an animation-list background, otherwise this
        // cast fails.
        centerAnimation = (AnimationDrawable) centerImage.getBackground();
        gesturesAnimator.setDuration(1000);
        arrowSet = new AnimatorSet();
        arrowTopAnimator = ObjectAnimator.ofFloat(arrowTopImage, "translationY", 0, -20);
        arrowTopAnimator.setDuration(500);
        // An infinite reverse repeat moves the top arrow up 20 px and back every 1000 ms until
        // cancelled.
        arrowTopAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arrowTopAnimator.setRepeatMode(ValueAnimator.REVERSE);
        // Mirrors the top arrow by moving down 20 px, so the two arrows part and meet together.
        arrowDownAnimator = ObjectAnimator.ofFloat(arrowDownImage, "translationY", 0, 20);
        arrowDownAnimator.setDuration(500);
        arrowDownAnimator.setRepeatCount(ValueAnimator.INFINITE);
        arrowDownAnimator.setRepeatMode(ValueAnimator.REVERSE);
        arrowSet.play(arrowTopAnimator).with(arrowDownAnimator);
        // This listener is the only link from the hand slide to the arrow and center animations.
        gesturesAnimator.addListener(new GesturesAnimationEndListener(this));
    }

    public void startGesturesAnimation() {
        gesturesAnimator.start();
    }

    final void startArrowAnimation() {
        arrowSet.start();
    }

    final void startCenterAnimation() {
        centerAnimation.start();
    }

    public boolean isAnimating() {
        return gesturesAnimator.isStarted() || arrowSet.isStarted() || centerAnimation.isRunning();
    }

    public void cancelAnimations() {
        // Cancelling a running hand animator also reports its end, which starts the arrows and the
        // frame animation; the lines after this one must stay after it so they stop those again.
        gesturesAnimator.cancel();
        arrowSet.cancel();
        // Resets to the first frame before stopping, so the center image does not freeze
        // mid-sequence.
        centerAnimation.selectDrawable(0);
        centerAnimation.stop();
    }
}

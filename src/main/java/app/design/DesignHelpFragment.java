/*
 * First page of the design help guide. It fades in the edit area once, then plays a slide
 * animation on the gesture image and the first marker image, with the second image hidden. The
 * animation field holds the current slide animation, with HelpAnimationListener attached.
 * HelpTabOneTouchListener is set on the two touch areas, and both listeners hold this fragment.
 * isAnimating and cancelAnimation expose the state of that field to callers.
 */
package app.design;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.DesignHelpActivity;

/******************************************************************************
 * 设计帮助第一页
 *******************************************************************************/
public class DesignHelpFragment extends Fragment {

    DesignHelpActivity activity;

    ImageView gestureImage;
    ImageView vOneImage;
    ImageView vTwoImage;

    Animation animation;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_design_help_tab_one, container, false);

        this.activity = (DesignHelpActivity) getActivity();

        gestureImage = (ImageView) view.findViewById(R.id.ivGesture);
        vOneImage = (ImageView) view.findViewById(R.id.ivVone);
        vTwoImage = (ImageView) view.findViewById(R.id.ivVTwo);

        // 透明度渐入动画
        Animation animation = AnimationUtils.loadAnimation(activity, R.anim.guide_alpha_in);

        // 设置触摸事件
        view.findViewById(R.id.view_1).setOnTouchListener(touchListener);
        view.findViewById(R.id.view_2).setOnTouchListener(touchListener);

        // 编辑区域播放渐入动画
        view.findViewById(R.id.layout_edit_area).startAnimation(animation);

        // 初始化一次图片切换
        playIntroAnimation();

        return view;
    }


    /**
     * 触摸事件回调
     */
    private View.OnTouchListener touchListener = new HelpTabOneTouchListener(this);

    /**
     * 切换设置动画播放
     */
    public void playIntroAnimation() {
        // Resets visibility before each run (second image hidden, gesture and first image shown),
        // so every replay starts from the same state.
        vTwoImage.setVisibility(View.INVISIBLE);
        gestureImage.setVisibility(View.VISIBLE);
        vOneImage.setVisibility(View.VISIBLE);

        // A fresh animation is loaded on each call and started on both images, so they move in
        // step.
        animation = AnimationUtils.loadAnimation(activity, R.anim.design_help_one_trans);
        gestureImage.startAnimation(animation);
        vOneImage.startAnimation(animation);

        animation.setAnimationListener(new HelpAnimationListener(this));
    }

    public void cancelAnimation() {
        animation.cancel();
    }

    public boolean isAnimating() {
        // True only after the current animation has started and before it ends; false before
        // playIntroAnimation has run.
        return animation != null && animation.hasStarted() && !animation.hasEnded();
    }
}

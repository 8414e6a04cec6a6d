/*
 * Shows the first design-guide tab. One translation animation is loaded in onCreateView and
 * started at once on both the gesture and center images. The public methods let the host restart,
 * cancel or query that single shared Animation object, and its end is reported to a
 * TabOneAnimationEndListener.
 */
package app.design;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.DesignSpecificationActivity;
import app.ui.BaseFragment;

/**
 * 设计说明一级页
 */
public class HowToDesignTabOneFragment extends BaseFragment {
    private DesignSpecificationActivity activity;     //活动容器指针
    ImageView gesturesImage;                          //手势图片指针
    private ImageView centerImage;                    //中间画面指针
    private Animation animation;                      //动画

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_how_to_design_tab_one, container, false);
        // Stored before initAnimation, which needs it as the context for loading the animation
        // resource.
        activity = (DesignSpecificationActivity)getActivity();
        gesturesImage = (ImageView) view.findViewById(R.id.iv_gestures);
        centerImage = (ImageView) view.findViewById(R.id.iv_center_img);
        initAnimation();
        // Runs on every view creation, so the animation plays as soon as the tab is inflated.
        startAnimation();
        return view;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // The same Animation instance is given to both images, so cancel and hasStarted cover both
        // at once.
        animation = AnimationUtils.loadAnimation(activity, R.anim.how_to_design_one_trans);
        animation.setAnimationListener(new TabOneAnimationEndListener(this));
    }

    /**
     * 启动动画
     */
    public void startAnimation() {
        gesturesImage.startAnimation(animation);
        centerImage.startAnimation(animation);
    }

    /**
     * 取消动画
     */
    public void cancelAnimation() {
        animation.cancel();
    }

    /**
     * 动画已经开始
     */
    public boolean isAnimationStarted() {
        return animation.hasStarted();
    }
}

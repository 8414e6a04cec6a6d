/*
 * Builds the third help page and runs its animations. playIntroAnimations shows the four letters,
 * spins the frame and shakes both arrows, and a FrameRotateAnimationListener gets the frame
 * rotation's events. playDownAnimations drops the letters out of sight. hasRunningAnimation and
 * cancelAnimations let the host check and stop whatever is playing. A touch on view_1 or view_2
 * closes the activity.
 */
package app.design;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.DesignHelpActivity;

public class HelpTabThreeFragment extends Fragment {

	DesignHelpActivity activity;
	/**
	 * Created before activity is set; this is fine because the listener reads fragment.activity
	 * only when a touch arrives.
	 */
	private View.OnTouchListener touchListener = new HelpTabThreeTouchListener(HelpTabThreeFragment.this);

	FrameLayout frameLayout;
	
	ImageView leftArrow;
	ImageView rightArrow;
	
	ImageView letterL;
	ImageView letterO;
	ImageView letterV;
	ImageView letterE;
	
	Animation frameRotateAnimation;
	Animation sharkAnimation;
	Animation downLeftAnimation;
	Animation downRightAnimation;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_design_help_tab_three, container, false);
		// The host must be a DesignHelpActivity, or this cast throws.
		activity = (DesignHelpActivity)getActivity();
		
		frameLayout = (FrameLayout) view.findViewById(R.id.frame);
		
		leftArrow = (ImageView)view.findViewById(R.id.ivLeftArrow);
		rightArrow = (ImageView)view.findViewById(R.id.ivRightArrow);
		
		// Must run after rightArrow is found, because it sets that view's bitmap.
		flipRightArrow();
		
		letterL = (ImageView) view.findViewById(R.id.ivL);
		letterO = (ImageView) view.findViewById(R.id.ivO);
		letterV = (ImageView) view.findViewById(R.id.ivV);
		letterE = (ImageView) view.findViewById(R.id.ivE);
		
		view.findViewById(R.id.view_5).setVisibility(View.INVISIBLE);
		
		view.findViewById(R.id.view_1).setOnTouchListener(touchListener);
		view.findViewById(R.id.view_2).setOnTouchListener(touchListener);
		
		return view;
	}
	
	
	/**
	 * Letters are made visible first because playDownAnimations leaves them INVISIBLE, so a replay
	 * shows them again.
	 */
	public void playIntroAnimations(){
		letterL.setVisibility(View.VISIBLE);
		letterO.setVisibility(View.VISIBLE);
		letterV.setVisibility(View.VISIBLE);
		letterE.setVisibility(View.VISIBLE);
		
		frameRotateAnimation = AnimationUtils.loadAnimation(activity, R.anim.design_help_frame_rotate);
		frameLayout.startAnimation(frameRotateAnimation);
		
		sharkAnimation = AnimationUtils.loadAnimation(activity, R.anim.design_help_shark);
		// One Animation instance on both arrows keeps them in step; fillAfter keeps them at the
		// final transform once it ends.
		leftArrow.startAnimation(sharkAnimation);
		rightArrow.startAnimation(sharkAnimation);
		
		sharkAnimation.setFillAfter(true);
		
		// Only the frame rotation gets a listener; the arrow shake has none.
		frameRotateAnimation.setAnimationListener(new FrameRotateAnimationListener(HelpTabThreeFragment.this));
	}
	
	/**
	 * downLeftAnimation is shared by L and V, and downRightAnimation by O and E.
	 */
	public void playDownAnimations(){
		downLeftAnimation = AnimationUtils.loadAnimation(activity, R.anim.design_help_three_down_l);
		downRightAnimation = AnimationUtils.loadAnimation(activity, R.anim.design_help_three_down_r);
		
		letterL.startAnimation(downLeftAnimation);
		letterO.startAnimation(downRightAnimation);
		letterV.startAnimation(downLeftAnimation);
		letterE.startAnimation(downRightAnimation);
		
		// Hiding the letters right after starting still lets each drop play, since Android keeps
		// drawing a view that becomes invisible while an animation is running on it, and leaves
		// them hidden after it ends.
		letterL.setVisibility(View.INVISIBLE);
		letterO.setVisibility(View.INVISIBLE);
		letterV.setVisibility(View.INVISIBLE);
		letterE.setVisibility(View.INVISIBLE);
	}
	
	
	/**
	 * A null field, meaning not loaded yet, counts as not running; a finished animation has
	 * hasEnded true and also counts as not running.
	 */
	public boolean hasRunningAnimation(){
		return (frameRotateAnimation != null && frameRotateAnimation.hasStarted() && !frameRotateAnimation.hasEnded())
				|| (sharkAnimation != null && sharkAnimation.hasStarted() && !sharkAnimation.hasEnded())
				|| (downLeftAnimation != null && downLeftAnimation.hasStarted() && !downLeftAnimation.hasEnded())
				|| (downRightAnimation != null && downRightAnimation.hasStarted() && !downRightAnimation.hasEnded());
	}
	
	
	/**
	 * The intro animation fields must be non-null here; the drop ones are null until the frame
	 * rotation has ended. Afterwards the two drop-animation fields are left null.
	 */
	public void cancelAnimations() {
		frameRotateAnimation.cancel();
		if (downLeftAnimation != null) downLeftAnimation.cancel();
		sharkAnimation.cancel();
		if (downRightAnimation != null) downRightAnimation.cancel();
		
		// Clearing them makes hasRunningAnimation ignore the cancelled drops.
		downLeftAnimation = null;
		downRightAnimation = null;
	}
	
	
	
	private void flipRightArrow() {		
		// The shake_up image is turned 180 degrees so the right arrow faces the other way; a half
		// turn keeps the width and height the same.
		Bitmap modelImage = BitmapFactory.decodeResource(getResources(), R.drawable.shake_up);
		Matrix rotateMatrix = new Matrix();
		rotateMatrix.setRotate(180);
		Bitmap transformedImage = Bitmap.createBitmap(modelImage, 0, 0, modelImage.getWidth(), modelImage.getHeight(), rotateMatrix, true);
		rightArrow.setImageBitmap(transformedImage);
	}	
}

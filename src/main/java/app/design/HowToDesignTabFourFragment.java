/*
 * Builds the fourth design-guide page, which shows a gesture hint. onCreateView sets the small
 * spread image to a half-size copy of the big one and loads the animations without starting any.
 * The host calls playGestures to run the translation on the gesture image, and a
 * TabFourAnimationEndListener gets that animation's events. isTransStarted and
 * cancelTransAnimation let the host check and stop it. The host must be a
 * DesignSpecificationActivity.
 */
package app.design;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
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

public class HowToDesignTabFourFragment extends BaseFragment {

	private ImageView gesturesImage;
	private Animation transAnimation;
	private DesignSpecificationActivity activity;
	
	ImageView spreadBigImage;
	ImageView spreadSmallImage;

	Animation spreadBigAnimation;
	Animation spreadSmallAnimation;
	
	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_how_to_design_tab_four, container, false);
		activity = (DesignSpecificationActivity)this.getActivity();
		gesturesImage = (ImageView) view.findViewById(R.id.iv_gestures);
		spreadBigImage = (ImageView)view.findViewById(R.id.iv_spread_big);
		spreadSmallImage = (ImageView)view.findViewById(R.id.iv_spread_small);
		// The big image's drawable must be a BitmapDrawable, or this cast throws; this step also
		// halves the size, for example 200x100 to 100x50.
		spreadSmallImage.setImageBitmap(scaleBitmap(((BitmapDrawable)spreadBigImage.getDrawable()).getBitmap()));
		startAnimations();
		return view;
	}
	
	
	/**
	 * Only loads the animations; nothing is started here. No method of this class starts the two
	 * spread animations.
	 */
	private void startAnimations(){
		transAnimation = AnimationUtils.loadAnimation(activity, R.anim.how_to_design_four_trans);
		spreadBigAnimation = AnimationUtils.loadAnimation(activity, R.anim.design_help_spread);
		spreadSmallAnimation = AnimationUtils.loadAnimation(activity, R.anim.design_help_spread);
		
		transAnimation.setAnimationListener(new TabFourAnimationEndListener(HowToDesignTabFourFragment.this));
	}
	
	private Bitmap scaleBitmap(Bitmap originalBitmap){
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.postScale(0.5f, 0.5f);
		Bitmap scaledBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), scaleMatrix, true);
		return scaledBitmap;
	}
	
	public void playGestures(){
		gesturesImage.startAnimation(transAnimation);
	}
	
	/**
	 * hasStarted stays true after the animation ends, so this reports whether playGestures has
	 * run, not whether it is still moving.
	 */
	public boolean isTransStarted(){
		return transAnimation.hasStarted();
	}
	
	public void cancelTransAnimation(){
		transAnimation.cancel();
	}
}

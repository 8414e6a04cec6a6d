/*
 * Builds the second help page, whose effect is a spread. playSpreadAnimations hides the menu
 * image, fills the small image with a half-size copy of the big image's bitmap, and runs the
 * spread animation on both images; SpreadAnimationListener is attached to the big one.
 * hasRunningSpread and cancelSpreadAnimations let the host check and stop the effect. A touch on
 * view_1 or view_2 closes the activity.
 */
package app.design;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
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

public class HelpTabTwoFragment extends Fragment {

	DesignHelpActivity activity;
	private View.OnTouchListener touchListener = new HelpTabTwoTouchListener(HelpTabTwoFragment.this);

	ImageView spreadBigImage;
	ImageView spreadSmallImage;

	ImageView menuImage;

	Animation spreadBigAnimation;
	Animation spreadSmallAnimation;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		final View view = inflater.inflate(R.layout.fragment_design_help_tab_two, container, false);
		spreadBigImage = (ImageView)view.findViewById(R.id.iv_spread_big);
		spreadSmallImage = (ImageView)view.findViewById(R.id.iv_spread_small);
		menuImage = (ImageView) view.findViewById(R.id.ivMenu);
		activity = (DesignHelpActivity)getActivity();
		
		view.findViewById(R.id.view_1).setOnTouchListener(touchListener);		
		view.findViewById(R.id.view_2).setOnTouchListener(touchListener);		
		
		return view;
	}
	
	/**
	 * 缩小Bitmap为原来的一半
	 */
	public Bitmap scaleBitmap(Bitmap originalBitmap){
		Matrix scaleMatrix = new Matrix();
		scaleMatrix.postScale(0.5f, 0.5f);
		Bitmap scaledBitmap = Bitmap.createBitmap(originalBitmap, 0, 0, originalBitmap.getWidth(), originalBitmap.getHeight(), scaleMatrix, true);
		return scaledBitmap;
	}
	
	public void playSpreadAnimations(){
		menuImage.setVisibility(View.GONE);
		// The big image's drawable must be a BitmapDrawable, or this cast throws.
		spreadSmallImage.setImageBitmap(scaleBitmap(((BitmapDrawable)spreadBigImage.getDrawable()).getBitmap()));		
		spreadBigAnimation = AnimationUtils.loadAnimation(activity, R.anim.design_help_spread);
		// Each image gets its own loaded instance, so hasRunningSpread can check them separately.
		spreadSmallAnimation = AnimationUtils.loadAnimation(activity, R.anim.design_help_spread);
		spreadBigImage.startAnimation(spreadBigAnimation);
		spreadSmallImage.startAnimation(spreadSmallAnimation);
		
		spreadBigAnimation.setAnimationListener(new SpreadAnimationListener(HelpTabTwoFragment.this));
	}
	
	public boolean hasRunningSpread(){
		// Missing animations are loaded but not started, so a check before playSpreadAnimations
		// returns false instead of failing on null.
		if (spreadBigAnimation == null) spreadBigAnimation = AnimationUtils.loadAnimation(activity, R.anim.design_help_spread);
		if (spreadSmallAnimation == null) spreadSmallAnimation = AnimationUtils.loadAnimation(activity, R.anim.design_help_spread);
		return (spreadBigAnimation.hasStarted() && !spreadBigAnimation.hasEnded())
				|| (spreadSmallAnimation.hasStarted() && !spreadSmallAnimation.hasEnded());
	}
	
	/**
	 * Both fields must be set first, by playSpreadAnimations or hasRunningSpread.
	 */
	public void cancelSpreadAnimations(){
		spreadBigAnimation.cancel();
		spreadSmallAnimation.cancel();
	}
}

/*
 * Runs a three-page help pager of animated fragments with one icon per page. The three fragments
 * are created once and served by position through HelpPagerAdapter. The listeners built from
 * DesignHelpClickListener and DesignHelpPageListener receive the activity. Each select method
 * highlights its page's icon, starts that page's animation unless it is already running, and
 * cancels the animation running on a neighbouring page. Fragments are found by the tags
 * FragmentPagerAdapter gives them, whose last part is the page position.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;

import com.lanvinor.mtdesign.R;

import java.util.ArrayList;
import java.util.List;

import app.design.DesignHelpFragment;
import app.design.HelpTabThreeFragment;
import app.design.HelpTabTwoFragment;

public class DesignHelpActivity extends FragmentActivity {
	DesignHelpFragment firstHelpFragment;
	HelpTabTwoFragment secondHelpFragment;
	HelpTabThreeFragment thirdHelpFragment;
    private final int pageOne = 0, pageTwo = 1, pageThree = 2;
	private ImageButton icon0,icon1,icon2;
	/**
	 * Pages in pager order; the size check in initPager keeps a second call from adding
	 * duplicates.
	 */
	private List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager helpPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_design_help_main);
		initViews();
		initPager();
	}
	
	
	  /**
	   * The select methods only set their own icon to the selected drawable, so the other icons
	   * keep their previous look unless this resets all three.
	   */
	  protected void resetIconBackgrounds(){
		  icon0.setBackgroundResource(R.drawable.design_help_n);
		  icon1.setBackgroundResource(R.drawable.design_help_n);
		  icon2.setBackgroundResource(R.drawable.design_help_n);
	  }

	protected void initViews(){
		helpPager = findViewById(R.id.viewPager);
		icon0 = findViewById(R.id.ivIcon0);
		icon1 = findViewById(R.id.ivIcon1);
		icon2 = findViewById(R.id.ivIcon2);
		findViewById(R.id.ids_cancel).setOnClickListener(clickListener);
	
	}
	
	protected void initPager(){
		if(fragments.size() == 0){
			fragments.add(new DesignHelpFragment());
			fragments.add(new HelpTabTwoFragment());
			fragments.add(new HelpTabThreeFragment());
		}
		helpPager.setAdapter(new HelpPagerAdapter(getSupportFragmentManager()));
		helpPager.setOnPageChangeListener(pageChangeListener);
	}

	
	/**
	 * Field initialisers run when the activity is constructed, so this listener already exists
	 * when onCreate calls initViews.
	 */
	private View.OnClickListener clickListener = new DesignHelpClickListener(this);
	private ViewPager.OnPageChangeListener pageChangeListener = new DesignHelpPageListener(this);
	
	@SuppressWarnings("deprecation")
	final void selectFirstTab(){
		 icon0.setBackgroundResource(R.drawable.design_help_p);
		 firstHelpFragment = (DesignHelpFragment) getSupportFragmentManager().findFragmentByTag(
		        		"android:switcher:2131492921:0");
		if(!firstHelpFragment.isAnimating()){
			firstHelpFragment.playIntroAnimation();
		}
		secondHelpFragment = (HelpTabTwoFragment) getSupportFragmentManager().findFragmentByTag(
		        		"android:switcher:2131492921:1");
		// Page two may not have been created yet, hence the null check before cancelling its
		// spread.
		if(secondHelpFragment != null && secondHelpFragment.hasRunningSpread()){
			secondHelpFragment.cancelSpreadAnimations();
		}
	}
	
	@SuppressWarnings("deprecation")
	final void selectSecondTab(){
		 icon1.setBackgroundResource(R.drawable.design_help_p);
		thirdHelpFragment = (HelpTabThreeFragment) getSupportFragmentManager().findFragmentByTag(
				"android:switcher:2131492921:2");
		if(thirdHelpFragment != null && thirdHelpFragment.hasRunningAnimation()){
	        thirdHelpFragment.cancelAnimations();
		}
		secondHelpFragment = (HelpTabTwoFragment) getSupportFragmentManager().findFragmentByTag(
				"android:switcher:2131492921:1");
		if(!secondHelpFragment.hasRunningSpread()){
			secondHelpFragment.playSpreadAnimations();
		}
		firstHelpFragment = (DesignHelpFragment) getSupportFragmentManager().findFragmentByTag(
				"android:switcher:2131492921:0");
		if(firstHelpFragment != null && firstHelpFragment.isAnimating()){
			firstHelpFragment.cancelAnimation();
		}
	}
	
	@SuppressWarnings("deprecation")
	final void selectThirdTab(){
		 icon2.setBackgroundResource(R.drawable.design_help_p);
		thirdHelpFragment = (HelpTabThreeFragment) getSupportFragmentManager().findFragmentByTag(
		        		"android:switcher:2131492921:2");
		if(!thirdHelpFragment.hasRunningAnimation()){
			thirdHelpFragment.playIntroAnimations();
		}
		secondHelpFragment = (HelpTabTwoFragment) getSupportFragmentManager().findFragmentByTag(
		        		"android:switcher:2131492921:1");
		if(secondHelpFragment != null && secondHelpFragment.hasRunningSpread()){
			secondHelpFragment.cancelSpreadAnimations();
		}
	}
	
	/**
	 * getItem returns null for any position past the end of the list.
	 */
	class HelpPagerAdapter extends FragmentPagerAdapter {
		public HelpPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}
		@Override
		public Fragment getItem(int position) {
			return (fragments != null && fragments.size() > position) ? fragments.get(position) : null;
		}
	}
	
}

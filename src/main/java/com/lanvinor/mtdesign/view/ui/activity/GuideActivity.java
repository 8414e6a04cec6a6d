/*
 * Runs a three-page introduction in a ViewPager. onCreate finds the views and builds the fragment
 * list, then initPager attaches the fragment adapter and a page-change listener. Both that
 * listener and the click listener are built with a reference to this activity. The three showStep
 * methods switch the numbered button text, the third and fourth icons, and the slider and button
 * rows between states.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lanvinor.mtdesign.R;

import java.util.ArrayList;
import java.util.List;

public class GuideActivity extends FragmentActivity {

	ViewPager viewPager;
	LinearLayout sliderLayout, buttonLayout;
	private Button firstButton;
	private ImageView thirdIcon, fourthIcon;
	final int pageFirst = 0, pageSecond = 1, pageThird = 2;

	private List<Fragment> fragments = new ArrayList<Fragment>();
	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide_main);

		initViews();
		initPager();
	}

	/**
	 * First state: the button reads 1, and only the fourth icon and the slider row are visible.
	 */
	final void showStepOne() {
		firstButton.setText("1");
		thirdIcon.setVisibility(View.GONE);
		fourthIcon.setVisibility(View.VISIBLE);
		sliderLayout.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.GONE);
	}

	/**
	 * Second state: the button reads 2, both icons are visible and the slider row is still shown.
	 */
	final void showStepTwo() {
		firstButton.setText("2");
		thirdIcon.setVisibility(View.VISIBLE);
		fourthIcon.setVisibility(View.VISIBLE);
		sliderLayout.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.GONE);
	}

	/**
	 * Third state swaps the slider row for the button row and shows only the third icon. The
	 * button text stays as the previous step left it.
	 */
	final void showStepThree() {
		sliderLayout.setVisibility(View.GONE);
		buttonLayout.setVisibility(View.VISIBLE);

		fourthIcon.setVisibility(View.GONE);
		thirdIcon.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		firstButton = (Button) findViewById(R.id.ivIcon0);
		sliderLayout = (LinearLayout) findViewById(R.id.layoutSlider);
		buttonLayout = (LinearLayout) findViewById(R.id.layoutBtn);
		sliderLayout.setVisibility(View.VISIBLE);
		findViewById(R.id.btnAdd).setOnClickListener(clickListener);
		thirdIcon = (ImageView) findViewById(R.id.ivIcon3);
		fourthIcon = (ImageView) findViewById(R.id.ivIcon4);

		thirdIcon.setOnClickListener(clickListener);
		fourthIcon.setOnClickListener(clickListener);
		// The third icon starts INVISIBLE, which keeps its space in the layout, while the step
		// methods hide it with GONE.
		thirdIcon.setVisibility(View.INVISIBLE);
		fourthIcon.setVisibility(View.VISIBLE);
		buttonLayout.setVisibility(View.GONE);

		// Fragments are added only when the list is empty, so a repeated call cannot duplicate
		// pages.
		if (fragments.size() == 0) {
			fragments.add(new GuideFirstFragment());
			fragments.add(new GuideSecondFragment());
			fragments.add(new GuideThirdFragment());
		}
	}

	private void initPager() {
		viewPager.setAdapter(new GuidePagerAdapter(getSupportFragmentManager()));
		viewPager.setOnPageChangeListener(pageChangeListener);
	}

	class GuidePagerAdapter extends FragmentPagerAdapter {

		public GuidePagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Returns null for a position past the end of the list. FragmentPagerAdapter requests
			// only positions below getCount.
			return fragments != null && fragments.size() > position ? fragments
					.get(position) : null;
		}
	}

	/**
	 * Field initializers run at construction, before onCreate, so initViews and initPager already
	 * see these listeners even though they are declared last.
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new GuidePageChangeListener(this);

	private View.OnClickListener clickListener = new GuideClickListener(this);
}

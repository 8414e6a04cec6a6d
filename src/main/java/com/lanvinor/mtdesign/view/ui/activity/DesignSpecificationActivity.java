/*
 * Shows a two-tab guide: the about tab loads a web page into a WebView with JavaScript enabled and
 * caching off, and the how-to tab is a four-page pager of animated step fragments with a dot
 * indicator. initPager replaces the pager's private scroller through reflection with
 * FixedDurationScroller so page changes take 800 ms. From onStart to onStop a single-thread
 * scheduler runs autoScrollTask every 3 seconds. The refresh methods start the animation on the
 * page in view and cancel it on the neighbouring pages, finding each fragment by the tag
 * FragmentPagerAdapter gives it.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.Scroller;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.widget.LittleDotMulti;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import constant.AppConfig;
import app.design.HowToDesignTabFourFragment;
import app.design.HowToDesignTabOneFragment;
import app.design.HowToDesignTabThreeFragment;
import app.design.HowToDesignTabTwoFragment;

public class DesignSpecificationActivity extends FragmentActivity {
	ProgressBar progressBar;
	private TextView aboutTab, howToTab;
	int tabIndex, currentTab = 0;
	private WebView webView;
	ViewPager viewPager;
	private HowToDesignTabOneFragment aboutFragment;
	private HowToDesignTabTwoFragment stepOneFragment;
	private HowToDesignTabThreeFragment stepTwoFragment;
	private HowToDesignTabFourFragment stepThreeFragment;
	public static final int TAB_ABOUT = 0, TAB_HOW = 1;
	private LittleDotMulti dotIndicator;
	private final int requestCode = 999;

	private final static int PAGE_ZERO = 0;
	private final static int PAGE_ONE = 1;
	private final static int PAGE_TWO = 2;
	private final static int PAGE_THREE = 3;

	private List<Fragment> fragments = new ArrayList<Fragment>();

	int currentPage = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_design_specification);
		initViews();
		initPager();
		selectTab(currentTab);
		selectPage(currentPage);
	}

	/**
	 * Handler(Callback) binds to the looper of the thread creating the activity, so the messages
	 * it handles run on that thread.
	 */
	Handler handler = new Handler(new DesignSpecificationHandlerCallback(this));

	protected void initViews() {
		dotIndicator = findViewById(R.id.dotMulti);
		// Four dots, one for each step fragment added in initPager.
		dotIndicator.setCount(4);
		dotIndicator.setDColor(getResources().getColor(R.color.fourColor));
		dotIndicator.setFocusColor(getResources().getColor(R.color.sixColor));
		webView = findViewById(R.id.webView);
		viewPager = findViewById(R.id.viewPager);

		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadsImagesAutomatically(true);
		// LOAD_NO_CACHE fetches the page from the network on every load.
		webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
		progressBar = findViewById(R.id.processBar);
		// Uses the 0–100 scale on which WebView reports loading progress.
		progressBar.setMax(100);
		webView.setWebChromeClient(new DesignSpecificationChromeClient(this));
		webView.setWebViewClient(new DesignSpecificationWebViewClient(this));
	}

	private View.OnClickListener clickListener = new DesignSpecificationClickListener(this);

	private ViewPager.OnPageChangeListener pageChangeListener = new DesignSpecificationPageListener(this);

	protected void initPager() {
		findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		aboutTab = findViewById(R.id.tv_about_mei_t);
		aboutTab.setOnClickListener(clickListener);
		howToTab = findViewById(R.id.tv_how_to_design);
		howToTab.setOnClickListener(clickListener);
		// The size check keeps a second call from adding duplicate pages.
		if (fragments.size() == 0) {
			fragments.add(new HowToDesignTabOneFragment());
			fragments.add(new HowToDesignTabTwoFragment());
			fragments.add(new HowToDesignTabThreeFragment());
			fragments.add(new HowToDesignTabFourFragment());
		}
		viewPager.setAdapter(new SpecPagerAdapter(getSupportFragmentManager()));
		viewPager.addOnPageChangeListener(pageChangeListener);
		// swap the pager's internal scroller for one with a slower, fixed duration
		try {
			Field mScroller;
			// If the field cannot be found or set, the exception is caught and the pager keeps its
			// default scroll timing.
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			scroller = new FixedDurationScroller(viewPager.getContext(),
					new AccelerateInterpolator());
			mScroller.set(viewPager, scroller);
			// The scroller reads its duration each time a scroll starts, so setting it after
			// installation still applies to every page change.
			scroller.setDuration(800);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private FixedDurationScroller scroller;
	private ScheduledExecutorService scheduler;

	/**
	 * Choosing the about tab reloads its web page every time; the how-to tab only swaps the text
	 * colours.
	 */
	final void selectTab(int index) {
		currentTab = index;
		findViewById(R.id.tv_about_mei_t).setSelected(index == TAB_ABOUT);
		findViewById(R.id.tv_how_to_design).setSelected(index == TAB_HOW);
		if (index == TAB_ABOUT) {
			aboutTab.setTextColor(getResources().getColor(R.color.oneColor));
			howToTab.setTextColor(getResources().getColor(R.color.sixColor));
			webView.loadUrl(AppConfig.baiduUrl);
		} else if (index == TAB_HOW) {
			aboutTab.setTextColor(getResources().getColor(R.color.sixColor));
			howToTab.setTextColor(getResources().getColor(R.color.oneColor));
		}
	}

	/**
	 * Only moves the dot highlight; it does not change the pager's page.
	 */
	final void selectPage(int index) {
		currentPage = index;
		dotIndicator.setFocusIndex(index);
	}

	/**
	 * The null checks are needed because FragmentPagerAdapter only creates fragments for pages
	 * that have been built, so a tag lookup can return null.
	 */
	final void refreshFirstTwoFragments() {
		aboutFragment = (HowToDesignTabOneFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:2131492921:0");
		if (aboutFragment != null) {
			aboutFragment.startAnimation();
		}
		stepOneFragment = (HowToDesignTabTwoFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:2131492921:1");
		if (stepOneFragment != null && stepOneFragment.isAnimating()) {
			stepOneFragment.cancelAnimations();
		}
	}

	final void refreshFirstThreeFragments() {
		stepOneFragment = (HowToDesignTabTwoFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:2131492921:1");
		if (stepOneFragment != null) {
			stepOneFragment.startGesturesAnimation();
		}
		aboutFragment = (HowToDesignTabOneFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:2131492921:0");
		if (aboutFragment != null && aboutFragment.isAnimationStarted()) {
			aboutFragment.cancelAnimation();
		}

		stepTwoFragment = (HowToDesignTabThreeFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:2131492921:2");
		if (stepTwoFragment != null && stepTwoFragment.isAnimating()) {
			stepTwoFragment.cancelAnimations();
		}
	}

	final void refreshLastThreeFragments() {
		stepTwoFragment = (HowToDesignTabThreeFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:2131492921:2");
		if (stepTwoFragment != null) {
			stepTwoFragment.startAnimations();
		}
		stepOneFragment = (HowToDesignTabTwoFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:2131492921:1");
		if (stepOneFragment != null && stepOneFragment.isAnimating()) {
			stepOneFragment.cancelAnimations();
		}
		stepThreeFragment = (HowToDesignTabFourFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:2131492921:3");
		if (stepThreeFragment != null && stepThreeFragment.isTransStarted()) {
			stepThreeFragment.cancelTransAnimation();
		}
	}

	/**
	 * Plays page four's gestures and cancels page three's animations when they are running.
	 */
	final void refreshLastTwoFragments() {
		stepThreeFragment = (HowToDesignTabFourFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:2131492921:3");
		if (stepThreeFragment != null) {
			stepThreeFragment.playGestures();
		}
		stepTwoFragment = (HowToDesignTabThreeFragment) getSupportFragmentManager()
				.findFragmentByTag("android:switcher:2131492921:2");
		if (stepTwoFragment != null && stepTwoFragment.isAnimating()) {
			stepTwoFragment.cancelAnimations();
		}
		if (stepThreeFragment != null && stepThreeFragment.isTransStarted()) {
			stepThreeFragment.cancelTransAnimation();
		}
	}

	private class SpecPagerAdapter extends FragmentPagerAdapter {
		public SpecPagerAdapter(FragmentManager fm) {
			super(fm);
		}

		@Override
		public int getCount() {
			return fragments == null ? 0 : fragments.size();
		}

		@Override
		public Fragment getItem(int position) {
			return (fragments != null && fragments.size() > position) ? fragments
					.get(position) : null;
		}
	}

	/**
	 * Ignores whatever duration the caller asks for and uses its own, 200 ms until setDuration
	 * changes it.
	 */
	public class FixedDurationScroller extends Scroller {
		private int duration = 200;

		public FixedDurationScroller(Context context) {
			super(context);
		}

		public FixedDurationScroller(Context context, Interpolator interpolator) {
			super(context, interpolator);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy,
				int duration) {
			super.startScroll(startX, startY, dx, dy, this.duration);
		}

		@Override
		public void startScroll(int startX, int startY, int dx, int dy) {
			super.startScroll(startX, startY, dx, dy, duration);
		}

		public void setDuration(int duration) {
			this.duration = duration;
		}

		public int getScrollDuration() {
			return duration;
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new executor is created on each start because one that has been shut down cannot take
		// new tasks. The task first runs after 1 second and then every 3 seconds, on the
		// scheduler's thread rather than the UI thread.
		scheduler = Executors.newSingleThreadScheduledExecutor();
		scheduler.scheduleAtFixedRate(autoScrollTask, 1, 3, TimeUnit.SECONDS);
	}

	private final Runnable autoScrollTask = new DesignSpecificationScrollRunnable(this);

	@Override
	protected void onStop() {
		super.onStop();
		// Shutting down stops future runs, though a run already in progress may finish.
		scheduler.shutdown();
	}

}

/*
 * Hosts an image-banner carousel: a ViewPager of ImageViews loaded through Universal Image Loader,
 * a LittleDotMulti page indicator, and a Handler that drives timed auto-scrolling.
 * setOnPageClickListener must run first, because it also looks up the pager and indicator children
 * and sizes the pager. initBanners or setBanners then install an adapter, and release stops the
 * timer and detaches the adapter. With more than one image, the adapter reports a very large page
 * count and starts in the middle, so the user can swipe either way as if the list were endless.
 */
package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import app.ui.FormatUtils;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.NullBitmapDisplayer;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.ITopListRes;

import java.util.ArrayList;

public class BannerFrameLayout extends FrameLayout {

	public BannerFrameLayout(Context context) {
		super(context);
	}

	public BannerFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BannerFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	ViewPager viewPager;
	LittleDotMulti dotIndicator;
	Handler autoPlayHandler;
	/**
	 * Delay in milliseconds between auto-scroll ticks; each startAutoPlay call schedules one
	 * message this far ahead.
	 */
	long autoPlayIntervalMs = 4500;

	private OnClickListener pageClickListener;

	public void setOnPageClickListener(OnClickListener listener) {
		pageClickListener = listener;

		int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
		int control_height = FormatUtils.scaleProportion(screenWidth, 282, 640);

		dotIndicator = (LittleDotMulti) findViewById(R.id.dot_multi);
		dotIndicator.setFocusColor(getResources().getColor(R.color.oneColor));
		viewPager = (ViewPager) findViewById(R.id.view_pager);
		// Sets the pager to the full screen width and a height from FormatUtils.scaleProportion,
		// and hides both pager and dots until banners arrive.
		viewPager.setLayoutParams(new LayoutParams(screenWidth, control_height));
		viewPager.setVisibility(View.GONE);
		dotIndicator.setVisibility(View.GONE);
	}

	public void initBanners(ArrayList<ITopListRes.Top> imageList) {
		// Takes effect only once: when an adapter is already set, the new list is ignored, and
		// setBanners is the path that replaces it.
		if (viewPager.getAdapter() == null) {
			int imageCount = imageList.size();
			// Example: 3 images give 3,000,000 virtual pages. Starting at 1,500,000, which modulo
			// 3 is 0, shows the first image and matches focus index 0 on the dots.
			int contentSize = imageCount * 1000000;
			viewPager.setAdapter(new BannerPagerAdapter(imageList, contentSize));
			viewPager.clearOnPageChangeListeners();
			// initBanners registers BannerPageTimerListener, while setBanners registers
			// BannerPageChangeListener. Clearing first keeps only one listener attached.
			viewPager.addOnPageChangeListener(new BannerPageTimerListener(this, imageCount));
			if (imageCount > 1) {
				viewPager.setCurrentItem(contentSize / 2);
				dotIndicator.setCount(imageCount);
				dotIndicator.setFocusIndex(0);
				dotIndicator.setVisibility(VISIBLE);
				startAutoPlay();
			} else {
				viewPager.setCurrentItem(0);
				dotIndicator.setVisibility(GONE);
			}
			viewPager.setVisibility(VISIBLE);
		}
	}

	public void startAutoPlay() {
		if (autoPlayHandler == null)
			autoPlayHandler = new Handler(new BannerAutoScrollCallback(this));
		// Removing any pending message 0 first keeps at most one tick queued, so repeated calls
		// restart the delay rather than speeding up scrolling.
		autoPlayHandler.removeMessages(0);
		autoPlayHandler.sendMessageDelayed(Message.obtain(autoPlayHandler, 0), autoPlayIntervalMs);
	}

	public void stopAutoPlay() {
		if (autoPlayHandler != null)
			autoPlayHandler.removeMessages(0);
		// Dropping the handler means the next startAutoPlay builds a new one.
		autoPlayHandler = null;
	}

	public void clearPager() {
		viewPager.clearOnPageChangeListeners();
		viewPager.setAdapter(null);
	}

	public void setBanners(ArrayList<ITopListRes.Top> imageList) {
		int imageCount = imageList.size();
		// An empty list stops auto-play and hides the pager, but leaves the old adapter and the
		// dot indicator in place.
		if (imageCount == 0) {
			stopAutoPlay();
			viewPager.setVisibility(View.GONE);
		} else {
			int contentSize = imageCount * 1000000;
			viewPager.setAdapter(new BannerPagerAdapter(imageList, contentSize));
			viewPager.clearOnPageChangeListeners();
			viewPager.addOnPageChangeListener(new BannerPageChangeListener(this, imageCount));
			if (imageCount > 1) {
				viewPager.setCurrentItem(contentSize / 2);
				dotIndicator.setCount(imageCount);
				dotIndicator.setFocusIndex(0);
				dotIndicator.setVisibility(VISIBLE);
				startAutoPlay();
			} else {
				viewPager.setCurrentItem(0);
				dotIndicator.setVisibility(GONE);
			}
			viewPager.setVisibility(View.VISIBLE);
		}
	}

	public void release() {
		stopAutoPlay();
		clearPager();
	}

	/**
	 * NullBitmapDisplayer sets the bitmap with no display animation. Images are cached in memory
	 * and on disk, and each load waits 100 ms before starting.
	 */
	private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.displayer(new NullBitmapDisplayer())
			.delayBeforeLoading(100)
			.build();

	private ImageLoadingListener imageLoadingListener = new BannerImageLoadingListener(this);

	private class BannerPagerAdapter extends PagerAdapter {

		private final int loopCount;
		private ArrayList<ITopListRes.Top> imageList = new ArrayList<>();

		BannerPagerAdapter(ArrayList<ITopListRes.Top> imageList, int loopCount) {
			this.imageList.addAll(imageList);
			this.loopCount = loopCount;
		}


		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			// Maps the virtual page to a list index; for example, with 3 images page 1,500,004
			// becomes index 1.
			position %= imageList.size();
			ImageView icon = new ImageView(getContext());
			icon.setId(R.id.ivIcon0);
			// The list index is stored as a tag under R.id.ivIcon0, so the view handed to the
			// click listener carries which banner it shows.
			icon.setTag(R.id.ivIcon0, position);
			icon.setScaleType(ImageView.ScaleType.CENTER_CROP);
			icon.setOnClickListener(pageClickListener);
			ImageLoader.getInstance().displayImage(imageList.get(position).ImgFileUrl, icon, displayOptions, imageLoadingListener);

			container.addView(icon);
			return icon;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public int getCount() {
			// One image gives a single non-looping page, and zero images give an empty pager.
			return imageList.size() > 1 ? loopCount : imageList.size();
		}
	}
}

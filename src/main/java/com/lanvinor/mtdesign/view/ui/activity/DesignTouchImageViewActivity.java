/*
 * Shows image URLs as a swipeable full-screen pager with a dot indicator. start puts the URL list
 * and a starting index in the intent and opens this screen with a shared-element transition.
 * onCreate reads them back, builds one TouchImageView per URL, then wires up the indicator and the
 * pager. The adapter hands out those prebuilt views by position and loads each image through
 * ImageLoader. onBackPressed detaches the adapter and cleans up every view before finishing.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.ActivityOptionsCompat;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.lanvinor.mtdesign.R;
import app.ui.BaseActivity;
import com.lanvinor.mtdesign.view.widget.CompatibleViewPager;
import com.lanvinor.mtdesign.view.widget.LittleDotMulti;
import com.lanvinor.mtdesign.view.widget.photo.design.TouchImageView;

import java.util.ArrayList;

public class DesignTouchImageViewActivity extends Activity {

    public static final String EXTRA_IMAGES = "data:image";

    /**
     * Built by concatenation, so its value is "data:image.position".
     */
    public static final String EXTRA_POSITION = EXTRA_IMAGES + ".position";

    private ArrayList<TouchImageView> imageViews;

    private ArrayList<String> imageUrls;

    /**
     * Memory and disk caching let a page that is instantiated again reload from cache;
     * ImageScaleType.NONE keeps the bitmaps unscaled.
     */
    private DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true)
            .cacheOnDisk(true).imageScaleType(ImageScaleType.NONE).build();

    private CompatibleViewPager viewPager;
    LittleDotMulti dotIndicator;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design_desc_img);
        Intent intent = getIntent();
        int position = 0;
        if (intent != null) {
            // The extra must be an ArrayList of strings, as start puts it; any other type makes
            // this cast throw.
            imageUrls = (ArrayList<String>) intent.getSerializableExtra(EXTRA_IMAGES);
            position = intent.getIntExtra(EXTRA_POSITION, 0);
        }
        // With no URLs, onBackPressed finds viewPager and imageViews still null and only finishes;
        // the return skips the rest of setup.
        if (imageUrls == null || imageUrls.size() == 0) {
            onBackPressed();
            return;
        }
        TouchImageTapListener tapListener = new TouchImageTapListener(
                DesignTouchImageViewActivity.this);
        int pageSize = this.imageUrls.size();
        // One view is created per URL up front, so view index i matches imageUrls index i. Three
        // URLs give views 0, 1 and 2 for the adapter to fetch by page.
        this.imageViews = new ArrayList<TouchImageView>(pageSize);
        for (int i = 0; i < pageSize; i++) {
            TouchImageView imageView = new TouchImageView(
                    DesignTouchImageViewActivity.this);
            imageView.setScaleLevels(1, 2.625f, 4.5f);
            imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            imageView.setOnViewTapListener(tapListener);
            this.imageViews.add(imageView);
        }
        dotIndicator = (LittleDotMulti) findViewById(R.id.dot_multi);
        dotIndicator.setFocusColor(getResources().getColor(R.color.oneColor));
        dotIndicator.setCount(pageSize);
        dotIndicator.setFocusIndex(position);
        // ViewPager
        this.viewPager = (CompatibleViewPager) findViewById(R.id.view_pager);
        viewPager.addOnPageChangeListener(new TouchImagePageListener(DesignTouchImageViewActivity.this));
        viewPager.setAdapter(new ImagePagerAdapter());
        // This comes after setAdapter, since the pager can only move to a page its adapter
        // supplies.
        viewPager.setCurrentItem(position);
    }

    /**
     * 启动
     *
     * @param activity     调用者
     * @param sharedElemet 共享元素
     * @param images       图片URL
     * @param position     当前查看位置
     */
    public static void start(BaseActivity activity, View sharedElemet, ArrayList<String> images,
                             int position) {
        ActivityOptionsCompat optionsCompat = ActivityOptionsCompat
                .makeSceneTransitionAnimation(activity, sharedElemet, EXTRA_IMAGES);
        Intent intent = new Intent(activity, DesignTouchImageViewActivity.class);
        intent.putExtra(EXTRA_IMAGES, images);
        intent.putExtra(EXTRA_POSITION, position);
        ActivityCompat.startActivity(activity, intent, optionsCompat.toBundle());
    }

    @Override
    public void onBackPressed() {
        if (viewPager != null) {
            // Detaching the adapter first makes the pager destroy its pages, which removes the
            // views before cleanup runs on them.
            viewPager.setAdapter(null);
        }
        if (imageViews != null) {
            for (int i = 0; i < imageViews.size(); i++) {
                imageViews.get(i).cleanup();
            }
        }
        finish();
    }

    class ImagePagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return DesignTouchImageViewActivity.this.imageUrls.size();
        }

        @Override
        public boolean isViewFromObject(View v, Object o) {
            // Each page's key object is the view itself, as returned by instantiateItem.
            return v == o;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            TouchImageView imageView = DesignTouchImageViewActivity.this.imageViews.get(position);
            ImageLoader.getInstance().displayImage(
                    DesignTouchImageViewActivity.this.imageUrls.get(position), imageView,
                    displayOptions);
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The view is removed only from the container and stays in imageViews, so the same
            // page can be added again later.
            container.removeView(imageViews.get(position));
        }

    }
}

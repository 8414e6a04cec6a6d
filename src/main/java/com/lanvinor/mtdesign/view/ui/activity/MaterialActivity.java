/*
 * Shows a material library as tabbed pages. initViews sizes a SmartTabLayout from the screen
 * width, stretches two shade views beside it and installs the custom tab view creator. initData
 * prepares a disk image cache over the "GDMateriaImg" folder and posts the material request, and
 * the MaterialCallback receives this activity. setupTabs(count) builds one MaterialFragment per
 * index, binds them to the ViewPager and links the tab strip to it. exitWithResult commits the
 * photo picker selection and finishes with result code 999.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiskCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IMaterial2Req;
import com.lanvinor.mtdesign.http.model.response.IMateriaRes;

import app.ui.BaseActivity;
import app.ui.callback.ObjectCallback;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.data.PhotoPicker;
import app.design.MaterialFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import app.util.FileUtils;

import java.io.File;
import java.util.HashMap;

public class MaterialActivity extends BaseActivity {

    private ViewPager viewPager;
	private SmartTabLayout tabLayout;
	private UnlimitedDiskCache imageCache;
	/**
	 * Filled by initImageCache with the names of the usable cached files, each mapped to 1, so it
	 * works as a set of names.
	 */
	private HashMap<String, Integer> fileNames = new HashMap<String, Integer>();
	
	/**
	 * This is a field initializer, so the listener already exists when initViews attaches it.
	 */
	private View.OnClickListener backListener = new MaterialClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_material2);
        initViews();
        initData();
    }
    
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    }

	@Override
	protected void handleEvent(String event, Object params) {
	}
    
    @Override
    protected void initViews() {
    	findViewById(R.id.ivTopLeftImg).setOnClickListener(backListener);
    	
    	TextView title = ((TextView) findViewById(R.id.tvTopTitle));
    	title.setText(R.string.material_library);

    	viewPager = (ViewPager) findViewById(R.id.viewPager);
    	tabLayout = (SmartTabLayout) findViewById(R.id.tab_layout);
    	
    	setupTabLayout();
    }
    
    @Override
    protected void initData() {
    	initImageCache();
    	loadMaterials();
    }

    private void setupTabLayout() {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int width = metrics.widthPixels;
		
		// All sizes derive from the screen width. For a width of 1080: selectEdge 72, margin 36,
		// roundedHeight round(50.4)=50, height 50*2+72=172, indent 72+36=108.
		int selectEdge = Math.round(width / 15f);
		int margin = Math.round(selectEdge / 2f);
		int roundedHeight = Math.round(selectEdge * 0.7f);
		int height = roundedHeight * 2 + selectEdge;
		int indent = selectEdge + margin;
		
		// Each custom tab is a square of selectEdge with vertical margins of roundedHeight, so a
		// tab plus its margins fills exactly the computed height.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(selectEdge, selectEdge);
		params.rightMargin = params.leftMargin = margin;
		params.bottomMargin = params.topMargin = roundedHeight;
		
		// Relies on the tab layout's parent being a FrameLayout that holds the left and right
		// shade views at child indexes 1 and 2.
		FrameLayout layout = (FrameLayout) tabLayout.getParent();
		ViewGroup.MarginLayoutParams mllp = (ViewGroup.MarginLayoutParams) tabLayout.getLayoutParams();
				
		mllp.width = width;
		mllp.height = height;
		
		// Insets the tab strip by indent on both sides. The shades below are sized to match that
		// inset.
		tabLayout.setPadding(indent, 0, indent, 0);
		tabLayout.setLayoutParams(mllp);
		
		View leftShade = layout.getChildAt(1);
		View rightShade = layout.getChildAt(2);
		
		mllp = (ViewGroup.MarginLayoutParams) leftShade.getLayoutParams();
		// The shade is 2*indent wide and shifted by -indent, so only indent of it stays on screen.
		// With a width of 1080 it is 216 wide and 108 of it is visible, which equals the strip
		// padding.
		mllp.width = indent << 1;
		mllp.height = height;
		mllp.leftMargin = -indent;
		leftShade.setLayoutParams(mllp);
		leftShade.setBackgroundResource(R.drawable.bg_material_shade);
		
		mllp = (ViewGroup.MarginLayoutParams) rightShade.getLayoutParams();
		mllp.width = indent << 1;
		mllp.height = height;
		mllp.rightMargin = -indent;
		rightShade.setLayoutParams(mllp);
		rightShade.setBackgroundResource(R.drawable.bg_material_shade);
		
		LayoutInflater inflater = LayoutInflater.from(this);
        
        tabLayout.setCustomTabView(new MaterialTabViewCreator(this, inflater, params));
    }
    
    public void setupTabs(int count) {
    	FragmentPagerItems.Creator creator = FragmentPagerItems.with(this);
        
        // Each page gets its index under "fragment.page", and its tab title is that index as text
        // ("0", "1", ...).
        for (int i = 0; i < count; i++) {
        	Bundle bundle = new Bundle();
            bundle.putInt("fragment.page", i);
			int id = i;

            creator.add(String.valueOf(id), MaterialFragment.class, bundle);
        }
        
        FragmentPagerItemAdapter adapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), creator.create());
        
        viewPager.setAdapter(adapter);
        
        tabLayout.setViewPager(viewPager);
    }
    private ObjectCallback selectListener;
    
    public HashMap<String, Integer> getFileNames() {
    	return fileNames;
    }

	public UnlimitedDiskCache getImageCache() {
		return imageCache;
	}
	
	private void initImageCache() {
		// Clearing first means a repeat call lists only the files present now.
		fileNames.clear();
		
		File cacheDir = FileUtils.getOrCreateCacheDir(this, "GDMateriaImg");
		
		// Cached images are stored under MD5-hashed names of their keys, with no reserve
		// directory.
		imageCache = new UnlimitedDiskCache(cacheDir, null, new Md5FileNameGenerator());
		
		if (cacheDir.isDirectory()) {
			File[] files = cacheDir.listFiles();
			
			if (files != null) {
				for (int i = 0; i < files.length; i++) {
					String fileName = files[i].getName();
					
					// Leftover .temp files and empty files are deleted. Every other file name is
					// recorded as cached.
					if (fileName.endsWith(".temp")
							|| files[i].length() == 0)
						files[i].delete();
					else
						fileNames.put(fileName, 1);
				}
			}
		}
	}

	public void setSelectListener(ObjectCallback selectListener) {
		this.selectListener = selectListener;
	}

	public void exitWithResult() {
		// The selection is committed before finish, so the caller receives result 999 after the
		// picker state is saved.
		PhotoPicker.getInstance().commitSelection();
		
		setResult(999);
		finish();
	}

	public boolean isCurrentPage(int arg1) {
		return viewPager.getCurrentItem() == arg1;
	}
	
	private void loadMaterials() {
		showDefaultLoading();
		
		IMaterial2Req req = new IMaterial2Req(1, 0);
		MaterialCallback handler = new MaterialCallback(this, IMateriaRes.class);
		
		AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.materiaUrl, req, handler);
	}
	
}

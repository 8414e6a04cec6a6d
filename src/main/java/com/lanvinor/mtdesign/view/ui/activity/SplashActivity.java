/*
 * Startup screen: it loads local config, clears stored user info and, on first launch, adds a
 * home-screen shortcut if none exists. If a designer recommendation is cached, it sizes and fills
 * the ad area with it and waits a full second; otherwise it waits only what is left of one second
 * since start. A SplashRunnable is then posted on the ad container with that delay, and goHome
 * opens HomeActivity and finishes this screen.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.data.ConfigManager;
import app.util.AppUtils2;
import app.util.ObjectCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.PreferenceStore;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IDesignerRecommandsRes;
import com.lanvinor.mtdesign.view.account.UserInfoStore;
import com.lanvinor.mtdesign.view.account.UserSession;

/**
 * 启动页
 */
public class SplashActivity extends Activity {

    private FrameLayout adContainer;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		loadSplash();
	}

	/*load splash*/
	protected void loadSplash() {
		int delay = 0;
		// Taken before config loading and account clearing, so the no-ad delay counts the time
		// that work took.
		long start = System.currentTimeMillis();
		// load local config
        ConfigManager.getInstance().loadLocalConfig(getApplicationContext());
        
        // 初始化账户
        initAccount();
        // The flag is written true before the shortcut check, so that check happens on the first
        // launch only.
        boolean guideUsed = PreferenceStore.getInstance().getBoolean(this, "guideUsed");
        if(!guideUsed){
            PreferenceStore.getInstance().putBoolean(this, "guideUsed", true);
            showGuide();
        }
        
        adContainer = (FrameLayout) findViewById(R.id.frameLayout1);
        // The recommendation is read from the object cache under the key "DESIGNER_RECMD"; without
        // it the ad area stays unfilled.
        IDesignerRecommandsRes.DesignerRecommands recommands = (IDesignerRecommandsRes.DesignerRecommands) ObjectCache.getInstance(getApplicationContext())
                .get("DESIGNER_RECMD");
        if(recommands != null){
            int width = getResources().getDisplayMetrics().widthPixels;  
            int height = getResources().getDisplayMetrics().heightPixels;
            // The bottom band is 208/1175 of the screen height: a 1920 px screen gives
            // round(339.9) = 340 px, leaving 1580 px for the ad area and the background.
            int temHeight = Math.round(height * 208f / 1175f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(width, height - temHeight);
            adContainer.setLayoutParams(params);
            ImageView splashBg = (ImageView) findViewById(R.id.iv_splash_bg);
            splashBg.setLayoutParams(params);
            splashBg.setImageResource(R.drawable.splash_bg);
            // 初始化
            ImageView iv_designer_icon = (ImageView) adContainer.findViewById(R.id.iv_designer_icon);
            TextView tv_designer_name = (TextView) adContainer.findViewById(R.id.tv_designer_name);
            TextView tv_product_num_and_fans_num = (TextView) adContainer.findViewById(R.id.tv_product_num_and_fans_num);
            TextView tv_designer_desc = (TextView) adContainer.findViewById(R.id.tv_designer_desc);
            ImageView iv_vip = (ImageView) adContainer.findViewById(R.id.iv_vip);
            // 刷新
            ImageLoader.getInstance().displayImage(recommands.HeadUrl, iv_designer_icon, UserSession.avatarDisplayOptions);
            tv_designer_name.setText(recommands.NickName);
            tv_product_num_and_fans_num.setText(getString(R.string.product_num_and_fans_num, recommands.DesCount,recommands.FansNum));
            tv_designer_desc.setText(recommands.UserIntroduction);
            iv_vip.setVisibility(recommands.IsDesigner ? View.VISIBLE : View.GONE);
            adContainer.setVisibility(View.VISIBLE);
            splashBg.setVisibility(View.VISIBLE);
            // With a recommendation the wait is a fixed 1000 ms, however long loading took.
            delay = 1000;
        }else{
            int groundTime = (int) (System.currentTimeMillis() - start);
            // Pads the total to about one second: 300 ms already spent gives a 700 ms delay, and
            // 1000 ms or more leaves it at 0.
            if (groundTime < 1000) delay = 1000 - groundTime;
        }
        // View.postDelayed runs the runnable on the UI thread once the delay has passed.
        adContainer.postDelayed(new SplashRunnable(this), delay);
	}

	private void showGuide() {
	    // The shortcut is added only when AppUtils2 reports that none exists.
	    if(!AppUtils2.hasShortcut(this)){
            AppUtils2.addShortcut(this);
        }
    }

    /**
	 * 取消全屏
	 */
	@SuppressWarnings("unused")
	private void setFullScreen() {
		// Clears FLAG_FULLSCREEN from the window attributes, then removes FLAG_LAYOUT_NO_LIMITS,
		// taking the window out of full-screen layout.
		final WindowManager.LayoutParams winParams = getWindow().getAttributes();
		winParams.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setAttributes(winParams);
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
	}
	
	/**
	 * 清除本地登录账户信息
	 */
	private void initAccount(){
		 // Wipes the stored user info on every splash start.
		 UserInfoStore.clearUserInfo(getApplicationContext());
	}
	
    final void goHome() {
        startActivity(new Intent(SplashActivity.this, HomeActivity.class));
        // onBackPressed is overridden below to call finish(), so this closes the splash once
        // HomeActivity has been started.
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Finishes directly in place of the default back handling; goHome relies on this to close
        // the screen.
        finish();
    }
}

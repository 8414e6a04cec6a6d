/*
 * Base for the app's activities. It wraps the context for Calligraphy fonts, registers an action
 * receiver from create to destroy, reports resume and pause to Umeng analytics, and owns at most
 * one loading dialog. Every launchActivity overload ends in one method. That method starts the
 * target, dismisses the loading dialog, can finish this activity and then plays a transition.
 * onEvent finishes the activity on the app-exit action and sends any other action to the
 * subclass's handleEvent.
 */
package app.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import app.data.AddressDataManager;
import app.util.ActivityNavigator;
import app.util.DialogUtils;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.MyApplication;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.receiver.AppActionReceiver;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.ui.activity.UserLoginActivity;
import com.lanvinor.mtdesign.view.ui.activity.WebViewActivity;

import uk.co.chrisjenx.calligraphy.CalligraphyContextWrapper;

public abstract class BaseActivity extends FragmentActivity implements ActionListener {

    /**
     * Set in onCreate from getApplication; null before then.
     */
    public MyApplication app;

    /**
     * Created once, reused if initReceiver runs again, and unregistered in onDestroy.
     */
    private AppActionReceiver receiverManager;

    /**
     * Static, so it is shared by all activities. Nothing here resets it, so once it is set
     * promptLogin opens the login screen at most once per process.
     */
    protected static boolean loginPrompted;

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wrapping the base context lets Calligraphy apply its fonts to the views this activity
        // inflates.
        super.attachBaseContext(CalligraphyContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        app = (MyApplication) getApplication();
        // Registered here and released in onDestroy, so actions reach this activity for its whole
        // life.
        initReceiver();
    }

    // abstract methods
    protected abstract void initViews();

    /**
     * Receives every action except ACTION_EXIT_APP, which onEvent handles by finishing.
     */
    protected abstract void handleEvent(String event, Object obj);

    protected abstract void initData();

    public void initBackButton() {
        View topLeftButton = findViewById(R.id.ivTopLeftImg);
        // Needs a layout containing ivTopLeftImg to be set first. A click runs onBackPressed,
        // which cancels requests and plays the close transition.
        topLeftButton.setOnClickListener(new BackClickListener(this));
    }

    public void setTopTitle(int resId) {
        TextView title = (TextView) findViewById(R.id.tvTopTitle);
        // Needs a layout containing tvTopTitle to be set first; resId must be a string resource.
        title.setText(resId);
    }

    private void initReceiver() {
        if (receiverManager == null) {
            receiverManager = new AppActionReceiver(this);
        }
        // Subclasses add actions by overriding configureReceiverFilter, which runs before
        // registration.
        IntentFilter intentFilter = receiverManager.createIntentFilter();
        receiverManager.register(configureReceiverFilter(intentFilter));
    }

    protected IntentFilter configureReceiverFilter(IntentFilter intentFilter) {
        // for override
        return intentFilter;
    }

    protected void releaseReceiver() {
        if (receiverManager != null) {
            receiverManager.unregister();
        }
    }

    /**
     * Each time saved state is restored, the user session is restored from the application context
     * as well.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // restore
        UserSession.getInstance().restoreSession(getApplicationContext());
    }

    public void hideInputMethodManager(View view) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Umeng tracking expects each onResume call to be paired with the onPause call below.
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before super.onDestroy keeps the dialog from staying attached to a destroyed
        // window.
        releaseReceiver();
        dismissLoading();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Cancels this activity's pending address requests, then closes with transition 1, the
        // same code launchActivity uses by default.
        AddressDataManager.getInstance().cancelRequests2(this);
        dismissLoading();
        finish();
        ActivityNavigator.applyCloseTransition(this, (byte) 1);
    }

    public boolean isLoadingShowing() {
        if (loadingDialog != null) {
            return loadingDialog.isShowing();
        }
        return false;
    }

    public Dialog showLoadingById(int strId) {
        return showLoadingDialog(getString(strId), true);
    }

    public Dialog showDefaultLoading() {
        return showLoadingDialog("", true);
    }

    private Dialog loadingDialog = null;

    public Dialog showLoadingCancelable(boolean cancelable) {
        return showLoadingDialog("", cancelable);
    }

    public Dialog showLoadingByIdCancelable(int strId, boolean cancelable) {
        return showLoadingDialog(getString(strId), cancelable);
    }

    /**
     * Any dialog already showing is dismissed first, so at most one loading dialog exists per
     * activity.
     */
    public Dialog showLoadingDialog(String message, boolean cancelable) {
        dismissLoading();
        if (loadingDialog == null) {
            loadingDialog = DialogUtils.showLoadingDialog(this, message, cancelable);
        }
        return loadingDialog;
    }

    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    /**
     * 跳转
     * 
     * @param tClass
     *            要跳转的activity
     * @param args
     *            要传递的参数
     * @param forResult
     *            是否返回获取结果
     * @param requestCode
     * @param finishCurrent
     *            是否结束当前页面
     * @param anim
     *            动画
     */
    public void launchActivity(Class<?> tClass, Bundle args, boolean forResult, int requestCode,
            boolean finishCurrent, byte anim) {
        // A null class does nothing at all, not even dismiss the dialog.
        if (tClass != null) {
            Intent itt = new Intent();
            itt.setClass(this, tClass);
            if (args != null) {
                itt.putExtras(args);
            }
            if (forResult) {
                this.startActivityForResult(itt, requestCode);
            } else {
                this.startActivity(itt);
            }
            // The dialog is dismissed before a possible finish, so it is not left on a finishing
            // activity.
            dismissLoading();
            if (finishCurrent) {
                this.finish();
            }
            // anim goes to ActivityNavigator; every overload that takes no anim passes 1.
            ActivityNavigator.applyOpenTransition(this, anim);
        }
    }

    /**
     * 使用默认转场跳转
     * 
     * @param tClass
     * @param args
     *            参数
     * @param finishCurrent
     *            表示是否关闭当前activity
     */
    public void launchActivity(Class<?> tClass, Bundle args, boolean finishCurrent) {
        // Defaults: no result, requestCode 0, transition 1.
        launchActivity(tClass, args, false, 0, finishCurrent, (byte) 1);
    }

    public void launchActivity(Class<?> tClass, Bundle args, boolean forResult, int requestCode) {
        launchActivity(tClass, args, forResult, requestCode, false, (byte) 1);
    }

    public void launchActivity(Class<?> tClass, boolean forResult, int requestCode) {
        launchActivity(tClass, forResult, requestCode, (byte) 1);
    }

    public void launchActivity(Class<?> tClass, boolean forResult, int requestCode, byte anim) {
        launchActivity(tClass, null, forResult, requestCode, false, anim);
    }

    public void launchActivity(Class<?> tClass, Bundle args, boolean finishCurrent, byte anim) {
        launchActivity(tClass, args, false, 0, finishCurrent, anim);
    }

    public void launchActivity(Class<?> tClass, byte anim) {
        launchActivity(tClass, null, false, 0, false, anim);
    }

    /**
     * 使用默认转场跳转
     * 
     * @param tClass
     */
    public void launchActivity(Class<?> tClass) {
        launchActivity(tClass, null, false, 0, false, (byte) 1);
    }

    public boolean ensureLoggedIn() {
        // Returns the current login state. When logged out it also calls promptLogin, which does
        // nothing if a prompt already happened.
        boolean loginOK = UserSession.getInstance().isLoggedIn();
        if (!loginOK) {
            promptLogin();
        }
        return loginOK;
    }

    public boolean isLoggedIn() {
        return UserSession.getInstance().isLoggedIn();
    }

    public void promptLogin() {
        if (!loginPrompted) {
            loginPrompted = true;
            launchActivity(UserLoginActivity.class);
        }
    }

    public boolean ensureLoggedInForResult(int requestCode) {
        boolean loginOK = UserSession.getInstance().isLoggedIn();
        if (!loginOK) {
            // Opens the login screen for a result every time, whatever loginPrompted holds, so
            // onActivityResult receives requestCode.
            launchActivity(UserLoginActivity.class, null, true, requestCode, false, (byte) 1);
        }
        return loginOK;
    }

    /**
     * 打开指定的URL
     * 
     * @param URL
     * @param nAppNameId
     */
    public void openWebPage(String URL, int nAppNameId) {
        Bundle bundle = new Bundle();
        // Extras go under TargetUrl and topTitle; nAppNameId must be a string resource.
        bundle.putString("TargetUrl", URL);
        bundle.putString("topTitle", getString(nAppNameId));
        launchActivity(WebViewActivity.class, bundle, false);
    }

    @Override
    public void onEvent(String action, Object obj) {
        if (ActionListener.ACTION_EXIT_APP.equals(action)) {
            this.finish();
        } else {
            handleEvent(action, obj);
        }
    }

    /**
     * 重置为默认配置，避免系统字体大小影响布局
     */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        // Runs on every getResources call and resets every configuration field to its default, not
        // only the font scale.
        configuration.setToDefaults();

        resources.updateConfiguration(configuration, resources.getDisplayMetrics());

        return resources;
    }
}

/*
 * Runs the settings screen: every row routes its clicks to one SettingClickListener. The address,
 * feedback and log-out rows are shown only while the user session is logged in. Account events
 * either refresh that visibility or leave for the login screen. showWeixinDialog copies a prompt
 * string to the clipboard and shows a dialog that only its buttons can close.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;

import app.ui.BaseActivity;

/**
 * 设置界面
 */
public class SettingActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ((TextView) findViewById(R.id.tvTopTitle)).setText(R.string.setting);
        // Every row and the top-left image share the same clickListener.
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.tv_become_designer).setOnClickListener(clickListener);
        findViewById(R.id.tv_address_manage).setOnClickListener(clickListener);
        findViewById(R.id.tv_notice).setOnClickListener(clickListener);
        findViewById(R.id.tv_provide_feedback).setOnClickListener(clickListener);
        findViewById(R.id.tv_about_us).setOnClickListener(clickListener);
        findViewById(R.id.tv_change_password).setOnClickListener(clickListener);
        findViewById(R.id.tv_other_app).setOnClickListener(clickListener);
        findViewById(R.id.attention_us_weibo).setOnClickListener(clickListener);
        findViewById(R.id.attention_us_wechat).setOnClickListener(clickListener);
        findViewById(R.id.ids_cancel).setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        initReceiver();
    }

    /**
     * Reads the login state from UserSession and shows or hides the three login-only rows to
     * match. Runs on creation and again after each login event.
     */
    private void initReceiver() {
        //得到用户登录状态
        boolean isLogin = UserSession.getInstance().isLoggedIn();

        //地址管理、提供反馈、退出登录    只有登录状态显示
        findViewById(R.id.tv_address_manage).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        findViewById(R.id.tv_provide_feedback).setVisibility(isLogin ? View.VISIBLE : View.GONE);
        findViewById(R.id.ids_cancel).setVisibility(isLogin ? View.VISIBLE : View.GONE);
    }

    /**
     * Built during construction, so it is non-null when initViews runs from onCreate.
     */
    private View.OnClickListener clickListener = new SettingClickListener(this);
    /**
     * 复制微信提示文字并弹出提示框
     */
    final void showWeixinDialog() {
        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
        // The text is copied before the dialog appears, so it is already on the clipboard while
        // the dialog is shown.
        cmb.setText(getResources().getString(R.string.prompt_setting_weixin));

        LayoutInflater inflater = LayoutInflater.from(this);
        View view = inflater.inflate(R.layout.dialog_setting_weixin, null);

        // Both buttons get listeners built with this activity, and the dialog is shown at once.
        AlertDialog weixinDialog = new AlertDialog.Builder(this).setView(view).setPositiveButton(R.string.confirm, new SettingConfirmListener(this)).setNegativeButton(R.string.cancel, new SettingDialogListener(this)).show();
        weixinDialog.setCancelable(false);//设置从不消失
        weixinDialog.setCanceledOnTouchOutside(false);//设置点外边不会消失
    }

    @Override
    protected void handleEvent(String action, Object args) {
        if ("global_account_exit".equals(action)) {//退出登录，跳转至登录界面
            // The login screen is launched first, then this screen is closed, so the user lands on
            // login after logging out.
            launchActivity(UserLoginActivity.class);
            onBackPressed();
        } else if ("global_account_login".equals(action)) {//登录成功后，刷新界面
            initReceiver();
        }
    }
}

/*
 * Signs a user in with account and password. Each field is checked when its keyboard action fires
 * (NEXT on the account, DONE on the password) and again in login. login then posts an
 * IUserLoginReq to the login URL and shows a loading dialog. While loginRequest holds a handle,
 * login does nothing, so repeated taps cannot start a second request. Results from other
 * activities go to AccountManager. Leaving by back press or by a "global_account_login" event
 * cancels this activity's requests and navigates with flag 2.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IUserLoginReq;
import com.lanvinor.mtdesign.http.model.response.IUserLoginRes;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.PlatformAccount;
import com.lanvinor.mtdesign.view.account.PlatformAccountStore;
import com.lanvinor.mtdesign.view.account.UserInfoStore;

import constant.AppConfig;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ActivityNavigator;
import app.util.ToastUtils;

public class UserLoginActivity extends BaseActivity implements TextView.OnEditorActionListener {

    View viewOne, viewTwo;

    /**
     * Handle of the pending login post; while it is non-null, login does nothing.
     */
    RequestHandle loginRequest;

    EditText accountInput, passwordInput;

    /**
     * One listener, built with this activity, receives clicks from the back, login, register and
     * forgot-password views, from the weibo, weixin and qq views, and from viewOne and viewTwo.
     */
    private View.OnClickListener clickListener = new UserLoginClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_login);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.tvLogin).setOnClickListener(clickListener);
        findViewById(R.id.tvRegister).setOnClickListener(clickListener);
        ((TextView) findViewById(R.id.tvForgetPass)).setOnClickListener(clickListener);
        accountInput = (EditText) findViewById(R.id.etAccount);
        passwordInput = (EditText) findViewById(R.id.etPassword);
        viewOne = findViewById(R.id.view_1);
        viewOne.setOnClickListener(clickListener);
        viewTwo = findViewById(R.id.view_2);
        viewTwo.setOnClickListener(clickListener);
        findViewById(R.id.tv_weibo).setOnClickListener(clickListener);
        findViewById(R.id.tv_weixin).setOnClickListener(clickListener);
        findViewById(R.id.tv_qq).setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        accountInput.setOnEditorActionListener(this);
        accountInput.addTextChangedListener(new UserLoginNameWatcher(this));
        passwordInput.setOnEditorActionListener(this);
        passwordInput.addTextChangedListener(new UserLoginPasswordWatcher(this));
        UserInfoStore.loadUserInfo(this);
        PlatformAccount loginAccount = PlatformAccountStore.loadAccount(this);
        // The last saved account is prefilled. A saved password is never put back into its field,
        // which is cleared instead. With no saved account, focus goes to the account field.
        if (loginAccount.account.length() > 0) {
            accountInput.setText(loginAccount.account);
            if (loginAccount.password.length() > 0) {
                passwordInput.setText("");
            }
        } else {
            accountInput.setFocusable(true);
            accountInput.requestFocus();
        }
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId,
                                  KeyEvent event) {
        boolean consumed = true;
        if (actionId == EditorInfo.IME_ACTION_NEXT &&
                textView.getId() == R.id.etAccount) {
            // Returning true consumes the keyboard action, so focus stays in the field, and that
            // happens only when validation fails. Example: NEXT on an empty account shows a toast,
            // validateAccount returns false, and this method returns true.
            consumed = !validateAccount();
        } else if (actionId == EditorInfo.IME_ACTION_DONE &&
                textView.getId() == R.id.etPassword) {
            consumed = !validatePassword();
        } else {
            // Any other action and field combination is left to the default handling.
            consumed = false;
        }
        return consumed;
    }

    /**
     * Only emptiness is checked, so any non-empty account passes.
     */
    private boolean validateAccount() {
        boolean valid = true;
        String account = accountInput.getText().toString();
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showToast(UserLoginActivity.this, R.string.prompt_enter_name_or_email);
            valid = false;
        }
        return valid;
    }

    private boolean validatePassword() {
        boolean valid = true;
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(UserLoginActivity.this, R.string.prompt_enter_pwd);
            valid = false;
        } else if (password.length() < 6 || password.length() > 12) {
            ToastUtils.showToast(UserLoginActivity.this, R.string.prompt_pwd_limit_length);
            valid = false;
        }
        return valid;
    }

    final void login() {
        // The checks short-circuit, so at most one toast appears: an empty account stops before
        // the password is checked.
        if (loginRequest == null && validateAccount() && validatePassword()) {
            final String loginAccount = accountInput.getText().toString();
            final String password = passwordInput.getText().toString();
            //转换为请求对象
            final IUserLoginReq req = new IUserLoginReq(loginAccount,password);
            //post方式异步提交请求
            loginRequest = AddressDataManager.getInstance().getHttpClient().post(
                    UserLoginActivity.this, AppConfig.loginUrl, req,
                    new UserLoginCallback(UserLoginActivity.this, IUserLoginRes.class, loginAccount, password));
            Dialog dialog = showLoadingById(R.string.logging);
            //事件处理请查看类：UserLoginDismissListener
            dialog.setOnDismissListener(new UserLoginDismissListener(UserLoginActivity.this));
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code.
        AccountManager.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        loginPrompted = false;
        //取消未完成的请求
        AddressDataManager.getInstance().cancelRequests2(this);
        finish();
        ActivityNavigator.navigateWithFlag(UserLoginActivity.this,(byte)2);
    }

    @Override
    protected void handleEvent(String action, Object args) {
        // A global login event closes this screen the same way the back button does.
        if ("global_account_login".equals(action)) {
            onBackPressed();
        }
    }
}

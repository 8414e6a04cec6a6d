/*
 * Registers a new account from an email, an account name and a password. Each field is checked
 * when its keyboard action fires, and all three are checked again in register, in the order email,
 * account, password. register then posts an IUserRegisterReq to the register URL and shows a
 * loading dialog. While registerRequest holds a handle, register does nothing. Leaving by back
 * press or by a "global_account_login" event cancels this activity's requests and navigates with
 * flag 2.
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
import com.lanvinor.mtdesign.http.model.request.IUserRegisterReq;
import com.lanvinor.mtdesign.http.model.response.IUserRegisterRes;

import constant.AppConfig;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ActivityNavigator;
import app.util.AppUtils2;
import app.util.ToastUtils;

public class UserRegisterActivity extends BaseActivity implements TextView.OnEditorActionListener {

    /**
     * Clickable views handed to the shared click listener, along with the top-bar, register and
     * weibo, weixin and qq views.
     */
    View viewOne, viewTwo, viewThree;

    EditText accountInput, emailInput, passwordInput;

    /**
     * Handle of the pending register post; while it is non-null, register does nothing.
     */
    RequestHandle registerRequest;

    private View.OnClickListener clickListener = new UserRegisterClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_register);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.tv_register).setOnClickListener(clickListener);
        emailInput = (EditText) findViewById(R.id.etInput);
        emailInput.setOnEditorActionListener(this);
        accountInput = (EditText) findViewById(R.id.etAccount);
        accountInput.setOnEditorActionListener(this);
        passwordInput = (EditText) findViewById(R.id.etPassword);
        passwordInput.setOnEditorActionListener(this);
        viewOne = findViewById(R.id.view_1);
        viewOne.setOnClickListener(clickListener);
        viewTwo = findViewById(R.id.view_2);
        viewTwo.setOnClickListener(clickListener);
        viewThree = findViewById(R.id.view_3);
        viewThree.setOnClickListener(clickListener);
        // Each field has its own watcher class, built with this activity.
        accountInput.addTextChangedListener(new UserRegisterFirstInputWatcher(this));
        emailInput.addTextChangedListener(new UserRegisterSecondInputWatcher(this));
        passwordInput.addTextChangedListener(new UserRegisterThirdInputWatcher(this));
        findViewById(R.id.tv_weibo).setOnClickListener(clickListener);
        findViewById(R.id.tv_weixin).setOnClickListener(clickListener);
        findViewById(R.id.tv_qq).setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {
        
    }

    @Override
    public boolean onEditorAction(TextView textView, int actionId,
                                  KeyEvent event) {
        boolean consumed = true;
        if (actionId == EditorInfo.IME_ACTION_NEXT &&
                textView.getId() == R.id.etInput) {
            // Each branch returns true only when validation fails, which consumes the action and
            // keeps focus in the field. Email and account are checked on NEXT, and the password on
            // DONE.
            consumed = !validateEmail();
        }else if (actionId == EditorInfo.IME_ACTION_NEXT &&
            textView.getId() == R.id.etAccount) {
            consumed = !validateAccount();
        } else if (actionId == EditorInfo.IME_ACTION_DONE &&
                textView.getId() == R.id.etPassword) {
            consumed = !validatePassword();
        } else {
            consumed = false;
        }
        return consumed;
    }

    /**
     * Empty and malformed addresses get separate prompts; only input that AppUtils2.isValidEmail
     * accepts passes.
     */
    private boolean validateEmail() {
        boolean valid = true;
        String email = emailInput.getText().toString();
        if (TextUtils.isEmpty(email)) {
            showPrompt(R.string.prompt_enter_email);
            valid = false;
        } else if (!AppUtils2.isValidEmail(email)) {
            showPrompt(R.string.prompt_email_invalid);
            valid = false;
        }
        return valid;
    }

    /**
     * Accepts 4 to 30 characters inclusive: "abc" (3 characters) and a 31-character name get the
     * length prompt, and "abcd" passes.
     */
    private boolean validateAccount() {
        boolean valid = false;
        String account = accountInput.getText().toString();
        if(TextUtils.isEmpty(account)){
            showPrompt(R.string.prompt_enter_name);
        }else if(account.length() < 4 || account.length() > 30){
            showPrompt(R.string.prompt_account_limit_length);
        }else{
            valid = true;
        }
        return valid;
    }

    /**
     * Accepts 6 to 12 characters inclusive, the same rule as the login screen.
     */
    private boolean validatePassword() {
        boolean valid = true;
        String password = passwordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            showPrompt(R.string.prompt_enter_pwd);
            valid = false;
        } else if (password.length() < 6 || password.length() > 12) {
            showPrompt(R.string.prompt_pwd_limit_length);
            valid = false;
        }
        return valid;
    }

    final void register() {
        // The checks short-circuit, so only the first failing field shows a prompt.
        if (registerRequest == null && validateEmail() && validateAccount() && validatePassword()) {
            final String email = emailInput.getText().toString();
            final String account = accountInput.getText().toString();
            // The request takes account, password and email in that order, while the callback
            // takes account, email and password.
            final String password = passwordInput.getText().toString();
            //转换为请求对象
            final IUserRegisterReq req = new IUserRegisterReq(account,password,email);
            //post方式异步提交请求
            registerRequest = AddressDataManager.getInstance().getHttpClient().post(
                    AppConfig.registerUrl,req,
                    new UserRegisterCallback(UserRegisterActivity.this, IUserRegisterRes.class,account,email,password));
            Dialog dialog = showDefaultLoading();
            //事件处理请查看类：UserRegisterDismissListener
            dialog.setOnDismissListener(new UserRegisterDismissListener(UserRegisterActivity.this));
            dialog.show();
        }
    }

    /**
     * Resolves the string id and shows the text through showToast.
     */
    final void showPrompt(int stringId){
        showToast(getString(stringId));
    }
    void showToast(String text) {
        ToastUtils.showToast(this, text);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        //取消未完成的请求
        AddressDataManager.getInstance().cancelRequests2(this);
        // This screen finishes before the navigation with flag 2.
        finish();
        ActivityNavigator.navigateWithFlag(UserRegisterActivity.this,(byte)2);
    }



    @Override
    protected void handleEvent(String action, Object args) {
        // A global login event closes this screen the same way the back button does.
        if ("global_account_login".equals(action)) {
            onBackPressed();
        }
    }




}

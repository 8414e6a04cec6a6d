/*
 * Changes the signed-in user's password. The old and new passwords are each checked on their
 * keyboard action and again in changePassword, and every check sets that field's icon to the legal
 * or illegal drawable. changePassword needs a non-empty session user id. It then posts an
 * IUserPwdChangeReq and shows a loading dialog. While changeRequest holds a handle, further calls
 * do nothing. The back and confirm buttons in the top bar go to UserPwdChangeClickListener.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IUserPwdChangeReq;
import com.lanvinor.mtdesign.http.model.response.IUserPwdChangeRes;
import com.lanvinor.mtdesign.view.account.UserSession;

import constant.AppConfig;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ToastUtils;

public class UserPwdChangeActivity extends BaseActivity implements TextView.OnEditorActionListener{

    /**
     * Icons beside the two fields that show the result of each field's last check.
     */
    private ImageView oldPasswordIcon;
    private ImageView newPasswordIcon;
    EditText oldPasswordInput;
    private EditText newPasswordInput;

    /**
     * Handle of the pending change post; while it is non-null, changePassword does nothing.
     */
    RequestHandle changeRequest;

    private View.OnClickListener clickListener = new UserPwdChangeClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pwd_change);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        ((TextView)findViewById(R.id.tvTopTitle)).setText(R.string.password);
        oldPasswordInput = (EditText)findViewById(R.id.etInput);
        oldPasswordInput.setOnEditorActionListener(this);
        newPasswordInput = (EditText)findViewById(R.id.etPassword);
        newPasswordInput.setOnEditorActionListener(this);
        oldPasswordIcon = (ImageView)findViewById(R.id.ivIcon0);
        newPasswordIcon = (ImageView)findViewById(R.id.ivIcon1);

        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.btnTopRightBtn).setOnClickListener(clickListener);
    }

    @Override
    protected void initData() {

    }

    final void changePassword() {
        String userId = UserSession.getInstance().getUserId();
        // Without a session user id only a toast appears, and no field is checked.
        if(userId.length() == 0){
            ToastUtils.showToast(UserPwdChangeActivity.this, R.string.prompt_not_login);
        }else if (changeRequest == null && validateOldPassword() && validateNewPassword()) {
            final String oldPassword = oldPasswordInput.getText().toString();
            // The new password is also handed to the callback along with the request.
            final String newPassword = newPasswordInput.getText().toString();
            //转换为请求对象
            final IUserPwdChangeReq req = new IUserPwdChangeReq(userId,oldPassword,newPassword);
            //post方式异步提交请求
            changeRequest = AddressDataManager.getInstance().getHttpClient().post(
                    AppConfig.changePasswordUrl,req,
                    new UserPwdChangeCallback(UserPwdChangeActivity.this, IUserPwdChangeRes.class, newPassword));
            Dialog dialog = showDefaultLoading();
            //事件处理请查看类：UserPwdChangeDismissListener
            dialog.setOnDismissListener(new UserPwdChangeDismissListener(UserPwdChangeActivity.this));
            dialog.show();
        }
    }



    @Override
    public boolean onEditorAction(TextView textView, int actionId,
                                  KeyEvent event) {
        boolean consumed = true;
        if (actionId == EditorInfo.IME_ACTION_NEXT &&
                textView.getId() == R.id.etInput) {
            // Returns true, consuming the action and keeping focus in the field, only when the
            // check fails.
            consumed = !validateOldPassword();
        } else if (actionId == EditorInfo.IME_ACTION_DONE &&
                textView.getId() == R.id.etPassword) {
            consumed = !validateNewPassword();
        } else {
            consumed = false;
        }
        return consumed;
    }

    /**
     * Starts as false and turns true only in the last branch. At least 6 characters are needed,
     * with no upper limit: "12345" fails and a 20-character password passes. The icon is updated
     * on every call.
     */
    private boolean validateOldPassword() {
        boolean valid = false;
        String password = oldPasswordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(UserPwdChangeActivity.this, R.string.prompt_enter_old_password);
        } else if (password.length() < 6) {
            ToastUtils.showToast(UserPwdChangeActivity.this, R.string.prompt_old_pwd_limit_length);
        }else {
            valid = true;
        }
        oldPasswordIcon.setImageResource(valid ? R.drawable.login_pwd_legal : R.drawable.login_pwd_illegal);
        return valid;
    }

    /**
     * Starts as true and is cleared by either failing branch; the rule matches the old password:
     * non-empty and at least 6 characters.
     */
    private boolean validateNewPassword() {
        boolean valid = true;
        String password = newPasswordInput.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showToast(UserPwdChangeActivity.this, R.string.prompt_enter_new_password);
            valid = false;
        } else if (password.length() < 6) {
            ToastUtils.showToast(UserPwdChangeActivity.this, R.string.prompt_new_pwd_limit_length);
            valid = false;
        }
        newPasswordIcon.setImageResource(valid ? R.drawable.login_pwd_legal : R.drawable.login_pwd_illegal);
        return valid;
    }

    /**
     * No broadcast events are handled here.
     */
    @Override
    protected void handleEvent(String action, Object args) {

    }
}

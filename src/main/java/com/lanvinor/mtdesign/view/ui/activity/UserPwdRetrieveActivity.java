/*
 * Requests a password reset for an email address. retrievePassword runs only when no request is
 * pending and validateEmail accepts the input. It then posts an IUserPwdRetrieveReq to the
 * forgot-password URL and shows a loading dialog with UserPwdRetrieveDismissListener attached.
 * Keyboard actions on the email field go to UserPwdRetrieveEditorListener, and the top-bar buttons
 * go to UserPwdRetrieveClickListener.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IUserPwdRetrieveReq;
import com.lanvinor.mtdesign.http.model.response.IUserPwdRetrieveRes;

import constant.AppConfig;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.AppUtils2;
import app.util.ToastUtils;

public class UserPwdRetrieveActivity extends BaseActivity{

    /**
     * Handle of the pending reset post; while it is non-null, retrievePassword does nothing.
     */
    RequestHandle retrieveRequest;

    EditText emailInput;

    /**
     * Both listeners are built at field initialization with this activity and attached in
     * initViews.
     */
    private TextView.OnEditorActionListener editorActionListener = new UserPwdRetrieveEditorListener(this);
    private View.OnClickListener clickListener = new UserPwdRetrieveClickListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_pwd_retrieve);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        emailInput = (EditText)findViewById(R.id.etInput);
        emailInput.setOnEditorActionListener(editorActionListener);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.btnTopRightBtn).setOnClickListener(clickListener);

    }

    @Override
    protected void initData() {

    }

    final void retrievePassword() {
        // validateEmail shows its toast before returning, so a rejected address gets a prompt and
        // no request is sent.
        if (retrieveRequest == null && validateEmail()) {
            final String email = emailInput.getText().toString();
            final IUserPwdRetrieveReq req = new IUserPwdRetrieveReq(email);
            retrieveRequest = AddressDataManager.getInstance().getHttpClient().post(
                    AppConfig.forgotPasswordUrl,req,
                    new UserPwdRetrieveCallback(UserPwdRetrieveActivity.this, IUserPwdRetrieveRes.class));
            Dialog dialog = showDefaultLoading();
            // The dismiss listener is set before show, so it is in place for any dismissal.
            dialog.setOnDismissListener(new UserPwdRetrieveDismissListener(UserPwdRetrieveActivity.this));
            dialog.show();
        }
    }



    /**
     * Empty and malformed input get different prompts. Only input that AppUtils2.isValidEmail
     * accepts returns true.
     */
    final boolean validateEmail() {
        boolean valid = false;
        String email = emailInput.getText().toString();
        if (TextUtils.isEmpty(email)) {
            ToastUtils.showToast(UserPwdRetrieveActivity.this, R.string.prompt_enter_email);
        } else  if (!AppUtils2.isValidEmail(email)) {
            ToastUtils.showToast(UserPwdRetrieveActivity.this, R.string.prompt_email_invalid);
        }else {
            valid = true;
        }
        return valid;
    }

    /**
     * No broadcast events are handled here.
     */
    @Override
    protected void handleEvent(String action, Object args) {

    }

}

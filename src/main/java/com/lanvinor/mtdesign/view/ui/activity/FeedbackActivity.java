/*
 * Collects feedback text and a contact email and posts them with the user id, or "-1" when the
 * session is not a platform user. initData prefills the email from the session user's Mail field.
 * validateInput checks the fields and reports the first problem as a toast, and initReceiver sends
 * the request and shows the loading dialog. pendingRequest blocks a second send while one is
 * outstanding. The listeners built with this activity handle the button clicks, the dialog
 * dismissal and the server reply.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.UserInfo;
import com.lanvinor.mtdesign.http.model.request.IFeedbackReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.view.account.UserSession;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.AppUtils2;
import app.util.ToastUtils;
import constant.AppConfig;

/**
 * 用户反馈页面
 * 
 */
public class FeedbackActivity extends BaseActivity {

	private EditText contentInput;
	private EditText emailInput;
	RequestHandle pendingRequest;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_feedback);

		initViews();
		initData();
	}

    @Override
	protected void initViews() {

		// 标题
		TextView tvTopTitle = (TextView) findViewById(R.id.tvTopTitle);
		tvTopTitle.setText(R.string.feed_back);

		// 发送按钮
		Button btnDone = (Button) findViewById(R.id.btnTopRightBtn);
		btnDone.setOnClickListener(clickListener);
		btnDone.setText(R.string.send);

		// 返回按钮
		View btnBack = findViewById(R.id.ivTopLeftImg);
		btnBack.setOnClickListener(clickListener);

		contentInput = (EditText) findViewById(R.id.etInput);
		emailInput = (EditText) findViewById(R.id.etAccount);
	}

	@Override
	protected void initData() {
		// Non-platform users get an explicitly empty email field rather than keeping whatever the
		// layout holds.
		if (UserSession.getInstance().isPlatformUser()) {
			// 如果用户已登陆，则显示邮箱，否则显示空字符串
			UserInfo userInfo = UserSession.getInstance().getUserInfo();
			emailInput.setText(userInfo.Mail);
		} else {
			emailInput.setText("");
		}

	}

	/**
	 * 提交反馈
	 */
	public void initReceiver() {
		// A send that is still tracked makes this a no-op.
		if (pendingRequest != null) return;

		// The text is sent untrimmed, even though validateInput checks the trimmed values.
		String content = contentInput.getText().toString();
		String email = emailInput.getText().toString();
		IFeedbackReq body = null;

		if (UserSession.getInstance().isPlatformUser()) {
			String userId = UserSession.getInstance().getUserId();
			body = new IFeedbackReq(content, email, userId);
		} else {
			// "-1" takes the place of a user id when the session is not a platform user.
			body = new IFeedbackReq(content, email, "-1");
		}

		AsyncHttpClient httpClient = AddressDataManager.getInstance().getHttpClient();
		// The returned handle is kept, so a repeat send is ignored while it is set.
		pendingRequest = httpClient.post(this, AppConfig.feedUrl, body, new FeedbackSubmitCallback(this, BaseResponse.class));
		showDialog();
	}

    @Override
    protected void handleEvent(String action, Object data) {

    }

	private void showDialog() {
		Dialog progressDialog = showDefaultLoading();
		// Dismissing the loading dialog cancels a running request and keeps the page, so a failed
		// send can be retried; a sent feedback closes the page in FeedbackSubmitCallback.
		progressDialog.setOnDismissListener(new FeedbackDismissListener(this));

		progressDialog.show();
	}

	private View.OnClickListener clickListener = new FeedbackClickListener(this);

	/**
	 * Checks run in a fixed order: content, then email presence, then email format. The check
	 * stops at the first failure, so only one toast shows. For example, empty content with a
	 * malformed email reports only the missing feedback.
	 */
	public boolean validateInput() {
		boolean result = false;

		if (TextUtils.isEmpty(contentInput.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_feedback);
		} else if (TextUtils.isEmpty(emailInput.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_email);
		} else if (!AppUtils2.isValidEmail(emailInput.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_email_invalid);
		} else {
			result = true;
		}
		return result;
	}

}

/*
 * Lets the user write a comment for an id handed over through ObjectSlots, and closes at once if
 * that id is empty. The text watcher and click listener are separate classes that receive this
 * activity. Submitting shows a loading dialog and posts the id with the text to designCommentUrl,
 * with the reply parsed as BaseResponse. validateComment rejects blank text.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.ISubmitCommentReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.view.widget.EditTextIme;
import constant.AppConfig;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;
import app.util.ToastUtils;

/**
 * 提交评论
 */
public class AddCommentActivity extends BaseActivity {

	EditTextIme commentEdit;
	
	private String commentId ;
	
	public static final String ACTION_NEW_COMMENT = "add_new_comment" ;
	
	ImageView submitButton ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);
		initViews();
		initData();
	}

	@Override
	protected void handleEvent(String eventType, Object param) {
	}

	@Override
	protected void initViews() {
		commentEdit = (EditTextIme) findViewById(R.id.edt_comments);
		submitButton = (ImageView) findViewById(R.id.iv_submit);
		submitButton.setOnClickListener(clickListener);
		findViewById(R.id.iv_close).setOnClickListener(clickListener);
		commentEdit.addTextChangedListener(new CommentTextWatcher(this));
	}

	@Override
	protected void initData() {
		// The slot value must be a String or null; a null or empty id closes the screen through
		// onBackPressed.
		commentId = (String) ObjectSlots.take(90);
		if(TextUtils.isEmpty(commentId))
			onBackPressed();
	}

	/**
	 * Initialized at construction, before onCreate, so it is ready when initViews attaches it.
	 */
	private View.OnClickListener clickListener = new AddCommentClickListener(this) ;

	/**
	 * 发起comment 请求
	 */
	final void initReceiver() {
		showLoadingCancelable(false);
		// The text is sent untrimmed, even though validateComment checks the trimmed text.
		AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.designCommentUrl,
				new ISubmitCommentReq(commentId, commentEdit.getText().toString()),
				new AddCommentResponseCallback(this, BaseResponse.class));
	}

	/**
	 * 验证数据合法性
	 * 
	 * @return true合法，false不合法
	 */
	final boolean validateComment() {
		// Only whitespace-only or empty text fails; it shows prompt_enter_comment.
		boolean flag = true;

		if (TextUtils.isEmpty(commentEdit.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_comment);
			flag = false;
		}
		return flag;
	}
}

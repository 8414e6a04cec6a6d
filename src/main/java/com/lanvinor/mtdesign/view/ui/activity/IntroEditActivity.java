/*
 * Edits the user's introduction, handed over through ObjectSlots slot 91, in a comment-style
 * layout. initViews prefills the trimmed, truncated text with the cursor at its end, and wires up
 * a click listener and a text watcher built with this activity. validateIntro checks the edited
 * text, and initReceiver sends it to the server, whose reply goes to IntroEditHandler.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IEditIntroReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.view.widget.EditTextIme;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.ObjectSlots;
import app.util.ToastUtils;
import constant.AppConfig;

/**
 * 简介编辑
 * 
 */
public class IntroEditActivity extends BaseActivity {

	static final int MAX_INTRO_LENGTH = 140;
	EditText introInput;
	ImageView submitButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comment);
        initViews();
        initData();
    }

    @Override
	protected void initViews() {

        // The slot value is cast to String and trimmed at once, so it must be a non-null string.
        String intro = (String) ObjectSlots.take(91);
        this.introInput = (EditTextIme) findViewById(R.id.edt_comments);
        // 用户简介超过140个字符，则只截取前140个字符
		if (intro.trim().length() > 140) intro = intro.trim().substring(0, 140);

		// Truncation cuts the trimmed text, so leading spaces do not count toward the 140. Two spaces
		// before 150 characters leave 140 after trimming.
		this.introInput.setText(intro.trim());
		// Places the cursor after the last character of the prefilled text.
		this.introInput.setSelection(intro.trim().length());
		((TextView) findViewById(R.id.tv_title)).setText(R.string.intro);
		this.submitButton = (ImageView) findViewById(R.id.iv_submit);
		this.submitButton.setOnClickListener(clickListener);
		findViewById(R.id.iv_close).setOnClickListener(clickListener);
		this.introInput.addTextChangedListener(new IntroEditTextWatcher(this));
	}

    @Override
    protected void initData() {

    }

    @Override
    protected void handleEvent(String s, Object o) {

    }

	final void initReceiver() {
		// The loading dialog is shown with cancelable set to false. The text is sent as typed,
		// without trimming, and no handle is kept, so nothing here blocks a repeated send.
		showLoadingCancelable(false);
		AddressDataManager.getInstance().getHttpClient()
				.post(this, AppConfig.editIntroductionUrl, new IEditIntroReq(introInput.getText().toString()), new IntroEditHandler(this,
						BaseResponse.class));
	}

	private View.OnClickListener clickListener = new IntroEditClickListener(this);

	final boolean validateIntro() {
		boolean result = true;
		// Whitespace-only text counts as empty and is rejected with a toast.
		if (TextUtils.isEmpty(this.introInput.getText().toString().trim())) {
			ToastUtils.showToast(this, R.string.prompt_enter_intro);
			result = false;
		}
		return result;
	}
}

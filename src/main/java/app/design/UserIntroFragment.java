/*
 * Shows a user's intro text on OtherUserActivity and falls back to a stock message when the text
 * is empty. The edit button is wired to IntroEditClickListener but hidden, and an edit result
 * arriving through onActivityResult replaces the text.
 */
package app.design;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import android.support.annotation.Nullable;
import app.ui.BaseFragment;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.ui.activity.OtherUserActivity;

/**
 * 用户简介部分
 */
public class UserIntroFragment extends BaseFragment {
    OtherUserActivity activity;
    TextView introView;
    private TextView editView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return bindViews(inflater.inflate(R.layout.fragment_user_intro, container,
                false));
    }

    private View bindViews(View v) {
        // The host must be OtherUserActivity, or this cast fails.
        activity = (OtherUserActivity) getActivity();
        introView = (TextView) v.findViewById(R.id.tv_intro);
        editView = (TextView) v.findViewById(R.id.tv_edit);
        editView.setOnClickListener(new IntroEditClickListener(this));
        // Hidden after the listener is attached, so the click path is present but cannot be
        // reached from this view.
        editView.setVisibility(View.GONE);      //关闭编辑功能
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 87 is the request code IntroEditClickListener starts the editor with; any other code or
        // result is ignored.
        if (resultCode == 999 && requestCode == 87) {
            String intro = intent.getStringExtra("intro");
            setIntro(intro);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The initial text is taken from the activity's userName field.
        String intro = activity.userName;
        if (TextUtils.isEmpty(intro)) {
            intro = getString(R.string.no_intro);
        }
        introView.setText(intro);
    }

    public void setIntro(String intro) {
        // TextUtils.isEmpty treats null as empty too, so a missing extra also shows the stock
        // message.
        if (TextUtils.isEmpty(intro)) {
            intro = getString(R.string.no_intro);
        }
        introView.setText(intro);
    }
}

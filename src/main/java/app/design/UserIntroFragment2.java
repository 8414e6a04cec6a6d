/*
 * Shows a user's introduction with an edit action. The text starts from the hosting UserActivity's
 * userName field and falls back to the no_intro string when that is empty. It is replaced through
 * setIntro when the editor returns result code 999 for request 87. The host must be a
 * UserActivity, because bindViews casts to it.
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
import com.lanvinor.mtdesign.R;
import app.ui.BaseFragment;
import com.lanvinor.mtdesign.view.ui.activity.UserActivity;

/**
 * 个人简介
 */
public class UserIntroFragment2 extends BaseFragment {

    UserActivity activity;

    TextView introView;
    private TextView editView;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_user_intro,
                container, false);
        return bindViews(contentView);
    }

    private View bindViews(View v) {
        activity = (UserActivity) getActivity();
        introView = (TextView) v.findViewById(R.id.tv_intro);
        editView = (TextView) v.findViewById(R.id.tv_edit);
        editView.setOnClickListener(new IntroEditClickListener2(this));
        return v;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        String intro = activity.userName;
        if (TextUtils.isEmpty(intro)) {
            intro = getString(R.string.no_intro);
        }
        introView.setText(intro);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the editor's 999 result for request 87 updates the text. Other results leave it as
        // it is.
        if (resultCode == 999 && requestCode == 87) {
            String intro = data.getStringExtra("intro");
            setIntro(intro);
        }
    }

    /**
     * Null or empty text shows the no_intro placeholder, as on first display. UserFragment calls
     * this through its own intro notifications.
     */
    public void setIntro(String intro) {
        if (TextUtils.isEmpty(intro)) {
            intro = getString(R.string.no_intro);
        }
        introView.setText(intro);
    }

}

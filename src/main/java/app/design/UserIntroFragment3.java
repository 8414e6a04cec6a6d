/*
 * Profile intro page inside UserFragment. It shows the parent's userIntro text, or the no-intro
 * string when that text is empty, and wires the edit button to IntroEditClickListener3. setIntro
 * replaces the shown text later using the same fallback.
 */
package app.design;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import app.ui.BaseActivity;
import app.ui.BaseFragment;

/******************************************************************************
 * 个人中心：个人简介
 *******************************************************************************/
public class UserIntroFragment3 extends BaseFragment {

    BaseActivity activity;
    UserFragment parentFragment;

    TextView introText;

    @android.support.annotation.Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_user_intro, container, false);
        return initViews(view);
    }

    private View initViews(View view) {
        this.activity = (BaseActivity) getActivity();

        // The fragment must be nested in a UserFragment, or this cast throws. Both the initial
        // text and the edit launch go through this parent.
        parentFragment = (UserFragment) getParentFragment();

        introText = (TextView) view.findViewById(R.id.tv_intro);

        View editButton = view.findViewById(R.id.tv_edit);
        editButton.setOnClickListener(new IntroEditClickListener3(this));

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // 设置简介文字
        String introString = parentFragment.userIntro;
        if (TextUtils.isEmpty(introString)) introString = getString(R.string.no_intro);
        // The eight leading spaces indent the first line; setIntro adds the same prefix.
        introText.setText("        " + introString);
    }

    public void setIntro(String intro) {
        if (TextUtils.isEmpty(intro)) intro = getString(R.string.no_intro);
        introText.setText("        " + intro);
    }
}

/*
 * Opens the intro editor once ensureLoggedIn passes. The shown text is trimmed, which drops the
 * eight-space indent UserIntroFragment3 adds, and put in slot 91. The parent fragment then starts
 * the activity with request code 87, so the result is delivered to the parent, not to this
 * fragment.
 */
package app.design;

import android.content.Intent;
import android.view.View;

import com.lanvinor.mtdesign.view.ui.activity.IntroEditActivity;
import app.util.ObjectSlots;

/******************************************************************************
 * 个人简介：编辑按钮
 *******************************************************************************/
class IntroEditClickListener3 implements View.OnClickListener {
    final UserIntroFragment3 fragment;

    IntroEditClickListener3(UserIntroFragment3 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activity.ensureLoggedIn()) {
            ObjectSlots.put(91, fragment.introText.getText().toString().trim());
            fragment.parentFragment.startActivityForResult(new Intent(fragment.activity, IntroEditActivity.class), 87);
        }
    }
}

/*
 * Opens the intro editor from UserIntroFragment when the user is logged in. It passes the current
 * intro text through an object slot.
 */
package app.design;

import android.content.Intent;
import android.view.View;

import app.util.ObjectSlots;

import com.lanvinor.mtdesign.view.ui.activity.IntroEditActivity;

/**
 * 编辑签名按钮点击事件监听器
 */
class IntroEditClickListener implements View.OnClickListener {
    final UserIntroFragment fragment;

    IntroEditClickListener(UserIntroFragment context) {
        fragment = context;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activity.ensureLoggedIn()) {
            // Slot 91 carries the trimmed current text; request code 87 is the one
            // UserIntroFragment.onActivityResult matches to apply the edited intro.
            ObjectSlots.put(91, fragment.introView.getText().toString().trim());
            fragment.startActivityForResult(new Intent(fragment.activity, IntroEditActivity.class), 87);
        }
    }
}

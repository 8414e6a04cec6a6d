/*
 * Opens the intro editor when ensureLoggedIn returns true. The current intro text, trimmed, is put
 * in slot 91 of ObjectSlots. The editor is then started with request code 87, which
 * UserIntroFragment2.onActivityResult checks for.
 */
package app.design;

import android.content.Intent;
import android.view.View;

import app.util.ObjectSlots;
import com.lanvinor.mtdesign.view.ui.activity.IntroEditActivity;

/**
 * 介绍事件监听器
 */
class IntroEditClickListener2 implements View.OnClickListener {

    final UserIntroFragment2 fragment;

    IntroEditClickListener2(UserIntroFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.activity.ensureLoggedIn()) {
            ObjectSlots.put(91, fragment.introView.getText().toString().trim());
            Intent intent = new Intent(fragment.activity,
                    IntroEditActivity.class);
            fragment.startActivityForResult(intent,
                    87);
        }
    }
}

/*
 * Handles taps inside MaterialFragment; only the complete button acts, first recording an
 * analytics event and then calling exitWithResult on the material activity.
 */
package app.design;

import android.view.View;

import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;

class MaterialClickListener implements View.OnClickListener {
    final MaterialFragment fragment;

    MaterialClickListener(MaterialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.tv_complete:
                MobclickAgent.onEvent(fragment.activity, "1600003");
                fragment.activity.exitWithResult();
                break;
        }
    }
}

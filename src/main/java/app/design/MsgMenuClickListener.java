/*
 * Routes taps on the three message-centre entries to their screens. Each entry first requires a
 * login, and then clears a different session flag bit (4, 2 or 1) after launching its screen.
 */
package app.design;

import android.view.View;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.ui.activity.MsgCommentActivity;
import com.lanvinor.mtdesign.view.ui.activity.MsgNotificationActivity;
import com.lanvinor.mtdesign.view.ui.activity.MsgPraiseActivity;

/**
 * 消息中心按钮监听器
 */
class MsgMenuClickListener implements View.OnClickListener {
    final MessageFragment fragment;

    MsgMenuClickListener(MessageFragment context) {
        fragment = context;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Dispatch is by view id, so views with any other id fall through and do nothing.
        switch (id) {
            case R.id.ly_msg_comment: {
                // When ensureLoggedIn fails, no screen opens and the flag is left set.
                if (fragment.activity.ensureLoggedIn()) {
                    fragment.launchActivity(MsgCommentActivity.class);
                    // The flag is cleared only after the screen is launched, so the indicator
                    // stays until the user has actually opened that list.
                    UserSession.getInstance().removeFlags((byte) 4);
                }
                break;
            }
            case R.id.ly_msg_praise: {
                if (fragment.activity.ensureLoggedIn()) {
                    fragment.launchActivity(MsgPraiseActivity.class);
                    UserSession.getInstance().removeFlags((byte) 2);
                }
                break;
            }
            case R.id.ly_msg_inform: {
                if (fragment.activity.ensureLoggedIn()) {
                    fragment.launchActivity(MsgNotificationActivity.class);
                    UserSession.getInstance().removeFlags((byte) 1);
                }
                break;
            }
        }
    }
}

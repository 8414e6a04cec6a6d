/*
 * Shows the message menu with entries for comments, praise and notices, each opened through
 * MsgMenuClickListener, and a dot on each entry for unread items. It registers itself with
 * HomeActivity as the message listener. Both accept and onResume redraw the dots from UserSession,
 * so the dots follow the session state whenever it is pushed or the screen comes back.
 */
package app.design;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.ui.activity.HomeActivity;
import app.ui.BaseFragment;
import app.ui.callback.ObjectCallback;

/**
 * 消息管理窗口
 */
public class MessageFragment extends BaseFragment implements ObjectCallback {
    HomeActivity activity;
    private View commentFlag;
    private View praiseFlag;
    private View informFlag;

    //事件监听
    private View.OnClickListener clickListener = new MsgMenuClickListener(this);

    public MessageFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_message, container, false);
        return initViews(view);
    }

    private View initViews(View view) {
        activity = (HomeActivity) getActivity();
        activity.setMessageListener(this);
        ((TextView) view.findViewById(R.id.tvTopTitle)).setText(R.string.message);

        view.findViewById(R.id.ly_msg_comment).setOnClickListener(clickListener); //评论管理
        view.findViewById(R.id.ly_msg_praise).setOnClickListener(clickListener);  //赞管理
        view.findViewById(R.id.ly_msg_inform).setOnClickListener(clickListener);  //通知管理

        commentFlag = view.findViewById(R.id.view_msg_comment_flag);
        praiseFlag = view.findViewById(R.id.view_msg_praise_flag);
        informFlag = view.findViewById(R.id.view_msg_inform_flag);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every resume, so returning from another screen shows the current flags.
        updateFlags();
    }

    @Override
    public void accept(Object obj) {
        updateFlags();
    }

    /**
     * 按登录状态设置未读comment及praise标记
     * 如果没有登录，comment及praise标记置隐藏
     */
    private void updateFlags() {
        boolean isLoggedIn = UserSession.getInstance().isLoggedIn();
        // Praise uses flag 2 and comment uses flag 4, and both dots need the user to be logged in;
        // when logged out, both are hidden whatever the flags hold.
        if (isLoggedIn && UserSession.getInstance().isFlagSet((byte) 2))
            praiseFlag.setVisibility(View.VISIBLE);
        else
            praiseFlag.setVisibility(View.GONE);

        if (isLoggedIn && UserSession.getInstance().isFlagSet((byte) 4))
            commentFlag.setVisibility(View.VISIBLE);
        else
            commentFlag.setVisibility(View.GONE);

        // The notice dot checks only flag 1 and ignores login state, so it can show for a
        // signed-out user.
        if (UserSession.getInstance().isFlagSet((byte) 1))
            informFlag.setVisibility(View.VISIBLE);
        else
            informFlag.setVisibility(View.GONE);
    }
}

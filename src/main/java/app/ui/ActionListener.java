/*
 * Declares action name strings and the onEvent callback, which receives an action with an optional
 * payload.
 */
package app.ui;

public interface ActionListener {

    static final String ACTION_CONNECTIVITY_CHANGE = "android.net.conn.CONNECTIVITY_CHANGE";
    public static final String ACTION_EXIT_APP = "global_exit_app";
    public static final String ACTION_ACCOUNT_EXIT = "global_account_exit";
    public static final String ACTION_ACCOUNT_LOGIN = "global_account_login";
    public static final String ACTION_SHARE_WEIXIN_SUCCESS = "share_weixin_success";
    public static final String ACTION_WECHAT_PAY_SUCCESS = "wechat_pay_success";

    final static String ACTION_JPUSH_MESSAGE = "action_jpush_message";

    public static final String ACTION_REFRESH_USER_LIST = "refresh_user_product_and_collect_list";

    /**
     * BaseActivity finishes itself on ACTION_EXIT_APP and passes every other action to
     * handleEvent.
     */
    void onEvent(String action, Object obj);
}

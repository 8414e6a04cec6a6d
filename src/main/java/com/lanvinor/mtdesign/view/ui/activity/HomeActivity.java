/*
 * Hosts the four main tabs, whose titles double as fragment tags, and routes app-wide events to
 * them. On creation it builds the tabs and picks the tab from saved state, falling back to the
 * first tab. After a version change it holds the selection until a resource dialog is dismissed.
 * initData then syncs the system configuration, restores the session, starts auto-login and loads
 * recommended designers. handleEvent reacts to connectivity, push, login, logout and refresh
 * events by updating the message dot, the push alias (through the handler) and the child
 * fragments. currentTab is the shared record of the selected tab, read by isTabSelected and
 * getTabFragment.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.DialogInterface;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestHandle;
import com.lanvinor.mtdesign.AppInitializer;
import com.lanvinor.mtdesign.PreferenceStore;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.request.ISysRefreshReq;
import com.lanvinor.mtdesign.http.model.response.ICartNumRes;
import com.lanvinor.mtdesign.http.model.response.IDesignerRecommandsRes;
import com.lanvinor.mtdesign.view.account.AccountManager;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.FragmentTabHost;
import com.lanvinor.mtdesign.view.widget.GoodsTypePopupWindow;
import com.lanvinor.mtdesign.view.widget.LoadResouceProgressDialog;
import app.data.AddressDataManager;
import app.design.DesignerListFragment;
import app.design.MessageFragment;
import app.design.ProductListFragment2;
import app.design.UserFragment;
import app.design.UserWorksFragment2;
import app.ui.BaseActivity;
import app.ui.callback.ObjectCallback;
import app.util.AppUtils2;
import constant.AppConfig;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 应用首页
 * 
 */
public class HomeActivity extends BaseActivity {


    public static final int TAB_WORKS = 0;
    public static final int TAB_DESIGNER = 1;
    public static final int TAB_MESSAGE = 2;
    public static final int TAB_PERSONAL = 3;
    public static final String TAB_INDEX_KEY = "fragment.tab.index";
    /**
     * The titles are both the labels and the fragment tags: selectTab, getTabFragment and
     * findFragmentByTag all match on these exact strings.
     */
    public static final String[] TAB_TITLES = {"作品", "设计师", "消息中心", "个人中心"};
    /**
     * The what value of messages posted to handler that carry a push alias as their object.
     */
    private static final int MSG_UPDATE_ALIAS = 1001;
    private View worksTab;
    private View designerTab;
    private View messageTab;
    private View personalTab;
    private View messageDot;
    private FragmentTabHost tabSwitcher;
    private ObjectCallback messageListener;
    private GoodsTypePopupWindow popupPanel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        initViews(savedInstanceState);
        initData();
    }

    @Override
    protected IntentFilter configureReceiverFilter(IntentFilter filter) {
        // These two actions are added on top of whatever the filter passed in already holds.
        filter.addAction("action_jpush_message");
        filter.addAction("refresh_user_product_and_collect_list");
        return filter;
    }
    /**
     * Called from onCreate instead of the empty no-argument initViews, because restoring the tab
     * needs the saved bundle.
     */
    protected void initViews(Bundle savedInstanceState) {

        worksTab = findViewById(R.id.iv_works);
        designerTab = findViewById(R.id.iv_designer);
        messageTab = findViewById(R.id.rl_message);
        personalTab = findViewById(R.id.iv_personal);
        worksTab.setOnClickListener(tabClickListener);
        designerTab.setOnClickListener(tabClickListener);
        messageTab.setOnClickListener(tabClickListener);
        personalTab.setOnClickListener(tabClickListener);
        messageDot = findViewById(R.id.view_dot_msg);

        // 设计按钮
        findViewById(R.id.iv_design).setOnClickListener(tabClickListener);

        tabSwitcher = new FragmentTabHost(this, getSupportFragmentManager(), R.id.layout_frame);
        tabSwitcher.addTab(TAB_TITLES[TAB_WORKS], ProductListFragment2.class, null);
        tabSwitcher.addTab(TAB_TITLES[TAB_DESIGNER], DesignerListFragment.class, null);
        tabSwitcher.addTab(TAB_TITLES[TAB_MESSAGE], MessageFragment.class, null);
        tabSwitcher.addTab(TAB_TITLES[TAB_PERSONAL], UserFragment.class, null);

        // A tab name already set on the field wins over the bundle; otherwise the tag stored by
        // onSaveInstanceState is used.
        if (TextUtils.isEmpty(this.currentTab) && null != savedInstanceState) {
            this.currentTab = savedInstanceState.getString(TAB_INDEX_KEY);
        }

        // Falls back to the works tab when neither source gave a name.
        if (TextUtils.isEmpty(this.currentTab)) currentTab = TAB_TITLES[TAB_WORKS];
        // After a version change, selection is deferred to the dismissal of the resource dialog,
        // which selects the works tab.
        if (!checkAppVersionChanged()) selectTab(this.currentTab);
    }

    /**
     * Creates the popup lazily once and then toggles it: a call while it is showing dismisses it,
     * otherwise it opens anchored to the window's decor view.
     */
    public void initReceiver() {
        // 初始化下拉菜单
        if (null == this.popupPanel) popupPanel = AppUtils2.createView(this);
        if (this.popupPanel.isShowing()) {
            this.popupPanel.dismiss();
        } else {
            this.popupPanel.show(getWindow().getDecorView());
        }
    }

    /**
     * Only the view whose title equals the tag is marked selected. An unknown tag deselects all
     * four views but is still passed to the tab host.
     */
    void selectTab(String tag) {
        this.currentTab = tag;
        worksTab.setSelected(tag.equals(TAB_TITLES[TAB_WORKS]));
        designerTab.setSelected(tag.equals(TAB_TITLES[TAB_DESIGNER]));
        messageTab.setSelected(tag.equals(TAB_TITLES[TAB_MESSAGE]));
        personalTab.setSelected(tag.equals(TAB_TITLES[TAB_PERSONAL]));
        this.tabSwitcher.setCurrentTabByTag(tag);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != this.tabSwitcher) {
            // Stores the tag rather than an index, so initViews and onRestoreInstanceState read
            // back a title string.
            outState.putString(TAB_INDEX_KEY, this.tabSwitcher.getCurrentTabTag());
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // The framework calls this after onCreate, so it only refreshes the field; the visible tab
        // was already chosen in initViews from the same bundle.
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            this.currentTab = savedInstanceState.getString(TAB_INDEX_KEY);
        }
    }

    @Override
    protected void initViews() {

    }

	@Override
    protected void initData() {

        // 请求系统配置
        syncSysConfig();

        // 恢复用户凭证
        UserSession.getInstance().restoreSession(getApplicationContext());

        // 自动登陆
        AccountManager.getInstance().autoLogin(this);

        // 获取设计师
        loadDesignerRecommands();
    }

    /**
     * 版本变更检测
     * @return 版本是否变更
     */
    private boolean checkAppVersionChanged() {
        // The stored version is compared with the installed one. On a mismatch the new code is
        // saved first, so the dialog appears once per change.
        int versionCode = PreferenceStore.getInstance().getInt(this.getApplicationContext(), "client_version_code");
        int currentVersionCode = AppUtils2.getVersionCode(this.getApplicationContext());
        if (versionCode != currentVersionCode) {
            PreferenceStore.getInstance().putInt(this.getApplicationContext(), "client_version_code", currentVersionCode);
            final LoadResouceProgressDialog dialog = new LoadResouceProgressDialog(this);
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

                @Override
                public void onDismiss(DialogInterface di) {
                    // Selects a tab once the dialog closes, since initViews skipped selectTab when
                    // this method returned true.
                    selectTab(TAB_TITLES[TAB_WORKS]);
                }
            });
            dialog.show();
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测指定Tab是否为选中状态
     */
    public boolean isTabSelected(int tabIndex) {
        // Compares by title, so tabIndex must be 0 to 3; any other value throws
        // ArrayIndexOutOfBoundsException.
        return TAB_TITLES[tabIndex].equals(this.currentTab);
    }

    /**
     * 获取指定类型的Fragment
     * @param tabIndex Fragment的类型索引
     * @return Fragment引用
     */
    public Fragment getTabFragment(int tabIndex) {
        // Returns null when the requested tab is not the current one, even if its fragment exists
        // in the manager.
        return TAB_TITLES[tabIndex].equals(this.currentTab) ? getSupportFragmentManager().findFragmentByTag(currentTab) : null;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so the dot reflects flags that changed while another screen
        // was in front.
        updateMessageDot();
        JPushInterface.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        JPushInterface.onPause(this);
    }

    private void updateMessageDot() {
        // The dot is visible only when the user is logged in and the session reports any flag.
        if (UserSession.getInstance().isLoggedIn() && UserSession.getInstance().hasAnyFlag()) {
            this.messageDot.setVisibility(View.VISIBLE);
        } else {
            this.messageDot.setVisibility(View.GONE);
        }
    }

    AsyncHttpClient httpClient;
    String currentTab;
    RequestHandle pendingRequest;
    boolean isNetworkConnected;

    /**
     * 更新系统配置
     */
    private void syncSysConfig() {
        // Skips the call while a previous sync is still tracked in pendingRequest.
        if (pendingRequest != null) return;
        if (null == httpClient) httpClient = new AsyncHttpClient();
        // 3 * 60 * 1000 = 180000 ms, a three-minute connect timeout. It is set on this activity's
        // own client, not the shared one from AddressDataManager.
        httpClient.setConnectTimeout(3 * 60 * 1000);

        String editTime = PreferenceStore.getInstance().getString(this.getApplicationContext(), "interf_update_time");
        // 没有缓存时间时使用默认时间
        if (TextUtils.isEmpty(editTime)) editTime = "20151110012532";
        // Sends the last stored update time, or the fixed default when nothing has been stored
        // yet.
        ISysRefreshReq body = new ISysRefreshReq(editTime);
        pendingRequest = httpClient.post(this, AppConfig.refreshDataUrl, body, new HomeConfigHandler(this));
    }

    private long lastBackPressTime;

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                // 双击返回键退出系统
                handleBackPress();
                break;
            default:
                return super.onKeyUp(keyCode, event);
        }
        // Back is consumed here and returns false after handleBackPress; other keys go to the base
        // class.
        return false;
    }

    private void handleBackPress() {
        // Two presses within 2000 ms exit. A press at 10000 ms stores the time; a second press at
        // 11500 ms (difference 1500) falls through and exits. A second press at 12500 ms
        // (difference 2500) just starts a new window. A difference of exactly 2000 also exits.
        if (System.currentTimeMillis() - lastBackPressTime > 2000) {
            lastBackPressTime = System.currentTimeMillis();
            return;
        }

        //再次确定退出退出应用
        lastBackPressTime = 0L;
        // The timestamp is reset before exiting, so any later press starts a fresh window.
        AppInitializer.exitApp(this);
    }

    /**
     * Only one listener is held: a later call replaces the earlier one, and null stops push data
     * from being forwarded.
     */
    public void setMessageListener(ObjectCallback listener) {
        this.messageListener = listener;
    }

    @Override
    protected void handleEvent(String action, Object data) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            Boolean tag = (Boolean) data;
            // Only a connected report (true) while isNetworkConnected is false triggers a new
            // config sync.
            if (tag && !isNetworkConnected) {
                // 请求系统配置
                syncSysConfig();
            }
        } else if ("action_jpush_message".equals(action)) {
            updateMessageDot();
            if (messageListener != null) {
                // Push data goes to the registered listener, if any, after the dot is updated.
                messageListener.accept(data);
            }
        } else if ("global_account_login".equals(action)) {

            // 加载购物车数量
            loadCartNum();

            if (UserSession.getInstance().isLoggedIn()) {
                // Hyphens and ampersands are stripped before validation, so "ab-12&c" becomes
                // "ab12c". An alias that fails the pattern is not sent to the handler.
                String alias = UserSession.getInstance().getUserId().replaceAll("[-&]", "");
                if (isValidAlias(alias)) handler.sendMessage(handler.obtainMessage(MSG_UPDATE_ALIAS, alias));
            }
            // On login the works fragment's tabs are paused; the logout branch below resumes them.
            if (TAB_TITLES[HomeActivity.TAB_WORKS].equals(currentTab)) {
                ProductListFragment2 fragment = (ProductListFragment2) getSupportFragmentManager().findFragmentByTag(currentTab);
                if (null != fragment) fragment.pauseTabs();
            }
        } else if ("global_account_exit".equals(action)) {
            // Logout sends an empty alias and returns to the works tab before the user fragment
            // refreshes.
            handler.sendMessage(handler.obtainMessage(MSG_UPDATE_ALIAS, ""));
            selectTab(TAB_TITLES[TAB_WORKS]);
            UserFragment fragment = (UserFragment) getSupportFragmentManager().findFragmentByTag(TAB_TITLES[TAB_PERSONAL]);
            if (null != fragment) fragment.refreshUserTabs();
            if (TAB_TITLES[HomeActivity.TAB_WORKS].equals(currentTab)) {
                ProductListFragment2 fragment2 = (ProductListFragment2) getSupportFragmentManager().findFragmentByTag(currentTab);
                if (null != fragment2) fragment2.resumeTabs();
            }
        } else if ("refresh_user_product_and_collect_list".equals(action)) {
            UserFragment fragment = (UserFragment) getSupportFragmentManager().findFragmentByTag(TAB_TITLES[TAB_PERSONAL]);
            if (null != fragment) {
                // 获得fragment下的fragment  来刷新当前
                List<Fragment> fragments = fragment.getChildFragmentManager().getFragments();
                if (fragments != null && fragments.size() > 0) {
                    // Null entries in the child list fail instanceof and are skipped; only
                    // UserWorksFragment2 children are refreshed.
                    for (Fragment fragment1 : fragments) {
                        if (fragment1 instanceof UserWorksFragment2) {
                            UserWorksFragment2 fragment2 = (UserWorksFragment2) fragment1;
                            fragment2.refresh();
                        }
                    }
                }
            }
        }
    }

    public void loadCartNum() {
        // The returned handle is not stored, so this request is not guarded by pendingRequest.
        AddressDataManager.getInstance().getHttpClient().post(this,
                AppConfig.cartNumUrl, new BaseRequest(), new CartNumHandler(this, ICartNumRes.class));
    }

    private void loadDesignerRecommands() {
        AddressDataManager.getInstance().getHttpClient().post(
                AppConfig.designerRecommendsUrl, new BaseRequest(), new DesignerRecommendHandler(this, IDesignerRecommandsRes.class));
    }

    private View.OnClickListener tabClickListener = new HomeClickListener(this);

    /**
     * TagAliasCallback 类是jpush回调接口
     * 得到的alias即我们上传的alias，这里是userId
     */
    final TagAliasCallback aliasCallback = new JPushTagAliasCallback(this);

    /**
     * 1001 为自己定义的常量 作为 handler.obtainMessage(msg_what,obj) 传值的标注
     */

    final Handler handler = new AliasHandler(this);


    /**
     * 检测alias是否只包含汉字、数字、字母、下划线和连字符
     */
    public static boolean isValidAlias(String alias) {
        // Allows CJK unified ideographs in U+4E00 to U+9FA5, ASCII digits and letters, underscore
        // and hyphen. The pattern is compiled again on each call.
        Pattern p = Pattern.compile("^[\u4E00-\u9FA50-9a-zA-Z_-]{0,}$");
        Matcher m = p.matcher(alias);
        return m.matches();
    }

}

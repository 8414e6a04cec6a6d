/*
 * Runs the share screen: initData builds the share URL, title, content and image path from intent
 * extras, with defaults. Each channel button hands them to a ShareManager. The screen closes after
 * a Weibo response or a "share_weixin_success" event. It also passes new intents and activity
 * results to the same manager.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.lanvinor.mtdesign.R;

import constant.AppConfig;
import app.social.ShareManager;
import app.ui.BaseActivity;
import app.util.ToastUtils;

/**
 * 分享界面
 */
public class ShareActivity extends BaseActivity implements View.OnClickListener, IWeiboHandler.Response {

    /**
     * Keys for the intent extras that initData reads.
     */
    public static final String SHARE_SKU_ID_KEY = "share_sku_id";
    public static final String SHARE_WORK_ID_KEY = "share_work_id";
    public static final String SHARE_TITLE_KEY = "share_title";
    public static final String SHARE_CONTENT_KEY = "share_content";
    public static final String SHARE_IMAGE_PATH_KEY = "share_image_path";
    public static final String SHARE_TYPE_KEY = "share_type";
    /**
     * Passed as the first argument to shareToWeChat to choose a chat or the moments feed.
     */
    public static final int TYPE_WEIXIN = 0;
    public static final int TYPE_MOMENTS = 1;

    private String skuId;//商品id
    private String workId;//作品id
    public String shareUrl;//分享地址

    private String shareTitle;//分享标题
    private String shareContent;//分享内容
    private String shareImagePath;//分享图片地址
    private int shareType;//分享类型

    private ShareManager mManager;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        findViewById(R.id.tv_weibo).setOnClickListener(this);
        findViewById(R.id.tv_weixin).setOnClickListener(this);
        findViewById(R.id.tv_pengyouquan).setOnClickListener(this);
        findViewById(R.id.tv_qq).setOnClickListener(this);
        findViewById(R.id.tv_duanxin).setOnClickListener(this);
        findViewById(R.id.tv_youxiang).setOnClickListener(this);
        findViewById(R.id.iv_close_share).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The manager is created before the extras are read; onNewIntent checks it for null before
        // use.
        mManager = new ShareManager(this);

        Intent intent = getIntent();
        skuId = intent.getStringExtra(SHARE_SKU_ID_KEY);
        workId = intent.getStringExtra(SHARE_WORK_ID_KEY);

        // Both ids must be non-empty to get a work link, and they are inserted as given. Example:
        // skuId "12" and workId "34" give shareWorkUrl + "?skuId=12&workId=34". If either id is
        // empty, the app store URL is used instead.
        if (!TextUtils.isEmpty(skuId) && !TextUtils.isEmpty(workId))
            shareUrl = AppConfig.shareWorkUrl + "?skuId=" + skuId + "&workId=" + workId;
        else
            shareUrl = AppConfig.appStoreUrl;//默认地址

        shareTitle = intent.getStringExtra(SHARE_TITLE_KEY);
        if (TextUtils.isEmpty(shareTitle)) {
            shareTitle = getString(R.string.setting_share_title);
        }

        shareContent = intent.getStringExtra(SHARE_CONTENT_KEY);
        if (TextUtils.isEmpty(shareContent)) {
            shareContent = getString(R.string.setting_share_content);
        }

        // No default, so the image path may be null.
        shareImagePath = intent.getStringExtra(SHARE_IMAGE_PATH_KEY);

        // Defaults to 0 when the extra is absent.
        shareType = intent.getIntExtra(SHARE_TYPE_KEY, 0);
    }

    @Override
    protected IntentFilter configureReceiverFilter(IntentFilter filter) {
        // Adds the WeChat success action to the filter handed back to the base class; handleEvent
        // closes the screen on it.
        filter.addAction("share_weixin_success");
        return filter;
    }

    @Override
    protected void handleEvent(String action, Object args) {
        if (action.equals("share_weixin_success")) {
            onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close_share://关闭
                finish();
                break;
            case R.id.tv_weibo://分享微博
                // Weibo gets a single string: content, then the weibo_end text, then the URL.
                mManager.shareToWeibo(shareContent + getString(R.string.weibo_end) + shareUrl, shareImagePath);
                break;
            case R.id.tv_weixin://分享微信
                mManager.shareToWeChat(TYPE_WEIXIN, shareTitle, shareContent, shareImagePath, shareUrl, shareType);
                break;
            case R.id.tv_pengyouquan://分享微信朋友圈
                // The moments feed gets shareContent as both its title and its content.
                mManager.shareToWeChat(TYPE_MOMENTS, shareContent, shareContent, shareImagePath, shareUrl, shareType);
                break;
            case R.id.tv_qq://分享QQ
                mManager.shareToQQ(shareTitle, shareContent, shareImagePath, shareUrl, shareType);
                break;
            case R.id.tv_duanxin://分享短信
                // The SMS and e-mail channels are not given shareUrl.
                mManager.shareBySms(this, shareContent, shareImagePath);
                break;
            case R.id.tv_youxiang://分享邮箱
                mManager.shareText(this, shareTitle, shareContent, shareImagePath);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mManager.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResponse(BaseResponse baseResponse) { //微博回调
        // Codes 0, 1 and 2 show a success, cancel or failure toast and then close the screen; any
        // other code does nothing.
        switch (baseResponse.errCode) {
            case 0://成功
                ToastUtils.showToast(ShareActivity.this,R.string.share_success);
                onBackPressed();
                break;
            case 1://取消
                ToastUtils.showToast(ShareActivity.this,R.string.canceled);
                onBackPressed();
                break;
            case 2://失败
                ToastUtils.showToast(ShareActivity.this,R.string.share_fail);
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (mManager != null) {
            mManager.handleWeiboIntent(intent);
        }
    }
}

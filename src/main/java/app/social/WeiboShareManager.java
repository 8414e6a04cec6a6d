/*
 * Shares text and an image file to the Weibo client through IWeiboShareAPI. The constructor
 * creates and registers the API and, if the activity implements IWeiboHandler.Response, hands it
 * the activity's launching intent; handleResponse does the same for later intents. share checks
 * that the Weibo app is installed, and then sendMessage packs the text and the decoded image into
 * one WeiboMultiMessage request.
 */
package app.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.sina.weibo.sdk.api.ImageObject;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.SendMultiMessageToWeiboRequest;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.lanvinor.mtdesign.R;

import app.util.ToastUtils;

public class WeiboShareManager
{
    public static final String APP_KEY = "YOUR_WEIBO_APP_KEY";

    private IWeiboShareAPI shareApi;
    private Activity activity;

    /**
     * The intent the activity was started with is checked here at construction, before any share
     * is made.
     */
    public WeiboShareManager(Activity activity)
    {
        this.activity = activity;

        // 创建微博 SDK 接口实例
        shareApi = WeiboShareSDK.createWeiboAPI(this.activity, APP_KEY);

        // 注册第三方应用到微博客户端中
        shareApi.registerApp();

        // Activity 实现了 IWeiboHandler.Response 时，接收微博客户端返回的数据
        if (this.activity instanceof IWeiboHandler.Response)
        {
            shareApi.handleWeiboResponse(this.activity.getIntent(), (IWeiboHandler.Response)this.activity);
        }
    }

    /**
     * Passes an intent received after construction to the SDK. This has no effect unless the
     * activity implements IWeiboHandler.Response.
     */
    public void handleResponse(Intent intent)
    {
        if (activity instanceof IWeiboHandler.Response)
        {
            shareApi.handleWeiboResponse(intent, (IWeiboHandler.Response)activity);
        }
    }

    public void share(String text, String imgFile)
    {
        // 检查微博客户端是否已安装，未安装时提示不支持
        if (shareApi == null || !shareApi.isWeiboAppInstalled())
        {
            ToastUtils.showToast(activity, R.string.weibosdk_demo_not_support_api_hint);
        }
        else {
            // 打包分享信息
            sendMessage(text, imgFile);
        }
    }

    private void sendMessage(String text, String imgFile) {

        // 1. 初始化微博的分享消息
        WeiboMultiMessage weiboMessage = new WeiboMultiMessage();
        // Only a null text is skipped, so an empty string is still sent as a text object.
        if (text != null) {
            weiboMessage.textObject = createTextObject(text);
        }
        if (!TextUtils.isEmpty(imgFile)) {
            // The image is decoded in full from the file path on the calling thread.
            Bitmap bitmap = BitmapFactory.decodeFile(imgFile);
            weiboMessage.imageObject = createImageObject(bitmap);
        }

        // 2. 初始化从第三方到微博的消息请求
        SendMultiMessageToWeiboRequest request = new SendMultiMessageToWeiboRequest();
        // 用transaction唯一标识一个请求
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.multiMessage = weiboMessage;
        request.packageName = activity.getString(R.string.app_name);

        // 3. 发送请求消息到微博，唤起微博分享界面
        shareApi.sendRequest(activity, request);
    }

    /**
     * 创建文本消息对象。
     *
     * @return 文本消息对象。
     */
    private TextObject createTextObject(String text) {
        TextObject textObject = new TextObject();
        textObject.text = text;
        return textObject;
    }

    /**
     * 创建图片消息对象。
     *
     * @return 图片消息对象。
     */
    private ImageObject createImageObject(Bitmap bitmap) {
        ImageObject imageObject = new ImageObject();
        imageObject.setImageObject(bitmap);
        return imageObject;
    }
}

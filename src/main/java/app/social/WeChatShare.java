/*
 * Sends links or images to WeChat through the SDK's IWXAPI. The constructor registers the app and,
 * when the activity implements IWXAPIEventHandler, hands it the activity's launch intent. share
 * checks that WeChat is installed, that it supports the API, and that timeline sharing meets a
 * minimum API level, before sendMessage builds a webpage or image message. Image messages carry a
 * PNG thumbnail from bitmapToBytes, which also recycles the bitmap it encodes.
 */
package app.social;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXImageObject;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lanvinor.mtdesign.R;

import app.util.ToastUtils;

import java.io.ByteArrayOutputStream;

public class WeChatShare {

    // 缩略图大小
    private static final int THUMB_SIZE = 150;

    private IWXAPI api;
    private Context context;

    public WeChatShare(Activity context) {
        this.context = context;
        // The true argument asks the SDK to check the app signature.
        api = WXAPIFactory.createWXAPI(context, WeChatAuth.APP_ID, true);
        api.registerApp(WeChatAuth.APP_ID);
        if (context instanceof IWXAPIEventHandler) {
            // Lets an activity opened from WeChat receive the response carried in its intent.
            api.handleIntent(context.getIntent(), (IWXAPIEventHandler) context);
        }
    }

    /**
     * process share
     *
     * @param flag      WXSceneSession, WXSceneTimeline or WXSceneFavorite
     */
    public void share(int flag, String title, String targetUrl, String text, Bitmap bmp, int type) {

        // A missing app and an unsupported API show the same toast and send nothing.
        if (!api.isWXAppInstalled()) {
            ToastUtils.showToast(context, R.string.wxsdk_demo_not_support_api_hint);
            return;
        }
        api.registerApp(WeChatAuth.APP_ID);
        if (!api.isWXAppSupportAPI()) {
            ToastUtils.showToast(context, R.string.wxsdk_demo_not_support_api_hint);
            return;
        }
        if (flag == SendMessageToWX.Req.WXSceneTimeline) {
            // minimum WeChat API level that supports sharing to the timeline
            if (api.getWXAppSupportAPI() >= 553779201) {
                sendMessage(flag, bmp, title, text, targetUrl, type);
            } else {
                ToastUtils.showToast(context, R.string.pyqsdk_demo_not_support_api_hint);
            }
        } else {
            // Session and favorite scenes skip the version check.
            sendMessage(flag, bmp, title, text, targetUrl, type);
        }

    }

    /**
     * @param flag WXSceneSession, WXSceneTimeline or WXSceneFavorite.
     */
    private void sendMessage(int flag, Bitmap bitmap, String title, String text, String targetUrl, int type) {
        // Type 0 sends a link and type 1 an image; any other value sends nothing.
        if (type == 0) {// 分享链接
            WXWebpageObject webpage = new WXWebpageObject();
            // An empty URL leaves webpageUrl unset rather than setting it to an empty string.
            if (!TextUtils.isEmpty(targetUrl)) {
                webpage.webpageUrl = targetUrl;
            }
            WXMediaMessage msg = new WXMediaMessage(webpage);
            msg.title = title;
            msg.description = text;
            // For a link, the full bitmap goes to the SDK as the thumbnail without scaling here.
            msg.setThumbImage(bitmap);

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds serves as the transaction id that ties a response
            // to this request.
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag;
            api.sendReq(req);
        } else if (type == 1) {// 分享图片
            WXImageObject imgPyq = new WXImageObject(bitmap);
            WXMediaMessage msg = new WXMediaMessage();
            msg.mediaObject = imgPyq;
            // Scaling ignores aspect ratio; a 600×300 image becomes a 150×150 thumbnail.
            Bitmap thumb = Bitmap.createScaledBitmap(bitmap, THUMB_SIZE, THUMB_SIZE, true);
            // The caller's bitmap is recycled here and must not be used after an image share. A
            // bitmap already of thumb size is the thumb itself and is kept for it.
            if (thumb != bitmap)
                bitmap.recycle();
            // Passing true recycles the thumbnail once encoded, so whichever branch ran above, the
            // caller's bitmap ends up recycled.
            msg.thumbData = bitmapToBytes(thumb, true);// 设置缩略图

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            req.transaction = String.valueOf(System.currentTimeMillis());
            req.message = msg;
            req.scene = flag;
            api.sendReq(req);
        }
    }

    public static byte[] bitmapToBytes(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        // The whole image is written into the stream before any recycling, so the bytes stay valid
        // afterwards.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 注销
     */
    public void unregister() {
        // Undoes the registration made in the constructor and in share.
        api.unregisterApp();
    }
}

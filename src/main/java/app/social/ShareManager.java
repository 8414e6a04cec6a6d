/*
 * Front end for sharing from one Activity. It builds the QQ, Weibo and WeChat share helpers lazily
 * on first use and forwards each request, while text and SMS shares go through plain Android
 * intents. Both intent shares send a "share_weixin_success" broadcast before the share screen
 * opens, so receivers hear of success before the user picks a target. Weibo results come back
 * through handleWeiboIntent and onWeiboResponse, and QQ results through onActivityResult. release
 * drops all helpers, so the next share builds them again.
 */
package app.social;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.sina.weibo.sdk.api.share.BaseResponse;
import com.lanvinor.mtdesign.R;

import app.util.ToastUtils;

import java.lang.ref.WeakReference;

public class ShareManager {

    private Activity activity;
    private QqShareManager qqShare;
    private WeiboShareManager weiboShare;
    private WeChatShare wechatShare;
    private WeakReference<Bitmap> imageRef;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void shareToQQ(String title, String content, String url, String imagePath, int type) {
        if (qqShare == null) {
            qqShare = new QqShareManager(activity);
        }
        // The leading 0 and the argument order belong to QqShareManager's signature; note that the
        // image path comes before the content here.
        qqShare.share(0, title, imagePath, content, url, type);
    }

    public void shareToWeChat(int flag, String title, String text, String imagePath, String targetUrl, int type) {
        if (wechatShare == null) {
            wechatShare = new WeChatShare(activity);
        }
        Bitmap bitmap;
        // The file is decoded afresh on every call; an image share recycles this bitmap inside
        // WeChatShare, so it is never reused.
        bitmap = BitmapFactory.decodeFile(imagePath);
        wechatShare.share(flag, title, targetUrl, text, bitmap, type);
    }

    public void shareToWeibo(String message, String imagePath) {
        if (weiboShare == null) {
            weiboShare = new WeiboShareManager(activity);
        }
        weiboShare.share(message, imagePath);
    }

    public void shareText(Activity context, String subject, String messageText, String filePath) {
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        shareIntent.putExtra(Intent.EXTRA_TEXT, messageText);
        // This broadcast goes out before the chooser starts, whatever the user then picks.
        Intent wxshareIntent = new Intent("share_weixin_success");
        context.sendBroadcast(wxshareIntent);
        // The chooser's title is the calling activity's title.
        context.startActivity(Intent.createChooser(shareIntent, context.getTitle()));
    }

    public void shareBySms(Activity context, String sms, String filePath) {
        // An smsto: URI with no number opens messaging without a recipient.
        Uri uri = Uri.parse("smsto:");
        Intent shareIntent = new Intent(Intent.ACTION_VIEW, uri);
        shareIntent.setType("plain/text");
        shareIntent.putExtra("sms_body", sms);
        shareIntent.setType("vnd.android-dir/mms-sms");
        Intent wxshareIntent = new Intent("share_weixin_success");
        context.sendBroadcast(wxshareIntent);
        context.startActivity(shareIntent);
    }

    public void handleWeiboIntent(Intent intent) {
        // Responses are dropped if no Weibo share has started since construction or the last
        // release.
        if (weiboShare != null) {
            weiboShare.handleResponse(intent);
        }
    }

    public void onWeiboResponse(BaseResponse baseResponse) {
        // Codes 0, 1 and 2 map to success, cancel and failure toasts; any other code shows
        // nothing.
        switch (baseResponse.errCode) {
            case 0:
                ToastUtils.showToast(activity, R.string.share_success);
                break;
            case 1:
                ToastUtils.showToast(activity, R.string.canceled);
                break;
            case 2:
                ToastUtils.showToast(activity, R.string.share_fail);
                break;
        }
    }

    public void release() {
        if (imageRef != null) {
            if (imageRef.get() != null) {
                imageRef.get().recycle();
            }
            imageRef.clear();
        }
        weiboShare = null;
        qqShare = null;
        wechatShare = null;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The QQ helper is recreated here so an activity result still reaches it after release or
        // before any share.
        if (qqShare == null) {
            qqShare = new QqShareManager(activity);
        }
        qqShare.onActivityResult(requestCode, resultCode, data);
    }

}

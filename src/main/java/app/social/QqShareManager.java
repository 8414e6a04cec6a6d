/*
 * Shares to QQ through the SDK from one activity. share builds a Bundle for the requested type and
 * passes it to shareToQQ, together with a QqShareListener that toasts the outcome.
 * onActivityResult forwards the host activity's results to the same SDK instance.
 */
package app.social;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.lanvinor.mtdesign.R;
import com.tencent.tauth.Tencent;

public class QqShareManager
{
    Activity activity;
    private Tencent tencent;

    public QqShareManager(Activity activity)
    {
        this.activity = activity;
        tencent = Tencent.createInstance(QqAuthManager.APP_ID, this.activity);

    }

    public void share(final int target, final String title, final String url, final String desc, final String img,
                      final int type)
    {
        Bundle params = null;
        // Only target 0 builds parameters; any other target leaves params null and nothing is
        // shared.
        if (target == 0)
        {
            params = buildParams(title, url, desc, img, type);
        }

        if (params != null) {
            doShare(target, params);
        }
    }

    /**
     * Type 0 sends a link share with req_type 1, a title that falls back to the app name, and an
     * optional summary and image URL. Type 1 sends a local image path with req_type 5. Any other
     * type returns an empty but non-null Bundle, which is still shared.
     */
    private Bundle buildParams(final String title, final String url, final String desc, final String img, final int type) {
        Bundle params = new Bundle();
        String appName = activity.getString(R.string.app_name);
        if (type == 0) {
            if (!TextUtils.isEmpty(title)) {
                params.putString("title", title);
            } else {
                params.putString("title", appName);
            }
            if (!TextUtils.isEmpty(url)) {
                params.putString("targetUrl", url);
            } else {
                params.putString("targetUrl", url);
            }

            if (!TextUtils.isEmpty(desc)) {
                params.putString("summary", desc);
            }

            if (!TextUtils.isEmpty(img)) {
                params.putString("imageUrl", img);
            }

            params.putString("appName", appName);
            params.putInt("req_type", 1);
        } else if (type == 1) {
            if (!TextUtils.isEmpty(img)) {
                params.putString("imageLocalUrl", img);
            }
            params.putString("appName", appName);
            params.putInt("req_type", 5);
        }
        return params;
    }

    private void doShare(int type, Bundle params) {
        if (tencent == null) {
            tencent = Tencent.createInstance(QqAuthManager.APP_ID, activity);
        }
        tencent.shareToQQ(activity, params, new QqShareListener(this));
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        tencent.onActivityResult(requestCode, resultCode, data);
    }
}

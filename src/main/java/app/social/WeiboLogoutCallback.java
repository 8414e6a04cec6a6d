/*
 * Reads the reply to the server logout and clears the manager's accessToken when the reply reports
 * success or error code 21317. Any other reply, an empty reply, a JSON error or an SDK exception
 * leaves the token in place.
 */
package app.social;

import android.text.TextUtils;

import com.sina.weibo.sdk.exception.WeiboException;
import com.sina.weibo.sdk.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

class WeiboLogoutCallback implements RequestListener
{
    final WeiboAuthManager authManager;

    WeiboLogoutCallback(WeiboAuthManager authManager)
    {
        this.authManager = authManager;
    }

    @Override
    public void onComplete(String response)
    {
        if (!TextUtils.isEmpty(response))
        {
            try {
                JSONObject obj = new JSONObject(response);
                //这里的error参数不是error_code参数，需要注意
                if (obj.isNull("error"))
                {
                    // isNull is also true when error is absent, so a plain result reply takes this
                    // branch. A missing result key throws JSONException, which is caught below.
                    if ("true".equalsIgnoreCase(obj.getString("result")))
                    {
                        authManager.accessToken = null;
                    }
                }
                else
                {
                    if (obj.getString("error_code").equals("21317"))
                    {
                        //21317 错误同样视为已注销
                        authManager.accessToken = null;
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException e)
    {

    }
}

/*
 * Routes taps on a row of the favorite-people list. The avatar opens that person's profile, and
 * the attention button toggles following once the user is logged in.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.view.View;

import com.lanvinor.mtdesign.R;
import app.util.AppUtils2;
import com.lanvinor.mtdesign.http.model.response.IZanListRes;

class FavoritePeopleClickListener implements View.OnClickListener {

    final FavoritePeopleActivity activity;

    FavoritePeopleClickListener(FavoritePeopleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_head:
                // The tag stored under the view's own id must hold an Integer, which is used as
                // the item index for adapter.getItem.
                int pos = (Integer) v.getTag(R.id.iv_head);
                AppUtils2.openUserProfile(activity, ((IZanListRes.ZanListJson.Zan) activity.adapter.getItem(pos)).ZanUserId,
                        ((IZanListRes.ZanListJson.Zan) activity.adapter.getItem(pos)).IsDesigner);
                break;
            case R.id.fl_attention:
                // If ensureLoggedIn returns false, nothing is toggled or sent.
                if (activity.ensureLoggedIn()) {
                    int index = (Integer) v.getTag(R.id.fl_attention);
                    activity.toggleFollow(index);
                }
                break;
        }
    }
}

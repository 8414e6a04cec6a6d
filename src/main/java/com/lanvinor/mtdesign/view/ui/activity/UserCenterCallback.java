/*
 * Fills the user center from the profile reply: avatar, fan, follow, cart and order counts, and a
 * balance field. Designers see their cash there and other users their coupon count. It also sets
 * activity.loaded from isDesigner, which later avatar redraws reuse. Loading is dismissed after
 * every reply.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.response.IUserCenterRes;

import app.http.JsonResponseHandler;

/**
 * @类名: UserCenterCallback
 * @description: 个人中心 -- 加载信息
 */
class UserCenterCallback extends JsonResponseHandler<IUserCenterRes> {

	final UserActivity activity;

	UserCenterCallback(UserActivity activity, Class<IUserCenterRes> clazz) {
		super(clazz);
		this.activity = activity;
	}

	@Override
	public void onResult(int returnCode, IUserCenterRes obj, String message) {
		switch (returnCode) {
			case 9990:
				if (obj != null && obj.isSuccess() && obj.Value != null) {
					// UserAvatarUploadCallback passes loaded to setHeadImage too, so an upload
					// that finishes before this reply uses the field's earlier value.
					activity.loaded = obj.Value.isDesigner();
					
					activity.avatarLayout.setHeadImage(activity.getResources().getDimensionPixelOffset(R.dimen.avatar_wh2), obj.Value.getHeadUrl(), activity.loaded, true);
					activity.fansCountText.setText("" + obj.Value.getFansNum());
					activity.attentionCountText.setText("" + obj.Value.getFollowNum());
					activity.cartCountText.setText("" + obj.Value.getCartNum());
					activity.orderCountText.setText("" + obj.Value.getOrderNum());
					if (obj.Value.isDesigner())
						activity.balanceCountText.setText("" + obj.Value.getCash());
					else
						activity.balanceCountText.setText("" + obj.Value.getCouponNum());
					activity.introductionText.setText(obj.Value.getUserIntroduction());
					
					// userName receives the introduction text, not a name, and notifyIntroduction
					// is called with it.
					activity.userName = obj.Value.getUserIntroduction();
					activity.notifyIntroduction(activity.userName);
				}
				break;
		}
		activity.dismissLoading();
	}
}

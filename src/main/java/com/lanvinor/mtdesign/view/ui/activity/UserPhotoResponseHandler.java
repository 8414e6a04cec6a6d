package com.lanvinor.mtdesign.view.ui.activity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.UserInfo;
import com.lanvinor.mtdesign.http.model.response.IUserPhotoRes;
import com.lanvinor.mtdesign.view.account.UserSession;

import java.io.ByteArrayInputStream;
import java.io.IOException;

import app.http.JsonResponseHandler;
import app.util.ToastUtils;

/**
 * Avatar upload of the legacy profile. On success the returned URL is stored in the session, the
 * uploaded bytes are cached under it and the avatar is shown again; the temporary photo files are
 * removed.
 */
class UserPhotoResponseHandler extends JsonResponseHandler<IUserPhotoRes> {

	final UserProfileActivity activity;
	final byte[] imageBytes;

	UserPhotoResponseHandler(UserProfileActivity activity, Class<IUserPhotoRes> resClass, byte[] imageBytes) {
		super(resClass);
		this.activity = activity;
		this.imageBytes = imageBytes;
	}

	@Override
	public void onResult(int code, IUserPhotoRes response, String message) {
		switch (code) {
			case 9990:
				if (response != null && response.isSuccess()) {
					String head = response.Value;
					UserInfo userInfo = UserSession.getInstance().getUserInfo();
					if (userInfo != null) {
						userInfo.HeadUrl = head;
						UserSession.getInstance().saveUserInfo(activity, userInfo);
					}
					try {
						ImageLoader.getInstance().getDiskCache().save(head, new ByteArrayInputStream(imageBytes), null);
					} catch (IOException e) {
						e.printStackTrace();
					}
					ImageLoader.getInstance().displayImage(head, activity.avatarView, activity.displayOptions);

					if (activity.takePhotoFile != null)
						activity.takePhotoFile.delete();
					if (activity.cropPhotoFile != null)
						activity.cropPhotoFile.delete();

					ToastUtils.showToast(activity, R.string.prompt_avatar_uploaded_successfully);
				} else if (response != null) {
					ToastUtils.showToast(activity, response.ErrorSimple);
				}
				break;
			case 9991:
				ToastUtils.showToast(activity, message);
				break;
		}
		// Cleared before the dialog closes, so PhotoUploadDismissListener finds nothing to cancel.
		activity.photoRequest = null;
		activity.dismissLoading();
	}
}

/*
 * Finishes an avatar upload on the user screen. On success the returned head URL is saved to the
 * session's user info, and the uploaded bytes are written into the image loader's disk cache under
 * that URL. The avatar view is then redrawn and the camera and crop temp files are deleted.
 * userRequest is cleared and loading is dismissed after every reply.
 */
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
 * @类名: UserAvatarUploadCallback
 * @description: 个人中心 -- 上传用户头像
 */
class UserAvatarUploadCallback extends JsonResponseHandler<IUserPhotoRes> {

	final UserActivity activity;

	/**
	 * Encoded image that was uploaded, kept so it can be cached under the URL the server returns.
	 */
	final byte[] imageBytes;

	UserAvatarUploadCallback(UserActivity activity, Class<IUserPhotoRes> clazz, byte[] imageBytes) {
		super(clazz);
		this.activity = activity;
		this.imageBytes = imageBytes;
	}

	@Override
	public void onResult(int returnCode, IUserPhotoRes obj, String message) {
		switch (returnCode) {
			case 9990:
				if (obj != null && obj.isSuccess()) {
					String head = obj.Value;
					// 更新用户信息显示头像
					UserInfo userInfo = UserSession.getInstance().getUserInfo();
					if (userInfo != null) {
						userInfo.HeadUrl = head;
						// 更新用户信息
						UserSession.getInstance().saveUserInfo(activity, userInfo);
					}
					// 缓存到本地
					try {
						// Cache write errors are only logged; the redraw and temp-file cleanup
						// below still run.
						ImageLoader.getInstance().getDiskCache().save(head, new ByteArrayInputStream(imageBytes), null);
					} catch (IOException e) {
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// 重载图片
					ImageLoader.getInstance().cancelDisplayTask(activity.avatarLayout.getImageHead());
					// activity.loaded, set by UserCenterCallback from isDesigner, is passed
					// through to setHeadImage.
					activity.avatarLayout.setHeadImage(activity.getResources().getDimensionPixelOffset(R.dimen.avatar_wh2), head, activity.loaded, true);

					// 清除相机缓存
					if (activity.tempTakePhoto != null)
						activity.tempTakePhoto.delete();
					if (activity.tempCropPhoto != null)
						activity.tempCropPhoto.delete();

					ToastUtils.showToast(activity, R.string.prompt_avatar_uploaded_successfully);
				}
				break;
		}
		activity.userRequest = null;
		activity.dismissLoading();
	}
}

/*
 * Finishes an avatar upload. On result code 9990 with a successful response, it writes the
 * returned URL into the saved session and stores the uploaded bytes in the image disk cache under
 * that URL, so the new avatar shows without a download. It then redraws the avatar, evicts the old
 * URL's cache entry and deletes the temporary camera and crop files. Whatever the result code, it
 * then clears the fragment's request handle and hides the loading dialog.
 */
package app.design;

import android.text.TextUtils;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.DiskCacheUtils;
import com.lanvinor.mtdesign.R;
import app.http.JsonResponseHandler;
import app.util.ToastUtils;
import com.lanvinor.mtdesign.http.model.UserInfo;
import com.lanvinor.mtdesign.http.model.response.IUserPhotoRes;
import com.lanvinor.mtdesign.view.account.UserSession;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * 上传头像请求回调
 */
class AvatarUploadCallback extends JsonResponseHandler<IUserPhotoRes> {

	final UserFragment fragment;
	final byte[] avatarBytes;

	AvatarUploadCallback(UserFragment fragment, Class<IUserPhotoRes> clazz, byte[] avatarBytes) {
		super(clazz);
		this.fragment = fragment;
		this.avatarBytes = avatarBytes;
	}

	@Override
	public void onResult(int vcResultCode, IUserPhotoRes result, String message) {
		switch (vcResultCode) {
		case 9990:
			if (result != null && result.isSuccess()) {
				String newAvatarUrl = result.Value;
				UserInfo info = UserSession.getInstance().getUserInfo();
				// The old URL is captured before it is overwritten, so its cache entry can be
				// removed below. It stays null when the session has no user info, and then no
				// eviction happens.
				String avatarUrl = null;
				if (info != null) {
					avatarUrl = info.HeadUrl;
					info.HeadUrl = newAvatarUrl;
					UserSession.getInstance().saveUserInfo(fragment.hostActivity, info);
				}
				try {
					ImageLoader.getInstance().getDiskCache().save(newAvatarUrl,
							new ByteArrayInputStream(avatarBytes), null);
				} catch (IOException e) {
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Stops any pending load into the avatar view, so an older image cannot land on
				// top of the new one.
				ImageLoader.getInstance().cancelDisplayTask(fragment.avatarLayout.getImageHead());
				int dim = fragment.getResources().getDimensionPixelOffset(R.dimen.avatar_wh2);
				fragment.avatarLayout.setHeadImage(dim,newAvatarUrl, fragment.isDesigner,true);
				if (!TextUtils.isEmpty(avatarUrl)) {
					DiskCacheUtils.removeFromCache(avatarUrl, ImageLoader
							.getInstance().getDiskCache());
				}
				if (fragment.cameraFile != null) {
					fragment.cameraFile.delete();
				}
				if (fragment.cropFile != null) {
					fragment.cropFile.delete();
				}
				ToastUtils.showToast(fragment.hostActivity,
						R.string.prompt_avatar_uploaded_successfully);
			}
			break;
		}
		// This is nulled before dismissing, so AvatarDismissListener finds nothing to cancel.
		fragment.uploadRequest = null;
		fragment.dismissLoading();
	}
}

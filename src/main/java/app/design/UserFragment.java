/*
 * Drives the session user's own profile screen. It binds the header views, restores the session to
 * fill in name and avatar, and loads counts from the user-center endpoint on creation and on every
 * resume; UserCenterCallback writes the results back into the package-visible fields. Changing the
 * avatar runs as a chain of activity requests: camera (1) or gallery (3) leads to a crop (4) into
 * a cache file. The cropped bytes are Base64-encoded and posted, and AvatarUploadCallback and
 * AvatarDismissListener share the uploadRequest handle. A pager with two UserWorksFragment2 tabs
 * receives forwarded results and reset calls.
 */
package app.design;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lanvinor.mtdesign.R;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.ui.BaseFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import app.util.AppUtils2;
import app.util.FileUtils;
import app.util.ToastUtils;
import constant.AppConfig;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.request.IUserPhotoReq;
import com.lanvinor.mtdesign.http.model.response.IUserCenterRes;
import com.lanvinor.mtdesign.http.model.response.IUserPhotoRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.DynamicMenuPopup;
import com.lanvinor.mtdesign.view.widget.MenuFactory;
import com.lanvinor.mtdesign.view.widget.design.HeadPortraitLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserFragment extends BaseFragment {

	/**
	 * Tab positions in the pager, also passed to each UserWorksFragment2 as its index argument.
	 */
	public static final int TAB_PRODUCTS = 0;
	public static final int TAB_COLLECT = 1;

	BaseActivity hostActivity;

	public String userId;
	HeadPortraitLayout avatarLayout;
	private TextView nameView;
	TextView fansCountView;
	TextView attentionCountView;
	TextView orderCountView;
	TextView balanceView;
	private TextView balanceLabel;
	TextView introView;
	TextView cartCountView;
	public String userIntro;
	/**
	 * False until UserCenterCallback sets it, so the first avatar draw in onActivityCreated uses
	 * false.
	 */
	boolean isDesigner;
	private ViewPager viewPager;
	private LinearLayout bottomLayout;
	private View.OnClickListener clickListener = new UserClickListener(this);
	private SmartTabLayout tabLayout;
	private ImageView topLeftImage;
    private TextView addAttentionView;
	private ImageView topRightImage;

	private FragmentPagerItemAdapter userTabAdapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.fragment_user, container,
				false);
		return bindViews(contentView);
	}

	private View bindViews(View v) {
		hostActivity = (BaseActivity) getActivity();

		Typeface typeFace = AppUtils2.getTypeface(hostActivity);
		fansCountView = (TextView) v.findViewById(R.id.tv_fans_count);
        fansCountView.setTypeface(typeFace);
		attentionCountView = (TextView) v.findViewById(R.id.tv_attention_count);
        attentionCountView.setTypeface(typeFace);
		orderCountView = (TextView) v.findViewById(R.id.tv_order_count);
        orderCountView.setTypeface(typeFace);
		balanceView = (TextView) v.findViewById(R.id.tv_balance_count);
        balanceView.setTypeface(typeFace);
		introView = (TextView) v.findViewById(R.id.tv_introduction);
		topLeftImage = (ImageView) v.findViewById(R.id.ivTopLeftImg);
		tabLayout = (SmartTabLayout) v.findViewById(R.id.tab_layout);
		topLeftImage.setOnClickListener(clickListener);
		topRightImage = (ImageView) v.findViewById(R.id.ivTopRightImg);
		topRightImage.setOnClickListener(clickListener);
		v.findViewById(R.id.rl_order).setOnClickListener(clickListener);
        v.findViewById(R.id.rl_cart).setOnClickListener(clickListener);
		v.findViewById(R.id.rl_fans).setOnClickListener(clickListener);
		v.findViewById(R.id.rl_attention).setOnClickListener(clickListener);
		v.findViewById(R.id.rl_balance).setOnClickListener(clickListener);
		balanceLabel = (TextView) v.findViewById(R.id.tv_balance);
		viewPager = (ViewPager) v.findViewById(R.id.view_pager);
		bottomLayout = (LinearLayout) v.findViewById(R.id.ll_bottom);
        addAttentionView = (TextView) v.findViewById(R.id.tv_add_attention);
		avatarLayout = (HeadPortraitLayout) v.findViewById(R.id.ivAvatar);
		nameView = (TextView) v.findViewById(R.id.tvName);

        //购物车数量
        cartCountView = (TextView) v.findViewById(R.id.tv_cart_count);
        cartCountView.setTypeface(typeFace);
		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The session is restored before its user id, designer flag, nickname and head URL are
		// read below.
		UserSession.getInstance().restoreSession(getActivity());
		userId = UserSession.getInstance().getUserId();
		// Designers see the row labelled as balance and others as coupons, which matches the value
		// UserCenterCallback puts in balanceView.
		balanceLabel.setText(UserSession.getInstance().isDesigner() ? getString(R.string.describe_balance) : getString(R.string.describe_coupon));
		List<String> titles = new ArrayList<String>();
		Bundle arg = new Bundle();
		arg.putInt("userType", 1);

        avatarLayout.setOnClickListener(clickListener);
        nameView.setText(UserSession.getInstance().getNickname());
        int dim = getResources().getDimensionPixelOffset(R.dimen.avatar_wh2);
        avatarLayout.setHeadImage(dim, UserSession.getInstance().getHeadUrl(),
				isDesigner,true);
        addAttentionView.setVisibility(View.GONE);
        topRightImage.setVisibility(View.VISIBLE);
        bottomLayout.setVisibility(View.VISIBLE);
        loadUserCenter();
		titles.add(getString(R.string.production));
		titles.add(getString(R.string.collect));
		Bundle bd1 = new Bundle();
		bd1.putInt("index", TAB_PRODUCTS);
		Bundle bd2 = new Bundle();
		bd2.putInt("index", TAB_COLLECT);
		// Both pages are UserWorksFragment2 and differ only in their index argument, TAB_PRODUCTS
		// (0) or TAB_COLLECT (1).
		userTabAdapter = new FragmentPagerItemAdapter(getChildFragmentManager(), FragmentPagerItems.with(hostActivity).add(titles.get(TAB_PRODUCTS), UserWorksFragment2.class, bd1).add(titles.get(TAB_COLLECT), UserWorksFragment2.class, bd2).create());
		viewPager.setAdapter(userTabAdapter);
		tabLayout.setViewPager(viewPager);
		topLeftImage.setVisibility(View.GONE);
	}

	@Override
	public void onResume() {
		super.onResume();
        // Reloads the counts each time the screen returns, for example after leaving the cart or
        // the order list.
        loadUserCenter();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Camera result. data is not checked, because a camera given EXTRA_OUTPUT may return no
		// intent. If cameraFile is null, the same cache file name is resolved again before
		// cropping.
		if (resultCode == Activity.RESULT_OK
				&& requestCode == 1) {
			if (cameraFile == null) {
				cameraFile = FileUtils.getCacheFile(hostActivity, "tempTakePhoto.jpg");
			}
			Uri fileUri = Uri.fromFile(cameraFile);
			if (fileUri != null) {
				startCrop(fileUri);
			}
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == 4 && data != null) {
			// Crop result. The image is already in cropFile, so data only needs to be non-null.
			uploadAvatar();
		} else if (resultCode == Activity.RESULT_OK
				&& requestCode == 3 && data != null) {
			Uri uri = data.getData();
			// Gallery result. A URI with an empty authority is reported by toast instead of being
			// cropped.
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				startCrop(uri);
			} else {
				ToastUtils.showToast(hostActivity, R.string.user_inexistence_picture);
			}
		} else if (resultCode == 999
				&& requestCode == 87
				&& data != null) {
			// Result code 999 from the editor started with request 87. The new intro is pushed to
			// the matching child fragments.
			String intro = data.getStringExtra("intro");
			notifyIntroChanged(intro);
		} else if (resultCode == 999 && requestCode == 10 && data != null) {
			// Request 10 results go only to the works tab currently shown.
			Fragment currentFragment = userTabAdapter.getPage(viewPager.getCurrentItem());
			if (currentFragment != null && currentFragment instanceof UserWorksFragment2) {
				currentFragment.onActivityResult(requestCode, resultCode, data);
			}
		}

	}

	/**
	 * Updates each UserIntroFragment3 among the child fragments. instanceof also passes over null
	 * entries and fragments of other types.
	 */
	void notifyIntroChanged(String intro) {
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if (fragments != null && fragments.size() > 0) {
			for (int i = 0; i < fragments.size(); i++) {
				Fragment f = fragments.get(i);
				if (fragments.get(i) instanceof UserIntroFragment3) {
					((UserIntroFragment3) f).setIntro(intro);
				}
			}
		}
	}

	File cameraFile;

	/**
	 * The camera writes the full image to cameraFile through EXTRA_OUTPUT, and onActivityResult
	 * picks it up under request code 1.
	 */
	final void openCamera() {
		// 指定拍照存储位置的方式调起相机
		cameraFile = FileUtils.getCacheFile(hostActivity, "tempTakePhoto.jpg");

		Intent takePhotoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// 指定调用相机拍照后照片的储存路径
		takePhotoIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(cameraFile));
		startActivityForResult(takePhotoIntent, 1);

	}

	/**
	 * The result arrives as request code 3, with the picked image's URI in data.
	 */
	final void openGallery() {
		// 打开相册选择照片
		Intent picIntent = new Intent(Intent.ACTION_PICK, null);
		// 如果限制上传到服务器的图片类型时可以直接写如：image/jpeg 、 image/png等的类型
		picIntent.setDataAndType(
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
		startActivityForResult(picIntent, 3);
	}

	File cropFile;

	/**
	 * Crop output goes to cropFile, which uploadAvatar reads after request code 4 returns.
	 */
	private void startCrop(Uri uri) {
		// 使用自定义方式启用裁剪
		cropFile = FileUtils.getCacheFile(hostActivity, "tempCropPhoto.jpg");
		Intent intent = AppUtils2.createCropIntent(uri, cropFile);
		startActivityForResult(intent, 4);
	}

	RequestHandle uploadRequest;

	/**
	 * Returns early, with no request and no dialog, when the session user id is empty, the crop
	 * file is missing or empty, or encoding gives nothing.
	 */
	private void uploadAvatar() {
		String userGuid = UserSession.getInstance().getUserId();
		if (userGuid.length() == 0) {
			return;
		}
		if (cropFile == null || !cropFile.isFile() || cropFile.length() == 0L) {
			return;
		}
		byte[] buffer = FileUtils.readFileBytes(cropFile);
		String avatarBase64 = null;
		try {
			// Base64.DEFAULT wraps lines at 76 characters. The raw bytes are also handed to the
			// callback, which uses them to seed the disk cache.
			avatarBase64 = Base64.encodeToString(buffer, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (avatarBase64 == null || avatarBase64.length() == 0) {
			return;
		}
		IUserPhotoReq entity = new IUserPhotoReq(userGuid, avatarBase64);
		// The handle is kept so AvatarDismissListener can cancel the post; the callback nulls it
		// on completion.
		uploadRequest = AddressDataManager.getInstance().getHttpClient()
				.post(AppConfig.headUrl, entity,
						new AvatarUploadCallback(this,
								IUserPhotoRes.class, buffer));
		Dialog loadingDialog = showDefaultLoading();
		// Dismissing the dialog before the response arrives cancels the upload.
		loadingDialog.setOnDismissListener(new AvatarDismissListener(this));
		loadingDialog.show();
	}

	private DynamicMenuPopup avatarPopup;

	final void showAvatarPicker() {
		// The popup is created once on first tap and reused for later taps.
		if (avatarPopup == null) {
			avatarPopup = MenuFactory.createMenu(hostActivity,
					new AvatarPickerListener(this),
					R.string.choose_avatar,R.array.picture_opt);
		}
		// The pager view only supplies the window; the popup shows at the bottom of the screen.
		avatarPopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
	}

	/**
	 * 加载用户中心信息
	 */
	private void loadUserCenter() {
		// Posts an empty BaseRequest. UserCenterCallback fills the header views and calls
		// dismissLoading.
		AddressDataManager.getInstance().getHttpClient()
				.post(AppConfig.userCenterInfoUrl, new BaseRequest(),
					new UserCenterCallback(this, IUserCenterRes.class));
	}

	/**
	 * 刷新作品页面
	 */
	public void refreshUserTabs() {
		// Asks each child UserWorksFragment2 to reset its works; other children and null entries
		// are skipped.
		List<Fragment> fragments = getChildFragmentManager().getFragments();
		if (fragments != null && fragments.size() > 0) {
			for (Fragment f : fragments) {
				if (f instanceof UserWorksFragment2) {
					UserWorksFragment2 fragment = (UserWorksFragment2) f;
					fragment.resetWorks();
				}
			}
		}
	}
}

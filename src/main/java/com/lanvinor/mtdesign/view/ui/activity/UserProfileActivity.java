/*
 * Profile screen for the signed-in user. A header with avatar, nickname, points count and buttons
 * sits above a grid of the user's designs, which loads page by page. Every onResume restores the
 * UserSession, redraws the name and avatar, reloads page 1 and fetches the cart list. Avatar
 * changes run through activity results: camera (code 1) or gallery (code 3) leads to a crop (code
 * 4), and the cropped file is then Base64-encoded and posted. showWorksMenu offers actions on one
 * work. shareWork snapshots that work's cell for ShareActivity, and confirmDelete asks before
 * deleteWork posts the deletion.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.request.IUserDesignReq;
import com.lanvinor.mtdesign.http.model.request.IUserPhotoReq;
import com.lanvinor.mtdesign.http.model.request.IWorksDeleteReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.ICartRes;
import com.lanvinor.mtdesign.http.model.response.IUserDesignRes;
import com.lanvinor.mtdesign.http.model.response.IUserPhotoRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.CsGridViewFooterLoading;
import com.lanvinor.mtdesign.view.widget.DynamicMenuPopup;
import com.lanvinor.mtdesign.view.widget.MenuFactory;
import com.lanvinor.mtdesign.view.widget.pulltorefresh.PullToRefreshBase;

import java.io.File;

import app.adapter.ProfileDesignAdapter;
import app.data.AddressDataManager;
import app.ui.BaseActivity;
import app.util.AppUtils2;
import app.util.BitmapUtils;
import app.util.FileUtils;
import app.util.ToastUtils;
import constant.AppConfig;

public class UserProfileActivity extends BaseActivity {

	CsGridViewFooterLoading gridView;
	ProfileDesignAdapter adapter;
	ImageView avatarView;
	private TextView nameView, countView;
	private DynamicMenuPopup popupMenu;
	/**
	 * Avatars are cached on disk, show the add-photo drawable when the URL is empty, and are drawn
	 * with a 360-pixel corner radius.
	 */
	DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheOnDisk(true)
			.showImageForEmptyUri(R.drawable.register_add_photo)
			.displayer(new RoundedBitmapDisplayer(360)).build();
	File takePhotoFile, cropPhotoFile;
	RequestHandle designRequest, photoRequest;
	int page = 1;
	boolean hasMore;
	/**
	 * -1 means no deletion is waiting. A value of 0 or more is the position to delete when request
	 * 10 returns a result that is not a cancel.
	 */
	int pendingDeletePosition = -1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_user_profile);
		
		initViews();
		initData();
	}

	@Override
	protected void initViews() {
		// The header is inflated without a parent and added to the grid, so its views are found
		// through view rather than through the activity's findViewById.
		View view = LayoutInflater.from(this).inflate(R.layout.profile_head_view, null);
		view.findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
		view.findViewById(R.id.ivTopRightImg).setOnClickListener(clickListener);
		view.findViewById(R.id.view_1).setOnClickListener(clickListener);
		view.findViewById(R.id.view_2).setOnClickListener(clickListener);
		
		avatarView = (ImageView)view.findViewById(R.id.ivAvatar);
		avatarView.setOnClickListener(clickListener);
		nameView = (TextView)view.findViewById(R.id.tvName);
		countView = (TextView)view.findViewById(R.id.tvCount);
		
		gridView = (CsGridViewFooterLoading)findViewById(R.id.gridView);
		gridView.addHeader(view);
		gridView.setOnItemClickListener(new WorksItemClickListener(this));
		gridView.setOnItemLongClickListener(new WorksItemLongClickListener(this));
		gridView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				if (hasMore && designRequest == null) {
					// The handler receives the next page number and advances page once it has
					// loaded.
					loadDesigns(page + 1, false);
				}
			}
		});
		
		adapter = new ProfileDesignAdapter(this);
		gridView.setAdapter(adapter);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		UserSession.getInstance().restoreSession(getApplicationContext());
		nameView.setText(UserSession.getInstance().getNickname());
		ImageLoader.getInstance().displayImage(UserSession.getInstance().getHeadUrl(),
				avatarView, displayOptions);
		
		// Runs on every resume, but is skipped while an earlier design request is still held.
		loadDesigns(1, true);
		loadCartCount();
	}

	@Override
	protected void handleEvent(String message, Object data) {
		if (message.equals("global_account_exit")) {
			onBackPressed();
		}
	}
	
	final void updateCountText() {
		// Guards against calls made before initViews has set countView. Zero or negative points
		// hide the count.
		if (countView != null) {
			if (UserSession.getInstance().getPoints() > 0) {
				countView.setText(String.valueOf(UserSession.getInstance().getPoints()));
				countView.setVisibility(View.VISIBLE);
			} else {
				countView.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * The request carries the session's user id and curPage, and the handler gets curPage as well.
	 * The RequestHandle stored in designRequest turns later calls into no-ops while it stays set.
	 */
	private void loadDesigns(int curPage, boolean showProgress) {
		if (designRequest == null) {
			if (showProgress) {
				showLoadingById(R.string.please_wait);
			}
			IUserDesignReq request = new IUserDesignReq(UserSession.getInstance().getUserId(),
					curPage);
			UserDesignResponseHandler resHandler = new UserDesignResponseHandler(this,
					IUserDesignRes.class, curPage);
			designRequest = AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.worksListUrl, request, resHandler);
		}
	}
	
	final void onRefreshComplete() {
		if (adapter != null) {
			gridView.updateFooter(hasMore, adapter.getCount(), 20);
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled result ends handling for every request code. A cancelled delete therefore
		// leaves pendingDeletePosition unchanged.
		if (resultCode == RESULT_CANCELED) {
			return;
		}
		
		if (requestCode == 10) {
			if (pendingDeletePosition >= 0) {
				deleteWork(pendingDeletePosition);
				// Reset after use so the same position is not deleted twice.
				pendingDeletePosition = -1;
			}
		} else if (requestCode == 1) {
			// If the field is null here, the cache file name that takePhoto used is looked up
			// again, so the camera's output is still found.
			if (takePhotoFile == null) {
				takePhotoFile = FileUtils.getCacheFile(this, "tempTakePhoto.jpg");
			}
			Uri uri = Uri.fromFile(takePhotoFile);
			if (uri != null) {
				cropPhoto(uri);
			}
		} else if (requestCode == 4) {
			if (data != null) {
				uploadAvatar();
			}
		} else if (requestCode == 3) {
			Uri uri = data.getData();
			// A picked image is cropped only when its URI has an authority; otherwise a toast
			// reports that the picture does not exist.
			if (!TextUtils.isEmpty(uri.getAuthority())) {
				cropPhoto(uri);
			} else {
				ToastUtils.showToast(this, R.string.user_inexistence_picture);
			}
		}
	}
	
	/**
	 * The camera writes its full image into takePhotoFile through EXTRA_OUTPUT. Request code 1
	 * then brings control back to the crop step.
	 */
	final void takePhoto() {
		takePhotoFile = FileUtils.getCacheFile(this, "tempTakePhoto.jpg");
		Intent openCameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		openCameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(takePhotoFile));
		startActivityForResult(openCameraIntent, 1);
	}
	
	final void pickPhoto() {
		Intent intent = new Intent(Intent.ACTION_PICK, null);
		intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				"image/*");
		startActivityForResult(intent, 3);
	}
	
	private void cropPhoto(Uri uri) {
		cropPhotoFile = FileUtils.getCacheFile(this, "tempCropPhoto.jpg");
		Intent intent = AppUtils2.createCropIntent(uri, cropPhotoFile);
		startActivityForResult(intent, 4);
	}
	
	/**
	 * Returns early when there is no user id or no non-empty crop file. Base64.DEFAULT turns every
	 * 3 bytes into 4 characters and adds line breaks, so a 30,000-byte crop becomes 40,000
	 * characters plus newlines. The raw bytes also go to the response handler. The cancelable
	 * loading dialog is shown only after the post has started.
	 */
	private void uploadAvatar() {
		String userId = UserSession.getInstance().getUserId();
		if (userId.length() == 0
				|| cropPhotoFile == null || !cropPhotoFile.isFile()
				|| cropPhotoFile.length() == 0) {
			return;
		}
		
		byte[] bytes = FileUtils.readFileBytes(cropPhotoFile);
		String avatar = null;
		try {
			avatar = Base64.encodeToString(bytes, Base64.DEFAULT);
		} catch (Exception e) {
			e.printStackTrace();
		}
		if (avatar != null && avatar.length() != 0) {
			IUserPhotoReq request = new IUserPhotoReq(userId, avatar);
		
			UserPhotoResponseHandler resHandler = new UserPhotoResponseHandler(this, IUserPhotoRes.class, bytes);
			photoRequest = AddressDataManager.getInstance().getHttpClient().post(AppConfig.headUrl, request, resHandler);
			Dialog dialog = showLoadingByIdCancelable(R.string.please_wait, true);
			dialog.setOnDismissListener(new PhotoUploadDismissListener(this));
			dialog.show();
		}
	}
	
	final void showAvatarMenu() {
		if (popupMenu == null) {
			popupMenu = MenuFactory.createMenu(this, new AvatarMenuListener(this),
					R.string.choose_avatar, R.array.picture_opt);
		}
		popupMenu.showAtLocation(gridView, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * A new menu is built on each call so its listener is bound to this position.
	 */
	final void showWorksMenu(final int position) {
		DynamicMenuPopup menu = MenuFactory.createMenu(this,
				new WorksMenuListener(this, position), R.array.works_opt);
		menu.showAtLocation(gridView, Gravity.BOTTOM, 0, 0);
	}
	
	/**
	 * Snapshots the view's drawing cache to a PNG in the cache directory and opens ShareActivity
	 * with that file's path. setPressed(false) keeps the pressed highlight out of the snapshot.
	 * The drawing cache is disabled and the bitmap recycled afterwards, whether or not saving
	 * worked.
	 */
	public void shareView(View view, String content) {
		if (view != null) {
			view.setPressed(false);
			view.setDrawingCacheEnabled(true);
			Bitmap imageBmp = view.getDrawingCache();
			if (imageBmp != null) {
				File file = FileUtils.getCacheFile(this, "DesignSharePhoto.png");
				boolean succeeded = BitmapUtils.saveAsPng(imageBmp, file);
				if (succeeded) {
					Intent intent = new Intent(this, ShareActivity.class);
					intent.putExtra("share_image_path", file.getAbsolutePath());
					startActivity(intent);
				}
				
				view.setDrawingCacheEnabled(false);
				if (!imageBmp.isRecycled()) {
					imageBmp.recycle();
				}
			}
		}
	}
	
	final void shareWork(int position) {
		if (position >= 0 && adapter.getCount() > position) {
			// Grid children are numbered from the first visible cell, and the header fills a whole
			// row of cells. Position 5, with first visible 2, 3 columns and 1 header, gives child
			// 5 - 2 + 3 = 6.
			ViewGroup parent = (ViewGroup)gridView.getChildAt(position - gridView.getFirstVisiblePosition() +
					gridView.getNumColumnsCompatible() * gridView.getHeaderViewCount());
			shareView(parent.findViewById(R.id.frameLayout1), adapter.getWork(position).Source.get(0).FileUrl);
		}
	}
	
	final void confirmDelete(final int position) {
		AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.delete)
				.setMessage(R.string.prompt_del_works)
				.setPositiveButton(R.string.confirm, new WorksDeleteConfirmListener(this, position))
				.setNegativeButton(R.string.cancel, new DeleteCancelListener(this)).show();
		// The dialog cannot be closed by back or by touching outside, so one of its two buttons
		// must be chosen.
		dialog.setCancelable(false);
		dialog.setCanceledOnTouchOutside(false);
	}
	
	final void deleteWork(int position) {
		if (position >= 0 && adapter.getCount() > position) {
			WorksUserExt item = adapter.getWork(position);
			showLoadingByIdCancelable(R.string.please_wait, false);
			AddressDataManager.getInstance().getHttpClient().post(AppConfig.worksDeleteUrl,
					new IWorksDeleteReq(item.WorksId), new WorksDeleteResponseHandler(this,
							BaseResponse.class, position));
		}
	}
	
	final void loadCartCount() {
		// Every call, including the one on each resume, shows the loading dialog before posting an
		// empty BaseRequest to the cart list URL.
		showLoadingById(R.string.please_wait);
		AddressDataManager.getInstance().getHttpClient().post(AppConfig.cartListUrl, new BaseRequest(), new CartResponseHandler(this,
				ICartRes.class));
	}
	
	/**
	 * Created at construction, before onCreate, so initViews can attach it to the header views.
	 */
	private View.OnClickListener clickListener = new UserProfileClickListener(this);
}

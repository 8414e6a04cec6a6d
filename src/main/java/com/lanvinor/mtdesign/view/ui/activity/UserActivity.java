/*
 * Shows the signed-in user's profile: counters in a shared typeface, the session nickname, and a
 * two-tab pager whose tabs are both UserWorksFragment2. Changing the avatar runs as a chain of
 * activity results. takePhoto (request 1) or pickPhoto (request 3) leads to startCrop (request 4),
 * and the crop result makes uploadAvatar post the cropped file as Base64. onActivityResult also
 * takes result 999 on request 87 and passes its "intro" extra to every attached
 * UserIntroFragment2. A "refresh_user_product_and_collect_list" event reloads both tabs, and
 * clicks go to one UserActivityClickListener bound to this activity.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.request.IUserPhotoReq;
import com.lanvinor.mtdesign.http.model.response.IUserCenterRes;
import com.lanvinor.mtdesign.http.model.response.IUserPhotoRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.DynamicMenuPopup;
import com.lanvinor.mtdesign.view.widget.MenuFactory;
import com.lanvinor.mtdesign.view.widget.design.HeadPortraitLayout;

import constant.AppConfig;
import app.data.AddressDataManager;
import app.design.UserIntroFragment2;
import app.design.UserWorksFragment2;
import app.ui.BaseActivity;
import app.util.AppUtils2;
import app.util.FileUtils;
import app.util.ToastUtils;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class UserActivity extends BaseActivity {

    private TextView nameText;
    private ImageView topLeftImage;
    private ImageView topRightImage;
    private TextView balanceText;
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private FragmentPagerItemAdapter pagerAdapter;
    private LinearLayout bottomLayout;
    private TextView addAttentionView;//关注(+加关注)-TextView
    private DynamicMenuPopup avatarPopup;
    private Typeface typeface;
    /**
     * One listener instance, built with this activity, serves every clickable view wired in
     * initViews and the avatar wired in initData.
     */
    private View.OnClickListener clickListener = new UserActivityClickListener(this);

    /**
     * Cache files for the avatar chain: the camera writes into tempTakePhoto, and the crop step
     * writes into tempCropPhoto, which uploadAvatar reads.
     */
    File tempTakePhoto, tempCropPhoto;

    boolean loaded;
    /**
     * Set from UserSession in initData, after the session has been restored.
     */
    public String userId;
    public String userName;

    TextView fansCountText;
    TextView attentionCountText;
    TextView orderCountText;
    TextView balanceCountText;
    TextView introductionText;
    //header
    HeadPortraitLayout avatarLayout;
    TextView cartCountText;

    /**
     * Handle of the latest avatar upload post; loadUserInfo does not store its handle here.
     */
    RequestHandle userRequest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // initViews must run first, because initData writes into the views it looks up.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        // Loaded once and applied to the five counter texts: fans, attention, order, balance and
        // cart.
        typeface = AppUtils2.getTypeface(this);

        fansCountText = (TextView) findViewById(R.id.tv_fans_count);
        fansCountText.setTypeface(typeface);

        attentionCountText = (TextView) findViewById(R.id.tv_attention_count);
        attentionCountText.setTypeface(typeface);

        orderCountText = (TextView) findViewById(R.id.tv_order_count);
        orderCountText.setTypeface(typeface);

        balanceCountText = (TextView) findViewById(R.id.tv_balance_count);
        balanceCountText.setTypeface(typeface);

        introductionText = (TextView) findViewById(R.id.tv_introduction);
        topLeftImage = (ImageView) findViewById(R.id.ivTopLeftImg);
        tabLayout = (SmartTabLayout) findViewById(R.id.tab_layout);
        topLeftImage.setOnClickListener(clickListener);
        topRightImage = (ImageView) findViewById(R.id.ivTopRightImg);

        findViewById(R.id.rl_order).setOnClickListener(clickListener);
        findViewById(R.id.rl_cart).setOnClickListener(clickListener);
        findViewById(R.id.rl_fans).setOnClickListener(clickListener);
        findViewById(R.id.rl_attention).setOnClickListener(clickListener);
        findViewById(R.id.rl_balance).setOnClickListener(clickListener);
        balanceText = (TextView) findViewById(R.id.tv_balance);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        bottomLayout = (LinearLayout)findViewById(R.id.ll_bottom);
        addAttentionView = (TextView)findViewById(R.id.tv_add_attention);
        avatarLayout = (HeadPortraitLayout)findViewById(R.id.ivAvatar);
        nameText = (TextView) findViewById(R.id.tvName);
        cartCountText = (TextView) findViewById(R.id.tv_cart_count);
        cartCountText.setTypeface(typeface);
    }

    @Override
    protected void initData() {
        // Restored before any session read below, so userId, isDesigner and the nickname come from
        // the saved session.
        UserSession.getInstance().restoreSession(UserActivity.this);
        userId = UserSession.getInstance().getUserId();
        // Designers see the balance label on this counter, and other users see the coupon label.
        balanceText.setText(UserSession.getInstance().isDesigner() ? getString(R.string.describe_balance) :
        getString(R.string.describe_coupon));
        avatarLayout.setOnClickListener(clickListener);

        nameText.setText(UserSession.getInstance().getNickname());
        addAttentionView.setVisibility(View.GONE); //不显示关注
        topRightImage.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.VISIBLE);
        //加载用户信息
        loadUserInfo();

        //viewPager&items
        List<String> list = new ArrayList<>();
        list.add(getString(R.string.production));
        list.add(getString(R.string.collect));
        // Both tabs use UserWorksFragment2. Only the "index" argument tells them apart: 0 for the
        // first title and 1 for the second.
        Bundle bundle0 = new Bundle();
        bundle0.putInt("index", 0);
        Bundle bundle1 = new Bundle();
        bundle1.putInt("index", 1);

        // The adapter builds each tab's fragment from its class and bundle, and uses the titles
        // from list as the tab labels.
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(),
                FragmentPagerItems
                        .with(UserActivity.this)
                        .add(list.get(0), UserWorksFragment2.class, bundle0)
                        .add(list.get(1), UserWorksFragment2.class, bundle1)
                        .create());

        viewPager.setAdapter(pagerAdapter);
        // Called after setAdapter, because the tab strip takes its titles and page count from the
        // pager's adapter.
        tabLayout.setViewPager(viewPager);
        topLeftImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result skips every branch, so a cancelled camera, gallery or crop screen
        // leaves the avatar as it is.
        if (resultCode != Activity.RESULT_CANCELED) {
            // Result 999 on request 87 carries the edited introduction in the "intro" extra.
            if (resultCode == 999 && requestCode == 87) {
                String intro = data.getStringExtra("intro");
                notifyIntroduction(intro);
            }
            // Camera result. The camera wrote into the file given as EXTRA_OUTPUT in takePhoto. If
            // the field is null at this point, the same cache name is looked up again so that file
            // is still found, and it is then sent to cropping.
            if (resultCode == Activity.RESULT_OK && requestCode == 1) {
                if (tempTakePhoto == null) {
                    tempTakePhoto = FileUtils.getCacheFile(this, "tempTakePhoto.jpg");
                }
                Uri imageUri = Uri.fromFile(tempTakePhoto);
                if (imageUri != null) {
                    startCrop(imageUri);
                }
            } else if (requestCode == 4 && data != null) {
                uploadAvatar();
            } else if (requestCode == 3) {
                // Gallery result from pickPhoto. The picked image's Uri is cropped only when it
                // has a non-empty authority; otherwise a toast says the picture does not exist.
                final Uri uri = data.getData();
                if (!TextUtils.isEmpty(uri.getAuthority())) {
                    startCrop(uri);
                } else {
                    ToastUtils.showToast(UserActivity.this, R.string.user_inexistence_picture);
                }
            }
        }

    }

    /**
     * Pushes the new intro into every attached UserIntroFragment2. With none attached, nothing
     * happens.
     */
    void notifyIntroduction(String intro){
        List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
        if (fragmentList != null && fragmentList.size() > 0) {
            for (int i = 0; i < fragmentList.size(); i++) {
                if (fragmentList.get(i) instanceof UserIntroFragment2) {
                    UserIntroFragment2 introFragment = (UserIntroFragment2) fragmentList.get(i);
                    introFragment.setIntro(intro);
                }
            }
        }
    }

    /**
     * Makes the camera save the full image into a fresh cache file by passing its file Uri as
     * EXTRA_OUTPUT. Request code 1 routes the result to the camera branch of onActivityResult.
     */
    final void takePhoto() {
        tempTakePhoto = FileUtils.getCacheFile(this, "tempTakePhoto.jpg");
        Intent intentFromCapture = new Intent(
                MediaStore.ACTION_IMAGE_CAPTURE);
        intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT,
                Uri.fromFile(tempTakePhoto));
        startActivityForResult(intentFromCapture,
                1);
    }

    /**
     * Opens a picker over external-storage images of any image type. Request code 3 routes the
     * picked Uri to startCrop.
     */
    final void pickPhoto() {
        Intent intentFromGallery = new Intent(Intent.ACTION_PICK, null);
        intentFromGallery.setDataAndType(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        startActivityForResult(intentFromGallery, 3);
    }

    /**
     * Crops source into a fresh cache file. Request code 4 makes onActivityResult call
     * uploadAvatar, which reads tempCropPhoto.
     */
    private void startCrop(Uri source) {
        tempCropPhoto = FileUtils.getCacheFile(this, "tempCropPhoto.jpg");
        Intent intent = AppUtils2.createCropIntent(source, tempCropPhoto);
        startActivityForResult(intent, 4);
    }

    /**
     * Does nothing unless a user id is present and the crop file exists and is non-empty. The file
     * bytes are Base64-encoded with Base64.DEFAULT, which wraps the output into lines, and if
     * encoding throws, nothing is sent. The callback also receives the raw bytes, and the
     * cancelable loading dialog is shown after the post has started.
     */
    private void uploadAvatar() {
        // Read from the session again rather than from the userId field.
        String userId = UserSession.getInstance().getUserId();
        if (userId.length() != 0 && tempCropPhoto != null && tempCropPhoto.isFile() && tempCropPhoto.length() != 0) {
            //把用户头像转成字节数组
            byte[] imageRaw = FileUtils.readFileBytes(tempCropPhoto);
            String base64Image = null;
            try {
                base64Image = Base64.encodeToString(imageRaw, Base64.DEFAULT);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (base64Image != null && base64Image.length() != 0) {
                //request
                IUserPhotoReq userPhotoReq = new IUserPhotoReq(userId, base64Image);
                userRequest = AddressDataManager.getInstance().getHttpClient().post(AppConfig.headUrl,
                        userPhotoReq, new UserAvatarUploadCallback(UserActivity.this, IUserPhotoRes.class, imageRaw));
                //事件处理请查看类：UserDialogDismissListener
                Dialog dialog = showLoadingCancelable(true);
                dialog.setOnDismissListener(new UserDialogDismissListener(UserActivity.this));
                dialog.show();
            }
        }
    }


    /**
     * The popup is built on first use and reused afterwards. It opens at the bottom of the window
     * that viewPager belongs to.
     */
    final void showAvatarPopup() {
        if (avatarPopup == null) {
            avatarPopup = MenuFactory.createMenu(this, new UserPopupActionListener(UserActivity.this),
                    R.string.choose_avatar, R.array.picture_opt);
        }
        avatarPopup.showAtLocation(viewPager, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Posts an empty BaseRequest to the user-center URL. UserCenterCallback handles the reply, and
     * the request handle is not kept.
     */
    private void loadUserInfo() {
        AddressDataManager.getInstance().getHttpClient().post(AppConfig.userCenterInfoUrl,
                new BaseRequest(),
                new UserCenterCallback(UserActivity.this, IUserCenterRes.class));
    }


    @Override
    protected IntentFilter configureReceiverFilter(IntentFilter intentFilter) {
        // Adds the one action that handleEvent below reacts to.
        intentFilter.addAction("refresh_user_product_and_collect_list");//刷新ProductionList,CollectList
        return intentFilter;
    }

    @Override
    protected void handleEvent(String action, Object args) {
        // Any other action is ignored.
        if ("refresh_user_product_and_collect_list".equals(action)){
            // Refreshes every attached UserWorksFragment2, so both tabs reload.
            List<Fragment> fragmentList = getSupportFragmentManager().getFragments();
            if (fragmentList != null && fragmentList.size() > 0) {
                for (Fragment fragment :fragmentList) {
                    if (fragment instanceof UserWorksFragment2) {
                        UserWorksFragment2 worksFragment = (UserWorksFragment2) fragment;
                        worksFragment.refresh();
                    }
                }
            }
        }
    }
}

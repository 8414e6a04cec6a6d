/*
 * Shows another user's profile for the USER_ID intent extra, with count views, a follow button and
 * two pager tabs. Both tabs hold a UserWorksFragment, told apart by an index argument. initData
 * posts the profile request to AppConfig.userCenterInfoUrl with a callback holding this activity.
 * requestFollow posts a follow or unfollow to AppConfig.followUserUrl. Only the follow call is
 * guarded, by followRequest; the profile request keeps no handle and can overlap it.
 * notifyFragments passes an introduction text to attached fragments that are UserIntroFragment.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.request.IFoucusOnReq;
import com.lanvinor.mtdesign.http.model.request.IUserInfoReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IUserCenterRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.design.HeadPortraitLayout;
import app.data.AddressDataManager;
import app.design.UserIntroFragment;
import app.design.UserWorksFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import app.ui.BaseActivity;
import app.util.AppUtils2;
import constant.AppConfig;

import java.util.ArrayList;
import java.util.List;

public class OtherUserActivity extends BaseActivity {
    private ViewPager viewPager;
    private SmartTabLayout tabLayout;
    private ImageView backButton;
    private TextView cartCountView;
    private TextView orderCountView;
    private TextView balanceCountView;
    private TextView balanceLabel;
    TextView fansCountView;
    TextView attentionCountView;
    TextView introductionView;
    private LinearLayout bottomLayout;
    /**
     * Read from the intent in initData and sent unchanged in both requests; null if the extra is
     * missing.
     */
    public String userId;
    public String userName;
    RequestHandle followRequest;
    /**
     * 1 when the pending follow request asks to follow, 0 when it asks to unfollow. It is set
     * before the post, so it already holds the pending choice when the response arrives.
     */
    int followState;
    TextView addAttentionView;
    private Typeface typeface;

    private FragmentPagerItemAdapter pagerAdapter;
    HeadPortraitLayout headPortrait;
    private ImageView rightIconView;
    private View.OnClickListener clickListener = new OtherUserClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user);
        // initData uses views such as balanceLabel and the pager, so initViews must run first.
        initViews();
        initData();
    }

    @Override
    protected void initViews() {
        // The same typeface is applied to all five count views.
        typeface = AppUtils2.getTypeface(this);
        fansCountView = (TextView) findViewById(R.id.tv_fans_count);
        fansCountView.setTypeface(typeface);
        attentionCountView = (TextView) findViewById(R.id.tv_attention_count);
        attentionCountView.setTypeface(typeface);
        orderCountView = (TextView) findViewById(R.id.tv_order_count);
        orderCountView.setTypeface(typeface);
        balanceCountView = (TextView) findViewById(R.id.tv_balance_count);
        balanceCountView.setTypeface(typeface);
        introductionView = (TextView) findViewById(R.id.tv_introduction);
        backButton = (ImageView) findViewById(R.id.ivTopLeftImg);
        tabLayout = (SmartTabLayout) findViewById(R.id.tab_layout);
        backButton.setOnClickListener(clickListener);
        rightIconView = (ImageView) findViewById(R.id.ivTopRightImg);
        rightIconView.setOnClickListener(clickListener);
        findViewById(R.id.rl_order).setOnClickListener(clickListener);
        findViewById(R.id.rl_cart).setOnClickListener(clickListener);
        findViewById(R.id.rl_fans).setOnClickListener(clickListener);
        findViewById(R.id.rl_attention).setOnClickListener(clickListener);
        findViewById(R.id.rl_balance).setOnClickListener(clickListener);
        balanceLabel = (TextView) findViewById(R.id.tv_balance);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        bottomLayout = (LinearLayout) findViewById(R.id.ll_bottom);
        addAttentionView = (TextView) findViewById(R.id.tv_add_attention);
        addAttentionView.setOnClickListener(clickListener);
        headPortrait = (HeadPortraitLayout) findViewById(R.id.ivAvatar);
        cartCountView = (TextView) findViewById(R.id.tv_cart_count);
        cartCountView.setTypeface(typeface);
    }

    @Override
    protected void initData() {
        userId = getIntent().getStringExtra("USER_ID");
        // The label follows the signed-in user's designer flag, not the flag of the user being
        // viewed.
        balanceLabel.setText(UserSession.getInstance().isDesigner() ? getString(R.string.describe_balance) : getString(R.string.describe_coupon));
        // This page always shows the follow button and hides the right icon and the bottom bar.
        addAttentionView.setVisibility(View.VISIBLE);
        rightIconView.setVisibility(View.GONE);
        bottomLayout.setVisibility(View.GONE);
        // Starts the profile request; its handle is not stored, so followRequest does not guard
        // it.
        initReceiver();
        List<String> titles = new ArrayList<>();
        titles.add(getString(R.string.production));
        titles.add(getString(R.string.collect));
        // Both tabs use the same fragment class; the "index" argument, 0 or 1, tells them apart.
        Bundle args0 = new Bundle();
        args0.putInt("index", 0);
        Bundle args1 = new Bundle();
        args1.putInt("index", 1);
        pagerAdapter = new FragmentPagerItemAdapter(getSupportFragmentManager(), FragmentPagerItems.with(this).add(titles.get(0), UserWorksFragment.class, args0)
                .add(titles.get(1), UserWorksFragment.class, args1).create());
        // The adapter is set before tabLayout.setViewPager, which builds its tabs from that
        // adapter's titles.
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        backButton.setVisibility(View.VISIBLE);
    }

    void notifyFragments(String intr) {
        // The null and empty checks turn a missing fragment list into a no-op. A list without any
        // UserIntroFragment changes nothing.
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (int i = 0; i < fragments.size(); i++) {
                if (fragments.get(i) instanceof UserIntroFragment) {
                    ((UserIntroFragment) fragments.get(i)).setIntro(intr);
                }
            }
        }
    }

    @Override
    protected void handleEvent(String event, Object params) {

    }

    private void initReceiver() {
        IUserInfoReq req = new IUserInfoReq(userId);
        AddressDataManager.getInstance().getHttpClient().post(AppConfig.userCenterInfoUrl, req, new OtherUserInfoCallback(this, IUserCenterRes.class));
    }

    void requestFollow(boolean focusState) {
        // Ignored while a follow request is held, so quick repeated taps send only one request.
        if (followRequest == null) {
            showDefaultLoading();
            if (focusState) {// 关注
                followState = 1;
            } else {
                followState = 0;
            }
            // focusState goes straight into the request for the viewed userId: true follows, false
            // unfollows.
            IFoucusOnReq req = new IFoucusOnReq(userId, focusState);
            followRequest = AddressDataManager.getInstance().getHttpClient().post(AppConfig.followUserUrl, req, new FollowCallback(this, BaseResponse.class));
        }
    }
}

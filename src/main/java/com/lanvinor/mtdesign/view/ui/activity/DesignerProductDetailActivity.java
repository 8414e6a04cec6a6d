/*
 * Shows the detail screen for one designer's work: it lets the user pick a style, view the design
 * on each print region, like the work, and buy it or add it to the cart. onCreate takes the work
 * id from ObjectSlots slot 90, and initData posts the detail and like-list requests. Callback
 * objects receive this activity and call back into its package-private methods, which fill the
 * style tiles, region plan views, avatar row and price. The shared state is tempGoods (the chosen
 * goods and SKU), designDetail (the server detail) and selectedRegionType. The purchase path runs
 * prepareOrder, then checkLogisticsThenPay, and ends in goToOrder or in a uiHandler message.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestHandle;
import com.meg7.widget.CircleImageView;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.lanvinor.mtdesign.R;
import app.data.AddressDataManager;
import app.data.ConfigManager;
import imaging.DesignConfig;
import app.ui.BaseActivity;
import app.util.AppUtils2;
import app.util.ObjectSlots;
import constant.AppConfig;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.GoodsProperty;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.http.model.GoodsSku.SkuRegion;
import com.lanvinor.mtdesign.http.model.GoodsType;
import com.lanvinor.mtdesign.http.model.Logistics;
import com.lanvinor.mtdesign.http.model.Pay;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;
import com.lanvinor.mtdesign.http.model.request.BaseRequest;
import com.lanvinor.mtdesign.http.model.request.ICartShopAddReq;
import com.lanvinor.mtdesign.http.model.request.IProductDetailReq;
import com.lanvinor.mtdesign.http.model.request.IShippingReq;
import com.lanvinor.mtdesign.http.model.request.IZanListReq;
import com.lanvinor.mtdesign.http.model.request.IZanReq;
import com.lanvinor.mtdesign.http.model.response.BaseResponse;
import com.lanvinor.mtdesign.http.model.response.IAddressListRes;
import com.lanvinor.mtdesign.http.model.response.ICartShopAddRes;
import com.lanvinor.mtdesign.http.model.response.ILogisticsRes;
import com.lanvinor.mtdesign.http.model.response.IProductDetailRes;
import com.lanvinor.mtdesign.http.model.response.IZanListRes;
import com.lanvinor.mtdesign.view.account.UserSession;
import com.lanvinor.mtdesign.view.widget.StyleDetailPopupWindow;
import com.lanvinor.mtdesign.view.widget.design.HeadPortraitLayout;
import com.lanvinor.mtdesign.view.widget.design.TSDesignPlanFrameLayout;

import java.util.ArrayList;
import java.util.HashMap;

public class DesignerProductDetailActivity extends BaseActivity {

    /**
     * Row of like avatars, spacer views and a trailing "more" image. refreshZanList and
     * updateZanAvatars rebuild it from scratch.
     */
    private LinearLayout praiseLayout;
    /**
     * Holds horizontal rows of style tiles. Each tile carries its Goods as a tag under the key
     * R.layout.item_product_detail_image, which refreshStyleSelection reads back.
     */
    private LinearLayout styleLayout;
    LinearLayout commentLayout;
    TextView introText;
    TextView designerDescText;
    View dividerView;
    TextView commentCountText;
    TextView likeCountText;
    TextView commentContentText;
    ImageView likeIcon;
    ImageView zanIcon;
    private CircleImageView colorIcon;
    TextView designerNameText;
    TextView reviewerNameText;
    private TextView moneyText;
    HeadPortraitLayout designerAvatar;
    HeadPortraitLayout reviewerAvatar;
    TextView countText;
    /**
     * Likes currently drawn in praiseLayout. refreshZanList keeps at most seven entries, and
     * updateZanAvatars removes the current user's entry on unlike.
     */
    private ArrayList<IZanListRes.ZanListJson.Zan> zanList = new ArrayList<IZanListRes.ZanListJson.Zan>();
    int pageIndex = 0;

    StyleDetailPopupWindow pickerDialog;
    private int screenWidth;
    TextView productAndFansText;
    /**
     * Prefix for every price shown in moneyText; it is read once in onCreate.
     */
    private String currencySymbol;
    /**
     * Id of the shown work. It goes into the detail, like, cart and order requests.
     */
    String worksId;

    /**
     * Message codes for uiHandler: checkLogisticsThenPay sends kindOne when no address is saved
     * and kindTwo, with the country id as obj, when that country has no cached logistics.
     */
    private final int kindZero = 0;
    private final int kindOne = 1;
    private final int kindTwo = 2;
    private final int kindThree = 3;

    /**
     * Selected goods, SKU and option state. It stays null until buildStyleLayout runs, so
     * refreshPrice and addToCart test it first, and prepareOrder returns early while it is null.
     */
    public TempGoodsTrans tempGoods;
    /**
     * Plan view currently shown in editFrame; it is null after a SKU with no regions.
     */
    TSDesignPlanFrameLayout currentPlanLayout;
    RelativeLayout mainLayout;
    /**
     * Square container, screenWidth on each side. It holds one TSDesignPlanFrameLayout per SKU
     * region, and child index i matches region index i.
     */
    private FrameLayout editFrame;
    private ImageView switchView;
    /**
     * Order draft built by prepareOrder and handed to ShopOrderInfoActivity through slot 81.
     */
    private Pay pay;
    /**
     * Server detail for the work. It supplies the design price added to the SKU price, the images
     * per position type and the comment count.
     */
    IProductDetailRes.DesignDetailJson designDetail;

    // gap between avatars in the praise row
    private int avatarSpacing = 6;

    /**
     * Slots in the praise row. Slot width is (rowWidth - avatarSpacing * avatarLimit) /
     * avatarLimit, so a 720px row gives (720 - 42) / 7 = 96px per slot.
     */
    private int avatarLimit = 7;
    private DisplayImageOptions imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();

    /**
     * Each handle marks an outstanding request; its loader posts only while the handle is null.
     */
    RequestHandle productDetailRequest;
    RequestHandle zanRequest;
    RequestHandle cartAddRequest;

    /**
     * One animator, running 0 to 1 over 1500 ms, reused by every region switch. animateSwitch
     * strips its old listeners before each reuse.
     */
    ValueAnimator fadeAnimator = ObjectAnimator.ofFloat(0f, 1f).setDuration(1500L);

    /**
     * One listener instance shared by every clickable view registered in initViews.
     */
    private View.OnClickListener clickListener = new ProductDetailClickListener(this);

    @Override
    protected void onCreate(Bundle args) {
        super.onCreate(args);
        // The id is taken out of the shared slot. If it is missing or empty, the screen backs out
        // before inflating any layout, so initViews and initData never run.
        worksId = (String) ObjectSlots.take(90);
        if (TextUtils.isEmpty(worksId)) {
            onBackPressed();
            return;
        }
        setContentView(R.layout.activity_designer_product_detail);
        currencySymbol = ConfigManager.getInstance().getCurrencySymbol(getApplicationContext());
        initViews();
        // Data loading starts only after the views are bound, because the callbacks write into
        // those views.
        initData();
    }

    @Override
    protected void initViews() {
        praiseLayout = (LinearLayout) findViewById(R.id.ln_praise_man);
        countText = (TextView) findViewById(R.id.tvCount);
        commentCountText = (TextView) findViewById(R.id.tv_comment_count);
        likeCountText = (TextView) findViewById(R.id.tv_like_man_count);
        moneyText = (TextView) findViewById(R.id.tv_money);
        // The price text alone gets the app's custom typeface.
        Typeface font = AppUtils2.getTypeface(this);
        moneyText.setTypeface(font);
        designerNameText = (TextView) findViewById(R.id.tv_designer_name);
        introText = (TextView) findViewById(R.id.tv_desc_introduction);
        designerDescText = (TextView) findViewById(R.id.tv_designer_desc);
        designerAvatar = (HeadPortraitLayout) findViewById(R.id.iv_designer_avatar);
        designerAvatar.setOnClickListener(clickListener);
        reviewerAvatar = (HeadPortraitLayout) findViewById(R.id.iv_reviewer_avator);
        reviewerAvatar.setOnClickListener(clickListener);
        reviewerNameText = (TextView) findViewById(R.id.tv_reviewer_name);
        commentContentText = (TextView) findViewById(R.id.tv_comment_content);
        mainLayout = (RelativeLayout)findViewById(R.id.rl_main);
        commentLayout = (LinearLayout) findViewById(R.id.ll_comment);
        zanIcon = (ImageView)findViewById(R.id.iv_zan);
        zanIcon.setOnClickListener(clickListener);
        dividerView = findViewById(R.id.view_line);
        styleLayout = (LinearLayout) findViewById(R.id.ll_style_layout);
        productAndFansText = (TextView) findViewById(R.id.tv_product_num_and_fans_num);
        likeIcon = (ImageView) findViewById(R.id.iv_like_this_product_icon);
        likeIcon.setOnClickListener(clickListener);
        findViewById(R.id.tv_see_all_comment).setOnClickListener(clickListener);
        findViewById(R.id.tv_add_comment).setOnClickListener(clickListener);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.ivTopRightImg).setOnClickListener(clickListener);
        findViewById(R.id.fl_color).setOnClickListener(clickListener);
        colorIcon = (CircleImageView) findViewById(R.id.ivIcon0);
        findViewById(R.id.rl_cart).setOnClickListener(clickListener);
        findViewById(R.id.tv_add_to_cart).setOnClickListener(clickListener);
        findViewById(R.id.tv_pay_for_now).setOnClickListener(clickListener);
        findViewById(R.id.rel_fans_list).setOnClickListener(clickListener);
        findViewById(R.id.iv_comment_icon).setOnClickListener(clickListener);
        switchView = (ImageView) findViewById(R.id.iv_switch_neg);
        switchView.setOnClickListener(clickListener);
        // The edit frame is forced to a screen-width square; refreshSkuRegions passes the same
        // width to layoutSkuRegion so region geometry matches the frame.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        editFrame = (FrameLayout) findViewById(R.id.all_edit_frameLayout);
        RelativeLayout.LayoutParams editFrameParams = new RelativeLayout.LayoutParams(screenWidth, screenWidth);
        editFrame.setLayoutParams(editFrameParams);
    }

    @Override
    protected void initData() {
        // The two requests are independent and may complete in either order.
        loadProductDetail();
        loadZanList();
    }

    @Override
    protected void handleEvent(String event, Object data) {
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The cart badge is refreshed on every return to the screen and hidden when the count is
        // zero or below.
        int count = UserSession.getInstance().getPoints();
        countText.setText(Integer.toString(count));
        countText.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 999 for request 86 carries a newly added comment, which is shown as the latest
        // review by the current user.
        if (999 == resultCode && 86 == requestCode) {
            if (null != data) {
                commentLayout.setVisibility(View.VISIBLE);
                commentContentText.setVisibility(View.VISIBLE);
                reviewerNameText.setText(UserSession.getInstance().getNickname());
                reviewerAvatar.setHeadImage(getResources().getDimensionPixelOffset(R.dimen.avatar_wh4),
                        UserSession.getInstance().getHeadUrl(), UserSession.getInstance().isDesigner());
                // CommentCount is incremented inside designDetail before it is formatted, so later
                // additions keep counting from the updated value; designDetail must be loaded by
                // then.
                commentCountText.setText(getString(R.string.how_many_comment, ++designDetail.CommentCount));
                String comment = data.getStringExtra("add_new_comment");
                // The previous comment text stays if the returned extra is empty.
                if (!TextUtils.isEmpty(comment)) {
                    commentContentText.setText(comment);
                }
            }
        }
    }

    /**
     * Shows SKU price plus design price after the currency symbol. It does nothing until
     * tempGoods, designDetail and a selected SKU all exist.
     */
    final void refreshPrice() {
        if (null != tempGoods && null != designDetail) {
            GoodsSku goodsSku = tempGoods.getGoodsSku();
            if (null != goodsSku) {
                moneyText.setText(currencySymbol + (goodsSku.Price + designDetail.Price));
            }
        }
    }

    /**
     * Rebuilds the avatar row and zanList from a server list, adding a spacer before each avatar.
     * At index avatarLimit - 1 the spacer is followed by the "more" image and the loop stops. So 3
     * likes draw 3 avatars, while 10 likes draw 6 avatars then "more" and keep 7 entries. Sizes
     * come from the row's measured width, so the row must already be laid out.
     */
    void refreshZanList(ArrayList<IZanListRes.ZanListJson.Zan> zanLists) {
        praiseLayout.removeAllViews();
        zanList.clear();
        ImageView moreview;
        HeadPortraitLayout imageView;
        View space;
        int length = zanLists.size();
        int width = (praiseLayout.getWidth() - avatarSpacing * avatarLimit) / avatarLimit;
        moreview = new ImageView(this);
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(width, width);
        moreview.setImageResource(R.drawable.user_design_more);
        moreview.setLayoutParams(moreParams);
        IZanListRes.ZanListJson.Zan zan;
        for (int i = 0; i < length; i++) {
            zan = zanLists.get(i);
            zanList.add(zan);
            space = new View(this);
            ViewGroup.LayoutParams spaceParams = new ViewGroup.LayoutParams(avatarSpacing, width);
            space.setLayoutParams(spaceParams);
            praiseLayout.addView(space);
            if (i == avatarLimit - 1) {
                moreview.setVisibility(View.VISIBLE);
                praiseLayout.addView(moreview);
                break;
            }
            imageView = new HeadPortraitLayout(this);
            imageView.setHeadImage(width, zan.UserImg, zan.IsDesigner);
            praiseLayout.addView(imageView);
        }
    }

    /**
     * Redraws the row after the current user likes (isZan true) or unlikes a work. On like, the
     * user's avatar goes first without being added to zanList. On unlike, the user's first
     * matching entry is removed from zanList.
     */
    public void updateZanAvatars(boolean isZan) {
        praiseLayout.removeAllViews();
        ImageView moreview;
        HeadPortraitLayout imageView;
        View space;
        int length = zanList.size();
        int width = (praiseLayout.getWidth() - avatarSpacing * avatarLimit) / avatarLimit;
        moreview = new ImageView(this);
        LinearLayout.LayoutParams moreParams = new LinearLayout.LayoutParams(width, width);
        moreview.setImageResource(R.drawable.user_design_more);
        moreview.setLayoutParams(moreParams);
        if (!isZan) {
            for (int j = 0; j < length; j++) {
                if (zanList.get(j).ZanUserId.equals(UserSession.getInstance().getUserId())) {
                    praiseLayout.removeView(null);
                    praiseLayout.removeView(null);
                    zanList.remove(j);
                    break;
                }
            }
        } else {
            space = new View(this);
            ViewGroup.LayoutParams spaceParams = new ViewGroup.LayoutParams(avatarSpacing, width);
            space.setLayoutParams(spaceParams);
            praiseLayout.addView(space);
            imageView = new HeadPortraitLayout(this);
            imageView.setHeadImage(width, UserSession.getInstance().getHeadUrl(), UserSession.getInstance().isDesigner());
            praiseLayout.addView(imageView);
        }
        // The length is re-read because the unlike branch may have shrunk zanList.
        length = zanList.size();
        for (int i = 0; i < length; i++) {
            space = new View(this);
            ViewGroup.LayoutParams spaceParams = new ViewGroup.LayoutParams(avatarSpacing, width);
            space.setLayoutParams(spaceParams);
            praiseLayout.addView(space);
            // On like the user already fills the first slot, so "more" replaces the sixth list
            // entry (i == 5), leaving the user plus five others. On unlike the cut comes at i ==
            // 6, and the method returns so the tail block below is skipped.
            if (isZan) {
                if (i == avatarLimit - 2) {
                    moreview.setVisibility(View.VISIBLE);
                    praiseLayout.addView(moreview);
                    break;
                }
            } else {
                if (i == avatarLimit - 1) {
                    moreview.setVisibility(View.VISIBLE);
                    praiseLayout.addView(moreview);
                    return;
                }
            }
            imageView = new HeadPortraitLayout(this);
            imageView.setHeadImage(width, zanList.get(i).UserImg, zanList.get(i).IsDesigner);
            praiseLayout.addView(imageView);
        }
        // After an unlike that leaves exactly six entries, the loop drew six avatars with no
        // "more" image. This block appends it: seven stored likes minus the user gives six avatars
        // plus "more".
        if (!isZan) {
            if (length == avatarLimit - 1) {
                space = new View(this);
                ViewGroup.LayoutParams spaceParams = new ViewGroup.LayoutParams(avatarSpacing, width);
                space.setLayoutParams(spaceParams);
                praiseLayout.addView(space);
                moreview.setVisibility(View.VISIBLE);
                praiseLayout.addView(moreview);
            }
        }
    }

    /**
     * Prefers the color's image URL when its scheme is http or https. Otherwise it parses ColorVal
     * with Color.parseColor, which throws IllegalArgumentException on an unparsable string. It
     * needs tempGoods and a color property to be present.
     */
    final void loadColorIcon() {
        GoodsProperty color = tempGoods.getColorProperty();

        if (!TextUtils.isEmpty(color.ColorFileUrl) && (ImageDownloader.Scheme.ofUri(color.ColorFileUrl) == ImageDownloader.Scheme.HTTP
                || ImageDownloader.Scheme.ofUri(color.ColorFileUrl) == ImageDownloader.Scheme.HTTPS)) {
            ImageLoader.getInstance().displayImage(color.ColorFileUrl, colorIcon, imageOptions);
        } else if (!TextUtils.isEmpty(color.ColorVal)) {
            colorIcon.setImageDrawable(new ColorDrawable(Color.parseColor(color.ColorVal)));
        }
    }

    /**
     * Each call builds a new popup for the current tempGoods and replaces the previous reference;
     * ProductOptionListener receives the user's choices.
     */
    void showPickerDialog(float height) {
        pickerDialog = new StyleDetailPopupWindow(DesignerProductDetailActivity.this, tempGoods, height,
                new ProductOptionListener(this));
    }

    /**
     * Returns the ImgSource of the first image whose PosType matches. It returns an empty string
     * when there is no detail, no image list or no match.
     */
    public String getImageUrlByPosType(int posType) {
        if (null != designDetail) {
            if (null != designDetail.Images) {
                for (int i = 0; i < designDetail.Images.size(); i++) {
                    IProductDetailRes.DesignDetailJson.Image img = designDetail.Images.get(i);
                    if (img.PosType == posType) {
                        return img.ImgSource;
                    }
                }
            }
        }
        return "";
    }

    /**
     * PosType of the region shown in editFrame, or -1 when none is chosen.
     */
    int selectedRegionType = -1;
    boolean firstLoad = true;

    /**
     * Syncs editFrame with the SKU's regions, reusing plan views by index and loading each
     * region's image. It keeps the previous selection when that PosType still exists and otherwise
     * falls back to the first region.
     */
    final void refreshSkuRegions() {
        ArrayList<SkuRegion> areaList = tempGoods.getSkuRegion();

        // A SKU without regions clears the frame and the selection, and hides the switch button.
        if (areaList == null || areaList.size() <= 0) {
            switchView.setVisibility(View.GONE);
            selectedRegionType = -1;
            editFrame.removeAllViews();
            currentPlanLayout = null;
            return;
        }
        int newSize = areaList.size();
        int origSize = editFrame.getChildCount();

        // Surplus plan views are removed from the end, so the remaining child indexes still match
        // region indexes.
        if (origSize > newSize) {
            editFrame.removeViews(newSize, origSize - newSize);
        }
        int selectedIndex = -1;

        for (int i = 0; i < newSize; i++) {
            SkuRegion area = areaList.get(i);
            TSDesignPlanFrameLayout editPlanView = (TSDesignPlanFrameLayout) editFrame.getChildAt(i);
            if (editPlanView == null) {
                editPlanView = new TSDesignPlanFrameLayout(this);
                editPlanView.layoutSkuRegion(screenWidth, screenWidth, area);
                editFrame.addView(editPlanView);
            } else {
                editPlanView.updateRegion(area);
            }
            editPlanView.loadImages(getImageUrlByPosType(area.PosType));

            // Only the view for the previously selected PosType stays visible; all others are
            // hidden.
            if (selectedRegionType == area.PosType) {
                editPlanView.setVisibility(View.VISIBLE);
                currentPlanLayout = editPlanView;
                selectedIndex = i;
            } else {
                editPlanView.setVisibility(View.GONE);
            }
        }
        // The old selection is gone, for example PosType 2 against new regions [1, 3]. The shared
        // DesignConfig is reset and the next block shows region 1 at index 0.
        if (selectedIndex == -1) {
            selectedRegionType = -1;
            DesignConfig.getInstance().reset();
        }
        if (-1 == selectedRegionType) {
            SkuRegion area = areaList.get(0);
            selectedRegionType = area.PosType;
            currentPlanLayout = (TSDesignPlanFrameLayout) editFrame.getChildAt(0);
            currentPlanLayout.setVisibility(View.VISIBLE);
            currentPlanLayout.updateRegion(area);
            selectedIndex = 0;
        }
        // The switch button appears only with two or more regions, and it reads as selected
        // whenever a region other than the first is shown.
        switchView.setVisibility(newSize > 1 ? View.VISIBLE: View.GONE);
        switchView.setSelected(selectedIndex != 0);
    }

    /**
     * Advances to the region after the current one and wraps at the end. With PosTypes [1, 2, 3],
     * a current 1 moves to index 1, and a current 3 moves to index 0.
     */
    final void switchSkuRegion() {
        ArrayList<SkuRegion> areas = tempGoods.getSkuRegion();
        int orgRegionType = selectedRegionType;

        if (-1 != orgRegionType && areas != null || areas.size() > 1) {
            int i = 0;
            int index = areas.size();
            for (; i < index; i++) {
                SkuRegion a1 = areas.get(i);
                if (a1.PosType == orgRegionType) {
                    if (areas.size() > i + 1) {
                        index = i + 1;
                    } else {
                        index = 0;
                    }
                    break;
                }
            }
            // current region not found: start again from the first one
            if (i == areas.size()) {
                index = 0;
            }
            SkuRegion area = areas.get(index);
            selectedRegionType = area.PosType;
            TSDesignPlanFrameLayout orgPlanView = currentPlanLayout;
            // The new current view gets its image loaded and is left hidden, and every view other
            // than the outgoing one is hidden. Both the outgoing and the incoming views are then
            // passed to animateSwitch.
            for (i = 0; i < editFrame.getChildCount(); i++) {
                TSDesignPlanFrameLayout planView = (TSDesignPlanFrameLayout) editFrame.getChildAt(i);
                if (i == index) {
                    currentPlanLayout = planView;
                    planView.loadImages(getImageUrlByPosType(area.PosType));
                    planView.setVisibility(View.GONE);
                } else if (orgPlanView != planView) {
                    planView.setVisibility(View.GONE);
                }
            }
            // The button's selected state tracks whether the first region is shown, matching
            // refreshSkuRegions.
            switchView.setSelected(index != 0);
            animateSwitch(orgPlanView, currentPlanLayout);
        }
    }

    /**
     * Messages sent here are processed by ProductDetailMessageHandler; it is created with the
     * activity, so it runs on the thread that built the activity.
     */
    Handler uiHandler = new Handler(new ProductDetailMessageHandler(this));

    /**
     * Clearing the shared animator's listeners keeps listeners from earlier switches from firing
     * again. Posting defers the start of the flip to the handler queue.
     */
    private void animateSwitch(TSDesignPlanFrameLayout orgPlanView, TSDesignPlanFrameLayout currentPlanView) {
        fadeAnimator.removeAllUpdateListeners();
        fadeAnimator.removeAllListeners();
        uiHandler.post(new FlipAnimationStarter(this, orgPlanView, currentPlanView));
    }

    /**
     * Builds the Pay draft for count items at unit price SKU price plus design price, listing
     * every design image in server order. It returns silently without goods or without at least
     * one design image.
     */
    final void prepareOrder(int count) {
        if (null == tempGoods || null == designDetail || null == designDetail.Images || designDetail.Images.size() == 0) {
            return;
        }
        final GoodsSku goodSku = tempGoods.getGoodsSku();
        pay = new Pay();
        pay.setGoodsName(tempGoods.getGoods().Title);
        pay.setNum(count);
        pay.setSku(goodSku);
        pay.setGoodsPrice(goodSku.Price + designDetail.Price);
        ArrayList<String> imgList = new ArrayList<String>();
        for (int i = 0; i < designDetail.Images.size(); i++) {
            imgList.add(designDetail.Images.get(i).ImgSource);
        }
        pay.setImgList(imgList);
        pay.setSizeName(tempGoods.getSizeName());
        pay.setColorName(tempGoods.getColorName());
        pay.setSkuId(tempGoods.getSizeSkuId());
        pay.setWorksId(worksId);
        checkLogisticsThenPay();
    }

    /**
     * Needs a saved address and uses the country of the first one. With no address or no cached
     * logistics for that country, the choice is handed to uiHandler; otherwise the order screen
     * opens directly.
     */
    final void checkLogisticsThenPay() {
        if (AddressDataManager.getInstance().getAddressCount() == 0) {
            uiHandler.sendEmptyMessage(kindOne);
            return;
        }
        String countryId = AddressDataManager.getInstance().getAddress(0).CountryId;
        ArrayList<Logistics> logisticList = AddressDataManager.getInstance().getLogisticsList(countryId);
        if (logisticList == null || logisticList.size() == 0) {
            android.os.Message msg = Message.obtain(uiHandler, kindTwo, countryId);
            msg.sendToTarget();
        } else {
            goToOrder();
        }
    }

    /**
     * Posts an address-list request; AddressListCallback handles the reply.
     */
    public void initReceiver() {
        BaseRequest req = new BaseRequest();
        AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.addressListUrl, req,
                new AddressListCallback(this, IAddressListRes.class));
    }

    /**
     * Ignored while a cart request is outstanding or before goods are chosen. The cart badge is
     * hidden until the reply, and count travels to the callback.
     */
    final void addToCart(int count) {
        if (null == cartAddRequest && null != tempGoods) {
            showDefaultLoading();
            countText.setVisibility(View.INVISIBLE);
            String goodsSkuId = tempGoods.getSizeSkuId();
            String wId = worksId;
            cartAddRequest = AddressDataManager.getInstance().getHttpClient().post(DesignerProductDetailActivity.this, AppConfig.cartAddUrl,
                    new ICartShopAddReq(goodsSkuId, wId, count), new CartAddCallback(this, ICartShopAddRes.class, count));
        }
    }

    /**
     * The country id is passed to the callback as well as the request, so the reply can be tied to
     * its country.
     */
    public void loadLogistics(String countryId) {
        IShippingReq req = new IShippingReq(countryId);
        AddressDataManager.getInstance().getHttpClient().post(this, AppConfig.logisticsUrl, req, new LogisticsCallback(this, ILogisticsRes.class, countryId));
    }

    /**
     * The Pay draft goes in slot 81 and the "payNow" marker in slot 83 before
     * ShopOrderInfoActivity starts with request code 40.
     */
    final void goToOrder() {
        dismissLoading();
        ObjectSlots.put(81, pay);
        ObjectSlots.put(83, "payNow");
        launchActivity(ShopOrderInfoActivity.class, true, 40);
    }

    /**
     * Shows the loading indicator and posts at most one detail request at a time.
     */
    private void loadProductDetail() {
        if (null == productDetailRequest) {
            showDefaultLoading();
            IProductDetailReq req = new IProductDetailReq(worksId, 0);
            productDetailRequest = AddressDataManager.getInstance().getHttpClient().post(AppConfig.designDetailUrl, req,
                    new ProductDetailCallback(this, IProductDetailRes.class));
        }
    }

    private void loadZanList() {
        if (null == zanRequest) {
            // This request shares the zanRequest guard with toggleZan, so a like tap is ignored
            // while the list is loading. Its count argument, 7, equals avatarLimit.
            IZanListReq body = new IZanListReq(worksId, "", 7);
            zanRequest = AddressDataManager.getInstance().getHttpClient().post(AppConfig.zanListUrl, body, new ZanListCallback(this, IZanListRes.class));
        }
    }

    /**
     * Marks the tile whose tagged Goods is the same object as selectedGoods, swapping in its focus
     * image, and shows every other tile in its normal state.
     */
    void refreshStyleSelection(Goods selectedGoods) {
        int itemCount;
        int layoutCount = styleLayout.getChildCount();
        LinearLayout layout;
        View itemView;
        for (int i = 0; i < layoutCount; i++) {
            layout = (LinearLayout) styleLayout.getChildAt(i);
            itemCount = layout.getChildCount();
            for (int j = 0; j < itemCount; j++) {
                itemView = layout.getChildAt(j);
                Goods g = (Goods) itemView.getTag(R.layout.item_product_detail_image);
                if (selectedGoods == g) {
                    itemView.setSelected(true);
                    ImageLoader.getInstance().displayImage(g.GoodsFocusImageUrl, (ImageView) itemView.findViewById(R.id.iv_style), imageOptions);
                } else {
                    itemView.setSelected(false);
                    ImageLoader.getInstance().displayImage(g.GoodsImageUrl, (ImageView) itemView.findViewById(R.id.iv_style), imageOptions);
                }
            }
        }
    }

    /**
     * Indexes the configured goods by GoodsId, with a later duplicate id replacing an earlier one.
     * It returns null, not an empty map, when no goods are configured.
     */
    private HashMap<String, Goods> loadGoodsMap() {
        HashMap<String, Goods> goodsMap = null;
        ArrayList<Goods> goodsList = ConfigManager.getInstance().getGoods(getApplicationContext());
        if (null != goodsList && goodsList.size() > 0) {
            int len = goodsList.size();
            goodsMap = new HashMap<String, Goods>(len);
            Goods g;
            for (int i = 0; i < len; i++) {
                g = goodsList.get(i);
                goodsMap.put(g.GoodsId, g);
            }
        }
        return goodsMap;
    }

    /**
     * Builds the style tiles in groups. Without an id list, each goods tab's non-empty List is one
     * group and all goods are candidates. With a list, the known ids form one group in the given
     * order, and unknown ids are dropped.
     */
    void buildStyleLayout(ArrayList<String> goodsIdList) {
        HashMap<String, Goods> goodsMap = loadGoodsMap();
        if (null == goodsMap || goodsMap.size() == 0) {
            styleLayout.setVisibility(View.GONE);
        } else {
            ArrayList<ArrayList<String>> styles = new ArrayList<ArrayList<String>>();
            ArrayList<Goods> goodsList = new ArrayList<Goods>();
            int i;
            if (goodsIdList == null || goodsIdList.size() == 0) {
                ArrayList<Goods> allGoods = ConfigManager.getInstance().getGoods(getApplicationContext());
                ArrayList<GoodsType> goodsTabs = ConfigManager.getInstance().getGoodsTabs(getApplicationContext());
                if (goodsTabs != null && goodsTabs.size() > 0) {
                    ArrayList<String> l;
                    for (i = 0; i < goodsTabs.size(); i++) {
                        l = goodsTabs.get(i).List;
                        if (l != null && l.size() > 0) {
                            styles.add(l);
                        }
                    }
                }
                goodsList.addAll(allGoods);
            } else {
                ArrayList<String> targetKeys;
                Goods g;
                i = 0;
                int len = goodsIdList.size();
                targetKeys = new ArrayList<String>(len);
                String key;

                for (; i < len; i++) {
                    key = goodsIdList.get(i);
                    g = goodsMap.get(key);
                    if (g != null) {
                        goodsList.add(g);
                        targetKeys.add(key);
                    }
                }
                if (targetKeys.size() > 0) {
                    styles.add(targetKeys);
                }
            }
            // Nothing to show, so the section is hidden and tempGoods stays unchanged.
            if (styles.size() == 0) {
                styleLayout.setVisibility(View.GONE);
                return;
            }
            // The first goods in goodsList becomes the focused selection, so its tile starts
            // selected.
            tempGoods = TempGoodsTrans.Builder.create(goodsList, goodsList.get(0)).builder(getApplicationContext());
            String focusGoodsId = tempGoods.getGoods().GoodsId;

            styleLayout.removeAllViews();

            ProductColorClickListener sl = new ProductColorClickListener(this);

            // Each tile is a quarter of the screen width, for example 1080 / 4 = 270px square.
            int width = getResources().getDisplayMetrics().widthPixels + 0;
            int space = (int) (1f * width / 4);
            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(space, space);
            LayoutInflater inflater = LayoutInflater.from(this);
            LinearLayout lineLayout;
            View item;
            TextView name;
            ImageView icon;
            int j, itemCount;
            String goodId;
            Goods g;
            ArrayList<String> t = null;
            // The values -1 and -2 are MATCH_PARENT and WRAP_CONTENT.
            LinearLayout.LayoutParams nLp = new LinearLayout.LayoutParams(-1, -2);
            // Each group starts on a new row.
            for (int tempI = 0; tempI < styles.size(); tempI++) {
                j = 0;
                t = styles.get(tempI);
                lineLayout = new LinearLayout(this);
                lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                styleLayout.addView(lineLayout, nLp);
                itemCount = t.size();
                for (i = 0; i < itemCount; i++) {
                    goodId = t.get(i);
                    g = goodsMap.get(goodId);
                    if (g != null) {
                        item = inflater.inflate(R.layout.item_product_detail_image, null);
                        name = (TextView) item.findViewById(R.id.tv_title);
                        name.setText(g.Title);
                        icon = (ImageView) item.findViewById(R.id.iv_style);
                        item.setTag(R.layout.item_product_detail_image, g);
                        item.setOnClickListener(sl);
                        if (focusGoodsId.equals(g.GoodsId)) {
                            item.setSelected(true);
                            ImageLoader.getInstance().displayImage(g.GoodsFocusImageUrl, icon, imageOptions);
                        } else {
                            item.setSelected(false);
                            ImageLoader.getInstance().displayImage(g.GoodsImageUrl, icon, imageOptions);
                        }

                        // A row is full after four tiles, so a group of six ids lays out as rows
                        // of four and two.
                        if (j >= 4) {
                            lineLayout = new LinearLayout(this);
                            lineLayout.setOrientation(LinearLayout.HORIZONTAL);
                            styleLayout.addView(lineLayout, nLp);
                            j = 0;
                        }
                        j++;
                        lineLayout.addView(item, p);
                    }
                }
            }
            // The map is only a lookup for this build and is emptied afterwards.
            goodsMap.clear();
        }
    }

    /**
     * Sends the opposite of the icon's current selected state, and the callback receives the state
     * from before the tap. Nothing is sent while any like request is outstanding.
     */
    final void toggleZan() {
        if (null == zanRequest) {
            final boolean state = zanIcon.isSelected();
            IZanReq body = new IZanReq(worksId, !state);
            zanRequest = AddressDataManager.getInstance().getHttpClient().post(AppConfig.zanUrl, body, new ProductCollectCallback(this, BaseResponse.class, state));
        }
    }
}

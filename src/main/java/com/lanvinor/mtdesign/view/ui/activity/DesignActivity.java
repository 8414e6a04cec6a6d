/*
 * Lets the user design printed goods. onCreate first matches goods ids taken from ObjectSlots
 * against the configured goods to build goodsTrans, then wires views, then adapters, then selects
 * a tab. Each print region of the current SKU is a StyleRegionView child of editFrameLayout, and
 * only the one whose PosType equals selectedPosType is visible. currentRegionView, colorAdapter
 * and designWidget are kept in step by refreshRegionViews, switchRegion and refreshStyle.
 * Per-region colour choices live in the DesignConfig singleton. Strong accelerometer readings post
 * a delayed message to handler, and finishAndRelease tears down views, adapters, sensors and
 * singleton state on exit.
 */
package com.lanvinor.mtdesign.view.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;
import com.umeng.analytics.MobclickAgent;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.BaseConfig;
import com.lanvinor.mtdesign.http.model.Goods;
import com.lanvinor.mtdesign.http.model.GoodsSku;
import com.lanvinor.mtdesign.http.model.GoodsStyle;
import com.lanvinor.mtdesign.http.model.TempGoodsTrans;
import com.lanvinor.mtdesign.http.model.WorksUserExt;
import com.lanvinor.mtdesign.view.widget.StyleChoosePopupWindow;
import com.lanvinor.mtdesign.view.widget.design.MatrixImageView;
import com.lanvinor.mtdesign.view.widget.design.PlanDragController;
import com.lanvinor.mtdesign.view.widget.design.StyleRegionView;
import com.lanvinor.mtdesign.view.widget.design.TSPrintFrameLayout;

import app.adapter.PhotoAdapter;
import app.adapter.StyleAdapter;
import app.ui.BaseActivity;
import imaging.DesignConfig;
import app.data.ConfigManager;
import app.data.PhotoPicker;
import app.util.ObjectSlots;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Acts as its own accelerometer listener; it is registered in onResume and unregistered in
 * onPause, onStop and finishAndRelease, so shake events arrive only while the activity is in the
 * foreground.
 */
public class DesignActivity extends BaseActivity implements SensorEventListener {
    /**
     * 第一个tab
     */
    public final static int TAB_FIRST = 0;

    /**
     * 第二个tab
     */
    public final static int TAB_SECOND = 1;

    /**
     * 第三个tab
     */
    public final static int TAB_THIRD = 2;

    /**
     * 当前选中的Tab下标
     */
    int tabIndex = TAB_FIRST;

    /**
     * 风格列表适配器
     */
    private PhotoAdapter styleAdapter;

    /**
     * 款式适配器
     */
    StyleAdapter colorAdapter;

    /**
     * 款式列表
     */
    private ArrayList<Goods> goodsList = new ArrayList<Goods>();

    /**
     * 当前使用的商品
     */
    public TempGoodsTrans goodsTrans;

    /**
     * 设计区域的ViewGroup
     */
    FrameLayout editFrameLayout;

    /**
     * 打印区域
     */
    TSPrintFrameLayout printFrameLayout;

    /**
     * 悬浮按钮
     */
    FrameLayout floatFrameLayout;

    /**
     * 当前所选的设计区域的View
     */
    StyleRegionView currentRegionView;

    /**
     * 星级
     */
    private RatingBar ratingBar;

    /**
     * 星级评价的数组
     */
    private ArrayList<BaseConfig.SysEvaluation> sysEvaluations;

    /**
     * 效果图的缩放比例
     */
    float scale;

    /**
     * 请选择一个区域拖动放置的提示语
     */
    private TextView dragPrompt;

    /**
     * 闪烁的动画
     */
    private Animation blinkAnimation = new AlphaAnimation(0.1F, 1F);

    /**
     * 切换区域的动画控制器
     */
    ValueAnimator pulseAnimator = ObjectAnimator.ofFloat(0, 1.0f).setDuration(1500);

    /**
     * 是否显示复原按钮
     */
    private boolean restoreVisible;

    /**
     * 传感器管理工具类
     */
    private SensorManager sensorManager;

    /**
     * 震动管理器
     */
    Vibrator vibrator;

    /**
     * 换颜色区域的背景动画
     */
    Animation rotateAnimation;

    /**
     * 选中颜色下层图的动画
     */
    Animation rotateTwoAnimation;

    /**
     * 当前选中区域的PosType
     */
    int selectedPosType = -1;

    /**
     * 是否首次加载
     */
    boolean isFirstLoad = true;

    /**
     * 尺寸说明按钮
     */
    private ImageView sizeImage;

    /**
     * 复原按钮
     */
    private ImageView restoreImage;

    /**
     * 切换正反面按钮
     */
    private ImageView switchNegImage;

    /**
     * 风格和款式列表
     */
    private RecyclerView recyclerView;

    /**
     * 弹出选择框的dialog
     */
    StyleChoosePopupWindow dialog;

    /**
     * 选择风格
     */
    ImageView chooseStyleImage;

    /**
     * 启动摇动的Id
     */
    private final int shakeMessageId = 10;

    /**
     * 处理摇动消息的Handler
     */
    private Handler handler = new Handler(new DesignHandlerCallback(this));

    /**
     * 绑定颜色，根据颜色id取当前区域所对应的颜色
     */
    public void applyColor(int colorId) {
        // The colour is stored per region, keyed by selectedPosType, which is -1 when no region is
        // selected; the region reloads its photos only if one exists.
        DesignConfig.getInstance().selectColor(selectedPosType, colorId);
        if (currentRegionView != null) {
            currentRegionView.reloadPhotos();
        }
    }

    /**
     * 设置星级总数
     */
    public void setStarCount(int starCount) {
        // initData passes the number of configured evaluations, so for example 5 evaluations give
        // a 5-star bar.
        ratingBar.setNumStars(starCount);
    }

    /**
     * 设置当前的星级
     */
    public void setStarLevel(int starCount) {
        // Keeps the bar and the current region's star level in step; with no region only the bar
        // changes.
        ratingBar.setRating(starCount);
        if (currentRegionView != null) {
            currentRegionView.setStarLev(starCount);
        }
    }

    /**
     * 有内容的时候显示复原按钮
     */
    public void setHasChanges(boolean hasChanges) {
        // Refreshes the button only when the flag actually flips, so repeated calls with the same
        // value do nothing.
        if (restoreVisible != hasChanges) {
            restoreVisible = hasChanges;
            updateRestoreButton();
        }
    }

    /**
     * 显示拖动提示并闪烁
     */
    public void showDragPrompt() {
        dragPrompt.setVisibility(View.VISIBLE);
        // blinkAnimation is set up in initViews to fade alpha from 0.1 to 1 over 1500 ms,
        // reversing forever, so the prompt pulses until hideDragPrompt clears it.
        dragPrompt.startAnimation(blinkAnimation);
    }

    /**
     * 隐藏拖动提示
     */
    public void hideDragPrompt() {
        dragPrompt.setVisibility(View.GONE);
        dragPrompt.clearAnimation();
    }

    /**
     * 根据当前tab和是否有内容更新复原按钮
     */
    public void updateRestoreButton() {
        // On the third tab the button is hidden even when there are changes; restoreVisible is
        // kept, so selectTab shows the button again on the other tabs.
        restoreImage.setVisibility((tabIndex == TAB_THIRD || !restoreVisible) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_design);
        // Order matters: initViews passes goodsTrans to the popup, so loadGoods must run first;
        // initData uses views found in initViews; selectTab reads restoreImage and sets
        // recyclerView's adapter.
        loadGoods();
        initViews();
        initData();
        selectTab(tabIndex);
    }

    /**
     * 从配置中取商品列表，并按传入的商品Id筛选
     */
    private void loadGoods() {
        ArrayList<Goods> goodsArrayList = ConfigManager.getInstance().getGoods(getApplicationContext());
        if (null != goodsArrayList && 0 != goodsArrayList.size()) {
            // The result follows the order of the passed ids, not the config order. For example,
            // ids [B, A] against config [A, B, C] give goodsList [B, A]; unknown ids are skipped
            // and a repeated id adds the same goods twice.
            ArrayList<String> list = (ArrayList<String>) ObjectSlots.take(6);
            if (null != list && 0 != list.size()) {
                goodsList.clear();
                int temp_size = list.size();
                int size = goodsArrayList.size();
                for (int i = 0; i < temp_size; i++) {
                    String id = list.get(i);
                    for (int j = 0; j < size; j++) {
                        Goods goods = goodsArrayList.get(j);
                        if (id.equals(goods.GoodsId)) {
                            goodsList.add(goods);
                            break;
                        }
                    }
                }

                if (0 == goodsList.size()) {
                    onBackPressed();
                } else {
                    // The whole filtered list is given to goodsTrans, with its first entry as the
                    // current goods.
                    goodsTrans = TempGoodsTrans.Builder.create(goodsList,
                            goodsList.get(0)).builder(getApplicationContext());
                }
            } else {
                // 列表为空或参数传递错误
                onBackPressed();
            }
        } else {
            // 列表为空
            onBackPressed();
        }
    }

    /**
     * 设置页面组件的监听事件
     */
    @Override
    protected void initViews() {
        editFrameLayout = (FrameLayout) findViewById(R.id.all_edit_frameLayout);
        printFrameLayout = (TSPrintFrameLayout) findViewById(R.id.all_print_frameLayout);
        floatFrameLayout = (FrameLayout) findViewById(R.id.FloatFrameLayout);
        dragPrompt = (TextView) findViewById(R.id.drag_prompt);
        // The prompt starts hidden and appears only through showDragPrompt.
        dragPrompt.setVisibility(View.GONE);
        blinkAnimation.setDuration(1500);
        blinkAnimation.setRepeatCount(Animation.INFINITE);
        blinkAnimation.setRepeatMode(Animation.REVERSE);
        switchNegImage = (ImageView) findViewById(R.id.iv_switch_neg);
        switchNegImage.setOnClickListener(clickListener);
        restoreImage = (ImageView) findViewById(R.id.iv_restore_image);
        restoreImage.setOnClickListener(clickListener);
        findViewById(R.id.ivTopLeftImg).setOnClickListener(clickListener);
        findViewById(R.id.btnTopRightBtn).setOnClickListener(clickListener);
        findViewById(R.id.ivIcon1).setOnClickListener(clickListener);
        findViewById(R.id.ivIcon2).setOnClickListener(clickListener);
        findViewById(R.id.ivIcon4).setOnClickListener(clickListener);
        findViewById(R.id.llChooseStyle).setOnClickListener(clickListener);
        sizeImage = (ImageView) findViewById(R.id.iv_about_size);
        sizeImage.setOnClickListener(clickListener);
        chooseStyleImage = (ImageView) findViewById(R.id.ivChooseStyle);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // One horizontal list serves both the style and colour adapters; selectTab swaps which one
        // is attached.
        recyclerView.setHasFixedSize(true);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // Either service may be null, so every later use of sensorManager and vibrator checks for
        // null first.
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        rotateAnimation = AnimationUtils.loadAnimation(this, R.anim.design_choose_color_rotate);
        rotateTwoAnimation = AnimationUtils.loadAnimation(this, R.anim.design_choose_color_rotate_two);

        // The popup receives goodsTrans as it is at this moment.
        dialog = new StyleChoosePopupWindow(this, goodsTrans, new DesignMenuListener(this));
        // Dragging over floatFrameLayout is handled by this controller; each region is bound to it
        // later through attach.
        designWidget = new PlanDragController(this, floatFrameLayout);
    }

    /**
     * 初始化适配器和星级数据
     */
    @Override
    protected void initData() {
        // The photo adapter belongs to the first tab.
        styleAdapter = new PhotoAdapter(this, new DesignTouchListener(this));
        colorAdapter = new StyleAdapter(this);
        // 布局完成后再初始化设计区域
        editFrameLayout.getViewTreeObserver().addOnGlobalLayoutListener(new DesignGlobalLayoutListener(this));
        // Attaches the first tab's adapter; selectTab sets it again according to tabIndex.
        recyclerView.setAdapter(styleAdapter);

        sysEvaluations = ConfigManager.getInstance().getEvaluations(this);
        // With no evaluations the bar keeps the star count from its layout.
        if (sysEvaluations != null) {
            setStarCount(sysEvaluations.size());
        }
    }

    /**
     * 获得星级评价的集合
     *
     * @return 星级评价的集合
     */
    public ArrayList<BaseConfig.SysEvaluation> getSysEvaluations() {
        // Returns the field itself, so callers share the same list.
        return this.sysEvaluations;
    }

    /**
     * Created in initViews and set to null in finishAndRelease, so it is null before views are set
     * up and after release.
     */
    public PlanDragController designWidget;

    /**
     * 刷新显示风格的区域，默认选中第一个风格区域
     */
    final void refreshRegionViews() {
        // Reuses existing child views by index rather than rebuilding them. For example, going
        // from a style with 3 regions to one with 2 removes child 2 and updates children 0 and 1
        // in place.
        ArrayList<GoodsSku.SkuRegion> skuRegions = goodsTrans.getSkuRegion();
        if (null == skuRegions || skuRegions.size() <= 0) {
            sizeImage.setVisibility(View.GONE);
            switchNegImage.setVisibility(View.GONE);
            selectedPosType = -1;
            editFrameLayout.removeAllViews();
            currentRegionView = null;
        } else {
            int length = skuRegions.size();
            int childCount = editFrameLayout.getChildCount();

            // 如果刚才的款式的区域数目大于当前的款式的区域数，删除多余的区域
            if (childCount > length) {
                editFrameLayout.removeViews(length, childCount - length);
            }

            int selectedIndex = -1;
            for (int i = 0; i < length; i++) {

                GoodsSku.SkuRegion skuRegion = skuRegions.get(i);
                // getChildAt returns null past the last child, so extra regions get a new view,
                // which is laid out with scale and given the overlay touch listener.
                StyleRegionView regionView = (StyleRegionView) editFrameLayout.getChildAt(i);
                if (regionView == null) {
                    regionView = new StyleRegionView(this);
                    regionView.showRegion(editFrameLayout, skuRegion, scale);
                    regionView.setOnTouchListener(new DesignOverlayTouchListener(this, regionView));
                } else {
                    regionView.updateRegion(editFrameLayout, skuRegion);
                }

                // 找到当前选中的区域View
                if (selectedPosType == skuRegion.PosType) {
                    regionView.setVisibility(View.VISIBLE);
                    currentRegionView = regionView;
                    selectedIndex = i;
                } else {
                    regionView.setVisibility(View.GONE);
                }
            }

            // 如果刚才选中的位置无效了，自动选中第一个
            if (-1 == selectedIndex) {
                selectedPosType = -1;
                DesignConfig.getInstance().reset();
            }

            if (-1 == selectedPosType) {
                GoodsSku.SkuRegion skuRegion = skuRegions.get(0);
                selectedPosType = skuRegion.PosType;

                // 显示第一个区域View
                currentRegionView = (StyleRegionView) editFrameLayout.getChildAt(0);
                currentRegionView.setVisibility(View.VISIBLE);
                currentRegionView.updateRegion(editFrameLayout, skuRegion);
                selectedIndex = 0;
            }
            // 多个区域时显示正反面切换按钮
            switchNegImage.setVisibility((length > 1) ? View.VISIBLE : View.GONE);
            // 不是第一个区域时按钮为选中状态
            switchNegImage.setSelected(selectedIndex != 0);
            // 加载当前区域的款式
            loadRegionStyle(goodsTrans.getSkuRegionFromPosType(selectedPosType));

            GoodsStyle goodsStyle = colorAdapter.getSelectedStyle();
            currentRegionView.bindStyle(goodsStyle);
            // Passes the style's picture list, or null when no style is selected.
            designWidget.attach(currentRegionView, goodsStyle != null ? goodsStyle.PicList : null);
            // 多个尺寸的时候能看到尺寸按钮
            sizeImage.setVisibility((goodsTrans.getSizesList().size() > 1) ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * 切换正反面区域
     */
    final void switchRegion() {
        // Moves to the next region cyclically. For example, with 3 regions and the current one at
        // index 2, index 3 is out of range, so it wraps to 0; a PosType that is not found gives
        // index -1 and so also 0.
        ArrayList<GoodsSku.SkuRegion> skuRegions = goodsTrans.getSkuRegion();
        if ((-1 == selectedPosType || null == skuRegions) && skuRegions.size() <= 1) {
            return;
        }

        int size = skuRegions.size();
        int index = -1;
        for (int i = 0; i < size; i++) {
            GoodsSku.SkuRegion skuRegion = skuRegions.get(i);
            if (skuRegion.PosType == selectedPosType) {
                index = i;
                break;
            }
        }

        index = (skuRegions.size() > index + 1) ? (index + 1) : 0;
        GoodsSku.SkuRegion skuRegion = skuRegions.get(index);
        selectedPosType = skuRegion.PosType;
        // Kept so the loop below leaves the outgoing view alone and swapRegionView can animate
        // from it to the new one.
        StyleRegionView previousRegionView = currentRegionView;

        for (int i = 0; i < editFrameLayout.getChildCount(); i++) {
            StyleRegionView regionView = (StyleRegionView) editFrameLayout.getChildAt(i);
            if (i == index) {
                regionView.setVisibility(View.GONE);
                currentRegionView = regionView;

                // 加载当前区域的款式
                loadRegionStyle(skuRegion);

                GoodsStyle goodsStyle = colorAdapter.getSelectedStyle();
                currentRegionView.bindStyle(goodsStyle);
                designWidget.attach(currentRegionView, goodsStyle != null ? goodsStyle.PicList : null);

            } else {
                // The outgoing view is not hidden here; it is handed to the flip animation
                // instead.
                if (previousRegionView != regionView) {
                    regionView.setVisibility(View.GONE);
                }
            }
        }
        // 不是第一个区域时按钮为选中状态
        switchNegImage.setSelected(index != 0);
        // 多个尺寸的时候能看到尺寸按钮
        sizeImage.setVisibility((goodsTrans.getSizesList().size() > 1) ? View.VISIBLE : View.GONE);

        // 换面时隐藏提示
        hideDragPrompt();
        // Runs last, after currentRegionView and the button states have been updated.
        swapRegionView(previousRegionView, currentRegionView);
    }

    /**
     * 加载当前选中的区域的图片
     */
    private void loadRegionStyle(GoodsSku.SkuRegion skuRegion) {
        // With no region, colorAdapter is reset instead of loaded.
        if (null != skuRegion) {
            // 显示当前区域所选中的风格
            GoodsStyle goodsStyle = currentRegionView.getCurrentGoodsStyle();
            // Loads the configured styles with the region's Dpi and marks the style the region
            // already uses.
            colorAdapter.setStyles(ConfigManager.getInstance()
                            .getStyles(getApplicationContext()),
                    skuRegion.Dpi,
                    goodsStyle);
        } else {
            colorAdapter.reset();
        }
    }

    /**
     * 执行切换区域的动画
     */
    private void swapRegionView(final StyleRegionView oldView, final StyleRegionView newView) {
        // 清空原有动画监听器和更新监听器，以免旧的动画进行干扰
        pulseAnimator.removeAllUpdateListeners();
        // Clearing listeners first stops callbacks from an earlier swap from acting on views that
        // are no longer current.
        pulseAnimator.removeAllListeners();
        // Posting defers the animation start until the current message finishes, after the
        // visibility changes made by the caller.
        handler.post(new DesignFlipStarter(this, newView, oldView));
    }

    /**
     * 释放当前的区域的遮罩，更新是否显示复原按钮
     */
    final void releaseRegionMask() {
        // The restore flag follows the hasChanges of the first child in the maskable layout, cast
        // to MatrixImageView; the star level is refreshed even when that layout has no children.
        if (null != currentRegionView && null != currentRegionView.getMaskableLayout()) {
            if (currentRegionView.getMaskableLayout().getChildCount() > 0) {
                setHasChanges(((MatrixImageView) currentRegionView.getMaskableLayout().getChildAt(0)).hasChanges());
            }

            currentRegionView.updateStarLevel();
        }
    }

    /**
     * 是否正在执行打印请求
     *
     * @return 正在请求时返回true
     */
    public boolean isPrinting() {
        // The print frame's request state also blocks saving and shake handling.
        return printFrameLayout.isRequesting();
    }

    /**
     * 是否可以保存：正在请求时不能保存，未登录时先去登录（登录成功后onEvent会再次点击保存）
     */
    public boolean canSave() {
        // Short-circuit order: ensureLoggedIn is not called at all while a print request is
        // running.
        return !isPrinting() && ensureLoggedIn();
    }

    /**
     * 设置复原按钮的标志位
     */
    public void setPrintFlag(boolean hasChanges) {
        // Forwards to setHasChanges, so the button only refreshes on a real change.
        setHasChanges(hasChanges);
    }

    /**
     * 图片被移动或缩放后确认有修改
     */
    public void confirmPrint(boolean hasChanges) {
        // Same effect as setPrintFlag.
        setHasChanges(hasChanges);
    }

    /**
     * 保存工程
     */
    public void saveWorks(WorksUserExt worksUserExt) {

        //获取款式非空判断
        if (null != goodsTrans && goodsTrans.isHavaGoods() && goodsTrans.isHavaGoodsSku()) {
            // Nothing happens without both goods and a SKU. Otherwise a copy of goodsTrans
            // carrying worksUserExt goes into ObjectSlots slot 10 for the next screen, and the
            // broadcast is sent after launch.
            ObjectSlots.put(10, TempGoodsTrans.Builder.copyCreate(goodsTrans).setWorksUserExt(worksUserExt).builder(getApplicationContext()));
            launchActivity(DesignDescActivity.class);
            sendBroadcast(new Intent("refresh_user_product_and_collect_list"));
        }
    }

    /**
     * 选择Tab选项卡实现
     */
    final void selectTab(int index) {
        tabIndex = index;

        // Exactly one tab icon is marked selected; an index outside 0 to 2 marks none.
        findViewById(R.id.ivIcon1).setSelected(tabIndex == TAB_FIRST);
        findViewById(R.id.ivIcon2).setSelected(tabIndex == TAB_SECOND);
        findViewById(R.id.ivIcon4).setSelected(tabIndex == TAB_THIRD);

        updateRestoreButton();

        // The third tab hides the list and keeps whichever adapter was last attached.
        recyclerView.setVisibility((tabIndex == TAB_THIRD) ? View.GONE : View.VISIBLE);

        if (tabIndex == TAB_FIRST) {
            recyclerView.setAdapter(styleAdapter);
        } else if (tabIndex == TAB_SECOND) {
            recyclerView.setAdapter(colorAdapter);
        }

        // onTabSelected is empty here and runs after all tab state has been updated.
        onTabSelected(index);
    }

    /**
     * 当tab选中时
     */
    public void onTabSelected(int tabIndex) {

    }

    /**
     * 刷新风格样式
     */
    public void refreshStyle() {
        // With no region only the analytics event is sent.
        if (null != currentRegionView) {
            GoodsStyle goodsStyle = colorAdapter.getSelectedStyle();
            currentRegionView.bindStyle(goodsStyle);
            designWidget.attach(currentRegionView, goodsStyle != null ? goodsStyle.PicList : null);
        }
        // The event is sent on every call, whether or not a region exists.
        MobclickAgent.onEvent(getApplicationContext(), "400017");
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (null != styleAdapter) {
            // Results are forwarded so the photo adapter can handle what it started; styleAdapter
            // is null after finishAndRelease.
            styleAdapter.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (sensorManager != null) {
            // Uses the default accelerometer at normal delay.
            sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);//注销传感器监听
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);//注销传感器监听
        }
    }

    /**
     * 恢复当前使用的商品
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        if (null != savedInstanceState) {
            // Android calls this after onCreate, so a saved goodsTrans replaces the one loadGoods
            // built.
            Serializable serializable = savedInstanceState.getSerializable("TempGoodsTrans");
            if (null != serializable && serializable instanceof TempGoodsTrans) {
                goodsTrans = (TempGoodsTrans) serializable;
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (null != goodsTrans) {
            outState.putSerializable("TempGoodsTrans", goodsTrans);
        }
    }

    @Override
    public void onEvent(String eventCode, Object args) {
        super.onEvent(eventCode, args);

        // After a login event, the save button is clicked again so the save blocked by canSave
        // carries on.
        if ("global_account_login".equals(eventCode)) {
            findViewById(R.id.btnTopRightBtn).performClick();
        }
    }

    /**
     * 传感器数据变化
     */
    @Override
    public void onSensorChanged(SensorEvent event) {
        // Shakes are ignored on the third tab and while a print request is running.
        if (tabIndex == TAB_THIRD || isPrinting()) {
            return;
        }

        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            // 三个轴的加速度
            float y = event.values[SensorManager.DATA_Y];
            float z = event.values[SensorManager.DATA_Z];
            float x = event.values[SensorManager.DATA_X];

            // Values are in m/s², so any axis above 17 counts as a shake. Each strong reading
            // cancels the pending message and re-arms it 500 ms later; readings at 0, 200 and 400
            // ms therefore fire one message at 900 ms.
            if (Math.abs(x) > 17 || Math.abs(y) > 17 || Math.abs(z) > 17) {
                handler.removeMessages(shakeMessageId);
                handler.sendEmptyMessageDelayed(shakeMessageId, 500);
            }
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * True as soon as any region view has a tagged photo; with no frame layout it is false.
     */
    private boolean hasEditedRegions() {
        if (null != editFrameLayout) {
            for (int i = 0; i < editFrameLayout.getChildCount(); i++) {
                StyleRegionView regionView = (StyleRegionView) editFrameLayout.getChildAt(i);
                if (regionView.hasTaggedPhoto()) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 有编辑内容时先确认是否放弃
     */
    @Override
    public void onBackPressed() {
        // With edits, exit needs the dialog's confirmation; without them the activity closes and
        // releases at once.
        if (hasEditedRegions()) {
            confirmDiscard();
        } else {
            finishAndRelease();
        }
    }

    private void confirmDiscard() {
        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.discard)
                .setMessage(R.string.prompt_discard_works)
                .setPositiveButton(R.string.confirm, new DesignExitConfirmListener(this))
                .setNegativeButton(R.string.cancel, new DesignDialogDismissListener(this))
                .show();
        // The dialog cannot be dismissed by back or an outside touch, so the user must choose
        // confirm or cancel.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    final void finishAndRelease() {
        // Calls the base back handling directly, skipping the edit check in onBackPressed, then
        // releases resources.
        super.onBackPressed();

        if (null != editFrameLayout) {
            for (int i = 0; i < editFrameLayout.getChildCount(); i++) {
                StyleRegionView regionView = (StyleRegionView) editFrameLayout.getChildAt(i);
                // Each region view is destroyed before the adapters and controller they use are
                // cleared.
                regionView.destroy();
            }
        }

        if (null != recyclerView) {
            recyclerView.removeAllViews();
            recyclerView = null;
        }

        if (null != dialog) {
            // The dialog is dismissed and cleared only when it is showing.
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        }

        if (null != styleAdapter) {
            styleAdapter.release();
            styleAdapter = null;
        }

        if (null != colorAdapter) {
            colorAdapter.clearStyles();
            colorAdapter = null;
        }

        floatFrameLayout = null;

        if (null != designWidget) {
            designWidget.reset();
            designWidget = null;
        }

        // 注销传感器监听
        if (null != sensorManager) {
            // Unregistering here also covers a finish that happens before onPause.
            sensorManager.unregisterListener(this);
            sensorManager = null;
        }

        // 取消震动并置空
        if (null != vibrator) {
            vibrator.cancel();
            vibrator = null;
        }

        if (null != printFrameLayout) {
            // Stops any print requests that are still pending.
            printFrameLayout.cancelRequests();
        }

        // 清空所有选中图片集合
        PhotoPicker.getInstance().clearSelected();
        DesignConfig.getInstance().reset();

        if (null != blinkAnimation) {
            blinkAnimation.cancel();
        }
    }

    /**
     * Set by a field initializer, so it exists before onCreate calls initViews, which attaches it
     * to every button.
     */
    private View.OnClickListener clickListener = new DesignClickListener(this);

    @Override
    protected void handleEvent(String eventCode, Object args) {
    }
}

/*
 * Renders one downloadable material tile: a thumbnail plus overlays for a download icon, a
 * selection check and a progress bar. setPhoto binds the four child views on first use, loads the
 * thumbnail through Universal Image Loader and then applies the item's download state.
 * setPhotoState can later refresh only the state. setChecked toggles the check overlay with a
 * short pop animation.
 */
package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import app.adapter.MaterialAdapter;
import app.data.PhotoPicker;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanvinor.mtdesign.http.model.PhotoInfo;

/**
 * 图片下载框
 */
public class CSRelativeLayoutDownload extends RelativeLayout {

    public CSRelativeLayoutDownload(Context context) {
        super(context);
    }

    public CSRelativeLayoutDownload(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CSRelativeLayoutDownload(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private ImageView thumbnailView;
    private ImageView checkView;
    private ImageView downloadView;
    private ProgressBar progressBar;

    /**
     * 绑定子控件
     */
    private void bindChildViews() {
        // Children are taken by position, so the layout must list the thumbnail, check, download
        // icon and progress bar in that order and with those types.
        thumbnailView = (ImageView) getChildAt(0);
        checkView = (ImageView) getChildAt(1);
        downloadView = (ImageView) getChildAt(2);
        progressBar = (ProgressBar) getChildAt(3);
    }

    /**
     * 设置素材图片信息
     * @param materialItem 素材信息对象
     * @param photoInfo 图片信息
     * @param displayOptions 缩略图显示参数
     */
    public void setPhoto(MaterialAdapter.MaterialItem materialItem, PhotoInfo photoInfo, DisplayImageOptions displayOptions) {
        // Binding is lazy, so setPhoto must be called before setPhotoState, which uses the bound
        // views without this check.
        if (thumbnailView == null || checkView == null || downloadView == null || progressBar == null)
            bindChildViews();
        ImageLoader.getInstance().displayImage(photoInfo.MiniFileIdUrl, thumbnailView, displayOptions);
        setPhotoState(materialItem, photoInfo);
    }

    /**
     * 设置图片状态
     * @param materialItem 素材信息
     * @param photoInfo 图片信息
     */
    public void setPhotoState(MaterialAdapter.MaterialItem materialItem, PhotoInfo photoInfo) {
        updateStateView(materialItem.getState(), materialItem.getProgress(), materialItem.getMax(), photoInfo.LibraryId);
    }

    /**
     * 更新图片下载状态
     * @param state 状态值
     * @param progress 下载进度
     * @param max  下载最大值
     * @param photoId 图片 id
     */
    private void updateStateView(int state, int progress, int max, String photoId) {
        // State 0 shows only the download icon. State 1 shows the check only when PhotoPicker has
        // this LibraryId selected. State 2 shows the progress bar. Any other value leaves
        // visibility unchanged.
        if (state == 0) {
            downloadView.setVisibility(View.VISIBLE);
            checkView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
        } else if (state == 1) {
            downloadView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            checkView.setVisibility(PhotoPicker.getInstance().isSelected(photoId) ? View.VISIBLE : View.GONE);
        } else if (state == 2) {
            downloadView.setVisibility(View.GONE);
            checkView.setVisibility(View.GONE);
            progressBar.setVisibility(View.VISIBLE);
            // Max is set before progress so the bar measures progress against the new maximum; for
            // example, 30 of 120 fills a quarter.
            progressBar.setMax(max);
            progressBar.setProgress(progress);
        }
    }

    /**
     * 设置选中和取消选中的状态
     * @param checked 为 false 时显示选中图标并播放缩放动画
     */
    public void setChecked(boolean checked) {
        // Does nothing until setPhoto has bound the child views.
        if (checkView != null) {
            checkView.setVisibility(!checked ? View.VISIBLE : View.GONE);
            if (!checked) {
                // Both pivot coordinates use half the drawable's intrinsic width; for example, a
                // 40 px icon scales about (20, 20).
                ViewHelper.setPivotX(checkView, checkView.getDrawable().getIntrinsicWidth() / 2);
                ViewHelper.setPivotY(checkView, checkView.getDrawable().getIntrinsicWidth() / 2);
                // Scale runs from 0.8 up to 1.3 and settles at 1.0 over 300 ms.
                PropertyValuesHolder holder1 = PropertyValuesHolder.ofFloat("scaleX", 0.8f, 1.3f, 1.0f);
                PropertyValuesHolder holder2 = PropertyValuesHolder.ofFloat("scaleY", 0.8f, 1.3f, 1.0f);
                ObjectAnimator.ofPropertyValuesHolder(checkView, holder1, holder2).setDuration(300).start();
            }
        }
    }
}

/*
 * Drives touch on a template's photo slots. onTouch records the down, move and up points. It posts
 * a delayed drag-start message and a drag-end message to a Handler whose DragHandlerCallback
 * builds a floating copy of the pressed view and, on release, swaps photos through moveItem or
 * fades the copy out. handleMove routes each touch to the MatrixImageView slot chosen at press
 * time and keeps a highlight frame over it. attach must run first, because it fills the rect,
 * scale, styles and window offset that indexAt, moveDragView and highlightSlot read. Both touch
 * entry points do nothing while the activity is printing.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.PropertyValuesHolder;
import com.nineoldandroids.view.ViewHelper;
import com.lanvinor.mtdesign.R;
import com.lanvinor.mtdesign.http.model.StylePic;
import com.lanvinor.mtdesign.view.ui.activity.DesignActivity;

import java.util.ArrayList;
import java.util.Random;

/**
 * 版面拖动的控制类
 */
public class PlanDragController {
    DesignActivity activity;                                // 目前依赖于设计界面，用来判断打印开始标志

    public StyleRegionView holder;                          // 用于模板拖动的holder
    public float scale;                                     // 模板的缩放倍数
    private Rect rect;                                      // 模板按照某一等比宽低缩放之后的区域信息
    /**
     * Filled by attach; indexAt and moveDragView subtract it from raw screen coordinates to get
     * container-relative positions.
     */
    private int[] windowOffset = new int[2];                // 拖动容器在窗口中的偏移量

    /**
     * attach keeps the caller's list itself rather than a copy, and attach(null) clears whichever
     * list is currently held.
     */
    private ArrayList<StylePic> styles = new ArrayList<>(); // 当前模板的子框对象集合
    private ViewGroup container;                            // 拖动View的直属容器
    View highlightView;                                     // 高亮框选的view
    ImageView dragView;                                     // 承载拖动中的视图
    private PointF movePoint = new PointF();                // 拖动的中手指当前位置
    PointF downPoint = new PointF();                        // 拖动手指开始点击的位置
    PointF upPoint = new PointF();                          // 拖动手指最后释放的位置
    boolean dragging = false;                               // 是否在拖动状态
    /**
     * -1 means no drag source is set.
     */
    int dragIndex = -1;                                     // 当前拖动位置的编号值
    private int cellSize;                                   // 拖动视图的默认尺寸

    /**
     * Starts at 0, so before any press lands on a slot, handleMove forwards events to child 0.
     */
    private int currentIndex;                               // 当前手指落点的位置

    /**
     * The codes 3 and 4 must match the cases in DragHandlerCallback.
     */
    private final int dragStartMode = 3; // 这里是拖动开始的模式标识
    private final int dragEndMode = 4; // 这里拖动结束模式的标识
    /**
     * Sideways movement beyond 20 px, either way along the strip, cancels a pending drag start.
     */
    private final int touchSlop = 20;// 判定为滑动的距离阈值
    /**
     * This constructor binds the Handler to the calling thread's Looper, so the controller must be
     * built on a thread that has one.
     */
    private Handler handler = new Handler(new DragHandlerCallback(this));// 消息处理器


    // 构造
    public PlanDragController(DesignActivity activity, ViewGroup container) {
        this.activity = activity;
        this.container = container;
        // Fallback size for a drag copy without a positive width or height, and the threshold
        // between the two zoom animations.
        cellSize = this.activity.getResources().getDimensionPixelOffset(R.dimen.design_bar_grid_wh);
        highlightView = new View(activity);
        // One frame is reused for every slot; its R.id.view_1 tag holds the highlighted index,
        // with -1 for none.
        highlightView.setBackgroundResource(R.drawable.rectangle_stroke6_width1);
    }

    /**
     * 给当前的容器对象赋予一个新的子元素集合，同时要清理所有残留的视图
     */
    public void attach(StyleRegionView holder, ArrayList<StylePic> styles) {
        this.holder = holder;
        rect = this.holder.getRect();
        scale = this.holder.getScale();
        if (styles != null) {
            this.styles = styles;
        } else {
            this.styles.clear();
        }
        // The offset is read only here, so later moves of the container are not picked up until
        // the next attach.
        container.getLocationInWindow(windowOffset);
        // Clears a floating copy and frame left from a previous template.
        removeDragView(dragView);
        removeDragView(highlightView);
    }

    /**
     * 将触摸事件分发到手指落点所在的子图层中
     */
    public boolean handleMove(MotionEvent event) {
        if (null == holder || activity.isPrinting()) {
            return false;
        }

        int lastIndex = currentIndex;

        MaskableFrameLayout maskableLayout = holder.getMaskableLayout();
        // Guards getChildAt against a stale index after the template changed to one with fewer
        // children.
        if (maskableLayout == null || maskableLayout.getChildCount() <= lastIndex) {
            return false;
        }

        int action = event.getAction() & MotionEvent.ACTION_MASK;
        //当第一次按下，那么在判定当前落点的目标索引
        int downAtIndex = action == MotionEvent.ACTION_DOWN ? indexAt(event.getRawX(), event.getRawY()) : -1;
        // A press outside every slot gives -1, and a press on the current slot gives lastIndex;
        // both take the else branch and still reach lastIndex.
        if (-1 != downAtIndex && downAtIndex != lastIndex) {
            currentIndex = downAtIndex;
            highlightSlot(currentIndex);
            View currentChild = maskableLayout.getChildAt(currentIndex);
            if (currentChild != null) {
                // Every child of the maskable layout is expected to be a MatrixImageView.
                MatrixImageView target = (MatrixImageView) currentChild;
                target.handleTouch(event);
            }
        } else {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {//当手指离开时去掉高亮框选
                highlightSlot(-1);
            } else {
                highlightSlot(lastIndex);
            }
            View target = maskableLayout.getChildAt(lastIndex);
            if (target != null) {
                MatrixImageView iv = (MatrixImageView) target;
                iv.handleTouch(event);
            }
        }
        return true;
    }

    /**
     * 当视图全部加载完成之后，就应该实现对某一个图层的监听，主要是对 MotionEvent 事件的监听
     */
    public boolean onTouch(View v, MotionEvent event) {
        if (null == holder || activity.isPrinting()) {
            return false;
        }
        MaskableFrameLayout maskableFrameLayout = holder.getMaskableLayout();
        if (maskableFrameLayout == null) {
            return false;
        }
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                downPoint.x = event.getRawX();
                downPoint.y = event.getRawY();
                dragging = false; // 重置拖动状态
                // Drops a pending start from an earlier press so that only the latest press can
                // begin a drag.
                handler.removeMessages(dragStartMode);
                Message m = Message.obtain(handler, dragStartMode, v);
                // A drag begins only if the finger stays down 100 ms without moving more than
                // touchSlop sideways; e.g. a press at x=100 moved to x=125 differs by 25 > 20 and
                // cancels it.
                handler.sendMessageDelayed(m, 100);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                upPoint.x = event.getRawX();
                upPoint.y = event.getRawY();
                // A release before the 100 ms delay cancels the start; the end message still runs,
                // but with dragging false it only removes the leftover views.
                handler.removeMessages(dragStartMode);
                handler.sendEmptyMessage(dragEndMode);
                // Gives interception back to the parent, which the start step turned off.
                v.getParent().requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_MOVE:
                movePoint.x = event.getRawX();
                movePoint.y = event.getRawY();
                if (dragging) {// 正在拖动
                    moveDragView(movePoint.x, movePoint.y);
                    // indexAt returns -1 outside every slot, and highlightSlot then hides the
                    // frame.
                    highlightSlot(indexAt(movePoint.x, movePoint.y));
                } else if (Math.abs(downPoint.x - movePoint.x) > touchSlop) { // 滑动距离大于阀值说明是滑动事件
                    handler.removeMessages(dragStartMode);
                }
                break;

            default:
                break;
        }
        return true;
    }

    /**
     * 创建拖动视图
     */
    @SuppressLint("NewApi")
    public View createDragView(View v, int position, float downX, float downY) {
        if (v == null) {
            return null;
        }
        // Clearing the pressed state first keeps the pressed look out of the snapshot.
        v.setPressed(false);
        v.setDrawingCacheEnabled(true);
        Bitmap bitmap = v.getDrawingCache();
        if (bitmap == null) {
            return null;
        }
        // The copy is taken before the cache is turned off so the drag image outlives the cache
        // bitmap.
        Bitmap cloneBitmap = Bitmap.createBitmap(bitmap);
        v.setDrawingCacheEnabled(false);
        if (!bitmap.isRecycled()) {
            bitmap.recycle();
        }
        dragView = new ImageView(activity);
        dragView.setPadding(0, 0, 0, 0);
        dragView.setImageBitmap(cloneBitmap);
        if (Build.VERSION.SDK_INT >= 16) {
            // Alpha 150 of 255 leaves the copy about 59% opaque on both API paths.
            dragView.setImageAlpha(150);
        } else {
            dragView.setAlpha(150);
        }
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(v.getLayoutParams().width,
                v.getLayoutParams().height);
        boolean isSmall = true;
        // Small unless both sides exceed cellSize; e.g. with cellSize 100, a 150x80 view counts as
        // small.
        if (params.width > cellSize && params.height > cellSize) {
            isSmall = false;
        }

        // Non-positive sizes such as MATCH_PARENT or WRAP_CONTENT fall back to a cellSize square;
        // isSmall was already set to true for these.
        if (params.width <= 0 || params.height <= 0) {
            params.width = cellSize;
            params.height = cellSize;
        }
        dragView.setLayoutParams(params);
        moveDragView(downX, downY);
        if (container.getChildCount() > 0) {
            // This also removes the highlight frame, which is why its tag is reset below so that
            // highlightSlot adds it again.
            container.removeAllViews();
        }
        container.addView(dragView);
        highlightView.setTag(R.id.view_1, -1);
        // A centered pivot makes the zoom grow evenly around the finger.
        ViewHelper.setPivotX(dragView, params.width / 2f);
        ViewHelper.setPivotY(dragView, params.height / 2f);
        // Small copies overshoot to 1.7x and settle at 1.5x; larger ones overshoot to 1.25x and
        // settle at 1.1x.
        if (isSmall) {
            ObjectAnimator
                    .ofPropertyValuesHolder(
                            dragView,
                            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.7f, 1.5f),
                            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.7f, 1.5f))
                    .setDuration(200).start();
        } else {
            ObjectAnimator
                    .ofPropertyValuesHolder(
                            dragView,
                            PropertyValuesHolder.ofFloat("scaleX", 1f, 1.25f, 1.1f),
                            PropertyValuesHolder.ofFloat("scaleY", 1f, 1.25f, 1.1f))
                    .setDuration(200).start();
        }
        return dragView;
    }

    /**
     * 当一个图被拖动到新的地方 ， 需要进行数据交换
     */
    void moveItem(int fromPosition, int toPosition) {
        // toPosition is -1 when the finger lifted outside every slot; it is passed on unchanged.
        if (holder != null) {
            holder.replacePhoto(fromPosition, toPosition);
        }
    }

    /**
     * 给出一个横向屏幕数据坐标，判定当前坐标落在哪一个图层框选区域中
     *
     * @param touchX 此x轴的坐标是相对于屏幕的位置
     * @param touchY 此y轴的坐标是相对于屏幕的位置
     */
    public int indexAt(float touchX, float touchY) {
        // Converts to template-local coordinates; e.g. raw x 300, window offset 0 and rect.left 50
        // give 250.
        touchX = touchX - rect.left - windowOffset[0];
        touchY = touchY - rect.top - windowOffset[1];
        int count = styles.size();
        // The first matching style wins where areas overlap; -1 means no slot contains the point.
        for (int j = 0; j < count; j++) {
            StylePic stylePic = styles.get(j);
            if (stylePic.isInArea(scale, touchX, touchY)) {
                return j;
            }
        }
        return -1;
    }

    /**
     * 移动拖拽视图
     */
    private void moveDragView(float downX, float downY) {
        if (dragView != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) dragView.getLayoutParams();
            // Centers the copy on the finger through its margins; e.g. width 200 at raw x 500 with
            // offset 0 gives leftMargin 400.
            layoutParams.setMargins(Math.round(downX - windowOffset[0] - layoutParams.width / 2f),
                    Math.round(downY - windowOffset[1] - layoutParams.height / 2f), 0, 0);
            dragView.setLayoutParams(layoutParams);
        }
    }

    private void highlightSlot(int index) {
        // Reads holder without a null check, so callers must first ensure attach has run.
        MaskableFrameLayout maskableLayout = holder.getMaskableLayout();
        if (maskableLayout == null || highlightView == null || container == null) {
            return;
        }

        if (index >= 0 && maskableLayout != null && index < maskableLayout.getChildCount()) {
            // Repeated calls for the index already shown skip the layout work.
            if (index != (int) highlightView.getTag(R.id.view_1)) {
                highlightView.setTag(R.id.view_1, index);
                View child = maskableLayout.getChildAt(index);
                // 设置高亮区域的坐标
                FrameLayout.LayoutParams cellLP = (FrameLayout.LayoutParams) child.getLayoutParams();
                FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) highlightView.getLayoutParams();
                if (lp == null) {
                    lp = new FrameLayout.LayoutParams(cellLP.width, cellLP.height);
                    // Cell margins are relative to the template area, so the rect origin is added
                    // to place the frame over the cell in the container.
                    lp.leftMargin = cellLP.leftMargin + rect.left;
                    lp.topMargin = cellLP.topMargin + rect.top;
                    highlightView.setLayoutParams(lp);
                } else if (lp.width != cellLP.width || lp.height != cellLP.height
                                || lp.leftMargin != cellLP.leftMargin + rect.left
                                || lp.topMargin != cellLP.topMargin + rect.top) {
                    lp.width = cellLP.width;
                    lp.height = cellLP.height;
                    lp.leftMargin = cellLP.leftMargin + rect.left;
                    lp.topMargin = cellLP.topMargin + rect.top;
                    highlightView.setLayoutParams(lp);
                }

                // Adds the frame back after createDragView or removeDragView took it out of the
                // container.
                if (container.indexOfChild(highlightView) == -1) {
                    container.addView(highlightView);
                }
                highlightView.setVisibility(View.VISIBLE);
            }
        } else {
            highlightView.setVisibility(View.GONE);
            // Storing the index here makes the next valid index count as a change and show the
            // frame again.
            highlightView.setTag(R.id.view_1, index);
        }
    }

    /**
     * 释放残留的拖动视图
     */
    void removeDragView(View dragView) {
        if (container == null || dragView == null) {
            return;
        }
        // Resetting the tag makes the next highlightSlot call re-add and reposition the frame,
        // since this method may just have removed it.
        highlightView.setTag(R.id.view_1, -1);
        container.removeView(dragView);
    }

    /**
     * 重置控制类，之后使用前需要进行空引用判定
     */
    public void reset() {
        removeDragView(dragView);
        removeDragView(highlightView);
        rect = null;
        movePoint = null;
        downPoint = null;
        upPoint = null;
        windowOffset = null;
    }


    /**
     * 拖动视图飞出
     */
    void animateOut(ImageView drag, int type) {
        if (drag != null && container != null) {
            switch (type) {
                case 1:
                    // Drops the copy by the container height plus its window y offset, fading from
                    // 0.9 to 0 and turning 50 to 179 degrees, over 800 ms.
                    ObjectAnimator dropAnimator = ObjectAnimator.ofPropertyValuesHolder(
                            drag,
                            PropertyValuesHolder.ofFloat("translationY", windowOffset[1] + container.getHeight()),
                            PropertyValuesHolder.ofFloat("alpha", 0.9f, 0f),
                            PropertyValuesHolder.ofFloat("rotation", new Random().nextInt(130) + 50))
                            .setDuration(800);
                    dropAnimator.addListener(new DropAnimEndListener(this, drag));
                    dropAnimator.start();
                    break;
                case 2:
                    // hide the view.
                    ObjectAnimator fadeAnimator = ObjectAnimator.ofFloat(drag, "alpha", 1.0f, 0.0f);
                    fadeAnimator.addListener(new FadeOutEndListener(this, drag));
                    fadeAnimator.start();
                    break;
                default:
                    removeDragView(drag);
            }
        } else {
            // With a null copy or container this returns without effect, because removeDragView
            // checks both.
            removeDragView(drag);
        }
    }
}

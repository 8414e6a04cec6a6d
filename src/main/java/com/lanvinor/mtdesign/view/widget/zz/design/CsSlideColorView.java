/*
 * Paints a horizontal strip of 24 equal-width colour segments and lets the user slide a finger
 * along it to pick one. Segment rectangles and colours are built on the first draw with a nonzero
 * size, which also caches the window positions of this view and of the bound container. A touch
 * down adds two indicator image views to the container, moves make them follow the finger, and
 * each change of segment tints the indicator and reports that colour to the listener. Up or cancel
 * removes them again. bind must come before the first touch, since the indicator is placed in the
 * container.
 */
package com.lanvinor.mtdesign.view.widget.zz.design;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.lanvinor.mtdesign.R;

import java.util.ArrayList;

/**
 * 色板
 */
public class CsSlideColorView extends View {
    private Bitmap valueBitmap; //画色块图片
    private ImageView backgroundView; //背景图片View
    private ImageView valueView; //value view

    /**
     * The colour table in initSegments has exactly this many rows, and indexAt divides and clamps
     * with the literals 24 and 23, so all three must change together.
     */
    private final int segmentCount = 24;
    private ArrayList<Integer> colors = new ArrayList<Integer>(segmentCount);
    private ArrayList<Rect> rects = new ArrayList<>(segmentCount);
    /**
     * Window coordinates filled in initSegments: the raw touch x minus viewLocation gives the
     * local x, and the difference of the two y values places the indicator inside the container.
     */
    private int[] containerLocation = new int[2];
    private int[] viewLocation = new int[2];
    /**
     * Segment last reported during the current gesture; -1 means none yet, so the first move after
     * a touch down always fires a callback.
     */
    private int selectedIndex = -1;

    private Paint paint;
    private int bitmapWidth; //图片宽
    private int bitmapHeight; //图片高

    private SlideColorListener listener;
    private ViewGroup container;
    private FrameLayout.LayoutParams layoutParams;

    public CsSlideColorView(Context context) {
        this(context, null);
    }

    public CsSlideColorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CsSlideColorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        init(context);
    }

    @SuppressLint("NewApi")
    private void init(Context context) {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);

        getViewTreeObserver().addOnGlobalLayoutListener(new SlideColorLayoutListener(this));
    }

    /**
     * 初始化矩形颜色
     */
    private void initSegments(int w, int h) {
        // A zero size returns with rects still empty, so dispatchDraw tries again on the next
        // draw.
        if (w == 0 || h == 0) {
            return;
        }
        if (container != null) {
            container.getLocationInWindow(containerLocation);
        }
        getLocationInWindow(viewLocation);

        // One RGB triple per segment, left to right; row i becomes colors[i] and pairs with
        // rects[i].
        int[][] intColors = new int[][] { { 207, 238, 19 }
                                        , { 150, 218, 57 }
                                        , { 83, 199, 92 }
                                        , { 20, 193, 137 }
                                        , { 0, 158, 143 }
                                        , { 0, 135, 145 }
                                        , { 0, 100, 153 }
                                        , { 0, 53, 160 }
                                        , { 6, 0, 160 }
                                        , { 68, 0, 136 }
                                        , { 111, 0, 123 }
                                        , { 127, 0, 100 }
                                        , { 222, 0, 78 }
                                        , { 251, 0, 63 }
                                        , { 255, 44, 57 }
                                        , { 255, 92, 53 }
                                        , { 255, 137, 44 }
                                        , { 255, 175, 32 }
                                        , { 255, 206, 19 }
                                        , { 255, 255, 0 }
                                        , { 255, 255, 255 }
                                        , { 238, 238, 238 }
                                        , { 73, 73, 73 }
                                        , { 0, 0, 0 }
                                        };

        // Integer division: with w = 490 each segment is 20 px wide, the strip covers 0..480 and
        // the last 10 px at the right edge stay unpainted.
        int segmentWidth = w / segmentCount;
        Rect rect = null;
        for (int i = 0; i < segmentCount; i++) {
            rect = new Rect(segmentWidth * i, 0, segmentWidth * i + segmentWidth, h);
            rects.add(rect);
            int color = Color.rgb(intColors[i][0], intColors[i][1], intColors[i][2]);
            colors.add(color);
        }
    }

    public void bind(SlideColorListener listener, ViewGroup container) {
        this.listener = listener;
        this.container = container;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Segments are built only while rects is empty, so they keep the size measured at the
        // first successful build.
        if (rects.size() == 0) {
            initSegments(getMeasuredWidth(), getMeasuredHeight());
        }
        int size = rects.size();
        for (int i = 0; i < size; i++) {
            paint.setColor(colors.get(i));
            canvas.drawRect(rects.get(i), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
        case MotionEvent.ACTION_DOWN: {
            // Cleared so the first segment under the finger counts as a change and is reported.
            selectedIndex = -1;
            showIndicator(event.getRawX(), indexAt(event.getRawX()));
            break;
        }

        case MotionEvent.ACTION_CANCEL:
        case MotionEvent.ACTION_UP: {
            selectedIndex = -1;
            release();
            break;
        }

        case MotionEvent.ACTION_MOVE: {
            moveIndicator(event.getRawX(), indexAt(event.getRawX()));
            break;
        }
        }
        // Consuming every event keeps the move and up of the gesture coming to this view.
        return true;
    }

    /**
     * 在X位置处，颜色index
     */
    public int indexAt(float x) {
        // Subtracts this view's window x and divides by the integer segment width, then clamps.
        // With width 480 (segment 20) at window x 100, rawX 215 gives 115 / 20 = 5.75, truncated
        // to 5; rawX 50 gives -2.5, which truncates and clamps to 0.
        int index = (int) (((x - viewLocation[0])) / (getMeasuredWidth() / 24));
        index = Math.max(0, Math.min(index, 23));
        return index;
    }

    /**
     * 记录圆心位置到swatch,并加入父视图中
     */
    public void showIndicator(float rawX, int index) {
        // Decoded again after release, which recycles the bitmap and sets it to null.
        if (valueBitmap == null) {
            valueBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.color_picker_val);
        }
        bitmapWidth = valueBitmap.getWidth();
        bitmapHeight = valueBitmap.getHeight();

        if (valueView == null) {
            valueView = new ImageView(getContext());
        }
        if (backgroundView == null) {
            backgroundView = new ImageView(getContext());
        }

        valueView.setImageBitmap(valueBitmap);
        backgroundView.setImageResource(R.drawable.color_picker_bg);
        // Both views are added on each touch down and removed by release; backgroundView, added
        // second, is drawn above valueView.
        container.addView(valueView);
        container.addView(backgroundView);
        moveIndicator(rawX, index);
    }

    /**
     * 移动指示圆
     */
    public void moveIndicator(float rawX, int index) {
        // Nothing happens until showIndicator has created the views.
        if (backgroundView == null || valueView == null) {
            return;
        }
        // Both views share this one params object, so they always sit at the same place with the
        // bitmap's size.
        if (layoutParams == null) {
            layoutParams = new FrameLayout.LayoutParams(bitmapWidth, bitmapHeight);
        } else {
            layoutParams.width = bitmapWidth;
            layoutParams.height = bitmapHeight;
        }

        // Clamps x to this view's horizontal span so the indicator stops at either end of the
        // strip.
        if (rawX < viewLocation[0]) {
            rawX = viewLocation[0];
        } else if (rawX > viewLocation[0] + getMeasuredWidth()) {
            rawX = viewLocation[0] + getMeasuredWidth();
        }

        // The left margin centres the bitmap on x; the top margin puts its bottom edge on the
        // strip's top in container coordinates. With view top 600, container top 100 and bitmap
        // height 80, the top margin is 420.
        layoutParams.setMargins((int) rawX - bitmapWidth / 2, viewLocation[1] - containerLocation[1] - bitmapHeight,
            layoutParams.rightMargin, layoutParams.bottomMargin);
        backgroundView.setLayoutParams(layoutParams);
        valueView.setLayoutParams(layoutParams);
        // Tint and callback happen only on a change of segment; SRC_IN keeps the bitmap's alpha
        // and replaces its colour.
        if (valueView.getDrawable() != null && selectedIndex != index) {
            valueView.getDrawable().setColorFilter(colors.get(index), PorterDuff.Mode.SRC_IN);

            if (listener != null) {
                //颜色callback
                listener.onColorSelected(colors.get(index));
            }
        }
        selectedIndex = index;
    }

    /**
     * 释放动态创建的资源
     */
    public void release() {
        // Frees the bitmap and detaches both views, but keeps the view objects so the next
        // showIndicator reuses them.
        if (valueBitmap != null) {
            valueBitmap.recycle();
            valueBitmap = null;
        }
        if (backgroundView != null) {
            backgroundView.setImageDrawable(null);
        }
        if (valueView != null) {
            valueView.setImageDrawable(null);
        }
        if (container != null) {
            if (backgroundView != null) {
                container.removeView(backgroundView);
            }
            if (valueView != null) {
                container.removeView(valueView);
            }
        }
    }

    public void reset() {
        // Beyond release, drops the helper objects and empties both segment lists.
        release();
        paint = null;
        layoutParams = null;
        backgroundView = null;
        valueView = null;
        containerLocation = null;
        viewLocation = null;
        colors.clear();
        rects.clear();
    }
}

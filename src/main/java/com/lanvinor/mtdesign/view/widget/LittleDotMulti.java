/*
 * Draws a row of evenly spaced dots, one of which can be highlighted. onMeasure sizes the view
 * exactly from the dot count, radius and spacing. dispatchDraw paints each dot in the normal
 * color, or in the focus color at focusIndex. The setters redraw or request a layout only when a
 * value actually changes.
 */
package com.lanvinor.mtdesign.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.lanvinor.mtdesign.R;

public class LittleDotMulti extends View {

	/** 默认小圆点半径 **/
	private int dotRadius = 8;
	/** 默认画笔宽度 **/
	private int strokeWidth = 0;
	// 小圆点未被选中的颜色
	private int normalColor;
	// 小圆点被选中的颜色
	private int focusColor;
	// 画笔
	private Paint paint;
	// 画笔类型为填充
	private Paint.Style style = Paint.Style.FILL;

	// 小圆点个数
	private int count = 1;
	// 小圆点间隔
	private int dotSpacing = dotRadius * 2;
	// 被选中圆点位置
	private int focusIndex = -1;

	public LittleDotMulti(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		setWillNotDraw(false);
		initPaint();
	}

	public LittleDotMulti(Context context) {
		this(context, null);
	}

	public LittleDotMulti(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	private void initPaint() {
		normalColor = getResources().getColor(R.color.fourColor);
		focusColor = getResources().getColor(R.color.twoColor);
		paint = new Paint();
		paint.setColor(normalColor);
		paint.setStyle(style);
		paint.setStrokeWidth(strokeWidth);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Ignores the parent's specs. Example with radius 8, stroke 0, spacing 16 and 3 dots:
		// width 16*3 + 16*2 = 80 px, height 16 px.
		int width = (dotRadius + strokeWidth) * 2 * count + dotSpacing
				* (count - 1);
		int height = (dotRadius + strokeWidth) * 2;
		setMeasuredDimension(width, height);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int cy = getHeight() / 2;
		for (int i = 0; i < count; i++) {
			if (focusIndex == i) {
				paint.setColor(focusColor);
			} else {
				paint.setColor(normalColor);
			}
			// Centers start half a diameter in and step by one diameter plus the spacing; with the
			// defaults and three dots, x = 8, 40, 72, vertically centered.
			canvas.drawCircle((dotRadius + strokeWidth) + ((dotRadius + strokeWidth) * 2+dotSpacing) *i, cy, dotRadius, paint);
		}
	}

	/**
	 * Only the field changes; dispatchDraw sets the paint color per dot, so an invalidate is
	 * enough.
	 */
	public void setDColor(int normalColor) {
		if (this.normalColor != normalColor) {
			this.normalColor = normalColor;
			invalidate();
		}
	}

	public void setFocusColor(int focusColor) {
		if (this.focusColor != focusColor) {
			this.focusColor = focusColor;
			invalidate();
		}
	}

	public void setCount(int count) {
		if (this.count != count) {
			// Negative counts clamp to 0; width depends on count, so a new layout pass is
			// requested, not just a redraw.
			this.count = Math.max(0, count);
			requestLayout();
		}
	}

	public void setFocusIndex(int focusIndex) {
		if (this.focusIndex != focusIndex) {
			this.focusIndex = focusIndex;
			invalidate();
		}
	}
}

/*
 * Draws a filled triangle with its apex up, in a view sized from two dimension resources. init
 * works out the geometry once: notchHeight is four fifths of the height and leftX centres a base
 * of twice notchHeight. onMeasure forces that size, and dispatchDraw fills the path with the
 * resource colour.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lanvinor.mtdesign.R;

public class CSTriangleRed extends View{
	private int notchHeight = 0;
	private int triangleWidth, triangleHeight;
	private int leftX;
	private Paint paint;
	public CSTriangleRed(Context context) {
		this(context, null);
	}

	public CSTriangleRed(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CSTriangleRed(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Clears the skip-drawing flag so the draw pass, and dispatchDraw inside it, runs for this
		// plain View.
		setWillNotDraw(false);
		init(context);
	}
	
	private void init(Context context) {
		triangleWidth = getResources().getDimensionPixelOffset(R.dimen.design_bar_grid_wh);
		triangleHeight = getResources().getDimensionPixelOffset(R.dimen.design_bar_grid_wh_sign);
		notchHeight = triangleHeight * 4 / 5;
		// For example, width 40 and height 20 give notchHeight 16 and leftX 4. That puts the apex
		// at (20,0) and the base from (4,16) to (36,16).
		leftX = triangleWidth / 2 - notchHeight;
		paint = new Paint();
		paint.setColor(getResources().getColor(R.color.sixColor));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Ignores the parent's specs and always reports the resource size, so wrap_content or
        // match_parent in XML has no effect.
        setMeasuredDimension(triangleWidth, triangleHeight);
    }
	
	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		Path path = new Path();
		//绘制尖角形状
		path.moveTo(leftX + notchHeight, 0);
		path.lineTo(leftX + notchHeight * 2, notchHeight);
		path.lineTo(leftX + 0,     notchHeight);
		path.lineTo(leftX + notchHeight,     0);
		//按照path的轨迹填充颜色，形成指示三角形
		canvas.drawPath(path, paint);
	}
}

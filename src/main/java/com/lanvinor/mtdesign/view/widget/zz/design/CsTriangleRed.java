/*
 * Draws a filled triangle in a view whose size comes from two dimension resources and whose colour
 * comes from a colour resource.
 */
package com.lanvinor.mtdesign.view.widget.zz.design;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.lanvinor.mtdesign.R;

public class CsTriangleRed extends View {
    private Paint paint;
    private int height;
    private int width;
    private int leftOffset; //偏移值
    private int triangleSide = 0; //三角形高度

    public CsTriangleRed(Context context) {
        this(context, null);
    }

    public CsTriangleRed(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CsTriangleRed(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        init(context);
    }

    private void init(Context context) {
        width = getResources().getDimensionPixelOffset(R.dimen.design_bar_grid_wh);
        height = getResources().getDimensionPixelOffset(R.dimen.design_bar_grid_wh_sign);
        // Triangle height is 4/5 of the view height and its base twice that; leftOffset centres
        // the base. With width 100 and height 50: side 40, offset 10, apex at (50, 0), base from x
        // 10 to 90 at y 40.
        triangleSide = height * 4 / 5;
        leftOffset = width / 2 - triangleSide;
        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.sixColor));
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measured size is the resource size, whatever the parent's measure specs allow.
        setMeasuredDimension(width, height);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        Path path = new Path();
        path.moveTo(leftOffset + triangleSide, 0);
        path.lineTo(leftOffset + triangleSide * 2, triangleSide);
        path.lineTo(leftOffset + 0, triangleSide);
        path.lineTo(leftOffset + triangleSide, 0);
        canvas.drawPath(path, paint);
    }
}

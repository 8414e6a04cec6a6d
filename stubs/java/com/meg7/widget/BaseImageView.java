// Stand-in for the CustomShapeImageView library (com.meg7.widget.BaseImageView), which cannot be had.
// An ImageView that draws its drawable through a shape mask. The app reads only sXfermode (to mask
// its own layouts); CircleImageView uses the rest.
package com.meg7.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Xfermode;
import android.util.AttributeSet;
import android.widget.ImageView;

public abstract class BaseImageView extends ImageView {

	/** Keeps the destination where the mask is opaque. */
	public static final Xfermode sXfermode = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

	private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Bitmap mask;

	public BaseImageView(Context context) {
		super(context);
	}

	public BaseImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** An opaque shape, width x height, on a transparent background. */
	protected abstract Bitmap getBitmap(int width, int height);

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		if (mask != null) {
			mask.recycle();
			mask = null;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int width = getWidth();
		int height = getHeight();
		if (width <= 0 || height <= 0 || getDrawable() == null) {
			super.onDraw(canvas);
			return;
		}
		if (mask == null || mask.isRecycled()) {
			mask = getBitmap(width, height);
		}
		int saved = canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);
		super.onDraw(canvas);
		maskPaint.setXfermode(sXfermode);
		canvas.drawBitmap(mask, 0, 0, maskPaint);
		maskPaint.setXfermode(null);
		canvas.restoreToCount(saved);
	}
}

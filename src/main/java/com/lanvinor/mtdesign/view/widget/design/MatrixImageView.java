package com.lanvinor.mtdesign.view.widget.design;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.widget.ImageView;

import dialog.ConfirmDialog;

/**
 * A user photo in one print slot. The photo first covers the slot, centred (the base matrix);
 * the user then drags it with one finger and zooms and turns it with two (the supp matrix). What
 * is drawn is cut by the slot's mask bitmap: only pixels under opaque mask pixels stay.
 * <p>
 * The listener hears onConfirm when a gesture has changed the photo's place, and onCancel when a
 * gesture ends after such a change or a new photo has been set, so the owner can recompute what
 * depends on the zoom.
 */
public class MatrixImageView extends ImageView {

    private static final int MODE_NONE = 0;
    private static final int MODE_DRAG = 1;
    private static final int MODE_ZOOM = 2;
    /**
     * Fingers closer than this (px) give no stable zoom or angle.
     */
    private static final float MIN_SPAN = 10f;

    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final RectF maskRect = new RectF();
    private final int[] location = new int[2];
    private final PointF start = new PointF();
    private final PointF mid = new PointF();
    private Bitmap maskBitmap;
    private ConfirmDialog.Callback matrixChangeListener;
    private int mode = MODE_NONE;
    private float startSpan;
    private float startAngle;
    private boolean changedInGesture;

    public MatrixImageView(Context context) {
        super(context);
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        setScaleType(ScaleType.MATRIX);
    }

    public void setOnMatrixChangeMListener(ConfirmDialog.Callback listener) {
        this.matrixChangeListener = listener;
    }

    /**
     * Shows a new photo with the user's changes cleared.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        suppMatrix.reset();
        super.setImageBitmap(bm);
        updateBaseMatrix();
        if (bm != null && matrixChangeListener != null) {
            matrixChangeListener.onCancel();
        }
    }

    /**
     * Shows a replacement of the same photo (for example after a colour filter) and keeps the
     * user's drag, zoom and turn.
     */
    public void setImageBitmapNon(Bitmap bm) {
        super.setImageBitmap(bm);
        updateBaseMatrix();
        if (bm != null && matrixChangeListener != null) {
            matrixChangeListener.onCancel();
        }
    }

    /**
     * The mask is stretched over the view; null removes it.
     */
    public void setMaskBitmap(Bitmap mask) {
        this.maskBitmap = mask;
        invalidate();
    }

    public void setImageWithMask(Bitmap photo, Bitmap mask) {
        setImageBitmap(photo);
        setMaskBitmap(mask);
    }

    /**
     * A slot's mask never changes, so once it is set the photo can move under it without a new
     * mask request.
     */
    public boolean isMatrixLocked() {
        return maskBitmap != null && !maskBitmap.isRecycled();
    }

    public boolean hasChanges() {
        return !suppMatrix.isIdentity();
    }

    /**
     * The user's zoom: 1 is the photo just covering the slot.
     */
    public float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        return (float) Math.hypot(values[Matrix.MSCALE_X], values[Matrix.MSKEW_Y]);
    }

    /**
     * A copy of the user's drag, zoom and turn, in this view's pixels.
     */
    public Matrix getDisplaySuppMatrixMatrix() {
        return new Matrix(suppMatrix);
    }

    /**
     * Sets the user's drag, zoom and turn, as from getDisplaySuppMatrixMatrix (scaled by the caller
     * when this view has another size).
     */
    public void applyDisplayMatrix(Matrix matrix) {
        suppMatrix.set(matrix);
        updateDrawMatrix();
    }

    public void resetMatrix() {
        suppMatrix.reset();
        updateDrawMatrix();
    }

    /**
     * Empties the slot: the photo goes and the user's changes are cleared; the mask stays. The
     * bitmap itself is not recycled, because the image cache and a fly-out copy may still draw it.
     */
    public void recycle() {
        setImageDrawable(null);
        suppMatrix.reset();
        updateBaseMatrix();
    }

    /**
     * Takes touch events meant for this slot, also when they were delivered to another view:
     * pointer positions are taken through the screen into this view's pixels.
     */
    public boolean handleTouch(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        getLocationOnScreen(location);
        // Screen offset of the view the event was delivered to.
        float offsetX = event.getRawX() - event.getX() - location[0];
        float offsetY = event.getRawY() - event.getY() - location[1];
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                savedMatrix.set(suppMatrix);
                start.set(event.getX() + offsetX, event.getY() + offsetY);
                mode = MODE_DRAG;
                changedInGesture = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (event.getPointerCount() >= 2) {
                    startSpan = span(event);
                    if (startSpan > MIN_SPAN) {
                        savedMatrix.set(suppMatrix);
                        mid.set((event.getX(0) + event.getX(1)) / 2f + offsetX,
                                (event.getY(0) + event.getY(1)) / 2f + offsetY);
                        startAngle = angle(event);
                        mode = MODE_ZOOM;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mode == MODE_DRAG) {
                    suppMatrix.set(savedMatrix);
                    suppMatrix.postTranslate(event.getX() + offsetX - start.x, event.getY() + offsetY - start.y);
                    onUserChange();
                } else if (mode == MODE_ZOOM && event.getPointerCount() >= 2) {
                    float newSpan = span(event);
                    if (newSpan > MIN_SPAN) {
                        float scale = newSpan / startSpan;
                        suppMatrix.set(savedMatrix);
                        suppMatrix.postScale(scale, scale, mid.x, mid.y);
                        suppMatrix.postRotate(angle(event) - startAngle, mid.x, mid.y);
                        onUserChange();
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger that stays drags on from where it is now.
                int remaining = event.getActionIndex() == 0 ? 1 : 0;
                savedMatrix.set(suppMatrix);
                start.set(event.getX(remaining) + offsetX, event.getY(remaining) + offsetY);
                mode = MODE_DRAG;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mode = MODE_NONE;
                if (changedInGesture && matrixChangeListener != null) {
                    matrixChangeListener.onCancel();
                }
                changedInGesture = false;
                break;
        }
        return true;
    }

    private void onUserChange() {
        updateDrawMatrix();
        if (!changedInGesture) {
            changedInGesture = true;
            if (matrixChangeListener != null) {
                matrixChangeListener.onConfirm();
            }
        }
    }

    private static float span(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private static float angle(MotionEvent event) {
        return (float) Math.toDegrees(Math.atan2(event.getY(1) - event.getY(0), event.getX(1) - event.getX(0)));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateBaseMatrix();
    }

    /**
     * Scales the photo to cover the view and centres it.
     */
    private void updateBaseMatrix() {
        baseMatrix.reset();
        Drawable drawable = getDrawable();
        int viewWidth = getWidth();
        int viewHeight = getHeight();
        if (drawable != null && viewWidth > 0 && viewHeight > 0) {
            int drawableWidth = drawable.getIntrinsicWidth();
            int drawableHeight = drawable.getIntrinsicHeight();
            if (drawableWidth > 0 && drawableHeight > 0) {
                float scale = Math.max((float) viewWidth / drawableWidth, (float) viewHeight / drawableHeight);
                baseMatrix.postScale(scale, scale);
                baseMatrix.postTranslate((viewWidth - drawableWidth * scale) / 2f,
                        (viewHeight - drawableHeight * scale) / 2f);
            }
        }
        updateDrawMatrix();
    }

    private void updateDrawMatrix() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        setImageMatrix(drawMatrix);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (maskBitmap == null || maskBitmap.isRecycled()) {
            super.onDraw(canvas);
            return;
        }
        maskRect.set(0, 0, getWidth(), getHeight());
        int saveCount = canvas.saveLayer(maskRect, null);
        super.onDraw(canvas);
        canvas.drawBitmap(maskBitmap, null, maskRect, maskPaint);
        canvas.restoreToCount(saveCount);
    }
}

/*
 * Draws its children, then paints a mask drawable rendered to a bitmap over them using the
 * transfer mode BaseImageView.sXfermode. The mask comes from the first attribute of the
 * MaskableLayout styleable, or later from setMaskHolder or invalidateDrawable. createMaskBitmap
 * renders it at the view's size and holds the bitmap only through a SoftReference. So the bitmap
 * is rebuilt on a later draw once it is collected, recycled or cleared. An AnimationDrawable mask
 * gets this view as its callback, and its frames are timed through the Handler in
 * scheduleDrawable.
 */
package com.lanvinor.mtdesign.view.widget.design;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.meg7.widget.BaseImageView;

import java.lang.ref.SoftReference;

public class MaskableFrameLayout extends FrameLayout {
	/**
	 * Cleared whenever the mask changes or the current mask reports a new frame; a null or empty
	 * reference means the next draw renders the bitmap again.
	 */
	private SoftReference<Bitmap> cachedMask;
	private Paint maskPaint;
    private Handler handler;
    Drawable mask;
	
	public MaskableFrameLayout(Context context, AttributeSet attr) {
		super(context, attr);
		initAttributes(context, attr);
	}

	/**
	 * This constructor reads no attributes and registers no layout listener, so it starts with no
	 * mask until setMaskHolder supplies one.
	 */
	public MaskableFrameLayout(Context context) {
		super(context);
	    initView();
	}
		
	public MaskableFrameLayout(Context context, AttributeSet attr, int style) {
		super(context, attr, style);
		initAttributes(context, attr);
	}
	
	@SuppressLint("NewApi")
	private void initAttributes(Context context, AttributeSet attr) {
	    handler = new Handler();

		// Turns on the drawing cache for this view and its children, and on API 11 and later
		// renders it in a software layer.
		setDrawingCacheEnabled(true);
		setChildrenDrawnWithCacheEnabled(true);
		if (Build.VERSION.SDK_INT >= 11) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}

		Resources.Theme theme = context.getTheme();

        if (theme != null) {
            TypedArray a = theme.obtainStyledAttributes(attr, com.lanvinor.mtdesign.R.styleable.MaskableLayout, 0, 0);

            try {
                setMask(getMaskDrawable(a));
            } finally {
                if (a != null) {
                    a.recycle();
                }
            }
        }
        maskPaint = createPaint();
        observeLayout();
	}
	
    private void initView() {
        handler = new Handler();
        setDrawingCacheEnabled(true);

        if (Build.VERSION.SDK_INT >= 11) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        maskPaint = createPaint();
    }

    private Paint createPaint() {
        Paint p = new Paint(Paint.ANTI_ALIAS_FLAG);
        p.setXfermode(BaseImageView.sXfermode);

        return p;
    }

    private Drawable getMaskDrawable(TypedArray a) {
        return a.getDrawable(0);
    }
    
    /**
     * A null argument is ignored, so the current mask stays. Only an AnimationDrawable is given
     * this view as callback, which is what routes its frame changes to invalidateDrawable and its
     * timing to scheduleDrawable.
     */
    private void setMask(Drawable mask) {
        if (mask != null) {
            this.mask = mask;

            if (this.mask instanceof AnimationDrawable) {
                this.mask.setCallback(this);
            }
        }
    }

    /**
     * Returns the cached bitmap while it is still live. Otherwise it draws the mask into a new
     * bitmap of the view's size: ARGB_8888 when the drawable is not opaque so its alpha survives,
     * RGB_565 when it is. If neither size is positive yet, nothing is created and null is
     * returned.
     */
    final Bitmap createMaskBitmap(Drawable mask) {
        if (mask != null) {
            Bitmap m = (cachedMask != null) ? cachedMask.get() : null;

            try {
                if ((m == null) || m.isRecycled()) {
                    int width = getCWidth();
                    int height = getCHeight();

                    if ((width > 0) && (height > 0)) {
                        m = Bitmap.createBitmap(width, height,
                                (mask.getOpacity() != PixelFormat.OPAQUE) ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565);

                        Canvas c = new Canvas(m);
                        mask.setBounds(0, 0, width, height);
                        mask.draw(c);
                        cachedMask = new SoftReference<Bitmap>(m);
                    }
                }
            } catch (Exception e) {
                // ignored; whatever bitmap is at hand is returned
            }

            return m;
        }

        return null;
    }
    
    public void setMaskHolder(Drawable mask) {
    	// Clears first so a bitmap cached for the previous mask is not reused. The bitmap is then
    	// pre-rendered if the size is already known.
    	clearMask();
        setMask(mask);
        createMaskBitmap(mask);
        invalidate();
    }
    
    /**
     * Before measurement the measured width is 0, so the layout-params width is used. MATCH_PARENT
     * or WRAP_CONTENT there is negative, and createMaskBitmap then skips rendering.
     */
    private int getCWidth(){
    	int width = this.getMeasuredWidth();
    	if(width <= 0){
    		width = this.getLayoutParams().width;
    	}
    	return width;
    }
    
    private int getCHeight(){
    	int height = this.getMeasuredHeight();
    	
    	if(height <= 0){
    		height = this.getLayoutParams().height;
    	}
    	
    	return height;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
    	try{
    		super.dispatchDraw(canvas);
    		if (mask != null) {
    			Bitmap m = createMaskBitmap(mask);

    			if ((m != null) && !m.isRecycled()) {
    				if (maskPaint == null) {
    					maskPaint = createPaint();
    				}

    				// The transfer mode is set only for this one bitmap draw and reset right
    				// after, so no other drawing through this paint picks it up.
    				maskPaint.setXfermode(BaseImageView.sXfermode);
    				canvas.drawBitmap(m, 0, 0, maskPaint);
    				maskPaint.setXfermode(null);
    			}
    		}
    	} catch(Exception e){
    		System.gc();
    	}
    }
    
    private void observeLayout() {
        getViewTreeObserver().addOnGlobalLayoutListener(new MaskLayoutListener(this));
    }
    
    @Override
    public void invalidateDrawable(Drawable drawable) {
        if (drawable != null) {
            // The view's own drawables (background, foreground) redraw as usual. A different
            // drawable replaces the mask and its cached bitmap; for the current mask the cached
            // bitmap is dropped, so the next draw shows its new frame.
            if (verifyDrawable(drawable)) {
                super.invalidateDrawable(drawable);
            } else if (drawable != mask) {
            	clearMask();
                setMask(drawable);
                createMaskBitmap(drawable);
            } else if (cachedMask != null) {
                cachedMask.clear();
            }

            invalidate();
        }
    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        if ((who != null) && (what != null)) {
            // Drawable scheduling passes when as an uptime in milliseconds, which is the clock
            // postAtTime expects.
            handler.postAtTime(what, when);
        }
    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        if ((who != null) && (what != null)) {
            handler.removeCallbacks(what);
        }
    }

	/**
	 * Detaches the callback so the old drawable no longer invalidates or schedules on this view,
	 * and drops the cached bitmap so a new mask is rendered fresh.
	 */
	public void clearMask() {
		if (this.mask != null) {
	    	this.mask.setCallback(null);
	    	this.mask = null;
	    }
		
		if(this.cachedMask != null){
			this.cachedMask.clear();
			this.cachedMask = null;
		}
	}
}

/*
 * Routes touches on this layout either to a slide-colour touch view held by a TouchTargetHolder or
 * to a SlideColorListener, chosen by an integer mode that setMode also forwards to both.
 */
package com.lanvinor.mtdesign.view.widget.zz.design;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

@SuppressLint("ClickableViewAccessibility")
public class EditFrameLayout extends FrameLayout implements View.OnTouchListener {
    private TouchTargetHolder holder;
    private int mode;
    private SlideColorListener colorListener;

    public EditFrameLayout(Context context) {
        super(context);

    }

    public EditFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void bind(TouchTargetHolder holder, SlideColorListener listener) {
        this.holder = holder;
        this.colorListener = listener;
        // Registers itself as its own touch listener, so routing starts only after bind.
        setOnTouchListener(this);
    }

    public void setMode(int pMode) {
        this.mode = pMode;

        if (this.colorListener != null) {
            this.colorListener.setMode(pMode);
        }
        if (this.holder != null) {
            this.holder.setMode(pMode);
        }
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        boolean result = false;
        // mode 3 routes touches to the color listener, every other mode to the holder's first child
        if (this.holder != null && mode != 3) {
            // The cast requires the holder's container to have a SlideColorTouchView as its first
            // child.
            result = ((SlideColorTouchView) this.holder.container.getChildAt(0)).onTouchEvent(event);
        } else if (this.colorListener != null && mode == 3) {
            result = this.colorListener.onTouch(view, event);
        }
        // When no target applies, false leaves the event unconsumed.
        return result;
    }
}

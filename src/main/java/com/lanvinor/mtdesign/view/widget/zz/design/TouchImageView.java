/*
 * ImageView that passes its touch events to a shared TouchTargetHolder, which decides whether they
 * are consumed. Until setOnTouchManager is called no listener is registered, so touches get the
 * default ImageView handling.
 */
package com.lanvinor.mtdesign.view.widget.zz.design;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

@SuppressLint("ClickableViewAccessibility")
public class TouchImageView extends ImageView implements View.OnTouchListener {


    private TouchTargetHolder touchManager;

    public TouchImageView(Context context) {
        this(context, null);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Registering this view as its own listener is what turns forwarding on; a null manager keeps
     * the listener but makes onTouch return false.
     */
    public void setOnTouchManager(TouchTargetHolder touchManager) {
        this.touchManager = touchManager;
        setOnTouchListener(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Without a manager the event is not consumed, so it falls through to onTouchEvent.
        return null != touchManager && touchManager.handleTouch(v, event);
    }


}
